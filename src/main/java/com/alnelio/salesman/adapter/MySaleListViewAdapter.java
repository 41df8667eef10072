/*
 * Shows a sales ranking list: each row has a name, an address, and an order amount whose styling
 * depends on the rank. getView reuses a cached holder and passes each bean to showRank. showRank
 * first sets the optional serial-number column, which tag 0 hides. It then picks one of several
 * layouts for rank and money, chosen by the bean's ranking field, or the "my" summary layout for
 * row 0. transformMoney shortens amounts of 10000 and above to units of ten thousand. The tag set
 * through setTag decides the serial column and the row-0 layout, so set it before rows bind.
 */
package com.alnelio.salesman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.HeroBean;

import java.math.BigDecimal;
import java.util.LinkedList;

/*
    显示排行列表的适配器
 */
public class MySaleListViewAdapter extends BaseAdapter {
    private Context context;
    private int resource; //原始的ListView条目布局文件
    /**
     * 0 hides the serial column and shows row 0 as the "my" row. 1 shows the serial column and
     * ranks row 0 like the others. Any other value shows the serial column and still uses the "my"
     * layout for row 0.
     */
    private int tag = 0; //用于区分是哪种Adapter的表示参数
    /**
     * Held by reference, so changes to this list show after the adapter is notified.
     */
    private LinkedList<HeroBean.DatasBean.BusinesslistBean> list;

    public MySaleListViewAdapter(Context context, int resource, LinkedList<HeroBean.DatasBean.BusinesslistBean> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // For a position past the end, the given view is returned unchanged, possibly null.
        if (position < getCount()) {
            // 获取当前条目信息对象
            HeroBean.DatasBean.BusinesslistBean saleManBean = (HeroBean.DatasBean.BusinesslistBean) getItem(position);
            // 获取缓存结构
            ViewHolder viewHolder;
            // 复用convertView
            if (view == null) {
                viewHolder = new ViewHolder();
                // 如果 convertView 为空，则创建新布局填充 convertView
                view = View.inflate(context, resource, null);
                // 通过findViewById获取子控件对象只放入缓存结构中，方便后续读取
                findView(viewHolder, view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // 设置
            if (saleManBean != null) {
                // A null bean leaves the holder's views as the recycled row last set them.
                showRank(viewHolder, position, saleManBean);
                viewHolder.sale_tv_name.setText(saleManBean.getName());
                viewHolder.sale_tv_address.setText(saleManBean.getAddress());
            }
        }
        return view;
    }

    private void findView(ViewHolder viewHolder, View view) {
        viewHolder.sale_tv_name = view.findViewById(R.id.sale_tv_name);
        viewHolder.sale_tv_address = view.findViewById(R.id.sale_tv_address);
        viewHolder.sale_tv_money = view.findViewById(R.id.sale_tv_money);
        viewHolder.sale_tv_sort = view.findViewById(R.id.sale_tv_sort);
        viewHolder.sale_tv_sort1 = view.findViewById(R.id.sale_tv_sort1);
        viewHolder.sale_tv_money1 = view.findViewById(R.id.sale_tv_money1);
        viewHolder.sale_tv_money2 = view.findViewById(R.id.sale_tv_money2);
        viewHolder.sale_iv_rank = view.findViewById(R.id.sale_iv_rank);
        viewHolder.sale_my = view.findViewById(R.id.sale_my);
        viewHolder.sale_order = view.findViewById(R.id.sale_order);
        viewHolder.sale_iv_order = view.findViewById(R.id.sale_iv_order);
        viewHolder.sale_tv_order = view.findViewById(R.id.sale_tv_order);
    }

    class ViewHolder {
        public TextView sale_tv_name;  //名字
        public TextView sale_tv_address;   //地址
        public TextView sale_tv_money;  //金钱
        public TextView sale_tv_money1;
        public TextView sale_tv_money2;
        public TextView sale_tv_sort; //排名
        public TextView sale_tv_sort1; //“我的”后面的排名
        public TextView sale_tv_order; //序号的数字
        public ImageView sale_iv_rank; //排名的图片
        public ImageView sale_iv_order; //序号的图片
        public FrameLayout sale_my; //“我的”布局
        public RelativeLayout sale_order; //序号的布局
    }

    /**
     * The serial column follows the list position, while the medal image and money colour follow
     * the bean's ranking field, so the two can differ.
     */
    private void showRank(ViewHolder viewHolder, int position, HeroBean.DatasBean.BusinesslistBean saleManBean) {
        //tag 为 0 时隐藏序号
        if (tag == 0) {
            viewHolder.sale_order.setVisibility(View.GONE);
        } else {
            viewHolder.sale_order.setVisibility(View.VISIBLE);
            // Positions 0 to 2 show the order1 to order3 images. From position 3 on, the text
            // position + 1 is shown instead, so position 3 shows "4".
            switch (position) {
                case 0:
                    viewHolder.sale_iv_order.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_order.setVisibility(View.GONE);
                    viewHolder.sale_iv_order.setImageResource(R.drawable.order1);
                    break;
                case 1:
                    viewHolder.sale_iv_order.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_order.setVisibility(View.GONE);
                    viewHolder.sale_iv_order.setImageResource(R.drawable.order2);
                    break;
                case 2:
                    viewHolder.sale_iv_order.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_order.setVisibility(View.GONE);
                    viewHolder.sale_iv_order.setImageResource(R.drawable.order3);
                    break;
                default:
                    viewHolder.sale_iv_order.setVisibility(View.GONE);
                    viewHolder.sale_tv_order.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_order.setText((position + 1) + "");
                    break;
            }
        }
        // 第一条且 tag 不为 1 时，显示“我的”与排位信息，取消其他显示
        if (position == 0 && tag != 1) {
            viewHolder.sale_my.setVisibility(View.VISIBLE);
            viewHolder.sale_iv_rank.setVisibility(View.GONE);
            viewHolder.sale_tv_money.setVisibility(View.GONE);
            viewHolder.sale_tv_money2.setVisibility(View.GONE);
            viewHolder.sale_tv_sort.setVisibility(View.GONE);
            viewHolder.sale_tv_sort1.setText(saleManBean.getRanking() + "");
            viewHolder.sale_tv_money1.setText(transformMoney(saleManBean.getOrder_money()) + "元");
        } else {
            // Ranking must be a numeric string, or parseInt throws. Ranking 0 changes nothing, so
            // the views keep whatever the recycled row had.
            switch (Integer.parseInt(saleManBean.getRanking())) {
                case 0:
                    break;
                // Ranks 1 to 3 show their medal image and the amount in sale_tv_money, coloured
                // red, yellow and green in turn.
                case 1:
                    viewHolder.sale_my.setVisibility(View.GONE);
                    viewHolder.sale_iv_rank.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_money.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_money2.setVisibility(View.GONE);
                    viewHolder.sale_tv_sort.setVisibility(View.GONE);
                    viewHolder.sale_iv_rank.setImageResource(R.drawable.diyi);
                    viewHolder.sale_tv_money.setTextColor(Color.parseColor("#e74c3c"));
                    viewHolder.sale_tv_money.setText(transformMoney(saleManBean.getOrder_money()) + "元");
                    break;
                case 2:
                    viewHolder.sale_my.setVisibility(View.GONE);
                    viewHolder.sale_iv_rank.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_money.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_sort.setVisibility(View.GONE);
                    viewHolder.sale_tv_money2.setVisibility(View.GONE);
                    viewHolder.sale_iv_rank.setImageResource(R.drawable.dier);
                    viewHolder.sale_tv_money.setTextColor(Color.parseColor("#f9c349"));
                    viewHolder.sale_tv_money.setText(transformMoney(saleManBean.getOrder_money()) + "元");
                    break;
                case 3:
                    viewHolder.sale_my.setVisibility(View.GONE);
                    viewHolder.sale_iv_rank.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_money.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_sort.setVisibility(View.GONE);
                    viewHolder.sale_tv_money2.setVisibility(View.GONE);
                    viewHolder.sale_iv_rank.setImageResource(R.drawable.disan);
                    viewHolder.sale_tv_money.setTextColor(Color.parseColor("#00af84"));
                    viewHolder.sale_tv_money.setText(transformMoney(saleManBean.getOrder_money()) + "元");
                    break;
                // Rank 4 and above show the rank as text in sale_tv_sort and the amount in
                // sale_tv_money2, with the medal image hidden.
                default:
                    viewHolder.sale_my.setVisibility(View.GONE);
                    viewHolder.sale_iv_rank.setVisibility(View.GONE);
                    viewHolder.sale_tv_money.setVisibility(View.GONE);
                    viewHolder.sale_tv_money2.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_sort.setVisibility(View.VISIBLE);
                    viewHolder.sale_tv_sort.setText(saleManBean.getRanking() + "");
                    viewHolder.sale_tv_money2.setText(transformMoney(saleManBean.getOrder_money()) + "元");
                    break;
            }
        }
    }

    /*
        在钱的数目大于等于10000时换算为 ***万的格式
        显示如下 1.23万
     */
    private String transformMoney(String money) {
        // Empty, null, below-10000 and non-numeric inputs come back as given. Example: "12345"
        // becomes 1.2345 and then "1.23万". "15000" becomes "1.50万", because setScale always keeps
        // two decimals.
        if (!TextUtils.isEmpty(money)) {
            try {
                Double num = Double.valueOf(money);
                if (num >= 10000) {
                    num /= 10000;
                    // new BigDecimal(double) takes the double's exact binary value, so the half-up
                    // rounding works on that value and not on the decimal text.
                    BigDecimal bigDecimal = new BigDecimal(num);
                    money = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "万";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return money;
    }
}
