/*
 * Shows plot beans as rows, each giving the farmland number, the address and the area followed by
 * a unit suffix. Rows are inflated once and reused through a holder stored as the view's tag.
 */
package com.alnelio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.PlotBean;

import java.util.List;

public class PlotListAdapter extends BaseAdapter {

    /**
     * Plot list read by reference; null counts as empty.
     */
    private List<PlotBean> list;
    private Context mContext;

    public PlotListAdapter(List<PlotBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlotBean plotBean = list.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.plot_date_item, null);
            holder.mTextViewAddress = convertView.findViewById(R.id.plot_address);
            holder.mTextViewID = convertView.findViewById(R.id.plot_id);
            holder.mTextViewMu = convertView.findViewById(R.id.plot_mu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are rewritten on each bind because a recycled view still holds the
        // previous plot's values.
        holder.mTextViewID.setText(plotBean.getFarmlandNumber());
        holder.mTextViewAddress.setText(plotBean.getAddress());
        holder.mTextViewMu.setText(plotBean.getArea() + "亩");

        return convertView;
    }

    /**
     * Text views of one row, found once when the row is inflated.
     */
    class ViewHolder {
        TextView mTextViewID;
        TextView mTextViewAddress;
        TextView mTextViewMu;
    }
}
