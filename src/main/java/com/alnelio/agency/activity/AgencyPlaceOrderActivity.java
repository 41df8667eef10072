/*
 * Collects an order placed on behalf of one or more chosen customers, checks it, posts it as JSON,
 * and on success opens PaymentOrderActivity with the returned order number. initView() wires the
 * views and starts doget(), whose listener fills cropInfoS and cropPrice for the crop picker.
 * ChooseCustomerActivity returns customers through onActivityResult(), which fills clientPhones
 * and map for the contact picker. One date dialog serves both the work date and the end date, with
 * tag choosing the target. Edits to area or price call setSumMoney() to keep summoney and the "¥"
 * total in step, and the submit button runs commit() only after a confirmation dialog.
 */
package com.alnelio.agency.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.DateUtil;
import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.AgencyPlaceOrderpGetInfo;
import com.alnelio.bean.ChooseClientToJson;
import com.alnelio.bean.DirectPlaceOrderBean;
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
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 代下单页面
 */
public class AgencyPlaceOrderActivity extends BaseActivity implements
        DatePickerDialog.OnDatePickerClickListener, TextWatcher, TimePickerDialog.OnDatePickerClickListener {

    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.sale_title)
    TextView saleTitle;
    @BindView(R.id.sale_add)
    TextView saleAdd;
    @BindView(R.id.tv_chooer_customer)
    TextView tvChooerCustomer; // 显示选择客户或者添加客户姓名
    @BindView(R.id.ll_choose_customer)
    RelativeLayout llChooseCustomer; // 点击选择客户,的布局
    @BindView(R.id.tv_crop)
    TextView tvCrop; // 显示选择作物类型
    @BindView(R.id.ll_crop_name)
    RelativeLayout llCropName;// 点击选择作物名字的布局
    @BindView(R.id.ed_area_number)
    EditText edAreaNumber;// 显示输入的亩数
    @BindView(R.id.tv_contacts_name)
    TextView tvContactsName; // 显示联系人或手机
    @BindView(R.id.ll_contacts)
    RelativeLayout llContacts;// 显示联系人的布局
    @BindView(R.id.tv_worktime_definite)
    TextView tvWorktimeDefinite; // 作业确切日期
    @BindView(R.id.ll_worktime)
    RelativeLayout llWorktime; // 点击日历，选择作业日期的布局
    @BindView(R.id.tv_end_time_definite)
    TextView tvEndTimeDefinite; // 预期结束的确切日期
    @BindView(R.id.ll_end_time)
    RelativeLayout llEndTime;// 点击日历,预计结束日期的布局
    @BindView(R.id.et_crop_price)
    EditText et_price;// 填写单价
    @BindView(R.id.tv_money)
    TextView tvMoney;// 总金额
    @BindView(R.id.tv_order)
    TextView tvOrder;// 立即下单
    @BindView(R.id.tv_worktime_hour)
    TextView tvWorktimeHour; // 显示点击添加作业时间时的时间数
    @BindView(R.id.ll_worktime_precise)
    RelativeLayout llWorktimePrecise; // 点击时钟按钮，添加具体时间
    @BindView(R.id.tv_work_place_real)
    EditText tv_work_place_real; // 点击添加植保地址，添加作业地址

    public static final int REQUEST_CHOOSE_PICTURE = 0x02;
    public static final int REQUEST_CROP_IMAGE = 0x03;
    public ArrayList<String> listPhone = new ArrayList<>();
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog timePicker;
    public ArrayList<String> list;
    private ArrayList<String> cropNames;
    private boolean flag = false;
    private String chooseCustomer;
    private Preferences preferences;
    private Calendar calendar;
    public int startNumber = 0;
    /**
     * Set by setSumMoney() from the area and price inputs. An empty input counts as 0.
     */
    private float mushunumber,intsingleprice,price;
    /**
     * Millisecond times that commit() fills in on each submit attempt.
     */
    private long current;// 当前时间
    private long endTimeData;
    private long workTimeData;
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;
    private boolean flag4 = false;
    private boolean flag5 = false;
    private boolean flag6 = false;
    private boolean flag7 = false;
    private boolean flag8 = false;
    /**
     * commit() joins label1 to label8 in this order and drops the last character of the joined
     * string before sending it as the label.
     */
    private String label1 = "";
    private String label2 = "";
    private String label3 = "";
    private String label4 = "";
    private String label5 = "";
    private String label6 = "";
    private String label7 = "";
    private String label8 = "";
    private String allLabels = "";
    String labels;
    String TAG = "AgencyPlaceOrderActivity";
    /**
     * 时间类型，0表示作业时间，1表示结束时间.
     */
    public int tag = 0;
    int mushulength = 7;
    private String address;
    /**
     * Taken from the selected contact. doPost() sends it as the customer address, while the text
     * of tv_work_place_real goes out separately as the work address.
     */
    private String homeAddress; //所选客户的地址
    private String dikuai = "";
    String detailTime; //时间控件的小时和分钟
    /** 			名字选择*/
    private final int CHOOSENAME = 0x001;
    private String telePhoneNumber;// 手机号
    private String result_return = "";
    private String result = "";// 记录地块名
    private String dikuaishu = "";// 记录地块数
    private String endTime = "";//结束时间
    private String province;//省份
    private String workTime = "";// 作业时间
    private String succession = "";// 是否连续作业
    private String grade = "";//坡度
    private String barrier = "";//障碍物
    private String plotNumber = "";//地块的个数
    private String mushu1 = "";//亩数
    private String cropName = "";//作物名称
    private String cropheight = "";//作物高度
    private String accountId = "";//accountId
    String mushu;
    private String orderMoney;//总金额
    private String name;
    private String singlePrice;
    /**
     * The last total computed from a non-zero area and a non-zero price. It is sent to the payment
     * screen as sumMoney.
     */
    private float summoney;//总金额
    private String crop_name;//传给下个页面的作物名称
    private ArrayList<AgencyPlaceOrderpGetInfo.DatasBean.CropsBean> crops = new ArrayList<>();
    /**
     * Appended to by the crop-list response. The crop picker copies its contents each time it
     * opens.
     */
    private ArrayList<String> cropInfoS = new ArrayList<>();//全部的作物名称
    private String cropInfo;
    private  String orderNumber;//获取支付页面订单编号
    private double latitude=0;//纬度
    private double longitude=0;//经度
    private String locations;
    private ArrayList<ChooseClientToJson> chooseClientToJsons = new ArrayList<>();
    /**
     * Phone numbers of the chosen customers, in the order received. map uses the same numbers as
     * keys for each customer's ChooseClientToJson.
     */
    private ArrayList<String> clientPhones = new ArrayList<>();//联系人手机号
    /**
     * Maps each crop name to its price text. A price ending in ".0" is stored without it, so
     * "12.0" is kept as "12".
     */
    private HashMap<String,String> cropPrice = new HashMap<>();
    /**
     * Looked up by the phone picked in the contact dialog to fill in the work address. A phone
     * missing from the map gives a null entry.
     */
    private HashMap<String,ChooseClientToJson> map = new HashMap<>();
    /**
     * Appended to the end date before parsing, so the end moment is 23:59 of that day. A work time
     * on the same date as the end date therefore passes the end check at any hour.
     */
    String lastTime = " 23:59";
    private String timeHour; //点击具体时间时候的小时
    private String timeMinute; //点击具体时间时候的分钟


    /**
     * Wires every listener and starts the crop-list request. Views are used directly here, so they
     * must already be bound.
     */
    @Override
    protected void initView() {
        list = new ArrayList<>();
        edAreaNumber.addTextChangedListener(this);
        Preferences preferences = Preferences.build(this);
        // Falls back to "1" when no accountId is stored.
        accountId = preferences.getString("accountId", "1");
        telePhoneNumber = preferences.getString("phoneNumber", "");
        calendar = Calendar.getInstance(); //获取日历的实例
        LogUtil.d(TAG, "initView: telePhoneNumber="+telePhoneNumber);

        // latitude and longitude are still their initial 0 here, so locations is "0.0 0.0".
        locations = longitude + " " + latitude;
        LogUtil.d(TAG, locations);
        // The request runs asynchronously. A crop picker opened before the response arrives lists
        // whatever cropInfoS holds at that moment.
        doget();
        saleAdd.setVisibility(View.INVISIBLE);
        saleTitle.setText(R.string.take_orde);
        titleLeftImage.setVisibility(View.VISIBLE);
        //返回点击事件
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 选择客户
        llChooseCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgencyPlaceOrderActivity.this, ChooseCustomerActivity.class);
                // The picked customers come back in onActivityResult() as a JSON array string.
                startActivityForResult(intent, CHOOSENAME);
            }
        });
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AgencyPlaceOrderActivity.this);
                builder.setMessage("确认提交订单吗？");
                builder.setTitle("提示");
                // Only the confirm button reaches commit(). Cancel just closes the dialog and
                // leaves the form unchanged.
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 确认正在提交订单
                        commit();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // 选择作业的天日期
        mDatePickerDialog = new DatePickerDialog();
        // This one date dialog serves both the work date and the end date. onAcceptClick() uses
        // tag to decide which view receives the picked date.
        mDatePickerDialog.setOnDatePickerClickListener(this);
        //选择具体时间

        timePicker = new TimePickerDialog();
        // The time dialog has no tag, so every accepted time goes to tvWorktimeHour via
        // onTimeClick().
        timePicker.setOnDatePickerClickListener(this);


        //选择作业时间
        llWorktime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recomputing the total here also catches an area edit whose focus was not lost
                // before the dialog opened.
                setSumMoney(tvMoney);
                tag = 0;
                // Each opening starts from today, not from the date picked previously.
                mDatePickerDialog.setSelectedDate(new Date());
                // A click while the dialog is showing closes it instead of showing it twice.
                if (mDatePickerDialog.isVisible()) {
                    mDatePickerDialog.dismiss();
                } else {
                    mDatePickerDialog.show(getSupportFragmentManager(), "date");
                }

            }
        });
        //点击时钟选择具体时间
        llWorktimePrecise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setSumMoney(tvMoney);
                timePicker.setSelectedDate(new Date());
                if (timePicker.isVisible()) {
                    timePicker.dismiss();
                } else {
                    timePicker.show(getSupportFragmentManager(), "date");
                }


            }
        });

        //点击日历,预计结束时间
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setSumMoney(tvMoney);
                // The end-date field sets tag to 1 before opening the same dialog.
                tag = 1;
                mDatePickerDialog.setSelectedDate(new Date());
                if (mDatePickerDialog.isVisible()) {
                    mDatePickerDialog.dismiss();
                } else {
                    mDatePickerDialog.show(getSupportFragmentManager(), "date");
                }


            }
        });

        //选择作物名称
        llCropName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is built on every click from cropInfoS, so newly loaded crops
                // appear the next time the picker opens.
                cropNames = new ArrayList<>();
                final CustomerSelectDialog dialog = new CustomerSelectDialog(AgencyPlaceOrderActivity.this, cropNames, "作物名称");
                cropNames.addAll(cropInfoS);
                dialog.show();
                dialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String crop, int position) {
                        // Picking a crop updates tvCrop, cropInfo and crop_name, then fills the
                        // price from cropPrice. Setting et_price fires its watcher, which
                        // reformats the price and recomputes the total.
                        tvCrop.setText(crop);
                        cropInfo = crop;
                        crop_name =crop ;
                        //根据作物名称来显示价格
                        et_price.setText(cropPrice.get(cropInfo));
                        setSumMoney(tvMoney);

                    }
                });
                // Runs when the dialog opens, before any pick, so it logs the previously chosen
                // crop.
                LogUtil.d(TAG, "cropInfo =========" + cropInfo);
            }
        });

        //选择联系人
        llContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomerSelectDialog dialog = new CustomerSelectDialog(AgencyPlaceOrderActivity.this, clientPhones, "联系人信息");
                // With no phones and no contact shown, the user is told to choose a customer
                // first. With no phones but a contact already shown, the code falls through to an
                // empty dialog.
                if (clientPhones.size()==0 && TextUtils.isEmpty(tvContactsName.getText())){
                    CustomTools.showToast("请先选择客户",false);
                }else{
                // With exactly one phone, the contact and work address are filled at once without
                // showing the dialog. homeAddress keeps the value that onActivityResult() gave it.
                if (clientPhones.size()==1){
                    tvContactsName.setText(clientPhones.get(0));
                    tv_work_place_real.setText(map.get(clientPhones.get(0)).getAddress());
                }else{
                    dialog.show();
                }
                // The listener is attached in both branches, but it only fires when the dialog was
                // actually shown.
                dialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String phone, int position) {
                        LogUtil.d(TAG, "phone====" + phone);
                        tvContactsName.setText(phone);
                        // The work address field and homeAddress both take the address of the
                        // picked phone's customer.
                        tv_work_place_real.setText(map.get(phone).getAddress());
                        homeAddress=map.get(phone).getAddress();
                    }
                });
                }
            }
        });

        //亩数输入框失去焦点时重新计算总金额
        edAreaNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Recomputes the total only when focus leaves the area field.
                if (!hasFocus) {
                    setSumMoney(tvMoney);
                }
            }
        });

        //单价控制,最多两位整数、一位小数,不能以小数点开头
        et_price.addTextChangedListener(new TextWatcher() {
            float areaNumber = 0.0f;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            /**
             * 输入的内容变化的时候回调
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                LogUtil.d(TAG, "onTextChanged方法被执行了"+s);
                LogUtil.d(TAG, s.toString());
                // Drops any earlier length limit on every change, so a limit set for a previous
                // value does not block new input. The branches below may set a tighter limit
                // again.
                et_price.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(Integer.MAX_VALUE)
                });
                String text=s.toString();
                if (!TextUtils.isEmpty(text)){
                    int index = text.indexOf(".");
                    // An index of 0 means the text starts with a dot, as in ".5". The field is
                    // cleared, and setText runs this watcher again with empty text.
                    if (index==0){
                        CustomTools.showToast("不能以小数点开始",false);
                        et_price.setText("");
                    }else{
                        LogUtil.d(TAG, "start>>" + start);
                        LogUtil.d(TAG, "before>>" + before);
                        // 整数部分最多两位，小数点后最多一位
                        if (3 == text.length() && !text.contains(".")) {
                            // Three digits with no dot, such as "123", are cut to "12" with the
                            // cursor at the end. The nested watcher call then sees "12".
                            et_price.setText(text.substring(0, 2));
                            et_price.setSelection(2);
                        } else {
                            // A value above 99.9 loses its last character. For example "100."
                            // becomes "100", and the nested call then cuts "100" to "10" through
                            // the three-digit rule.
                            float num = Float.parseFloat(text);
                            if (num > 99.9) {
                                LogUtil.d(TAG, "超过最大数");
                                int len = text.length() - 1;
                                et_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
                                LogUtil.d(TAG, ">>>>>>" + text.substring(0, len));
                                et_price.setSelection(0);
                                et_price.setText(text.substring(0, len));
                            }
                            // With a dot present, the length is capped at the dot's position plus
                            // 2, allowing one decimal digit. For "12.3" the dot is at 2, so at
                            // most 4 characters fit.
                            if (text.contains(".")) {
                                et_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(text.indexOf(".") + 2)});
                            }
                        }
                    }
                }

                // Runs after every change, including those caused by the setText calls above.
                setSumMoney(tvMoney);
            }

            /**
             * @param edt 输入结束呈现在输入框中的信息
             */
            @Override
            public void afterTextChanged(Editable edt) {
                // A lone "0" shows a toast. Any leading zero is then deleted, and the delete fires
                // the watcher again. So "05" becomes "5", while "0.5" becomes ".5", which the dot
                // check then clears.
                String text = edt.toString();
                int len = edt.toString().length();
                if (len == 1 && text.equals("0")) {
                    CustomTools.showToast("单价不能为0",false);
                }
                if (text.startsWith("0") )  {
                    edt.delete(0, 1);
                }
                setSumMoney(tvMoney);
            }
        });
        // summoney is still 0 here, so the total first shows "¥0.0".
        tvMoney.setText("¥" + summoney);


        }

    /**
     * 校验输入内容，通过后提交订单
     */
    private void commit() {
        /*拼装标签*/
        allLabels=label1 + label2 + label3 + label4+  label5 + label6 + label7 + label8;
        // labels is allLabels without its last character, e.g. "a,b," becomes "a,b". An empty
        // allLabels stays empty, since substring would fail on it.
        if (allLabels.length()==0){
            labels = allLabels;
        }else{
            labels = allLabels.substring(0, allLabels.length() - 1);
        }
        // Refreshes tvMoney from the current inputs before its text is read into orderMoney.
        setSumMoney(tvMoney);
        cropName = tvCrop.getText().toString().trim();
        mushu1 = edAreaNumber.getText().toString().trim();

        workTime = tvWorktimeDefinite.getText().toString().trim(); //作业天
        detailTime = tvWorktimeHour.getText().toString().trim(); //具体作业时间
        endTime = tvEndTimeDefinite.getText().toString().trim();
        // Drops the leading "¥". For example "¥1250.0" gives an orderMoney of "1250.0".
        orderMoney = tvMoney.getText().toString().trim().substring(1, tvMoney.getText().toString().trim().length());
        address = tv_work_place_real.getText().toString().trim();
        //当前时间
        Date dataCurrent = new Date();
        current = dataCurrent.getTime();
        LogUtil.d(TAG, "current====" + current);

        // The date text and the HH:mm text are joined with a space and parsed with the pattern
        // that matches onAcceptClick() and onTimeClick() output. This parsing runs before the
        // empty-field checks below.
        Date dataWorkTime = DateUtil.string2Date(workTime+" "+detailTime, "yyyy年MM月dd日 HH:mm");
        workTimeData = dataWorkTime.getTime();
        LogUtil.d(TAG, "workTimeData====" + workTimeData);

        // The end date gets " 23:59" appended, so it parses with the same pattern as the work
        // time.
        Date dataEndTime = DateUtil.string2Date(endTime+lastTime, "yyyy年MM月dd日 HH:mm");
        endTimeData = dataEndTime.getTime();
        LogUtil.d(TAG, "endTimeData====" + endTimeData);

        name=tvChooerCustomer.getText().toString().trim();
        LogUtil.d(TAG, "name=" +name) ;

        // Checks run in this order, and only the first failing one shows a toast. doPost() runs
        // only when every check passes.
        if (TextUtils.isEmpty(name)){
            CustomTools.showToast("请选择客户",false);
        }else if (TextUtils.isEmpty(cropName)) {
            CustomTools.showToast("请选择作物", false);
        } else if (TextUtils.isEmpty(mushu1)) {
            CustomTools.showToast("请输入亩数", false);
        }else if(Float.parseFloat(mushu1)< 100){
            CustomTools.showToast("亩数不符合下单要求",false);
        }else if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            CustomTools.showToast("请输入单价", false);
        }else if (TextUtils.isEmpty(tvContactsName.getText().toString().trim())) {
            CustomTools.showToast("请先选择客户然后选择联系人", false);
        }else if (TextUtils.isEmpty(address)) {
            CustomTools.showToast("请输入作业地址", false);
        }else if (TextUtils.isEmpty(workTime)) {
            CustomTools.showToast("请选择作业日期", false);
        } else if (TextUtils.isEmpty(detailTime)) {
            CustomTools.showToast("请选择作业时间", false);
        } else if (TextUtils.isEmpty(endTime)) {
            CustomTools.showToast("请选择预期结束日期", false);
        } else if (DateUtil.getYearMonthDay(new Date().getTime())>workTimeData) {//判断作业时间如果比当前时间早就结束
            CustomTools.showToast("作业时间不能早于当前时间", false);
        }else if (workTimeData> endTimeData) {//判断结束时间如果比作业时间早就结束
            LogUtil.d(TAG, "workTimeData=" + workTimeData + "      endTimeData="+endTimeData);
            CustomTools.showToast("结束时间不能早于作业时间", false);
        }
        else {
            LogUtil.d(TAG, "crop_name    " + crop_name + "   singlePrice " + singlePrice);
            LogUtil.d(TAG, "price    " + price );
            doPost();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_agency_place_order);
        // Binding must follow setContentView(layout), because it looks up views in the layout that
        // was just inflated.
        ButterKnife.bind(this);
    }
    /**
     * 点击取消时触发事件
     */
    @Override
    public void onCancelClick() {
        // Cancel on the date dialog only closes it and leaves both date views unchanged.
        mDatePickerDialog.dismiss();
    }

    @Override
    public void onCancelClick(DialogFragment timePickerDialog) {
        // Cancel on the time dialog leaves tvWorktimeHour unchanged.
        if (timePicker!=null){
            timePicker.dismiss();
        }
    }

    @Override
    public void onTimeClick(Date date) {
        // The HH:mm text written here is later joined to the work date in commit() and doPost().
        String time = DateUtil.date2HHmm(date);
        tvWorktimeHour.setText(time);
        timePicker.dismiss();

    }

    @Override
    public void onAcceptClick(Date date) {
        String time = DateUtil.date2yyyyMMdd(date);
        // tag is 0 for the work date and 1 for the end date. Any other value writes nothing but
        // still closes the dialog.
        if (tag == 0){
            tvWorktimeDefinite.setText(time);
        }else if (tag == 1){
            tvEndTimeDefinite.setText(time );
        }
        mDatePickerDialog.dismiss();

    }

    //设置总金额
    public void setSumMoney(TextView tv) {
        //1 . 亩数为空时默认为0
        mushu = edAreaNumber.getText().toString().trim();
        // Reads area and price as text, treats empty text as 0, and multiplies them through
        // BigDecimal built from Float.toString. This makes the product follow the digits shown,
        // without binary float arithmetic.
        if (TextUtils.isEmpty(mushu) || mushu.equals("")) {
            mushu = "0";
            mushunumber = 0;
        }
        //2 . 单价为空时默认为0
        singlePrice  = et_price.getText().toString().trim();
        // The "0" stored in singlePrice is never posted, because commit() rejects an empty price
        // first.
        if (TextUtils.isEmpty(singlePrice)) {
            singlePrice="0";
            price = 0;
        }else{
            price = Float.parseFloat(singlePrice);
        }
        //3 . 开始算总金额
        mushunumber = Float.parseFloat(mushu);
            // A zero area or price shows "¥0" without touching summoney. summoney keeps its last
            // computed value; commit() sends no order without an area of 100 or more and a price.
            if (mushunumber != .0f && price != .0f ) {
                // For an area of 100 and a price of 12.5, the factors are "12.5" and "100.0", the
                // product is 1250.00, and the field shows "¥1250.0".
                BigDecimal danjia = new BigDecimal(Float.toString(price));
                BigDecimal mushu = new BigDecimal(Float.toString(mushunumber));
                summoney = mushu.multiply(danjia).floatValue();
                tv.setText("¥" + summoney);
            } else {
                tv.setText("¥0");
            }
        LogUtil.d(TAG, "summoney   " + summoney+"    intsingleprice"+intsingleprice+"-------------"+mushunumber+" ++++++++++++++++price"+price);

    }

    /**
     * Handles the customer picker's result with the same logic for any request code. The "name"
     * extra holds a JSON array, which is wrapped as {"datas":[...]} so
     * ChooseClientToJson.contstructionList can read it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "data中的数据=" + data.toString());
        result_return = data.getExtras().getString("name");//是个String 数据类型
        province = data.getExtras().getString("province");
        LogUtil.d(TAG, "province    "+province);
        LogUtil.d(TAG, "result_return===" + result_return);
        String datas="{\"datas\":"+result_return+"}";
        LogUtil.d(TAG, "datas====" + result_return);
        // An empty array clears the chosen customers, the phone list and the three text fields
        // that depend on them.
        if (result_return.equals("[]")) {
            chooseClientToJsons = new ArrayList<>();
            clientPhones = new ArrayList<>();
            tvChooerCustomer.setText("");
            tvContactsName.setText("");
            tv_work_place_real.setText("");
            LogUtil.d(TAG, "--------------------------------");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(datas);
                chooseClientToJsons = ChooseClientToJson.contstructionList(jsonObject);
                StringBuffer sb = new StringBuffer();
                // The previous phones and map entries are removed before refilling, so the contact
                // picker offers only the new customers.
                clientPhones.clear();
                map.clear();
                // A single customer fills the name, contact, work address and homeAddress
                // directly. With several customers, only the joined names are shown, and the
                // contact and address are left for the contact picker.
                if (chooseClientToJsons.size() == 1) {
                    tvChooerCustomer.setText(chooseClientToJsons.get(0).getName());
                    tvContactsName.setText(chooseClientToJsons.get(0).getPhoneNumber());
                    clientPhones.add(chooseClientToJsons.get(0).getPhoneNumber());
                    tv_work_place_real.setText(chooseClientToJsons.get(0).getAddress());
                    homeAddress=chooseClientToJsons.get(0).getAddress();
                    map.put(chooseClientToJsons.get(0).getPhoneNumber(),chooseClientToJsons.get(0));
                } else {
                    for (int i = 0; i < chooseClientToJsons.size(); i++) {
                        String phone = chooseClientToJsons.get(i).getPhoneNumber();
                        clientPhones.add(phone);
                        map.put(phone,chooseClientToJsons.get(i));
                        sb.append(chooseClientToJsons.get(i).getName() + "、");
                    }
                    // Removes the trailing "、". For example, customers A and B give "A、B、", which
                    // is shown as "A、B".
                    tvChooerCustomer.setText(sb.toString().substring(0, sb.length() - 1));
                }
                chooseCustomer = tvChooerCustomer.getText().toString().trim();
                LogUtil.d(TAG, "clientPhones==" + clientPhones.toString());
            } catch (Exception e) {
                // A parse failure is only printed. Any lists or views already changed before the
                // failure keep their new state.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onStop() {
        // Only listPhone is cleared here. The chosen customers and the form inputs stay as they
        // are.
        listPhone.clear();
        super.onStop();
    }

    private void doget() {
        // Without a network connection, only a toast is shown and no crop list is loaded.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("","")
                    .build();

            LogUtil.d(TAG, "accountId" + accountId);
            NetWorkManager.getInstance().getAgencyPlaceOrderInfo(agencyPlaceOrderpGetInfoListener, TAG, requestBody);
        } else {
            ToastUtil.showToast(AgencyPlaceOrderActivity.this, getResources().getString(R.string.network_err));
        }

    }
    private BaseRequest.Listener<AgencyPlaceOrderpGetInfo> agencyPlaceOrderpGetInfoListener = new BaseRequest.Listener<AgencyPlaceOrderpGetInfo>() {


        @Override
        public void onResponse(AgencyPlaceOrderpGetInfo result, boolean isFromCache) {
            // An errorCode of 0 adds each crop's name to cropInfoS and its price to cropPrice.
            // doget() is called once, from initView(), and cropInfoS is never cleared. Any other
            // code is only logged.
            if (result.getErrorCode() == 0) {
                AgencyPlaceOrderpGetInfo.DatasBean datas = result.getDatas();
                crops = datas.getCrops();
                for (int i = 0;i<crops.size();i++){
                    LogUtil.d(TAG, "name"+crops.get(i).getName());
                    LogUtil.d(TAG, "price"+crops.get(i).getPrice());
                    cropInfoS.add(crops.get(i).getName());
                    String price = crops.get(i).getPrice();
                    // A price such as "12.0" is stored as "12", so the price field shows whole
                    // prices without a decimal part.
                    if (crops.get(i).getPrice().endsWith(".0")){
                        price = crops.get(i).getPrice().replace(".0","");
                        cropPrice.put(crops.get(i).getName(),price);
                    }else{
                        cropPrice.put(crops.get(i).getName(),crops.get(i).getPrice());
                    }

                    LogUtil.d(TAG, "map集合中的数值是:"+cropPrice.get(crops.get(i).getName()));
                    LogUtil.d(TAG, crops.get(i).getName()+"/"+crops.get(i).getPrice());
                }
            } else {
               LogUtil.d(TAG, result.getInfo() + result.getErrorCode());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // errorCode 1 while offline shows the network error. Every other failure shows the
            // query-failure text.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(AgencyPlaceOrderActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
            LogUtil.d(TAG, "失败" + errorCode);
        }
    };

    private void doPost() {
        // Builds the order bean from the values commit() just read, serializes it with Gson, and
        // sends it as the single form field "data".
        if (NetWorkUtils.isNetworkAvailable(this)) {
            //拼装json
            PlaceDirectPlaceOrderBrean placeDirectPlaceOrderBrean = new PlaceDirectPlaceOrderBrean();
            LogUtil.i(TAG, "作物名称" + cropName + ",单价" + singlePrice + ",作物高度" + cropheight + ",亩数" + mushu1 + ",地块数" + plotNumber +
                    ",障碍物" + barrier + ",坡度" + grade + ",是否连续" + succession + ",作业时间" + workTime + ",结束时间" + endTime + ",总金额" + orderMoney
                    + "   labels" + labels + "locations" + locations + "    provice" + province);
            LogUtil.d(TAG, "家庭地址是+"+homeAddress);
           // The date text separators are changed to dashes and the two times are joined with "至".
           // A work date of Y年M月D日 at H:M ending on E年F月G日 becomes "Y-M-D H:M至E-F-G".
           String time = (workTime + " " + detailTime+"至"+endTime).replace("年", "-").replace("月", "-").replace("日", "");
            address = tv_work_place_real.getText().toString().trim();
            name=tvChooerCustomer.getText().toString().trim();
            LogUtil.d(TAG, "time====" + time+"````````````````"+"endTime"+endTime);
            // Two addresses are sent: homeAddress, the customer's stored address, and the text
            // from the work address field.
            placeDirectPlaceOrderBrean.setAddress(homeAddress);// 客户地址
            placeDirectPlaceOrderBrean.setTeleAddress(address);// 作业地址
            placeDirectPlaceOrderBrean.setArea(mushu1);//亩数
            placeDirectPlaceOrderBrean.setName(name);// 作业客户名称
            placeDirectPlaceOrderBrean.setCustomer("1");
            placeDirectPlaceOrderBrean.setCrops_name(crop_name);// 作物名称
            placeDirectPlaceOrderBrean.setSpraying_time(time);//预约时间
            placeDirectPlaceOrderBrean.setPhone(tvContactsName.getText().toString().trim());//客户联系方式
            placeDirectPlaceOrderBrean.setProvince(province);//省份参数
            placeDirectPlaceOrderBrean.setLabel(labels);//标签
            placeDirectPlaceOrderBrean.setLatitude(String.valueOf(latitude));
            placeDirectPlaceOrderBrean.setLongitude(String.valueOf(longitude));
            placeDirectPlaceOrderBrean.setType("1");
            // singlePrice comes from the last setSumMoney() call, and orderMoney comes from
            // commit(). crop_name is set only by the crop picker.
            placeDirectPlaceOrderBrean.setUnit_price(singlePrice);
            placeDirectPlaceOrderBrean.setAccountId(accountId);
            placeDirectPlaceOrderBrean.setOrder_money(orderMoney);
            placeDirectPlaceOrderBrean.setTelephone(telePhoneNumber);
            Gson gson = new Gson();
            String jsob = gson.toJson(placeDirectPlaceOrderBrean);
            LogUtil.d(TAG, "json===" + jsob);
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("data", jsob)
                    .build();

            NetWorkManager.getInstance().postDiredcPlaceOrder(directPlaceOrderBeanListener, TAG, requestBody);

        } else {
            ToastUtil.showToast(AgencyPlaceOrderActivity.this, getResources().getString(R.string.network_err));
        }
    }

    private  BaseRequest.Listener<DirectPlaceOrderBean> directPlaceOrderBeanListener = new BaseRequest.Listener<DirectPlaceOrderBean>() {
        @Override
        public void onResponse(DirectPlaceOrderBean result, boolean isFromCache) {
            // An errorCode of 0 reads the order number and opens the payment screen with summoney
            // and that number. Any other code keeps the form open with a toast.
            if(result.getErrorCode() == 0){
                result.getDatas().getPayment().getQrCode();
                orderNumber = result.getDatas().getPayment().getOrder_number();

                Intent intent = new Intent(AgencyPlaceOrderActivity.this,PaymentOrderActivity.class);
                intent.putExtra("sumMoney",summoney+"");
                intent.putExtra("orderNumber",orderNumber);
                startActivity(intent);
                // Finishing removes this form, so going back from the payment screen does not
                // return to it.
                finish();
            }else{
                CustomTools.showToast("信息有误,提交失败",false);
            }

        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(AgencyPlaceOrderActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.commit_failure), false);
            }
            LogUtil.d(TAG, "失败" + errorCode);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Recomputes the total on every area change, before afterTextChanged strips any leading zero.
     * The delete in afterTextChanged triggers another change, which recomputes the total again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 计算亩数，单价以及总价格
            setSumMoney(tvMoney);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        LogUtil.d(TAG, "text===" + text);
        int len = s.toString().length();
        // A lone "0" shows a toast. The leading-zero delete below then empties the field.
        if (len == 1 && text.equals("0")) {
            CustomTools.showToast("亩数不能为0",false);
        }
        // Each delete fires this watcher again, so all leading zeros are removed one per pass. For
        // example "0012" becomes "012" and then "12".
        if (text.startsWith("0") ){
            s.delete(0, 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "下订单页面被销毁了");
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        // After returning to this screen, a contact no longer among the chosen customers' phones
        // is cleared, together with the work address.
        if (clientPhones!=null && !clientPhones.contains(tvContactsName.getText().toString().trim())){
            tvContactsName.setText("");
            tv_work_place_real.setText("");
        }
        super.onRestart();
    }
}
