/*
 * Lets a salesman either place a new order for a chosen client or complete an existing order
 * passed in the intent extras, then sends it to the server. initView binds every view and listener
 * and then calls initData, which either fills the form from the passed order or, when there are no
 * extras, starts loading crop names and prices and enables the pickers. Client and plot choices
 * come back through onActivityResult. Toggles and checkboxes update string flags and a label list,
 * and the two text watchers keep the total current through setSumMoney. commit checks the fields
 * in a fixed order, packs them into a PlaceDirectPlaceOrderBrean sent as JSON in a multipart
 * "data" part, and directPlaceOrderBeanListener closes the screen when errorCode is 0.
 */
package com.alnelio.salesman.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalmetro.common.common.utils.DateUtil;
import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.AgencyPlaceOrderpGetInfo;
import com.alnelio.bean.DirectPlaceOrderBean;
import com.alnelio.bean.HomeOrderBean;
import com.alnelio.bean.PlaceDirectPlaceOrderBrean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.CustomerSelectDialog;
import com.alnelio.widget.DatePickerDialog;
import com.alnelio.widget.widget.TimePickerDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 接单activity
 */

public class TakeOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDatePickerClickListener, TimePickerDialog.OnDatePickerClickListener,
    TextWatcher {

    /**
     * Serves both as the log tag and as the tag of every network request made here; the loading
     * dialog's dismiss listener in commit cancels requests by this tag.
     */
    private static final String TAG = "TakeOrderActivity";
    private TextView flag_chooseclient;//选择客户 / 客户名称
    private TextView tv_chooer_customer;//选择客户
    private TextView tv_crop;//作物名称
    private EditText ed_area_number;//亩数
    private TextView ev_workaddress_name;//作业地址
    private EditText company_display_other;//备注
    private TextView tv_contacts_name;//联系人
    private EditText et_crop_price;//作物单价
    private EditText bill_num;//发票抬头
    /**
     * Id of the logged-in salesman, read from Preferences in initData (empty if absent) and sent
     * as SalesmanId; the client's id is held separately in checkClientId.
     */
    private String accountId;
    /**
     * Request code for ChooseClientActivity; the plot picker uses the literal 2, and
     * onActivityResult tells the two results apart by these values.
     */
    private static final int CHOOSENAME = 17;//选择客户的requestCode;
    private TextView tv_flag_workaddress;
    private TextView tv_worktime_definite;//作业时间_确定日期
    private TextView tv_worktime_definite_time;//作业时间_确定时间
    private TextView tv_end_time_definite;//期望结束时间_确定
    private EditText et_trans_time;//转场次数
    private EditText et_trans_des;//转场描述
    private TextView tv_moneysum;//总计
    private TextView tv_height;//作物高度点击选择

    private TextView commit;//提交订单
    /**
     * Slide animations built in initView; mShowAction is started on the worker-fee row and on the
     * invoice title field each time their toggle turns on.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private TranslateAnimation mHiddenAction2;
    /**
     * Address of the client returned by ChooseClientActivity; commit sends it as the order
     * address, so it stays null unless a client was picked on this screen.
     */
    public String addressPerson;
    public PopupWindow mPopup;
    private TextView tv_mu;

    private ImageView order_photo1;//订单照片1
    private ImageView order_photo2;//订单照片2
    private ImageView order_photo3;//订单照片3

    private ToggleButton toggleButton;//普通订单/紧急订单切换开关
    private ToggleButton toggleButtonBill;//是否开票切换开关
    private ToggleButton toggle_orderchargefree;//是否收费切换开关
    private ToggleButton toggle_provide_worker;//是否提供人工服务
    private ToggleButton toggle_provide_workerfree;//人工服务是否收费

    private CheckBox cb_baochi;//包吃
    private CheckBox cb_baozhu;//包住
    private CheckBox cb_bangpeiyao;//帮配药
    private CheckBox cb_chongdianfangbian;//充电方便
    private CheckBox cb_jiageheli;//价格合理
    private CheckBox cb_bangmangzhuanchang;//帮忙转场
    private CheckBox cb_qijiangfangbian;//起降方便
    private CheckBox cb_qushuifangbian;//取水方便
    /**
     * Codes of the checked advantage boxes, "0" to "7", in the order they were checked. commit
     * refuses an empty list and sends it joined: checking cb_baozhu and then cb_baochi gives [1,
     * 0], which is sent as "1, 0".
     */
    private List<String> list;
    /**
     * cropNames and cropPrices are parallel lists that agencyPlaceOrderpGetInfoListener fills
     * together, so the position picked in the crop dialog indexes the matching price.
     */
    private List<String> cropNames = new ArrayList<>();
    private List<String> cropPrices = new ArrayList<>();
    /**
     * Plot coordinates, sent only on a direct order; they stay "0.0" until a plot result carries a
     * non-empty location.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";
    /**
     * Rows that open the date and time pickers and the crop height list, plus the worker-fee row
     * that the worker toggle shows and hides.
     */
    private RelativeLayout ll_worktime, ll_worktime_time, ll_end_time, ll_crop_height, ll_provide_workerfree
            , ll_crop_price;
    /**
     * One date picker serves both the work date and the expected end date; tag records which field
     * its result goes to.
     */
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog timePicker;
    /**
     * Which picker was opened last: 0 for the work date, 1 for the end date, 2 for the time of
     * day. onAcceptClick and onCancelClick() branch on it.
     */
    private int tag;

    /**
     * Each of these flags holds the string "1" or "2", is changed only in onCheckedChanged, and is
     * copied into the bean unchanged by commit.
     */
    private String orderType = "1";//普通订单,2为紧急订单
    private String orderBill = "2";//是否开发票,不开为2,开为1
    private String chargefree = "2";//是否收费默认不收，1为收费
    private String isprovide_worker = "2";//是否提供人工服务，默认为不提供
    private String isProvide_workerfree = "2";//人工服务是否收费，默认为不收费

    //选中的地块编号集合
    private ArrayList<String> selectedLists;
    /**
     * Scratch values of setSumMoney, together with price below, overwritten on every call; only
     * the text it writes to the total is read elsewhere.
     */
    private String mushu;
    private float mushunumber;

    /**
     * Sent as Order_number only when completing an existing order; an empty string is sent if the
     * passed order had none.
     */
    private String orderNumber;//客户订单号

    private float price;
    /**
     * Account id of the order's client, taken from the passed order or from ChooseClientActivity.
     * The plot picker is blocked while it is empty, and commit sends it as AccountId on a direct
     * order.
     */
    private String checkClientId;
    /**
     * Results of the plot picker: the total area text, the "longitude latitude" string and the
     * plot address text that is sent as TeleAddress. Choosing another client blanks sumMu and
     * locations.
     */
    private String sumMu;
    private String locations;
    private String workaddress_name;
    /**
     * Province of the chosen client, sent only on a direct order.
     */
    private String province;

    /**
     * Builds the animations, looks up every view and registers this activity as the listener for
     * toggles, checkboxes and clicks before calling initData. initData writes into those views, so
     * it must run after the lookups. The pickers are created afterwards; they are used only once a
     * row is clicked.
     */
    @Override
    protected void initView() {
        list = new ArrayList<>();
        // Starts one own height below its final place and slides up into it over 500 ms.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mHiddenAction.setDuration(500);
        mHiddenAction2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 1);
        mHiddenAction2.setDuration(500);
        //发票抬头
        bill_num = findViewById(R.id.bill_head);
        //亩数
        ed_area_number = findViewById(R.id.ed_area_number);
        et_trans_des = findViewById(R.id.et_trans_des);
        ev_workaddress_name = findViewById(R.id.ev_workaddress_name);
        company_display_other = findViewById(R.id.company_display_other);
        et_crop_price = findViewById(R.id.et_crop_price);
        flag_chooseclient = findViewById(R.id.flag_chooseclient);
        tv_chooer_customer = findViewById(R.id.tv_chooer_customer);
        tv_crop = findViewById(R.id.tv_crop);
        tv_contacts_name = findViewById(R.id.tv_contacts_name);
        tv_flag_workaddress = findViewById(R.id.tv_flag_workaddress);
        tv_worktime_definite = findViewById(R.id.tv_worktime_definite);
        tv_worktime_definite_time = findViewById(R.id.tv_worktime_definite_time);
        tv_end_time_definite = findViewById(R.id.tv_end_time_definite);
        et_trans_time = findViewById(R.id.tv_trans_time);
        tv_height = findViewById(R.id.tv_height);
        commit = findViewById(R.id.commit);
        tv_moneysum = findViewById(R.id.tv_moneysum);
        tv_mu = findViewById(R.id.tv_mu);
        ll_provide_workerfree = findViewById(R.id.ll_provide_workerfree);
        ll_crop_price = findViewById(R.id.ll_crop_price);

        toggleButton = findViewById(R.id.toggle_orderTtpe);
        toggleButtonBill = findViewById(R.id.toggle_orderbill);
        toggle_orderchargefree = findViewById(R.id.toggle_orderchargefree);
        toggle_provide_worker = findViewById(R.id.toggle_provide_worker);
        toggle_provide_workerfree = findViewById(R.id.toggle_provide_workerfree);

        cb_baochi = findViewById(R.id.cb_baochi);
        cb_baozhu = findViewById(R.id.cb_baozhu);
        cb_bangpeiyao = findViewById(R.id.cb_bangpeiyao);
        cb_chongdianfangbian = findViewById(R.id.cb_chongdianfangbian);
        cb_jiageheli = findViewById(R.id.cb_jiageheli);
        cb_bangmangzhuanchang = findViewById(R.id.cb_bangmangzhuanchang);
        cb_qijiangfangbian = findViewById(R.id.cb_qijiangfangbian);

        cb_qushuifangbian = findViewById(R.id.cb_qushuifangbian);

        order_photo1 = findViewById(R.id.order_photo1);
        order_photo2 = findViewById(R.id.order_photo2);
        order_photo3 = findViewById(R.id.order_photo3);

        ll_worktime = findViewById(R.id.ll_worktime);
        ll_worktime_time = findViewById(R.id.ll_worktime_time);
        ll_end_time = findViewById(R.id.ll_end_time);
        ll_crop_height = findViewById(R.id.ll_crop_height);

        // Both the toggles and the checkboxes report to onCheckedChanged(CompoundButton, boolean).
        toggleButton.setOnCheckedChangeListener(this);
        toggleButtonBill.setOnCheckedChangeListener(this);
        toggle_orderchargefree.setOnCheckedChangeListener(this);
        toggle_provide_worker.setOnCheckedChangeListener(this);
        toggle_provide_workerfree.setOnCheckedChangeListener(this);
        cb_baochi.setOnCheckedChangeListener(this);
        cb_baozhu.setOnCheckedChangeListener(this);
        cb_bangpeiyao.setOnCheckedChangeListener(this);
        cb_chongdianfangbian.setOnCheckedChangeListener(this);
        cb_jiageheli.setOnCheckedChangeListener(this);
        cb_bangmangzhuanchang.setOnCheckedChangeListener(this);
        cb_qijiangfangbian.setOnCheckedChangeListener(this);
        cb_qushuifangbian.setOnCheckedChangeListener(this);
        commit.setOnClickListener(this);

        order_photo1.setOnClickListener(this);
        order_photo2.setOnClickListener(this);
        order_photo3.setOnClickListener(this);

        tv_mu.setOnClickListener(this);
        ev_workaddress_name.setOnClickListener(this);
        ll_crop_height.setOnClickListener(this);

        commit.setOnClickListener(this);
        initData();

        hideRight();
        showBack();
        changerTitle(R.string.take_orde);

        //日期选择器设置
        mDatePickerDialog = new DatePickerDialog();
        mDatePickerDialog.setOnDatePickerClickListener(this);

        //时间选择器
        timePicker = new TimePickerDialog();
        timePicker.setOnDatePickerClickListener(this);
    }


    //初始化数据
    private void initData() {
        // Any extras bundle switches the screen to completing an existing order, read from the
        // "orderBean" extra; without extras it becomes a direct order.
        Bundle bundle = getIntent().getExtras();
        accountId = Preferences.build(this).getString("accountId","");
        if (bundle != null) {//完成订单，绑定数据
            HomeOrderBean.DatasBean.OrderBean orderBean = (HomeOrderBean.DatasBean.OrderBean) bundle.getSerializable("orderBean");
            flag_chooseclient.setText(orderBean.getName() == null ? "" : orderBean.getName());
            // Completion keeps the client of the passed order, so the client picker is hidden;
            // commit requires a client only while that picker is shown.
            tv_chooer_customer.setVisibility(View.GONE);
            tv_crop.setText(orderBean.getCrops_name() == null ? "" : orderBean.getCrops_name()); //作物名称
            ed_area_number.setText(orderBean.getArea() == null ? "" : orderBean.getArea()); //亩数
            // The area is fixed in this mode and gets no text watcher, so the total shown is the
            // passed order's own amount and is not recomputed.
            ed_area_number.setEnabled(false);
            // The plots are picked from the order's client, which fills the work area field.
            checkClientId = orderBean.getAccountId();
            tv_moneysum.setText(orderBean.getOrder_money() == null ? "" : orderBean.getOrder_money());//金额
            orderNumber = orderBean.getOrderNumber();

            // Only a non-empty time string fills the date fields; otherwise they are left
            // untouched and commit will ask for the dates.
            String spraying_time = orderBean.getSpraying_time();
            if (!TextUtils.isEmpty(spraying_time)) {
                // The server's "Y-M-D" dates are shown in the pickers' form, which commit parses.
                spraying_time = spraying_time.replaceAll("(\\d{4})-(\\d{1,2})-(\\d{1,2})", "$1\u5e74$2\u6708$3\u65e5");
                // The start date is the text before the first space. When the separator character
                // that commit puts between start and end is present, the time lies between that
                // space and the separator and the end date follows the separator. Without the
                // separator, everything after the space is the end date and the time is left
                // blank.
                boolean contains = spraying_time.contains("\u81f3");
                if (contains) {//有具体时间
                    tv_worktime_definite.setText(spraying_time.substring(0, spraying_time.indexOf(" ")));
                    tv_worktime_definite_time.setText(spraying_time.substring(spraying_time.indexOf(" ") +
                            1, spraying_time.indexOf("\u81f3")));
                    tv_end_time_definite.setText(spraying_time.substring(spraying_time.indexOf("\u81f3") +
                            1, spraying_time.length()));
                } else {
                    tv_worktime_definite.setText(spraying_time.substring(0, spraying_time.indexOf(" ")));
                    tv_worktime_definite_time.setText("");
                    // In completion mode only this row gets a click listener, so a time can be
                    // added while the date rows stay unclickable and the dates can only come from
                    // the passed order.
                    ll_worktime_time.setOnClickListener(this);
                    tv_end_time_definite.setText(spraying_time.substring(spraying_time.indexOf(" ") +
                            1, spraying_time.length()));
                }
            }
            //作物单价
            et_crop_price.setText(orderBean.getUnit_price() == null ? "0" : orderBean.getUnit_price());
            tv_contacts_name.setText(orderBean.getPhone() == null ? "" : orderBean.getPhone());
            // commit later compares this button text to choose between updating an order and
            // placing one.
            commit.setText(R.string.completeOrder);
        } else {//直接下单
            // Starts the asynchronous crop list load; cropNames and cropPrices stay empty until
            // the response arrives.
            doget();
            flag_chooseclient.setText(R.string.place_order_text);
            tv_chooer_customer.setVisibility(View.VISIBLE);

            // The client, crop and date rows are clickable only for a direct order.
            tv_chooer_customer.setOnClickListener(this);
            tv_crop.setOnClickListener(this);
            ll_worktime.setOnClickListener(this);
            ll_worktime_time.setOnClickListener(this);
            ll_end_time.setOnClickListener(this);
            // The area field uses this activity's own watcher, which recomputes the total and
            // strips a leading zero.
            ed_area_number.addTextChangedListener(this);


            et_crop_price.setOnClickListener(this);

            // Price watcher: it keeps the unit price to at most two integer digits and one decimal
            // and refreshes the total on each change. Calling setText here runs the watcher again
            // on the trimmed text, so each correction is checked in turn.
            et_crop_price.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence text, int start,
                                              int count, int after) {
                    LogUtil.d(TAG, "beforeTextChanged\u65b9\u6cd5\u88ab\u6267\u884c\u4e86" + text);
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    LogUtil.d(TAG, "onTextChanged\u65b9\u6cd5\u88ab\u6267\u884c\u4e86" + text);
                    LogUtil.d(TAG, text.toString());
                    // Lifts the length cap left by the previous change before the new text is
                    // judged; a cap is put back below when needed.
                    et_crop_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                    String string = text.toString();
                    if (!TextUtils.isEmpty(string)) {
                        int index = string.indexOf(".");

                        // A leading dot is refused and the field is cleared.
                        if (index == 0) {
                            CustomTools.showToast("\u4e0d\u80fd\u4ee5\u5c0f\u6570\u70b9\u5f00\u59cb", false);
                            et_crop_price.setText("");
                        } else {
                            LogUtil.d(TAG, "start>>" + start);
                            LogUtil.d(TAG, "before>>" + before);
                            // A third digit with no dot is cut off: typing "123" leaves "12" with
                            // the cursor at the end.
                            if (3 == string.length() && !string.contains(".")) {
                                et_crop_price.setText(string.substring(0, 2));
                                et_crop_price.setSelection(2);
                            } else {
                                // A value above 99.9 loses its last character, and the field is
                                // capped to that shorter length.
                                float num = Float.parseFloat(string);
                                if (num > 99.9) {
                                    LogUtil.d(TAG, "\u8d85\u8fc7\u6700\u5927\u6570");
                                    int len = string.length() - 1;
                                    et_crop_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
                                    LogUtil.d(TAG, ">>>>>>" + string.substring(0, len));
                                    et_crop_price.setSelection(0);
                                    et_crop_price.setText(string.substring(0, len));
                                }
                                // With a dot present, the cap ends one character past the dot, so
                                // "12.3" (dot at index 2, cap 4) cannot grow and a second decimal
                                // cannot be typed.
                                if (string.contains(".")) {
                                    et_crop_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(string.indexOf(".") + 2)});
                                }
                            }
                        }
                    }
                    // Runs after every pass, including the re-entrant ones started by setText
                    // above.
                    setSumMoney(tv_moneysum);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    LogUtil.d(TAG, "afterTextChanged\u65b9\u6cd5\u88ab\u6267\u884c\u4e86" + editable);

                    // A leading zero is deleted after each change. A lone "0" first shows a toast
                    // and then leaves the field empty, and "05" becomes "5", so the price never
                    // keeps a leading 0.
                    String s = editable.toString();
                    int length = editable.toString().length();
                    if (length == 1) {
                        if (s.equals("0")) {
                            CustomTools.showToast("\u4f5c\u7269\u4ef7\u683c\u4e0d\u80fd\u4e3a0", false);
                        }
                    }
                    if (s.startsWith("0")) {
                        editable.delete(0, 1);
                    }


                }
            });
            commit.setText(R.string.commit_order);
        }


    }


    //弹框
    private void initPopWindow(View v) {
        View popupWindow_view = getLayoutInflater()
                .inflate(R.layout.pop_mu, null, false);

        mPopup = new PopupWindow(popupWindow_view,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.tanchukuang));
        mPopup.setOutsideTouchable(true);

        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mPopup != null && mPopup.isShowing()) {
                    mPopup.dismiss();

                }
                return true;

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ev_workaddress_name://选择地块
                // The plot picker is opened with request code 2 and the client's id; its result is
                // handled in onActivityResult.
                if (TextUtils.isEmpty(checkClientId)) {//没有选择客户前不能进入选择地块
                    CustomTools.showToast("\u8bf7\u5148\u9009\u62e9\u5ba2\u6237", false);
                } else {
                    Intent intent = new Intent(TakeOrderActivity.this, SelectPlotActivity.class);
                    intent.putExtra("accountId", checkClientId);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.tv_chooer_customer://选择客户
                Intent intent = new Intent(TakeOrderActivity.this, ChooseClientActivity.class);
                startActivityForResult(intent, CHOOSENAME);

                break;
            case R.id.tv_crop://作物名称选择

                // The picked position indexes cropPrices, which is filled in step with cropNames.
                // Setting the price also runs the price watcher, which may trim it, and then the
                // total is refreshed.
                final CustomerSelectDialog dialog = new CustomerSelectDialog(TakeOrderActivity.this, cropNames, "\u4f5c\u7269\u540d\u79f0");
                dialog.show();
                dialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String string, int position) {
                        tv_crop.setText(string);
                        et_crop_price.setText(cropPrices.get(position));
                        setSumMoney(tv_moneysum);
                    }
                });

                break;
            case R.id.ll_worktime://作业时间
                // tag tells onAcceptClick which field to fill. The picker opens on today's date,
                // and a click while it is visible closes it instead.
                tag = 0;
                mDatePickerDialog.setSelectedDate(new Date());
                if (mDatePickerDialog.isVisible()) mDatePickerDialog.dismiss();
                else mDatePickerDialog.show(getSupportFragmentManager(), "date");
                break;
            case R.id.ll_end_time://期望结束时间
                tag = 1;
                mDatePickerDialog.setSelectedDate(new Date());
                if (mDatePickerDialog.isVisible()) mDatePickerDialog.dismiss();
                else mDatePickerDialog.show(getSupportFragmentManager(), "date");
                break;


            case R.id.ll_crop_height:
                // Fixed height choices; commit sends the chosen text itself as Crops_highly.
                List<String> list = new ArrayList<>();
                list.add("20cm\u4ee5\u4e0b");
                list.add("20-60cm");
                list.add("60-100cm");
                list.add("100-150cm");
                list.add("150cm\u4ee5\u4e0a");

                final CustomerSelectDialog heightDialg = new CustomerSelectDialog(TakeOrderActivity.this, list, "\u4f5c\u7269\u9ad8\u5ea6");
                heightDialg.show();
                heightDialg.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String string, int position) {
                        tv_height.setText(string);
                    }
                });

                break;

            case R.id.ll_worktime_time://具体时间
                // tag 2 makes the shared onCancelClick() close the time picker instead of the date
                // picker; the chosen time goes to onTimeClick.
                timePicker.setSelectedDate(new Date());
                tag = 2;//标记为具体时间
                if (timePicker.isVisible()) {
                    timePicker.dismiss();
                } else {
                    timePicker.show(getSupportFragmentManager(), "date");
                }
                break;
            case R.id.commit:
                commit();
                break;
            case R.id.titleLeftImage://返回箭头
                finish();
                break;
        }
    }

    /**
     * Loads the crop list for a direct order. With no network it only shows a toast, leaving both
     * crop lists empty; otherwise the reply goes to agencyPlaceOrderpGetInfoListener, and the
     * request is tagged with TAG.
     */
    private void doget() {

        if (NetWorkUtils.isNetworkAvailable(this)) {
            RequestBody body = new FormEncodingBuilder()
                    .add("", "")
                    .build();
            Log.d(TAG, "accountId" + accountId);

            NetWorkManager.getInstance().getAgencyPlaceOrderInfo(agencyPlaceOrderpGetInfoListener, TAG, body);

        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.network_err));
        }

    }

    /**
     * On errorCode 0, appends each crop's name and price to the parallel lists; any other code is
     * only logged. A price ending in ".0" loses that suffix, so "25.0" is stored as "25", and that
     * is the text put in the price field when the crop is picked.
     */
    private BaseRequest.Listener<AgencyPlaceOrderpGetInfo> agencyPlaceOrderpGetInfoListener = new BaseRequest.Listener<AgencyPlaceOrderpGetInfo>() {
        @Override
        public void onResponse(AgencyPlaceOrderpGetInfo agencyPlaceOrderpGetInfo, boolean isFromCache) {
            if (agencyPlaceOrderpGetInfo.getErrorCode() == 0) {
                Log.d(TAG, "succeed +++++++++++++++++++++");

                AgencyPlaceOrderpGetInfo.DatasBean datas = agencyPlaceOrderpGetInfo.getDatas();
                ArrayList<AgencyPlaceOrderpGetInfo.DatasBean.CropsBean> crops = datas.getCrops();

                // A null crop list leaves both lists empty.
                if (crops != null) {
                    for (int i = 0; i < crops.size(); i++) {
                        Log.d(TAG, "name" + crops.get(i).getName());
                        Log.d(TAG, "price" + crops.get(i).getPrice());
                        cropNames.add(crops.get(i).getName());
                        if (crops.get(i).getPrice().endsWith(".0")) {
                            String price = crops.get(i).getPrice().replace(".0", "");
                            cropPrices.add(price);
                        } else {
                            cropPrices.add(crops.get(i).getPrice());
                        }

                        Log.d(TAG, crops.get(i).getName() + "/" + crops.get(i).getPrice());
                    }
                }

            } else {
                Log.d(TAG, agencyPlaceOrderpGetInfo.getInfo() + agencyPlaceOrderpGetInfo.getErrorCode());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // A request failure only shows a toast; the crop lists stay as they were.
            CustomTools.showToast("\u5931\u8d25", false);
            Log.d(TAG, "\u5931\u8d25" + errorCode);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == CHOOSENAME) {//选择客户
                // getExtras() is read directly, so both pickers must return their values as
                // extras.
                String result_return = data.getExtras().getString("name");//选择客户的姓名
                checkClientId = data.getExtras().getString("accountId");
                province = data.getExtras().getString("province");
                String phone = data.getExtras().getString("phone");//选择客户的电话
                String address = data.getExtras().getString("address");//选择客户的地址
                addressPerson = address;
                Log.d(TAG, "onActivityResult: address" + address);
                if (result_return == null) {
                    result_return = "";
                }
                // The phone is shown only when a name came back; with no name, the customer text
                // is just cleared.
                if (!TextUtils.isEmpty(result_return)) {
                    tv_chooer_customer.setText(result_return);
                    tv_contacts_name.setText(phone);
                } else {
                    tv_chooer_customer.setText(result_return);//姓名
                }
                // A new client invalidates the earlier plot choice, so the selected plots, area,
                // locations, plot text and transition count are reset, and the plot picker must be
                // run again for this client.
                if (selectedLists != null) {
                    selectedLists.clear();
                }
                sumMu = "";
                locations = "";
                ev_workaddress_name.setText("");
                et_trans_time.setText("");

            } else if (requestCode == 2) {//选择地块的返回

                // The total area text returned by the plot picker; the plot field shows it with a
                // unit character, and commit compares it against the order area.
                sumMu = data.getExtras().getString("sumMu");
                LogUtil.d(TAG, "\u8fd4\u56de\u7684sumMu==" + sumMu);
                locations = data.getExtras().getString("checkLocation");//地块的经纬度信息
                if (!TextUtils.isEmpty(locations)) {
                    // The location is split on a space into longitude then latitude: "A B" gives
                    // longitude "A" and latitude "B".
                    String[] split = locations.split(" ");
                    longitude = split[0];
                    latitude = split[1];
                }
                workaddress_name = data.getExtras().getString("checkAddress");
                selectedLists = data.getStringArrayListExtra("selectedLists");//选中的地块
                // commit strips the unit character appended here to get FarmlandArea.
                ev_workaddress_name.setText(sumMu + "\u4ea9");
                // Only when the transition count is still empty, it defaults to one less than the
                // number of plots: three plots give "2".
                if (TextUtils.isEmpty(et_trans_time.getText())) {
                    et_trans_time.setText(String.valueOf(selectedLists.size() - 1));
                }
            }
        }
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sale_takeorder);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

    }

    //CheckBox和开关监听
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checkboxes add or remove their code in list. Toggles set their "1"/"2" flag, and the
        // worker and invoice toggles also slide their extra row into view or hide it at once.
        switch (buttonView.getId()) {
            case R.id.cb_baochi:
                if (isChecked) {
                    list.add("0");
                } else {
                    list.remove("0");
                }
                break;
            case R.id.cb_baozhu:
                if (isChecked) {
                    list.add("1");
                } else {
                    list.remove("1");
                }
                break;
            case R.id.cb_bangpeiyao:
                if (isChecked) {
                    list.add("2");
                } else {
                    list.remove("2");
                }
                break;
            case R.id.cb_chongdianfangbian:
                if (isChecked) {
                    list.add("3");
                } else {
                    list.remove("3");
                }
                break;
            case R.id.cb_jiageheli:
                if (isChecked) {
                    list.add("4");
                } else {
                    list.remove("4");
                }
                break;
            case R.id.cb_bangmangzhuanchang:
                if (isChecked) {
                    list.add("5");
                } else {
                    list.remove("5");
                }
                break;
            case R.id.cb_qijiangfangbian:
                if (isChecked) {
                    list.add("6");
                } else {
                    list.remove("6");
                }
                break;
            case R.id.cb_qushuifangbian:
                if (isChecked) {
                    list.add("7");
                } else {
                    list.remove("7");
                }
                break;
            case R.id.toggle_orderTtpe://紧急订单
                if (isChecked) {
                    orderType = "2";
                    LogUtil.d(TAG, ">>>>>>>" + orderType);
                } else {
                    orderType = "1";
                    LogUtil.d(TAG, "=======" + orderType);
                }
                break;
            case R.id.toggle_orderchargefree://是否收费
                if (isChecked) {
                    chargefree = "1";
                    LogUtil.d(TAG, "chargefree===" + chargefree);
                } else {
                    chargefree = "2";
                    LogUtil.d(TAG, "chargefree===" + chargefree);
                }
                break;
            case R.id.toggle_provide_worker://是否提供人工服务
                if (isChecked) {
                    isprovide_worker = "1";
                    LogUtil.d(TAG, "isprovide_worker===" + isprovide_worker);
                    ll_provide_workerfree.startAnimation(mShowAction);
                    ll_provide_workerfree.setVisibility(View.VISIBLE);
                } else {
                    isprovide_worker = "2";
                    LogUtil.d(TAG, "isprovide_worker===" + isprovide_worker);
                    ll_provide_workerfree.setVisibility(View.GONE);
                }
                break;
            case R.id.toggle_provide_workerfree://人工服务是否收费
                if (isChecked) {
                    isProvide_workerfree = "1";
                    LogUtil.d(TAG, "isProvide_workerfree===" + isProvide_workerfree);
                } else {
                    isProvide_workerfree = "2";
                    LogUtil.d(TAG, "isProvide_workerfree===" + isProvide_workerfree);
                }
                break;

            case R.id.toggle_orderbill://是否要发票
                if (isChecked) {
                    orderBill = "1";
                    LogUtil.d(TAG, "orderBill===" + orderBill);
                    // commit requires the invoice title only while orderBill is "1", and only then
                    // sends it.
                    bill_num.startAnimation(mShowAction);
                    bill_num.setVisibility(View.VISIBLE);
                } else {
                    orderBill = "2";
                    LogUtil.d(TAG, "orderBill===" + orderBill);
                    bill_num.setVisibility(View.GONE);
                }
                break;
        }
    }

    //日期选择取消
    @Override
    public void onCancelClick() {
        if (tag == 2) {//时间取消
            timePicker.dismiss();
        } else {
            mDatePickerDialog.dismiss();
        }
    }

    //时间选择取消
    @Override
    public void onCancelClick(DialogFragment timePickerDialog) {
        // A time picker cancel that passes the dialog; the shared timePicker is closed whatever is
        // passed.
        if (timePicker != null) {
            timePicker.dismiss();
        }
    }

    //时间选择确定
    @Override
    public void onTimeClick(Date date) {
        // The formatted time goes into the time field; commit appends it straight after the work
        // date when it builds the spraying time.
        String time = DateUtil.date2HHmm(date);
        tv_worktime_definite_time.setText(time);

        timePicker.dismiss();
    }


    @Override
    public void onAcceptClick(Date date) {
        String time = DateUtil.date2yyyyMMdd(date);
        if (tag == 0) {
            tv_worktime_definite.setText(time);
        } else if (tag == 1) {
            tv_end_time_definite.setText(time);
        }
        mDatePickerDialog.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        LogUtil.i(TAG, "start:" + start + "before:" + before + "size:" + count);

        setSumMoney(tv_moneysum);
    }

    @Override
    public void afterTextChanged(Editable editable) {

        String s = editable.toString();
        int length = editable.toString().length();
        if (length == 1) {
            if (s.equals("0")) {
                CustomTools.showToast("\u4ea9\u6570\u4e0d\u80fd\u4e3a0", false);
            }
        }

        if (s.startsWith("0")) {
            editable.delete(0, 1);
        }

    }


    /**
     * Reads the area and price fields itself; tv only receives the resulting text.
     */
    public void setSumMoney(TextView tv) {
        // Total = area × unit price. An empty or zero value on either side, or an area of a lone
        // ".", shows "0" without multiplying.
        mushu = ed_area_number.getText().toString().trim();
        String price_string = et_crop_price.getText().toString();
        if (!TextUtils.isEmpty(price_string)) {
            price = Float.parseFloat(price_string);//单价
        } else {
            price = 0.0f;
        }
        if (TextUtils.isEmpty(mushu) || mushu.equals("") || mushu.equals(".")) {
            mushu = "0";
        }
        mushunumber = Float.parseFloat(mushu);

        if (mushunumber == 0 || price == 0) {
            tv.setText("0");
            return;
        }
        // Both factors pass through Float.toString into BigDecimal, so the printed digits are
        // multiplied exactly before the product is turned back into a float. An area of "150" and
        // a price of "12.5" give 1875.00, shown as "1875.0".
        BigDecimal danjia = new BigDecimal(Float.toString(price));
        BigDecimal mushu = new BigDecimal(Float.toString(mushunumber));
        float number = mushu.multiply(danjia).floatValue();

        tv.setText("" + number);


    }

    //提交订单
    private void commit() {
        String area_number = ed_area_number.getText().toString();//亩数
        String chooer_customer = tv_chooer_customer.getText().toString();//客户
        String cropname = tv_crop.getText().toString();//作物名称
        String crop_price = et_crop_price.getText().toString();//作物单价

        //订单信息
        String contacts_name = tv_contacts_name.getText().toString();//联系电话
        String farmlandArea = ev_workaddress_name.getText().toString();//作业地块亩数
        String worktime_definite = tv_worktime_definite.getText().toString();//作业时间确定日期
        String worktime_definite_time = tv_worktime_definite_time.getText().toString();//作业具体时间

        //下单要求
        String end_time_definite = tv_end_time_definite.getText().toString();//期望结束时间
        String trans_time = et_trans_time.getText().toString();//转场次数
        String trans_des = et_trans_des.getText().toString();
        String height = tv_height.getText().toString();

        LogUtil.d(TAG, "\u6807\u8bb0\u662f:" + orderType);
        String bill_type_string = orderBill;//是否开票
        String order_type_string = orderType;//订单类型
        String provide_worker_string = isprovide_worker;
        String provide_workerfree_string = isProvide_workerfree;
        String charge_string = chargefree;
        String bill_num_string = bill_num.getText().toString();//发票抬头
        String company_display_other_string = company_display_other.getText().toString();//备注说明


        // A client is required only while its picker is shown, which is in direct mode.
        if (TextUtils.isEmpty(chooer_customer) && tv_chooer_customer.isShown()) {
            CustomTools.showToast("\u8bf7\u9009\u62e9\u5ba2\u6237", false);
        } else if (TextUtils.isEmpty(cropname)) {
            CustomTools.showToast("\u8bf7\u9009\u62e9\u4f5c\u7269", false);
        } else if (TextUtils.isEmpty(area_number) || area_number.equals(".")) {
            CustomTools.showToast("\u8bf7\u8f93\u5165\u4ea9\u6570", false);
            ed_area_number.setFocusable(true);
        } else if (Float.parseFloat(area_number) < 100) {
            CustomTools.showToast("\u4ea9\u6570\u4e0d\u7b26\u5408\u4e0b\u5355\u8981\u6c42", false);
        } else if (TextUtils.isEmpty(contacts_name)) {
            CustomTools.showToast("\u7535\u8bdd\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a", false);
        } else if (TextUtils.isEmpty(farmlandArea)) {
            CustomTools.showToast("\u8bf7\u9009\u62e9\u4f5c\u4e1a\u5730\u5757", false);
        } else if (TextUtils.isEmpty(trans_time)) {
            CustomTools.showToast("\u8bf7\u586b\u5199\u8f6c\u573a\u6b21\u6570", false);
        } else if (trans_time.length() > 1 && trans_time.substring(0, 1).equals("0")) {
            CustomTools.showToast("\u8f6c\u573a\u6b21\u6570\u8f93\u5165\u6709\u8bef,\u8bf7\u91cd\u65b0\u586b\u5199", false);
        } else if (TextUtils.isEmpty(worktime_definite)) {
            CustomTools.showToast("\u8bf7\u9009\u62e9\u4f5c\u4e1a\u65e5\u671f", false);
        } else if (TextUtils.isEmpty(end_time_definite)) {
            CustomTools.showToast("\u8bf7\u9009\u62e9\u671f\u671b\u7ed3\u675f\u65f6\u95f4", false);
        } else if (TextUtils.isEmpty(trans_time)) {
            CustomTools.showToast("\u8bf7\u8f93\u5165\u8f6c\u573a\u6b21\u6570", false);
            et_trans_time.setFocusable(true);
        } else if (TextUtils.isEmpty(height)) {
            CustomTools.showToast("\u8bf7\u9009\u62e9\u4f5c\u7269\u9ad8\u5ea6", false);
        } else if (bill_type_string.equals("1") && TextUtils.isEmpty(bill_num_string)) {
            CustomTools.showToast("\u8bf7\u586b\u5199\u53d1\u7968\u62ac\u5934", false);
            bill_num.setFocusable(true);
        } else if (list.size() == 0) {
            CustomTools.showToast("\u8ba2\u5355\u4f18\u52bf\u4e0d\u80fd\u4e3a\u7a7a", false);
        } else if (DateUtil.getYearMonthDay(new Date().getTime()) > DateUtil.string2Date(worktime_definite, "yyyy\u5e74MM\u6708dd\u65e5").getTime()) {
            CustomTools.showToast("\u4f5c\u4e1a\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u5f53\u524d\u65f6\u95f4", false);
        } else if (DateUtil.string2Date(worktime_definite, "yyyy\u5e74MM\u6708dd\u65e5").getTime() > DateUtil.string2Date(end_time_definite, "yyyy\u5e74MM\u6708dd\u65e5").getTime()) {
            CustomTools.showToast("\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u4f5c\u4e1a\u65f6\u95f4", false);
        } else {

            Log.d(TAG, "commit: " + list.toString().replace("[", "").replace("]", ""));
            if (NetWorkUtils.isNetworkAvailable(this)) {//网络判断
                //上传的Bean
                PlaceDirectPlaceOrderBrean bean = new PlaceDirectPlaceOrderBrean();
                // The button's text decides the mode, so it must match the text set in initData.
                // Only a direct order carries the time, area, client, price and location;
                // completion sends just the order number along with the shared fields below.
                if (commit.getText().toString().equals("\u63d0\u4ea4\u8ba2\u5355")) {//直接下单
                    String time;
                    if (!TextUtils.isEmpty(worktime_definite_time)) {
                        time = worktime_definite + worktime_definite_time + "\u81f3" + end_time_definite;
                    } else {
                        time = worktime_definite + "\u81f3" + end_time_definite;
                    }
                    // The year and month markers become "-" and the day marker becomes a space, so
                    // the start date and time end up split by a space, which is the form initData
                    // reads back.
                    time = time.replace("\u5e74", "-");
                    time = time.replace("\u6708", "-");
                    time = time.replace("\u65e5", " ");
                    bean.setSpraying_time(time);
                    bean.setArea(area_number);
                    bean.setName(chooer_customer);
                    bean.setCrops_name(cropname);
                    bean.setPhone(contacts_name);
                    bean.setUnit_price(crop_price);
                    bean.setAccountId(checkClientId);
                    bean.setSalesmanId(accountId);
                    bean.setCustomer("3");
                    bean.setType("1");//直接下单
                    bean.setSalesmanId(accountId);//业务员id
                    bean.setProvince(province);//省区域上传
                    bean.setLatitude(String.valueOf(latitude));
                    bean.setLongitude(String.valueOf(longitude));
                } else {//完善订单
                    bean.setOrder_number(orderNumber == null ? "" : orderNumber);
                }
                bean.setCrops_highly(height);
                Log.d(TAG, "commit: addressPerson" + addressPerson);
                Log.d(TAG, "commit: list" + list.toString());
                bean.setAddress(addressPerson);
                bean.setTeleAddress(workaddress_name);
                // Drops the unit character that onActivityResult appended: plot text "150" plus
                // that character gives "150".
                bean.setFarmlandArea(farmlandArea.substring(0, farmlandArea.length() - 1));
                Log.d(TAG, "commit: " + farmlandArea.substring(0, farmlandArea.length() - 1));
                bean.setLabel(list.toString().replace("[", "").replace("]", ""));
                // The plots are sent joined like the labels: [a, b] becomes "a, b".
                bean.setFarmlands(selectedLists.toString().replace("[", "").replace("]", ""));
                // The total text written by setSumMoney, such as "1875.0", or the passed order's
                // amount when completing.
                bean.setOrder_money(tv_moneysum.getText().toString());
                bean.setInvoice(bill_type_string);
                bean.setTransitionsNumber(trans_time);
                bean.setTransitionsDescribe(trans_des);
                Log.d(TAG, "commit: setCharging>>" + charge_string);
                bean.setCharging(charge_string);
                bean.setCoolie(provide_worker_string);
                Log.d(TAG, "commit: provide_workerfree_string>>" + provide_workerfree_string);
                bean.setCoolieService(provide_workerfree_string);
                bean.setOrderNote(company_display_other_string);
                bean.setOrderType(order_type_string);
                if (bill_type_string.equals("1")) {
                    bean.setInvoicLooked(bill_num_string);
                }


                // The network is checked again just before the request is built.
                if (NetWorkUtils.isNetworkAvailable(this)) {
                    Gson gson = new Gson();
                    String json = gson.toJson(bean);
                    Log.d(TAG, "json===" + json);

                    final MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
                    multipartBuilder.addFormDataPart("data", json);
                    // Completion posts straight to updateOrder without asking; a direct order is
                    // first confirmed in a dialog.
                    if (commit.getText().toString().equals("\u5b8c\u5584\u8ba2\u5355")) {
                        showLoading("\u6b63\u5728\u63d0\u4ea4");
                        NetWorkManager.getInstance().updateOrder(directPlaceOrderBeanListener, TAG, multipartBuilder.build());
                    } else {//提交订单，先确认
                        final AlertDialog.Builder builder = new AlertDialog.Builder(TakeOrderActivity.this);
                        String message = "\u786e\u8ba4\u63d0\u4ea4\u8ba2\u5355\u5417\uff1f";
                        // The order area and the plot area are compared as floats, so "100" and
                        // "100.0" match, while "120" against "118.5" puts a mismatch line before
                        // the question.
                        if (!Float.valueOf(bean.getArea()).toString().equals(Float.valueOf(bean.getFarmlandArea()).toString())) {
                            message = "\u4e0b\u5355\u4ea9\u6570\u548c\u4f5c\u4e1a\u4ea9\u6570\u4e0d\u4e00\u81f4\n" + message;
                        }
                        builder.setMessage(message);
                        builder.setTitle("\u63d0\u793a");
                        builder.setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showLoading("\u6b63\u5728\u63d0\u4ea4");
                                // Once the loading dialog is dismissed for any reason, requests
                                // tagged with TAG are cancelled and mLoading is cleared. Only the
                                // direct-order path sets this listener.
                                mLoading.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override//弹框消失的时候把网络请求的取消
                                    public void onDismiss(DialogInterface dialog) {
                                        NetWorkManager.cancelRequest(TAG);
                                        Log.d(TAG, "onDismiss: ");
                                        mLoading = null;
                                    }
                                });
                                NetWorkManager.getInstance().postSaleManTakeOrder(directPlaceOrderBeanListener, TAG, multipartBuilder.build());

                            }
                        });
                        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                    }
                }
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.network_err));
            }

        }


    }


    private BaseRequest.Listener<DirectPlaceOrderBean> directPlaceOrderBeanListener = new BaseRequest.Listener<DirectPlaceOrderBean>() {
        @Override
        public void onResponse(DirectPlaceOrderBean directPlaceOrderBean, boolean isFromCache) {
            hindLoading();
            if (directPlaceOrderBean.getErrorCode() == 0) {
                CustomTools.showToast("\u63d0\u4ea4\u6210\u529f", false);
                finish();
            } else {
                Log.d(TAG, directPlaceOrderBean.getInfo() + directPlaceOrderBean.getErrorCode());
                CustomTools.showToast(directPlaceOrderBean.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            CustomTools.showToast("\u5931\u8d25", false);
            Log.d(TAG, "\u5931\u8d25" + errorCode);
        }
    };
}
