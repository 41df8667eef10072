/*
 * Adapts a list of partnership requests to list rows, each showing the customer name, the address
 * and the partner name. getView reuses recycled rows through a ViewHolder kept in the view's tag,
 * so each row's three TextViews are looked up only once.
 */
package com.alnelio.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.ApproverCustomerBean;

import java.util.List;

/**
 * Partnership requests waiting for approval: customer name, address and partner name.
 */
public class MyNewsListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ApproverCustomerBean.DatasBean.PartnershipBean> list;

    public MyNewsListViewAdapter(Context context, List<ApproverCustomerBean.DatasBean.PartnershipBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing; getItem and
        // getView still index the list directly.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when nothing is recycled, and its holder is stored as the
        // tag; a recycled row already carries a holder from an earlier call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.news_item, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.news_item_name);
            holder.address = convertView.findViewById(R.id.news_item_address);
            holder.company = convertView.findViewById(R.id.news_item_company);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The texts are set on every call, reused rows included, so a recycled row never keeps the
        // previous customer's values.
        ApproverCustomerBean.DatasBean.PartnershipBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.address.setText(bean.getAddress());
        holder.company.setText(bean.getPartner_name());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView address;
        TextView company;
    }
}
