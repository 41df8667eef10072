/*
 * Shows plot beans as numbered rows with a checkbox, where tapping a row toggles the plot's
 * checked flag. The flag lives on the bean, so the selection is held in the list passed to the
 * constructor. getView draws the checkbox from that flag. A row tap flips the flag, reports the
 * change through OnItemClick and refreshes the whole list so the checkbox redraws.
 */
package com.alnelio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.PlotBean;

import java.util.List;

public class PlotSelectAdapter extends BaseAdapter {

    private List<PlotBean> list;
    private Context mContext;
    /**
     * Only controls whether the checkbox is shown; taps still toggle the flag when the box is
     * hidden.
     */
    private boolean isCanCheck;
    /**
     * Without this callback, row taps do nothing: the flag is unchanged and the list is not
     * refreshed.
     */
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public PlotSelectAdapter(List<PlotBean> list, Context context, boolean isCanCheck) {
        this.list = list;
        mContext = context;
        this.isCanCheck = isCanCheck;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlotBean plotBean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.select_plot_item, null);
            holder.tv_sort = convertView.findViewById(R.id.select_sort);
            holder.tv_Id = convertView.findViewById(R.id.plotId);
            holder.mu = convertView.findViewById(R.id.plotMu);
            holder.address = convertView.findViewById(R.id.plotlocation);
            holder.cb = convertView.findViewById(R.id.select_cb);
            holder.rl = convertView.findViewById(R.id.select_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Numbering is one-based: position 0 shows 1.
        holder.tv_sort.setText(String.valueOf(position + 1));
        holder.tv_Id.setText(plotBean.getFarmlandNumber());
        holder.address.setText(plotBean.getAddress());
        holder.mu.setText(plotBean.getArea());
        holder.cb.setChecked(plotBean.isCheck());
        holder.cb.setVisibility(isCanCheck ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures this row's position and bean, replacing the one a
        // recycled view carried. The flag is changed before the callback runs, so the callback
        // already sees the new state. notifyDataSetChanged then rebinds the rows so the checkbox
        // matches.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    if (!plotBean.isCheck()) {
                        plotBean.setIsCheck(true);
                        mOnItemClick.onChooseItemClick(position, plotBean);
                    } else {
                        plotBean.setIsCheck(false);
                        mOnItemClick.onCancelItemClick(position, plotBean);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Called after a row's flag is switched on (choose) or off (cancel), with the row position and
     * its bean.
     */
    public interface OnItemClick {
        void onChooseItemClick(int position, PlotBean plotBean);

        void onCancelItemClick(int position, PlotBean plotBean);
    }

    /**
     * Child views of one row, found once at inflation.
     */
    class ViewHolder {
        private TextView tv_sort;
        private TextView tv_Id;
        private TextView mu;
        private TextView address;
        private CheckBox cb;
        private RelativeLayout rl;
    }
}
