package com.alnelio.agency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.ClientBean;

import java.util.ArrayList;

/**
 * Customers with a check box showing getIscheck(). The caller's list is kept, not copied, and the
 * caller toggles the flag in its own item click. The context is only used in getView, because the
 * adapter may be built before the activity is created.
 */
public class ChooseCustomerAdapter extends BaseAdapter {
    private ArrayList<ClientBean> persons;
    private Context context;

    public ChooseCustomerAdapter(ArrayList<ClientBean> persons, Context context) {
        this.persons = persons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_customer, parent, false);
        }
        ClientBean bean = persons.get(position);
        ((CheckBox) convertView.findViewById(R.id.cb_choose)).setChecked(bean.getIscheck());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.getPhoneNumber());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.getAddress());
        return convertView;
    }
}
