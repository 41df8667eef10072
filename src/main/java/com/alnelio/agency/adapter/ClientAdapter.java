/*
 * Binds a list of clients to rows that show an index letter, name and address, an approval label,
 * and buttons that place an order or dial the client. getView shows a row's index letter only
 * where the first pinyin character differs from the previous row's, so the list must already be
 * ordered by pinyin for each letter to head a single group. Approved rows show the action layout;
 * rows that are not approved or are frozen hide it and show a text label instead.
 */
package com.alnelio.agency.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.agency.activity.AgencyPlaceOrderActivity;
import com.alnelio.bean.ClientBean;

import java.util.ArrayList;

/**
 * 客户管理Adapter
 */

public class ClientAdapter extends BaseAdapter {
    private final Context context;
    /**
     * These are compared with getState(). Any other value changes neither view, so a recycled row
     * keeps the previous client's visibility.
     */
    private final String APPROVER="1";//通过
    private final String NOTAPPROVER="2";//未通过
    private final String FREEZE="3";//冻结

    /**
     * The constructor replaces this with the caller's own list; a null list gives zero rows.
     */
    private ArrayList<ClientBean> persons = new ArrayList<>();

    public ClientAdapter(ArrayList<ClientBean> persons, Context context) {
        this.persons = persons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return persons != null ? persons.size() : 0;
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
        View view;
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle, but the child views are
            // looked up again on every call.
            view = View.inflate(context, R.layout.item_home_listview, null);
        } else {
            view = convertView;
        }

        TextView tv_index = view.findViewById(R.id.tv_index);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_address = view.findViewById(R.id.tv_address);
        Button btn_order = view.findViewById(R.id.btn_order);
        Button btn_phone = view.findViewById(R.id.btn_phone);
        RelativeLayout item_ll = view.findViewById(R.id.item_ll);
        TextView tv_audit = view.findViewById(R.id.tv_audit);

        final ClientBean bean = persons.get(position);
        // An empty pinyin string throws here, because charAt(0) needs at least one character.
        String currentStr = bean.getPinyin().charAt(0) + "";
        String indexStr = null;
        // 首字母与上一项不同时显示索引
        if (position == 0) {
            indexStr = currentStr;
        } else {
            String lastStr = persons.get(position - 1).getPinyin().charAt(0) + "";
            // For example, zhang after zhao gives z both times, so indexStr stays null and the
            // header is hidden; li after zhao gives l, so the header shows.
            if (!TextUtils.equals(lastStr, currentStr)) {
                indexStr = currentStr;
            }
        }
        // getState must not be null, because equals is called on it.
        if(bean.getState().equals(APPROVER)){
            tv_audit.setVisibility(View.GONE);
            item_ll.setVisibility(View.VISIBLE);
            
        }else  if(bean.getState().equals(NOTAPPROVER)){
            tv_audit.setVisibility(View.VISIBLE);
            tv_audit.setText("未通过");
            item_ll.setVisibility(View.GONE);
            
        }else  if(bean.getState().equals(FREEZE)){
            tv_audit.setVisibility(View.VISIBLE);
            tv_audit.setText("冻结");
            item_ll.setVisibility(View.GONE);
            
        }
        //下单
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, AgencyPlaceOrderActivity.class);
                // Only the client's name goes to the order screen, under the key ordername.
                intent.putExtra("ordername",bean.getName());
                context.startActivity(intent);

            }
        });
        //拨打电话
        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The dial action opens the dialer with the number filled in but does not place
                // the call.
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + bean.getPhoneNumber()));
                context.startActivity(intent);
            }
        });

        tv_index.setVisibility(indexStr != null ? View.VISIBLE : View.GONE);
        // The letter is always set; only the visibility above decides whether it shows.
        tv_index.setText(currentStr);
        tv_name.setText(bean.getName());
        tv_address.setText(bean.getAddress());

        return view;
    }
}
