/*
 * Binds company contacts to rows showing a letter header, the name and the full address. Taps on a
 * row's order and phone buttons go to a listener set through setOnItemClick. The header letter is
 * the first character of each entry's pinyin. It shows on row 0 and wherever that character
 * differs from the previous entry's, so headers group only if the list is sorted by pinyin. Rows
 * bound before the listener is set get no click handlers until they are bound again.
 */
package com.alnelio.salesman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.CompanyBean;

import java.util.ArrayList;

public class CompanyAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, which may be null, in which case getCount reports zero
     * rows.
     */
    private ArrayList<CompanyBean.DatasBean.UserListBean> persons = new ArrayList<>();
    private final Context context;
    private onItemClick onItemClick;


    public CompanyAdapter(ArrayList<CompanyBean.DatasBean.UserListBean> persons,
                          Context context) {
        this.persons = persons;
        this.context = context;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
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
        // No holder is kept, so every call looks up all the child views again, even on a recycled
        // row.
        if (convertView == null) {
            view = View.inflate(context, R.layout.sale_item_company, null);
        } else {
            view = convertView;
        }
        TextView tv_index = view.findViewById(R.id.tv_index);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_address = view.findViewById(R.id.tv_address);
        TextView btn_order = view.findViewById(R.id.btn_order);
        TextView btn_phone = view.findViewById(R.id.btn_phone);
        LinearLayout layout = view.findViewById(R.id.item_ll);
        TextView tv_audit = view.findViewById(R.id.tv_audit);
        final CompanyBean.DatasBean.UserListBean bean = persons.get(position);
        // Pinyin must be non-empty, because charAt(0) throws StringIndexOutOfBoundsException on an
        // empty string.
        String currentStr = "" + bean.getPinyin().charAt(0);
        String indexStr = null;
        // Example: pinyins "an", "bei", "bo" show headers on rows 0 and 1 but not row 2, since "b"
        // repeats.
        if (position == 0) {
            indexStr = currentStr;
        } else {
            String lastStr = "" + persons.get(position - 1).getPinyin().charAt(0);
            if (!TextUtils.equals(lastStr, currentStr)) {
                indexStr = currentStr;
            }
        }
        // Listeners are attached on every bind, replacing those of the bean this recycled row
        // showed before.
        if (onItemClick != null) {
            btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.displayApply(bean);
                }
            });

            btn_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.callPhone(bean.getPhone());
                }
            });
        }


        tv_index.setVisibility(indexStr != null ? View.VISIBLE : View.GONE);
        tv_index.setText(currentStr);
        tv_name.setText(bean.getName());
        // The two address parts are joined with no separator.
        tv_address.setText(bean.getAddress() + bean.getDetailed_address());
        return view;
    }


    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

      /**
       * Callbacks for the row buttons: displayApply gets the row's bean, and callPhone gets only
       * its phone string.
       */
      public interface onItemClick {
        void callPhone(String phone);

        void displayApply(CompanyBean.DatasBean.UserListBean companyBean);
    }

}
