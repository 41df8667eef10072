/*
 * Binds home-screen orders to list rows. Each row shows the name, creation time, address, crop,
 * area in 亩, unit price, total, order number, and a label for the order's state code. getView
 * reuses rows through ViewHolder, so the fifteen child views are looked up only once for each
 * inflated row. The state codes 0 to 13 map to fixed Chinese labels. The adapter holds the
 * caller's list and exposes no items or ids.
 */
package com.alnelio.agency.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.application.MyApplication;
import com.alnelio.bean.HomeOrderBean;

import java.util.ArrayList;

/**
 * 订单Adapter
 */

public class OrderAdapter extends BaseAdapter {
    /**
     * These state codes are compared with String.equals against getState(), so they must match
     * exactly.
     */
    private String WAITPAY="0";//待支付订单
    private String WAITAUDIT="1";//待审核
    private String WAITORDER="2";//待接单
    private String WAITWORK="3";//待作业
    private String WAITAUDITWORK="4";//待审核作业
    private String SETTLEMENTHALF="5";//已结算80%
    private String WAITREVIEWRESULT="6";//待审核效果
    private String SETTLEMENTFINISH="7";//已结算100%
    private String REPAIRSPRAYT="8";//补喷
    private String WAITAUDITREPAIRSPRAYT="9";//待审核补喷
    private String REPAIRSPRAYTSUCCEED="10";//补喷通过
    private String REPAIRSPRAYTFAIL="11";//补喷未通过
    /**
     * 12 is also the state that PaymentOrderActivity sends when it cancels an order.
     */
    private String CANCELPAY="12";//取消订单
    private String WITEPERFECT="13";//待完善
    /**
     * This is the caller's list as passed; a null list gives zero rows.
     */
    private ArrayList<HomeOrderBean.DatasBean.OrderBean> order;

    public OrderAdapter(ArrayList<HomeOrderBean.DatasBean.OrderBean> order) {
        this.order = order;
    }


    @Override
    public int getCount() {
        return order != null ? order.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Only a freshly inflated row performs the lookups; its holder is stored as the view's
            // tag for later reuse.
            convertView = View.inflate(MyApplication.globalContext, R.layout.order_fragment_item, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.order_tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_crop = convertView.findViewById(R.id.tv_crop);
            holder.tv_crop_name = convertView.findViewById(R.id.tv_crop_name);
            holder.tv_mushu = convertView.findViewById(R.id.tv_mushu);
            holder.tv_mushu_size = convertView.findViewById(R.id.tv_mushu_number);
            holder.tv_plot = convertView.findViewById(R.id.tv_plot);
            holder.tv_plot_number = convertView.findViewById(R.id.tv_plot_number);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            holder.tv_money_number = convertView.findViewById(R.id.tv_money_number);
            holder.tv_worktime = convertView.findViewById(R.id.tv_worktime);
            holder.tv_worktime_definite = convertView.findViewById(R.id.tv_worktime_definite);
            holder.tv_wait_order = convertView.findViewById(R.id.tv_wait_order);
            holder.tv_order_number = convertView.findViewById(R.id.tv_order_number);
            convertView.setTag(holder);
        } else {
            // A recycled row returns its holder from the tag without any new lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        HomeOrderBean.DatasBean.OrderBean orderBean = order.get(position);
        // For example, state 5 shows 已结算80%. There is no final else, so a state outside 0 to 13
        // keeps the label of the order this recycled row showed before, or the layout text on a
        // new row. A null state throws.
        if (orderBean.getState().equals(WAITPAY)) {
            holder.tv_wait_order.setText("待支付");
        } else if (orderBean.getState().equals(WAITAUDIT)) {
            holder.tv_wait_order.setText("待审核");
        } else if (orderBean.getState().equals(WAITORDER)) {
            holder.tv_wait_order.setText("待接单");
        } else if (orderBean.getState().equals(WAITWORK)) {
            holder.tv_wait_order.setText("待作业");
        } else if (orderBean.getState().equals(WAITAUDITWORK)) {
            holder.tv_wait_order.setText("待审核作业");
        } else if (orderBean.getState().equals(SETTLEMENTHALF)) {
            holder.tv_wait_order.setText("已结算80%");
        } else if (orderBean.getState().equals(WAITREVIEWRESULT)) {
            holder.tv_wait_order.setText("待审核效果");
        } else if (orderBean.getState().equals(SETTLEMENTFINISH)) {
            holder.tv_wait_order.setText("已结算100%");
        } else if (orderBean.getState().equals(REPAIRSPRAYT)) {
            holder.tv_wait_order.setText("补喷");
        } else if (orderBean.getState().equals(WAITAUDITREPAIRSPRAYT)) {
            holder.tv_wait_order.setText("待审核补喷");
        } else if (orderBean.getState().equals(REPAIRSPRAYTSUCCEED)) {
            holder.tv_wait_order.setText("补喷通过");
        } else if (orderBean.getState().equals(REPAIRSPRAYTFAIL)) {
            holder.tv_wait_order.setText("补喷未通过");
        } else if (orderBean.getState().equals(CANCELPAY)) {
            holder.tv_wait_order.setText("取消订单");
        } else if (orderBean.getState().equals(WITEPERFECT)) {
            holder.tv_wait_order.setText("待完善");
        }

        // Units are appended by string concatenation, so a null area shows as null亩 and a null
        // money value as null元.
        holder.tv_mushu_size.setText(orderBean.getArea() + "亩");
        holder.tv_name.setText(orderBean.getName());
        holder.tv_crop_name.setText(orderBean.getCrops_name());
        holder.tv_time.setText(orderBean.getCreate_time());
        holder.tv_money_number.setText(orderBean.getOrder_money() + "元");
        holder.tv_worktime_definite.setText(orderBean.getSpraying_time());
        holder.tv_address.setText(orderBean.getAddress());
        // The unit price is shown per 亩, next to the total from getOrder_money.
        holder.tv_plot_number.setText(orderBean.getUnit_price() + "元/亩");
        holder.tv_order_number.setText(orderBean.getOrderNumber());


        return convertView;
    }

    /**
     * There is one holder per inflated row, kept as that row's tag. As a non-static inner class,
     * each holder also keeps a reference to the adapter.
     */
    class ViewHolder {
        TextView tv_money;
        TextView tv_money_number;
        TextView tv_name;
        TextView tv_address;
        TextView tv_crop;
        TextView tv_crop_name;
        TextView tv_mushu_size;
        TextView tv_mushu;
        TextView tv_plot;
        TextView tv_plot_number;
        TextView tv_worktime;
        TextView tv_worktime_definite;
        TextView tv_wait_order;
        TextView tv_time;
        TextView tv_order_number;
    }
}
