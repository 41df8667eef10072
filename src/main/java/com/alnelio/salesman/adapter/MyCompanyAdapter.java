/*
 * Lists companies with a round-cornered head photo, name, full address, a type label and a phone
 * button. Rows reuse the same pinyin letter-header logic as the plain company list: a header on
 * row 0 and wherever the first pinyin letter changes. Head photos load through the shared
 * ImageLoader singleton using one options object built in the constructor. Phone taps go to the
 * listener set through setOnItemClick, so it must be set before rows bind.
 */
package com.alnelio.salesman.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.CompanyBean;
import com.alnelio.network.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MyCompanyAdapter extends BaseAdapter {
    private String TAG = MyCompanyAdapter.class.getSimpleName();

    private ArrayList<CompanyBean.DatasBean.UserListBean> persons = new ArrayList<>();
    private final Context context;
    private onItemClick onItemClick;
    private DisplayImageOptions options;


    public MyCompanyAdapter(ArrayList<CompanyBean.DatasBean.UserListBean> persons,
                            Context context) {
        this.persons = persons;
        this.context = context;
        // One options object shared by every row. It shows defalut_head for an empty URL or a
        // failed load, rounds corners with radius 20, caches in memory, and decodes to RGB_565,
        // which uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalut_head)
                .displayer(new RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.drawable.defalut_head)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's bean. It throws IndexOutOfBoundsException for a position outside the
        // list.
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = View.inflate(context, R.layout.sale_item_companylist, null);
        } else {
            view = convertView;
        }

        final TextView tv_index = view.findViewById(R.id.tv_index);
        TextView tv_name = view.findViewById(R.id.sale_company_name);
        TextView tv_address = view.findViewById(R.id.sale_company_address);
        ImageView headPhoto = view.findViewById(R.id.sale_company_headphoto);
        ImageView vip = view.findViewById(R.id.sale_company_vip);
        ImageView btn_phone = view.findViewById(R.id.sale_company_phone);
        TextView companyType = view.findViewById(R.id.sale_company_vipp);
        final CompanyBean.DatasBean.UserListBean bean = persons.get(position);
        // Example: pinyins "an", "bei", "bo" show headers on rows 0 and 1 only. An empty pinyin
        // throws at charAt(0).
        String currentStr = "" + bean.getPinyin().charAt(0);
        String indexStr = null;
        if (position == 0) {
            indexStr = currentStr;
        } else {
            String lastStr = "" + persons.get(position - 1).getPinyin().charAt(0);
            if (!TextUtils.equals(lastStr, currentStr)) {
                indexStr = currentStr;
            }
        }
        // The loader fills headPhoto asynchronously. A recycled row keeps showing its old image
        // only until the new request completes or falls back to the default drawable.
        ImageLoader.getInstance().displayImage(bean.getPartnerHeadUrl(), headPhoto, options);
        LogUtil.d(TAG, "url是:" + bean.getPartnerHeadUrl());
        // getType must be non-null. Type "3" shows the companyType label and every other type
        // hides it. The vip image is hidden in both branches.
        if (bean.getType().equals("3")) {

                vip.setVisibility(View.GONE);
                companyType.setVisibility(View.VISIBLE);

        } else {

                vip.setVisibility(View.GONE);
                companyType.setVisibility(View.GONE);

        }

        // Only the phone button gets a listener here. It replaces any listener set when this
        // recycled row showed another bean.
        if (onItemClick != null) {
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
        // Address and detailed address are joined with no separator.
        tv_address.setText(bean.getAddress() + bean.getDetailed_address());
        return view;
    }


    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Row callbacks: callPhone gets the bean's phone string, displayApply gets the whole bean.
     */
    public interface onItemClick {
        void callPhone(String phone);

        void displayApply(CompanyBean.DatasBean.UserListBean companyBean);
    }

}
