/*
 * Feeds a list of order beans into list rows and reuses inflated rows through a holder stored as
 * each row's tag. For each row, getView turns the bean's numeric state string into a status label
 * and fills the text fields from the bean. It also converts the creation time into a relative-age
 * label through getDate, picks one of two image option sets by customer type, and wires a row tap
 * to the optional callback. The click callback must be set before rows are bound for those rows to
 * react to taps.
 */
package com.alnelio.salesman.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtil;
import com.alnelio.R;
import com.alnelio.application.MyApplication;
import com.alnelio.bean.HomeOrderBean;
import com.alnelio.network.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrderAdapter extends BaseAdapter {

    private static final String TAG = "OrderAdapter";
    /**
     * Backing rows in index order, read by reference on every call; a null list gives a count of
     * zero.
     */
    private ArrayList<HomeOrderBean.DatasBean.OrderBean> order;
    /**
     * Optional row-click callback; getView reads it at bind time, so only rows bound after it is
     * set get a listener.
     */
    OnItemClieck onItemClick;

    public void setOnItemClick(OnItemClieck onItemClick) {
        this.onItemClick = onItemClick;
    }

    public OrderAdapter(ArrayList<HomeOrderBean.DatasBean.OrderBean> order) {
        this.order = order;
    }

    @Override
    public int getCount() {
        return order != null ? order.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return order.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; ids are not derived from the orders.
        return 0;
    }

    /**
     * Image options for customer "2": an empty URL or a failed load both show the default head
     * drawable. Images are drawn with 20-pixel rounded corners, stretched to the view, cached in
     * memory and decoded as RGB_565.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.defalut_head)
            .displayer(new RoundedBitmapDisplayer(20))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .showImageOnFail(R.drawable.defalut_head)
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Options for every other customer; the same as options except that an empty URL falls back to
     * the farmer default drawable.
     */
    public DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.farmer_default)
            .displayer(new RoundedBitmapDisplayer(20))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .showImageOnFail(R.drawable.defalut_head)
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // First use of a row slot inflates the layout with the application context and no parent,
        // and looks up each child once into a tagged holder. Later binds reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.globalContext, R.layout.salesman_order_fragment_listview_item, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.order_tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.mFromcurrenttime = convertView.findViewById(R.id.fromcurrenttime);
            holder.tv_crop = convertView.findViewById(R.id.tv_crop);
            holder.tv_crop_name = convertView.findViewById(R.id.tv_crop_name);
            holder.tv_mushu = convertView.findViewById(R.id.tv_mushu);
            holder.tv_mushu_size = convertView.findViewById(R.id.tv_mushu_number);
            holder.tv_plot = convertView.findViewById(R.id.tv_plot);
            holder.tv_plot_number = convertView.findViewById(R.id.tv_plot_number);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            holder.tv_money_number = convertView.findViewById(R.id.tv_money_number);
            holder.tv_wait_order = convertView.findViewById(R.id.tv_wait_order);
            holder.tv_order_number = convertView.findViewById(R.id.tv_order_number);
            holder.headPhoto = convertView.findViewById(R.id.sale_company_headphoto);
            holder.sale_company_vip = convertView.findViewById(R.id.sale_company_vip);
            holder.customType = convertView.findViewById(R.id.sale_company_vipp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below is reassigned on each bind because the view may be recycled from
        // another order.
        final HomeOrderBean.DatasBean.OrderBean orderBean = order.get(position);

        // The state string is compared against the constants "0" to "13", and each match writes
        // one fixed status label. A state outside that range leaves the label untouched.
        if (orderBean.getState().equals(WAITPAY)) {//0
            holder.tv_wait_order.setText("待支付");
        } else if (orderBean.getState().equals(WAITAUDIT)) {//1
            holder.tv_wait_order.setText("待审核");
        } else if (orderBean.getState().equals(WAITORDER)) {//2
            holder.tv_wait_order.setText("待接单");
        } else if (orderBean.getState().equals(WAITWORK)) {//3
            holder.tv_wait_order.setText("待作业");
        } else if (orderBean.getState().equals(WAITAUDITWORK)) {//4
            holder.tv_wait_order.setText("待审核作业");
        } else if (orderBean.getState().equals(SETTLEMENTHALF)) {//5
            holder.tv_wait_order.setText("已结算80%");
        } else if (orderBean.getState().equals(WAITREVIEWRESULT)) {//6
            holder.tv_wait_order.setText("待审核效果");
        } else if (orderBean.getState().equals(SETTLEMENTFINISH)) {//7
            holder.tv_wait_order.setText("已结算100%");
        } else if (orderBean.getState().equals(REPAIRSPRAYT)) {//8
            holder.tv_wait_order.setText("补喷");
        } else if (orderBean.getState().equals(WAITAUDITREPAIRSPRAYT)) {//9
            holder.tv_wait_order.setText("待审核补喷");
        } else if (orderBean.getState().equals(REPAIRSPRAYTSUCCEED)) {//10
            holder.tv_wait_order.setText("补喷通过");
        } else if (orderBean.getState().equals(REPAIRSPRAYTFAIL)) {//11
            holder.tv_wait_order.setText("补喷未通过");
        } else if (orderBean.getState().equals(CANCELPAY)) {//12
            holder.tv_wait_order.setText("取消订单");
        } else if (orderBean.getState().equals(WRAITECOMPLETE)) {//13
            holder.tv_wait_order.setText("待完善");
        }
        holder.tv_mushu_size.setText(orderBean.getArea() + "亩");
        holder.tv_name.setText(orderBean.getName());
        holder.tv_crop_name.setText(orderBean.getCrops_name());
        // Work time is a string-resource prefix followed by the raw spraying time.
        holder.tv_time.setText(MyApplication.globalContext.getResources().getString(R.string.tv_worktime) + orderBean.getSpraying_time());

        String ordertime = orderBean.getCreate_time();
        LogUtil.d(TAG, "ordertime:" + ordertime);
        // getDate gives a relative label in minutes, hours or days, a date, or an empty string.
        holder.mFromcurrenttime.setText(getDate(ordertime));

        holder.tv_money_number.setText(orderBean.getOrder_money() + "元");
        holder.tv_address.setText(orderBean.getAddress());
        holder.tv_plot_number.setText(orderBean.getUnit_price() + "元/亩");
        holder.tv_order_number.setText(orderBean.getOrderNumber());
        Log.d(TAG, "getView: " + orderBean.getName() + ">>>>>" + orderBean.getPartner_headUrl());
        // Customer "2" shows the type badge and uses options; any other value hides the badge and
        // uses mOptions. The same head URL is loaded in both cases.
        if (orderBean.getCustomer().equals("2")) {
            holder.customType.setVisibility(View.VISIBLE);
            holder.customType.setText("直客");
            ImageLoader.getInstance().displayImage(orderBean.getPartner_headUrl(), holder.headPhoto, options);
        } else {
            holder.customType.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(orderBean.getPartner_headUrl(), holder.headPhoto, mOptions);
        }
        // The listener is replaced on each bind, so the captured orderBean matches the row now
        // shown rather than the order a recycled view held before.
        if (onItemClick != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnItemClick(orderBean);
                }
            });
        }
        return convertView;
    }

    /**
     * Child views of one row, found once at inflation.
     */
    class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_address;
        TextView tv_crop;
        TextView tv_crop_name;
        TextView tv_mushu;
        TextView tv_mushu_size;
        TextView tv_plot;
        TextView tv_plot_number;
        TextView tv_money;
        TextView tv_money_number;
        TextView tv_wait_order;
        TextView tv_order_number;
        ImageView headPhoto;
        TextView mFromcurrenttime;
        ImageView sale_company_vip;
        TextView customType;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string with a fresh formatter. On a parse failure it prints
     * the stack trace and returns null.
     */
    private Date str2Date(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//时间格式
        Date d = null;
        try {
            d = sdf.parse(dateStr);//把String类型转换为Date类型
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Returns the date as milliseconds since the epoch.
     */
    private Long date2Millisecond(Date date) {
        return date.getTime();
    }

    /**
     * Needs a non-empty timestamp longer than 10 characters in "yyyy-MM-dd HH:mm:ss" form;
     * otherwise it returns an empty string without parsing.
     */
    public String getDate(String create_time) {
        String date = "";
        if (!TextUtils.isEmpty(create_time) && create_time.length() > 10) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timeStamp = System.currentTimeMillis();
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTimeInMillis(timeStamp);
            Date currentDate = DateUtil.string2Date(create_time, "yyyy-MM-dd HH:mm:ss");
            /* 获得两个时间的毫秒时间差异 */
            long diff = timeStamp - currentDate.getTime();
            // Each step truncates. An order created 90 minutes ago gives diff 5,400,000 ms, minute
            // 90, hour 1 and day 0. One created 30 hours ago gives minute 1800, hour 30 and day 1.
            int minute = (int) (diff / (1000 * 60)); // 计算差多少分钟
            int hour = minute / 60;// 计算差多少小时
            int day = hour / 24;// 计算差多少天
            LogUtil.d(TAG, "共" + day + "天 准确时间是：" + hour
                    + " 小时 " + minute + " 分钟" + diff + " 秒 共计：" + diff / 1000 + " 毫秒");
            // Branches are checked in order. 0 to 3 minutes gives the fixed just-now label, with 3
            // landing here. 4 to 59 minutes gives minutes, 60 minutes to 23 hours gives hours, and
            // 24 hours to 6 days gives days. A future timestamp makes minute negative, matches no
            // branch and returns an empty string.
            if (minute <= JUST && minute >= ZERO) {//3分钟内
                date = "刚刚";
                return date;
            } else if (minute >= JUST && minute < MINUTE) {//60
                date = minute + "分钟前";
                return date;
            } else if (minute >= MINUTE && (hour > ZERO && hour < HOUR)) {//24
                date = hour + "小时前";
                return date;
            } else if (hour >= HOUR && day < DAY) {
                date = day + "天前";
                return date;
            } else if (day >= DAY) {
                String postyear = create_time.substring(0, 4);
                String nowyear = formatter.format(todayCal.getTime()).substring(0, 4);
                if (nowyear.equals(postyear)) {
                    date = create_time.substring(5, 10);
                } else {
                    date = create_time;
                }
                return date;
            }
        }
        return date;
    }

    /**
     * getDate thresholds: 3 minutes for the just-now label, then 60 minutes, 24 hours and 7 days
     * as the upper bounds of the minute, hour and day labels.
     */
    private static final int ZERO = 0;
    private static final int JUST = 3;
    private static final int MINUTE = 60;
    private static final int HOUR = 24;
    private static final int DAY = 7;

    /**
     * State codes matched against the bean's state string in getView, each mapped to one status
     * label.
     */
    private static final String WAITPAY = "0";
    private static final String WAITAUDIT = "1";
    private static final String WAITORDER = "2";
    private static final String WAITWORK = "3";
    private static final String WAITAUDITWORK = "4";
    private static final String SETTLEMENTHALF = "5";
    private static final String WAITREVIEWRESULT = "6";
    private static final String SETTLEMENTFINISH = "7";
    private static final String REPAIRSPRAYT = "8";
    private static final String WAITAUDITREPAIRSPRAYT = "9";
    private static final String REPAIRSPRAYTSUCCEED = "10";
    private static final String REPAIRSPRAYTFAIL = "11";
    private static final String CANCELPAY = "12";
    private static final String WRAITECOMPLETE = "13";


    /**
     * Receives the bean of the tapped row.
     */
    public interface OnItemClieck {
        void OnItemClick(HomeOrderBean.DatasBean.OrderBean bean);
    }
}
