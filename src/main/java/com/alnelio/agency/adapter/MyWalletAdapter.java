/*
 * Lists wallet records in a ListView. Each row is inflated from item_my_wallet once, and its four
 * text views are cached in a ViewHolder kept as the view's tag. A recycled row only gets new text
 * from the record at its position. The list is held by reference, so a caller that changes it must
 * call notifyDataSetChanged before the change is shown.
 */
package com.alnelio.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.MyWalletAdapterBean;

import java.util.ArrayList;

/**
 * Wallet records (income or expense). The caller's list is kept, not copied.
 */
public class MyWalletAdapter extends BaseAdapter {
    private ArrayList<MyWalletAdapterBean> list;

    public MyWalletAdapter(ArrayList<MyWalletAdapterBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the row root's layout
            // params and lets the ListView add the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet, parent, false);
            holder = new ViewHolder();
            holder.tv_change_money = convertView.findViewById(R.id.tv_change_money);
            holder.tv_change_time = convertView.findViewById(R.id.tv_change_time);
            holder.tv_order_number = convertView.findViewById(R.id.tv_order_number);
            holder.tv_remarks = convertView.findViewById(R.id.tv_remarks);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set when it was first inflated, so findViewById
            // does not run again.
            holder = (ViewHolder) convertView.getTag();
        }
        MyWalletAdapterBean bean = list.get(position);
        holder.tv_change_money.setText(bean.getChangeMoney());
        holder.tv_change_time.setText(bean.getChangeTime());
        holder.tv_order_number.setText(bean.getOrderNumber());
        holder.tv_remarks.setText(bean.getRemarks());
        return convertView;
    }

    /**
     * Holds the four text views of one row, so one findViewById per view is done for the row's
     * whole life.
     */
    class ViewHolder {
        TextView tv_change_money;
        TextView tv_change_time;
        TextView tv_order_number;
        TextView tv_remarks;
    }
}
