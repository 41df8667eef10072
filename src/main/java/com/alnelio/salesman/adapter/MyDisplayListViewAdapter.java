/*
 * Lists demo applications, each row showing a name, an address, a creation time, a demo time and a
 * coloured state label. getView inflates the layout id passed to the constructor and keeps five
 * text views in a holder stored as the view's tag. It then hands the holder and the row's bean to
 * setValues. setValues formats the two numeric timestamps through DateUtil and passes the parsed
 * state to setDisplayState, which sets the label text and colour.
 */
package com.alnelio.salesman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtil;
import com.alnelio.R;
import com.alnelio.bean.DisplayListBean;

import java.util.List;

public class MyDisplayListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Layout id inflated for each new row. It must contain all five display_item view ids that
     * getView looks up.
     */
    private int resource;
    private List<DisplayListBean.DatasBean.DemoListBean> list;

    public MyDisplayListViewAdapter(Context context, int resource, List<DisplayListBean.DatasBean.DemoListBean> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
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
        // The position doubles as the row id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DisplayListBean.DatasBean.DemoListBean displayBean = list.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, resource, null);
            viewHolder = new ViewHolder();
            viewHolder.displayName = view.findViewById(R.id.display_item_name);
            viewHolder.displayAddress = view.findViewById(R.id.display_item_address);
            viewHolder.displayApplyTime = view.findViewById(R.id.display_item_applyTime);
            viewHolder.displayTime = view.findViewById(R.id.display_item_time);
            viewHolder.displayState = view.findViewById(R.id.display_item_state);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        setValues(viewHolder, displayBean);
        return view;
    }

    class ViewHolder {
        TextView displayName;
        TextView displayAddress;
        TextView displayApplyTime;
        TextView displayTime;
        TextView displayState;
    }

    /**
     * A null holder or bean returns before any view is touched, so a recycled row keeps the
     * previous row's texts.
     */
    private void setValues(ViewHolder holder, DisplayListBean.DatasBean.DemoListBean displayBean) {
        if (holder == null || displayBean == null)
            return;
        holder.displayName.setText(displayBean.getName());
        holder.displayAddress.setText(displayBean.getAddress());
        // Both times arrive as numeric strings; a non-numeric value skips the rest of the block,
        // as in DisplayItemFragment.setValue.
        try {
            holder.displayApplyTime.setText(DateUtil.date2String(Long.parseLong(displayBean.getCreationTime())));
            // If the creation time parses but the demo time does not, the apply time is updated
            // while the demo time keeps the recycled row's old text.
            holder.displayTime.setText(DateUtil.date2String(Long.parseLong(displayBean.getDemoTime())) + "演示");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // This parse sits outside the try, so a non-numeric state throws NumberFormatException out
        // of getView. A null state does the same.
        setDisplayState(Integer.parseInt(displayBean.getState()), holder.displayState);
    }

    /**
     * State 1 shows apply_ing in green, states 2 and 3 share apply_pass in yellow, and state 4
     * shows apply_back in red. Any other value changes neither text nor colour, so a recycled row
     * keeps its previous state label.
     */
    private void setDisplayState(int displayState, TextView tv) {
        switch (displayState) {
            case 1:
                tv.setText(R.string.apply_ing);
                tv.setTextColor(Color.parseColor("#00af84"));
                break;
            case 2:
            case 3:
                tv.setText(R.string.apply_pass);
                tv.setTextColor(Color.parseColor("#f9c349"));
                break;
            case 4:
                tv.setText(R.string.apply_back);
                tv.setTextColor(Color.parseColor("#e74c3c"));
                break;
        }
    }
}
