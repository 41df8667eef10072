/*
 * Lets a user place a direct order: pick a crop, enter an area and a unit price, choose a work
 * date, a start time and an end date, then submit. initView reads the stored account ID and phone
 * number, starts two requests (partner details that prefill the work place and contact fields, and
 * the crop list with per-crop prices) and wires the rows to pickers and the submit button to a
 * confirm dialog. Each change to area or price recomputes the total through setSumMoney, which
 * writes it to tvMoney. Confirming runs commitData, which reads and validates the fields in a
 * fixed order and only then calls doPost, which sends the order as one JSON form field; a
 * successful response closes the screen.
 */
package com.alnelio.direct;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.utils.DateUtil;
import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.AgencyPlaceOrderpGetInfo;
import com.alnelio.bean.DirecdPlaceOrderInfo;
import com.alnelio.bean.DirectPlaceOrderBean;
import com.alnelio.bean.PlaceDirectPlaceOrderBrean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.network.utils.UrlUtils;
import com.alnelio.update.CheckUpdate;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.GlobalConstant;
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

/**
 * The activity is itself the TextWatcher for the area field and the listener for both the date
 * picker and the time picker; the tag field tells onAcceptClick which date label a picked date
 * belongs to.
 */
public class DirectPlaceOrderActivity extends BaseActivity implements
        DatePickerDialog.OnDatePickerClickListener, TextWatcher, TimePickerDialog.OnDatePickerClickListener {
    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.sale_title)
    TextView saleTitle;
    @BindView(R.id.sale_add)
    TextView saleAdd;
    @BindView(R.id.tv_crop)
    TextView tvCrop;
    @BindView(R.id.ll_crop_name)
    RelativeLayout llCropName;
    @BindView(R.id.ed_area_number)
    EditText edAreaNumber;
    @BindView(R.id.ll_area_number)
    RelativeLayout llAreaNumber;
    @BindView(R.id.tv_worktime_definite)
    TextView tvWorktimeDefinite;
    @BindView(R.id.ll_worktime)
    RelativeLayout llWorktime;
    @BindView(R.id.tv_end_time_definite)
    TextView tvEndTimeDefinite;
    @BindView(R.id.ll_end_time)
    RelativeLayout llEndTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.et_crop_price)
    EditText et_crop_price;
    @BindView(R.id.tv_work_place_real)
    EditText tvWorkPlaceReal;
    @BindView(R.id.ll_work_place)
    RelativeLayout llWorkPlace;
    @BindView(R.id.tv_worktime_hour)
    TextView tvWorktimeHour;
    @BindView(R.id.ll_worktime_precise)
    RelativeLayout llWorktimePrecise;
    @BindView(R.id.tv_contacts_name)
    TextView tvContactsName;

    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog timePicker;
    private Calendar calendar;
    private String workTime;
    private String endTime;
    private String cropName;
    private String singlePrice;
    private String mushu1;
    private String address;
    private String price;
    private String grade;// 坡度
    private String succession;// 是否连续
    private String barrier;// 是否有障碍物
    private String cropheight;// 农作物高度
    private String plotNumber;// 地块数
    private String orderMoney;
    String detailTime;
    private String telePhoneNumber;
    /**
     * Static, so the double-press window is shared by all instances of this activity; mHandler
     * clears it again.
     */
    private static boolean isExit = false;
    private boolean flag = false;
    private float mushunumber;
    private float singlePriceNumber;
    private float summoney;
    public int startNumber = 0;
    /**
     * Target of the next date pick: 0 writes the work date label, 1 the expected end date label.
     * Each of the two date rows sets it just before showing the shared picker.
     */
    public int tag = 0;
    private String accountId;
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;
    private boolean flag4 = false;
    private boolean flag5 = false;
    private boolean flag6 = false;
    private boolean flag7 = false;
    private boolean flag8 = false;
    private String label1 = "";
    private String label2 = "";
    private String label3 = "";
    private String label4 = "";
    private String label5 = "";
    private String label6 = "";
    private String label7 = "";
    private String label8 = "";
    private String allLabels = "";
    String TAG = "DirectPlaceOrderActivity";

    private String province;
    private String partner_name;
    private String partner_phone;
    private String partner_address;
    private String partner_detailed_address;
    private String labels;
    int mushulength = 7;
    private final int CHOOSENAME = 1;
    private String locations = "165.051627 16.161724";
    private double latitude = 0;
    private double longitude = 0;
    private long current;// 当前时间
    private long workTimeData;// 作业时间
    private long endTimeData;// 结束时间
    public ArrayList<String> list;
    private ArrayList<String> cropNames;
    public static final int REQUEST_CHOOSE_PICTURE = 2;
    public static final int REQUEST_CROP_IMAGE = 3;
    private String result;
    private String result_return;

    private String cropInfo;// 选中的作物

    Handler mHandler = new Handler() {// 延时重置退出标记
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * The first call sets isExit, shows a hint to press again and schedules mHandler to clear the
     * flag after 2000 ms; a second call inside that window sends the user to the home screen and
     * ends the process with System.exit(0).
     */
    private void exit() {// 双击退出的实现。
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    private Handler handler = new Handler();

    @Override
    protected void initView() {
        // The account ID must be read before doget below, which sends it as businessId.
        Preferences preferences = Preferences.build(this);
        accountId = preferences.getString("accountId", "");
        telePhoneNumber = preferences.getString("phoneNumber", "");
        // The activity itself watches the area field, so each keystroke there reaches the
        // onTextChanged and afterTextChanged methods further down.
        edAreaNumber.addTextChangedListener(this);
        calendar = Calendar.getInstance();
        // Both coordinates are still 0 here, so locations becomes "0.0 0.0". It is only logged,
        // while doPost sends latitude and longitude as separate values.
        locations = longitude + " " + latitude;
        LogUtil.d(TAG, locations);
        // The update check runs one second after setup, posted on this activity's handler.
        handler.postDelayed(new Runnable() {// 检查更新
            @Override
            public void run() {
                CheckUpdate.init(DirectPlaceOrderActivity.this, UrlUtils.getUpdateUrl(), GlobalConstant.UPDATE_FOLDER);
            }
        }, 1000);
        // The two requests are started back to back and nothing orders their responses; the crop
        // dialog can offer names only after the crop-list response has arrived.
        doget();// 网络请求
        dogetCrpoInfo();// 网络请求
        list = new ArrayList<String>();

        saleAdd.setVisibility(View.GONE);
        saleTitle.setText(R.string.take_orde);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submission goes through a confirm dialog; only the positive button reaches commitData.
        tvOrder.setOnClickListener(new View.OnClickListener() {// 提交订单

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DirectPlaceOrderActivity.this);
                builder.setMessage("确认提交订单吗？");

                builder.setTitle("提示");

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        commitData();
                    }
                });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }
        });
        mDatePickerDialog = new DatePickerDialog();
        mDatePickerDialog.setOnDatePickerClickListener(this);
        timePicker = new TimePickerDialog();
        timePicker.setOnDatePickerClickListener(this);
        llWorktime.setOnClickListener(new View.OnClickListener() {// 作业日期

            @Override
            public void onClick(View v) {
                // Recomputes the total, then sets tag 0 so the picked date goes to the work date
                // label; tapping while the picker is visible closes it instead.
                setSumMoney(tvMoney);
                tag = 0;
                mDatePickerDialog.setSelectedDate(new Date());

                if (mDatePickerDialog.isVisible()) {
                    mDatePickerDialog.dismiss();
                } else {
                    mDatePickerDialog.show(
                            getSupportFragmentManager(), "date");
                }
            }
        });
        llEndTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setSumMoney(tvMoney);
                // Same flow as the work date row, but tag 1 routes the picked date to the end date
                // label.
                tag = 1;
                mDatePickerDialog.setSelectedDate(new Date());
                if (mDatePickerDialog.isVisible()) {
                    mDatePickerDialog.dismiss();
                } else {
                    mDatePickerDialog.show(
                            getSupportFragmentManager(), "date");
                }
            }
        });
        llCropName.setOnClickListener(new View.OnClickListener() {// 选择作物

            @Override
            public void onClick(View v) {
                // A fresh list on each click, filled from cropInfoS after the dialog is built;
                // while the crop response is still pending it stays empty.
                cropNames = new ArrayList<>();
                CustomerSelectDialog cropSelectDialog = new CustomerSelectDialog(DirectPlaceOrderActivity.this,
                        cropNames, "作物名称");
                cropNames.addAll(cropInfoS);
                cropSelectDialog.show();
                cropSelectDialog.setOnItemClickListener(new CustomerSelectDialog.OnItemClickListener() {

                    @Override
                    public void onItemClick(String name, int position) {
                        // Choosing a crop also fills the unit price from cropPrice. That setText
                        // runs the price watcher's checks, and the total is then recomputed.
                        tvCrop.setText(name);
                        cropInfo = name;
                        et_crop_price.setText(cropPrice.get(cropInfo));
                        setSumMoney(tvMoney);
                        LogUtil.d(TAG, "et_crop_price =========" + cropPrice.get(cropInfo));

                    }
                });
                LogUtil.d(TAG, "cropInfo =========" + cropInfo);

            }
        });

        // The time picker reports through onTimeClick, which fills the start time label; no tag is
        // needed because it has a single target.
        llWorktimePrecise.setOnClickListener(new View.OnClickListener() {// 选择具体时间

            @Override
            public void onClick(View v) {
                setSumMoney(tvMoney);
                timePicker.setSelectedDate(new Date());

                if (timePicker.isVisible()) {
                    timePicker.dismiss();
                } else {
                    timePicker.show(
                            getSupportFragmentManager(), "date");
                }
            }
        });
        // The total is shown as the currency sign followed by the amount, the same form
        // setSumMoney writes, so commitData can strip the first character.
        tvMoney.setText("¥" + 0);// 总价钱

        imageButtonOnClick();// 单价输入监听
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_direct_place_order_new);
        // This binding fills the annotated fields that initView and every handler use.
        ButterKnife.bind(this);
    }


    /**
     * Attaches the unit price watcher. It keeps the price to at most two integer digits and one
     * decimal digit, with a value no higher than 99.9, and refreshes the total on each change.
     */
    private void imageButtonOnClick() {


        et_crop_price.addTextChangedListener(new TextWatcher() {
            private float areaNumber = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {// 对单价进行限制，最多不得超过99.9
                LogUtil.d(TAG, "onTextChanged方法被执行了" + s);
                LogUtil.d(TAG, s.toString());
                // Lifts any length limit set on an earlier change, so each pass starts
                // unrestricted; the branches below may tighten it again.
                et_crop_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        Integer.MAX_VALUE)});
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    int index = text.indexOf(".");
                    // A leading dot clears the field with a toast; the cleared text re-enters this
                    // method empty and only refreshes the total.
                    if (index == 0) {// 不能以小数点开头
                        CustomTools.showToast("不能以小数点开始", false);
                        et_crop_price.setText("");
                    } else {
                        LogUtil.d(TAG, "start>>" + start);
                        LogUtil.d(TAG, "before>>" + before);
                        // Three digits without a dot are cut to the first two, with the cursor at
                        // the end, e.g. "123" becomes "12"; setText re-enters this watcher with
                        // the shorter text.
                        if (3 == text.length() && !text.contains(".")) {// 超过两位数字也不允许录入第三位，第三为赋值掉
                            et_crop_price.setText(text.substring(0, 2));
                            et_crop_price.setSelection(2);
                        } else {
                            float num = Float.parseFloat(text);
                            // A value above 99.9 loses its last character, and the field is
                            // limited to that length, e.g. "99.95" becomes "99.9".
                            if (num > 99.9) {// 超过最大数，不允许输入
                                LogUtil.d(TAG, "超过最大数");
                                int len = text.length() - 1;
                                et_crop_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
                                LogUtil.d(TAG, ">>>>>>" + text.substring(0, len));
                                et_crop_price.setSelection(0);
                                et_crop_price.setText(text.substring(0, len));
                            }
                            // With a dot, the field is limited to one digit after it, e.g. for
                            // "12.3" the dot is at index 2, so the limit is 2 + 2 = 4.
                            if (text.contains(".")) {
                                et_crop_price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(text.indexOf(".") + 2)});
                            }
                        }
                    }
                }
                setSumMoney(tvMoney);
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String text = edt.toString();
                int len = edt.toString().length();

                // A lone "0" gets a toast. Any leading zero is then deleted, e.g. "05" becomes
                // "5"; editing the Editable here runs the watcher again.
                if (len == 1 && text.equals("0")) {
                    CustomTools.showToast("单价不能为0", false);
                }
                if (text.startsWith("0")) {// 单价不能以0开头
                    edt.delete(0, 1);
                }
                setSumMoney(tvMoney);
            }
        });
    }

    private ArrayList<String> cropInfoS = new ArrayList<String>();// 作物信息
    private HashMap<String, String> cropPrice = new HashMap<>();// 作物单价信息

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start,
                              int before, int count) {
        // Area field callback, with this activity as the watcher; each change refreshes the total.
        LogUtil.d(TAG, charSequence.toString());
        setSumMoney(tvMoney);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int len = s.toString().length();
        // Same leading-zero rule as the unit price. A lone "0" warns, and one leading zero is
        // removed per pass, e.g. "0150" becomes "150", while "00" becomes "0" and then empty.
        if (len == 1 && text.equals("0")) {
            CustomTools.showToast("亩数不能为0", false);
        }
        if (text.startsWith("0")) {// 亩数不能以0开头
            s.delete(0, 1);
        }
        setSumMoney(tvMoney);
    }

    @Override
    public void onCancelClick() {
        mDatePickerDialog.dismiss();
    }

    @Override
    public void onCancelClick(DialogFragment timePickerDialog) {
        // The overload that takes the dialog closes the time picker; the one without arguments
        // closes the date picker.
        if (timePicker != null) {
            timePicker.dismiss();
        }
    }

    @Override
    public void onTimeClick(Date date) {
        // The start time is kept as the HH:mm text DateUtil produces; commitData later parses it
        // joined to the work date.
        String time = DateUtil.date2HHmm(date);//日期转换器
        tvWorktimeHour.setText(time);
        timePicker.dismiss();
    }

    @Override
    public void onAcceptClick(Date date) {
        String time = DateUtil.date2yyyyMMdd(date);//日期转换器
        // tag, set by the row that opened the picker, picks the label. Any value other than 0 or 1
        // leaves both labels unchanged.
        if (tag == 0) {
            tvWorktimeDefinite.setText(time);
        } else if (tag == 1) {
            tvEndTimeDefinite.setText(time);
        }
        mDatePickerDialog.dismiss();

    }

    /**
     * Reads area and unit price from their fields, treats empty ones as 0, and writes "¥" plus
     * their product to tv. The product goes through BigDecimal built from Float.toString, so the
     * typed decimal digits are multiplied, e.g. 120 × 12.5 becomes "120.0" × "12.5" = 1500.0 and
     * tv shows "¥1500.0". If either factor is 0, tv shows "¥0" instead, which commitData reads as
     * a zero total.
     */
    public void setSumMoney(TextView tv) {
        mushu = edAreaNumber.getText().toString().trim();// 亩数
        singlePrice = et_crop_price.getText().toString().trim();// 单价
        if (TextUtils.isEmpty(mushu) || mushu.equals("")) {
            mushu = "0";
            mushunumber = 0;
        }
        if (TextUtils.isEmpty(singlePrice) || singlePrice.equals("")) {
            singlePrice = "0";
            singlePriceNumber = 0;
        } else {
            singlePriceNumber = Float.parseFloat(singlePrice);
        }
        mushunumber = Float.parseFloat(mushu);
        if (mushunumber == 0 || singlePriceNumber == 0) {
            tv.setText("¥" + 0);
        } else {
            LogUtil.d(TAG, "mushunumber====" + mushunumber
                    + "---------------intsingleprice====" + singlePriceNumber);
            BigDecimal danjia = new BigDecimal(Float.toString(singlePriceNumber));
            BigDecimal mushu = new BigDecimal(Float.toString(mushunumber));
            float money = mushu.multiply(danjia).floatValue();
            LogUtil.d(TAG, "money=====" + money);
            summoney = money;
            tv.setText("¥" + summoney);
        }
    }

    private void commitData() {// 提交订单
        // The label strings are joined and the last character dropped. When all of them are empty,
        // labels stays empty instead.
        allLabels = label1 + label2 + label3 + label4 + label5 + label6 + label7 + label8;

        if (allLabels.length() == 0) {
            labels = allLabels;
        } else {
            labels = allLabels.substring(0, allLabels.length() - 1);// 作物标签
        }
        // Refreshes tvMoney first, so the total read below matches the current area and price.
        setSumMoney(tvMoney);
        cropName = tvCrop.getText().toString().trim();// 作物
        mushu1 = edAreaNumber.getText().toString().trim();// 亩数
        if (mushu1.equals("")) {
            mushu1 = "0";
        }
        workTime = tvWorktimeDefinite.getText().toString().trim();// 作业日期
        endTime = tvEndTimeDefinite.getText().toString().trim();// 预期完成日期
        address = tvWorkPlaceReal.getText().toString().trim();// 作业地点
        detailTime = tvWorktimeHour.getText().toString().trim();// 作业时间点
        price = et_crop_price.getText().toString().trim();// 单价
        // Drops the first character, the currency sign written by setSumMoney, e.g. "¥1500.0"
        // becomes "1500.0".
        orderMoney = tvMoney.getText().toString().trim()
                .substring(1, tvMoney.getText().toString().trim().length());// 总价

        current = new Date().getTime();//当前时间long
        LogUtil.d(TAG, "current====" + current);
        // The work date and the start time are joined by a space to fit the pattern. Both
        // timestamps are computed before the checks, so the date comparisons at the end of the
        // chain can use them.
        Date dataWorkTime = DateUtil.string2Date(workTime + " " + detailTime, "yyyy年MM月dd日 HH:mm");
        LogUtil.d(TAG, "workTime是::::" + workTime + " " + detailTime);
        workTimeData = dataWorkTime.getTime();//作业时间long
        LogUtil.d(TAG, "workTimeData====" + workTimeData);

        // The end date gets lastTime, so an end on the same day as the work still passes the order
        // check below, since 23:59 comes after any start time that day.
        Date dataEndTime = DateUtil.string2Date(endTime + lastTime, "yyyy年MM月dd日 HH:mm");
        LogUtil.d(TAG, "endTime是::::" + endTime + " 23:59");
        endTimeData = dataEndTime.getTime();//结束时间long
        LogUtil.d(TAG, "endTimeData====" + endTimeData);


        LogUtil.i(TAG, "作物名称" + cropName + ",单价" + singlePrice + ",作物高度"
                + cropheight + ",亩数" + mushu1 + ",地块数" + plotNumber + ",障碍物"
                + barrier + ",坡度" + grade + ",是否连续" + succession + ",作业时间"
                + workTime + ",结束时间" + endTime + ",总金额" + orderMoney + "   labels" + labels + "locations" + locations);
        // The checks run in this order, and the first failure shows its toast and stops; doPost
        // runs only when all of them pass. The area must be at least 100, and the contact check
        // reads tvContactsName, which the partner response fills with the partner phone.
        if (TextUtils.isEmpty(cropName)) {
            CustomTools.showToast("请选择作物", false);
        } else if (TextUtils.isEmpty(singlePrice) || singlePrice.equals("0")) {
            CustomTools.showToast("请输入单价", false);
        } else if (TextUtils.isEmpty(mushu1)) {
            CustomTools.showToast("请输入亩数", false);
        } else if (Float.parseFloat(mushu1) < 100) {
            CustomTools.showToast("亩数不符合下单要求", false);
        } else if (TextUtils.isEmpty(tvContactsName.getText().toString().trim())) {
            CustomTools.showToast("电话号码不能为空", false);

        } else if (TextUtils.isEmpty(address)) {
            CustomTools.showToast("作业地点不能为空", false);
        } else if (TextUtils.isEmpty(workTime)) {
            CustomTools.showToast("请选择作业日期", false);
        } else if (TextUtils.isEmpty(detailTime)) {
            CustomTools.showToast("请选择作业时间", false);
        } else if (TextUtils.isEmpty(endTime)) {
            CustomTools.showToast("请选择预期结束日期", false);
        } else if ((DateUtil.getNowDay(new Date().getTime())) > workTimeData) {
            LogUtil.d(TAG, "workTimeData=" + workTimeData + "      endTimeData=" + endTimeData);
            CustomTools.showToast("作业时间不能早于当前时间", false);
        } else if (workTimeData > endTimeData) {// 结束时间早于作业时间
            LogUtil.d(TAG, "workTimeData=" + workTimeData + "      endTimeData=" + endTimeData);
            CustomTools.showToast("结束时间不能早于作业时间", false);
        } else if (TextUtils.isEmpty(orderMoney) || orderMoney.equals("0")) {
            // A "¥0" total arrives here as "0" after the sign is stripped.
            CustomTools.showToast("总价不能为0", false);
        } else {
            LogUtil.i(TAG, "作物名称" + cropName + ",单价" + singlePrice + ",作物高度"
                    + cropheight + ",亩数" + mushu1 + ",地块数" + plotNumber + ",障碍物"
                    + barrier + ",坡度" + grade + ",是否连续" + succession + ",作业时间"
                    + workTime + ",结束时间" + endTime + ",总金额" + orderMoney + "   labels" + labels + "locations" + locations);
            LogUtil.d(TAG, "cropName    " + cropName + "   singlePrice " + singlePrice);
            LogUtil.d(TAG, "price    " + price);
            doPost();
        }
    }

    /**
     * Holds the area text read by setSumMoney; commitData keeps its own copy in mushu1.
     */
    String mushu;
    /**
     * Appended to the end date so the deadline falls at the last minute of that day.
     */
    String lastTime = " 23:59";

    /**
     * Builds the order bean from the values commitData gathered plus the partner fields from the
     * info response, turns it into JSON with Gson and posts it as the single form field "data".
     * Without a network it shows an error toast and sends nothing.
     */
    private void doPost() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            PlaceDirectPlaceOrderBrean placeDirectPlaceOrderBrean = new PlaceDirectPlaceOrderBrean();// 传输数据的对象
            LogUtil.d(TAG, "provice____________________" + province);
            // Converts the date labels to dashed form: "Y年M月D日" followed by "HH:mm" becomes "Y-M-D
            // HH:mm", because 日 turns into the separating space. The end date follows "至" and
            // keeps a trailing space.
            String time = (workTime + detailTime + "至" + endTime).replace("年", "-").replace("月", "-").replace("日", " ");
            // The address combines the partner's two address parts, while the edited work place
            // text goes separately as the specific location.
            placeDirectPlaceOrderBrean.setAddress(partner_address + partner_detailed_address);//地址
            placeDirectPlaceOrderBrean.setTeleAddress(address);// 具体地点
            placeDirectPlaceOrderBrean.setArea(mushu1);// 亩数
            placeDirectPlaceOrderBrean.setName(partner_name);// 姓名
            placeDirectPlaceOrderBrean.setCustomer("2");
            placeDirectPlaceOrderBrean.setCrops_name(cropName);// 作物名称
            placeDirectPlaceOrderBrean.setSpraying_time(time);// 作业时间
            placeDirectPlaceOrderBrean.setPhone(partner_phone);// 电话号
            placeDirectPlaceOrderBrean.setProvince(province);// 省
            placeDirectPlaceOrderBrean.setLabel(labels);// 标签
            placeDirectPlaceOrderBrean.setLatitude(String.valueOf(latitude));// 纬度
            placeDirectPlaceOrderBrean.setLongitude(String.valueOf(longitude));// 经度
            placeDirectPlaceOrderBrean.setType("1");
            placeDirectPlaceOrderBrean.setUnit_price(singlePrice);// 单价
            placeDirectPlaceOrderBrean.setAccountId(accountId);// 用户ID
            placeDirectPlaceOrderBrean.setOrder_money(orderMoney);// 总价
            placeDirectPlaceOrderBrean.setTelephone(telePhoneNumber);// 电话

            Gson gson = new Gson();
            String json = gson.toJson(placeDirectPlaceOrderBrean);
            LogUtil.d(TAG,
                    "json=" + json);

            RequestBody postRequest = new FormEncodingBuilder()
                    .add("data", json).build();

            NetWorkManager.getInstance().postDiredcPlaceOrder(directPlaceOrderBeanListener, TAG, postRequest);
        } else {
            ToastUtil.showToast(this,
                    getResources().getString(R.string.network_err));
        }
    }

    /**
     * errorCode 0 means success: a toast, then finish() closes the screen. Any other code shows a
     * failure toast and keeps the form for another try, and a transport failure shows a generic
     * failure toast.
     */
    private BaseRequest.Listener<DirectPlaceOrderBean> directPlaceOrderBeanListener = new BaseRequest.Listener<DirectPlaceOrderBean>() {
        @Override
        public void onResponse(DirectPlaceOrderBean result, boolean isFromCache) {
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG,
                        "succeed +++++++++++++++++++++");
                CustomTools.showToast("订单添加成功", false);
                finish();
            } else {
                LogUtil.d(TAG,
                        result.getInfo() + result.getErrorCode());
                CustomTools.showToast("订单添加失败", false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            CustomTools.showToast("失败", false);
            LogUtil.d(TAG,
                    "失败" + errorCode);
        }
    };


    /**
     * Sends the stored accountId as businessId. The loading indicator shown here is hidden when a
     * response or a failure arrives.
     */
    private void doget() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("正在加载");
            RequestBody postRequest = new FormEncodingBuilder()
                    .add("businessId", accountId).build();
            LogUtil.d(TAG,
                    "accountId" + accountId);
            NetWorkManager.getInstance().getDiredcPlaceOrderInfo(direcdPlaceOrderInfoListener, TAG, postRequest);
        } else {
            ToastUtil.showToast(this,
                    getResources().getString(R.string.network_err));
        }
    }

    /**
     * Partner details feed doPost (name, phone, address, province) and prefill the work place and
     * contact fields. The loading indicator is hidden on both outcomes, and a non-zero errorCode
     * only logs, leaving the fields unchanged.
     */
    private BaseRequest.Listener<DirecdPlaceOrderInfo> direcdPlaceOrderInfoListener = new BaseRequest.Listener<DirecdPlaceOrderInfo>() {
        @Override
        public void onResponse(DirecdPlaceOrderInfo result, boolean isFromCache) {
            hindLoading();
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG,
                        "succeed +++++++++++++++++++++");
                LogUtil.d(TAG, result.getDatas().toString());
                LogUtil.d(TAG, result.getDatas().getBigCustomers().getPartner_name() + "11111");
                partner_name = result.getDatas().getBigCustomers().getPartner_name();
                partner_phone = result.getDatas().getBigCustomers().getPartner_phone();
                partner_address = result.getDatas().getBigCustomers().getPartner_address();
                province = result.getDatas().getBigCustomers().getProvince();
                LogUtil.d(TAG, "partner_address" + partner_address + "      " + "province" + province);
                partner_detailed_address = result.getDatas().getBigCustomers().getPartner_detailed_address();
                // The work place is prefilled when either address part is non-empty; the user can
                // still edit it before submitting.
                if (!TextUtils.isEmpty(partner_address) || !TextUtils.isEmpty(partner_detailed_address)) {
                    tvWorkPlaceReal.setText(partner_address + partner_detailed_address);
                }
                if (!TextUtils.isEmpty(partner_phone)) {
                    tvContactsName.setText(partner_phone);
                }
            } else {
                LogUtil.d(TAG,
                        result.getInfo() + result.getErrorCode());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            CustomTools.showToast("失败", false);
            LogUtil.d(TAG,
                    "失败" + errorCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the crop list; unlike doget, it shows no loading indicator.
     */
    private void dogetCrpoInfo() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            RequestBody postRequest = new FormEncodingBuilder()
                    .add("", "").build();
            LogUtil.d(TAG,
                    "accountId" + accountId);
            NetWorkManager.getInstance().getAgencyPlaceOrderInfo(agencyPlaceOrderpGetInfoListener, TAG, postRequest);
        } else {
            ToastUtil.showToast(this,
                    getResources().getString(R.string.network_err));
        }
    }

    private BaseRequest.Listener<AgencyPlaceOrderpGetInfo> agencyPlaceOrderpGetInfoListener = new BaseRequest.Listener<AgencyPlaceOrderpGetInfo>() {
        @Override
        public void onResponse(AgencyPlaceOrderpGetInfo result, boolean isFromCache) {

            if (0 == result.getErrorCode()) {
                // crops is replaced on each successful response, while cropInfoS and cropPrice are
                // appended to. A repeated name keeps the last price in cropPrice but appears twice
                // in cropInfoS.
                crops = result.getDatas().getCrops();
                for (int i = 0; i < crops.size(); i++) {
                    LogUtil.d(TAG, "name" + crops.get(i).getName());
                    LogUtil.d(TAG, "price" + crops.get(i).getPrice());
                    cropInfoS.add(crops.get(i).getName());
                    // A price such as "12.0" is stored as "12", so the price field gets no
                    // trailing ".0"; other prices are kept as received.
                    if (crops.get(i).getPrice().endsWith(".0")) {
                        String price = crops.get(i).getPrice().replace(".0", "");
                        cropPrice.put(crops.get(i).getName(), price);
                    } else {
                        cropPrice.put(crops.get(i).getName(), crops.get(i).getPrice());
                    }
                    LogUtil.d(TAG, "map集合中的数值是:" + cropPrice.get(crops.get(i).getName()));
                    LogUtil.d(TAG, crops.get(i).getName() + "/" + crops.get(i).getPrice());
                }
            } else {
                LogUtil.d(TAG,
                        result.getInfo() + result.getErrorCode());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // A network error while the device is offline gets the network message; any other
            // failure gets the query failure message.
            if (errorCode == BaseRequest.ERROR_NETWORK
                    && !NetWorkUtils
                    .isNetworkAvailable(DirectPlaceOrderActivity.this)) {
                CustomTools
                        .showToast(
                                getResources().getString(
                                        R.string.network_err), false);
            } else {
                CustomTools.showToast(
                        getResources().getString(
                                R.string.querycompany_failure), false);
            }

            LogUtil.d(TAG,
                    "失败" + errorCode);
        }
    };
    /**
     * Crop entries from the most recent successful crop-list response, read only inside that
     * listener.
     */
    private ArrayList<AgencyPlaceOrderpGetInfo.DatasBean.CropsBean> crops = new ArrayList<>();

}
