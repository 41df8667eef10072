/*
 * Shows the details of one order and lets the user call the customer, open plot selection, pay and
 * cancel the order. Views are bound in setContentView, and initView reads the launch extras and
 * routes clicks to onClick. onStart and onRestart each call doGet, which shows a loading indicator
 * and requests the order from NetWorkManager. orderDetailListener hides the indicator, refills the
 * label list and each field it gets a value for, and reveals one timeline row per timestamp
 * present. Cancelling runs from title button to popup, CancleDialog, postCancleOrder and
 * cancleListener, which reloads through doGet on success.
 */
package com.alnelio.agency.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.CancleOrderBean;
import com.alnelio.bean.OrderDetailBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.activity.SelectPlotActivity;
import com.alnelio.salesman.activity.SpaceImageDetailActivity;
import com.alnelio.salesman.adapter.AdvantagegridviewAdapter;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.AdvantagegridviewGridView;
import com.alnelio.widget.CancleDialog;
import com.alnelio.widget.widget.CopyEditText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @FileName OrderDetailActivity.java
 * @Description 订单详情页
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Head-image display settings, built in initView and reused by each ImageLoader call in
     * orderDetailListener; they are null until initView runs.
     */
    DisplayImageOptions options;
    @BindView(R.id.titleLeftImage)
    ImageView mTitleLeftImage;     //回退按钮
    @BindView(R.id.sale_title)
    TextView mTitle;           //顶部栏标题
    @BindView(R.id.sale_add)
    ImageView mCancle;             //添加按钮
    @BindView(R.id.iv_icon)
    ImageView mHeadPortrait;         //头像
    @BindView(R.id.tv_name)
    TextView mCustomName;            //用户的名字
    @BindView(R.id.tv_address)
    TextView mAddress;                 //用户地址
    @BindView(R.id.tv_order_number)
    CopyEditText mOrderNumber;           //用户的订单号
    @BindView(R.id.tv_order_state)
    TextView mOrderState;              //订单状态
    @BindView(R.id.rl_state)
    RelativeLayout mRlState;
    private TranslateAnimation mShowAction;//显示底部订单状态布局
    private TranslateAnimation mHiddenAction;//隐藏底部订单状态布局
    @BindView(R.id.tv_order_time)
    TextView mOrderTime;               //下单时间
    @BindView(R.id.tv_order_crop_name)
    TextView mOrderCropName;           //作物名称
    @BindView(R.id.tv_order_crop_price)
    TextView mOrderCropPrice;          //作物单价
    @BindView(R.id.address_icon)
    ImageView addressIcon;          //地址的图标
    @BindView(R.id.ev_workaddress_name)
    TextView mWorkaddressName;
    @BindView(R.id.ll_workaddress)
    RelativeLayout llWorkaddress;
    @BindView(R.id.tv_trans_time)
    TextView mTransTime;               //划分时间
    @BindView(R.id.et_trans_des)
    TextView mtTransDes;
    @BindView(R.id.ll_trans_des)
    RelativeLayout llTransDes;
    @BindView(R.id.tv_order_crop_height)
    TextView mOrderCropHeight;         //农作物高度的类型
    @BindView(R.id.tv_order_crop_type)
    TextView mOrderCropType;           //订单的类型
    @BindView(R.id.tv_order_bill)
    TextView mOrderBill;               //用户需要的发票
    @BindView(R.id.tv_charge)
    TextView mChargeServer;                 //是否收取充电费用
    @BindView(R.id.ll_charge)
    RelativeLayout llCharge;
    @BindView(R.id.tv_workman_pay)
    TextView mWorkmanServer;            //是否提供小工
    @BindView(R.id.company_display_other)
    TextView companyDisplayOther;
    @BindView(R.id.tv_order_sum_money)
    TextView mOrderSumMoney;           //用户的一共花费
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_pay_method)
    TextView mPayMethod;               //用户的支付方法
    @BindView(R.id.mPhone)
    ImageView mPhone;              //用户的电话
    @BindView(R.id.tv_mushu_number)
    TextView mSumArea;              //用户需要的面积
    @BindView(R.id.expectWorkTime)
    TextView mExpectWorkTime;           //期望的作物的时间
    @BindView(R.id.regulationsWorkTime)
    TextView mRegulationsWorkTime;           //作物的规定的时间
    @BindView(R.id.advantageGridView)
    AdvantagegridviewGridView mAdvantageGridView;      //优势的标签的集合类
    @BindView(R.id.openRelativeLayout)
    RelativeLayout mOpenRelativeLayout;
    @BindView(R.id.closeRelativeLayout)
    RelativeLayout mCloseRelativeLayout;
    @BindView(R.id.customAddress)
    TextView mCustomAddress;                  //用户的常用地址
    @BindView(R.id.reservationService)
    RelativeLayout reservationService;
    @BindView(R.id.reservationServiceTime)
    TextView reservationServiceTime;
    @BindView(R.id.waitWork)
    RelativeLayout waitWork;
    @BindView(R.id.waitWorkTime)
    TextView waitWorkTime;
    @BindView(R.id.workFinish)
    RelativeLayout workFinish;
    @BindView(R.id.workFinishTime)
    TextView workFinishTime;
    @BindView(R.id.waitSpray)
    RelativeLayout waitSpray;
    @BindView(R.id.waitSprayTime)
    TextView waitSprayTime;
    @BindView(R.id.sprayFinish)
    RelativeLayout sprayFinish;
    @BindView(R.id.sprayFinishTime)
    TextView sprayFinishTime;
    @BindView(R.id.orderFinish)
    RelativeLayout orderFinish;
    @BindView(R.id.orderFinishTime)
    TextView orderFinishTime;
    @BindView(R.id.orderCancle)
    RelativeLayout orderCancle;
    @BindView(R.id.orderCancleTime)
    TextView orderCancleTime;
    @BindView(R.id.ll_cancle_result)
    RelativeLayout cancleResultRelativeLayout;
    @BindView(R.id.cancleResult)
    TextView cancleResult;

    /**
     * Besides tagging log lines, this string is passed to NetWorkManager with every request.
     */
    String TAG = "OrderDetailActivity";

    /**
     * Filled only when the open row is clicked, from llBottom's unconstrained measured height. The
     * close animation shrinks from mRentUanRlHeight, so it starts from 0 if the panel was never
     * opened.
     */
    private int mRentUanRlHeight, mRentAssistRlHeight;
    /**
     * Milliseconds, shared by both translate animations and by the height animation.
     */
    private static final int RENT_UAN_DURATION = 2000;
    private List<ImageView> photoViews;

    /**
     * The same list instance handed to the label grid adapter in initView. Each successful
     * response clears and refills it, so the adapter reads whatever the latest response left here.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Launch extra used as the key for the detail request, the cancel request, plot selection and
     * payment.
     */
    private String orderNumber;
    /**
     * Defaults to "1" and is replaced only by a non-empty type extra; it is sent with every detail
     * request.
     */
    private String type = "1";
    /**
     * state is the launch status and decides whether cancel works. note keeps the last cancel
     * reason typed. saleman, "1" or "2", picks the fallback head image and address label.
     */
    private String state, note, saleman;
    /**
     * Set from each successful response, even to null or empty; callPhone dials whatever value is
     * here.
     */
    private String phone;
    private String sumMoney;
    private PopupWindow popupWindow;
    /**
     * Popup width and height in pixels, recomputed each time initmPopupWindowView runs and also
     * used to derive the popup's drop-down offset.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Replaced by a new dialog on every cancel tap, so postCancleOrder and cancleListener always
     * act on the latest one.
     */
    private CancleDialog cancleDialog;
    private String[] thumbnailUrls;
    private String[] urls;

    /**
     * Status codes as the server sends them, compared as strings. The labels they map to are set
     * in orderDetailListener.
     */
    private final String ONE = "1";//待审核
    private final String TWO = "2";//待接单
    private final String THREE = "3";//待作业
    private final String FOUR = "4";//待审核作业
    private final String FIVE = "5";//已结算80%
    private final String SIX = "6";//待审核效果
    private final String SEVEN = "7";//已结算100%
    private final String EIGHT = "8";//补喷
    private final String NINE = "9";//待审核补喷
    private final String TEN = "10";//补喷通过
    private final String ELEVEN = "11";//补喷未通过
    private final String TWELVE = "12";//订单取消
    private final String THIREEN = "13";//待完善

    @Override
    protected void initView() {
        // Dereferences bound views, so this must run after setContentView has bound them. It
        // configures views only; data loading waits for onStart.
        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber");
        String typeExtra = intent.getStringExtra("type");
        state = intent.getStringExtra("state");
        saleman = intent.getStringExtra("saleman");
        // A missing or empty type extra keeps the default "1".
        if (!TextUtils.isEmpty(typeExtra)) {
            type = typeExtra;
        }
        mTitleLeftImage.setVisibility(View.VISIBLE);
        mCancle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.agency_order_detail);
        // Y goes from 0 to 1.0 of the view's own height, sliding it down by its full height.
        // mHiddenAction runs the reverse, from 1.0 back to 0.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mShowAction.setDuration(RENT_UAN_DURATION);
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(RENT_UAN_DURATION);
        LogUtil.d(TAG, "initView集合的大小是-------:" + list.size());
        // The list is still empty here, as the size logged above shows; labels arrive later in
        // orderDetailListener.
        mAdvantageGridView.setAdapter(new AdvantagegridviewAdapter(list));
        //头像图片的加载显示方式
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.farmer_default)
                .displayer(new RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        // Builder setters overwrite earlier values, so for saleman "2" the empty-url image becomes
        // defalut_head. Any other value keeps farmer_default.
        if (!TextUtils.isEmpty(saleman) && saleman.equals("2")) {
            builder.showImageForEmptyUri(R.drawable.defalut_head);
        }
        options = builder.build();
        // All seven listeners point at this activity, so every tap goes through the id switch in
        // onClick.
        mTitleLeftImage.setOnClickListener(this);
        mRlState.setOnClickListener(this);
        llWorkaddress.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        mOpenRelativeLayout.setOnClickListener(this);
        mCloseRelativeLayout.setOnClickListener(this);
    }

    //从服务器获取订单的信息。
    private void doGet() {
        // The indicator shown here is hidden by hindLoading in both onResponse and onFailure of
        // orderDetailListener.
        showLoading("正在查询");
        // The launch state is sent along with the order number and type.
        NetWorkManager.getInstance().getOrderDetail(orderNumber, type, orderDetailListener, TAG, state);
    }

    @Override
    protected void setContentView() {
        // Layout first, then bind, because the binder looks up ids in the content view; binding
        // earlier would fail at the first field.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        // One handler serves the title bar, the bottom panel, the phone icon, payment and the
        // cancel entry inside the popup.
        switch (view.getId()) {
            //进入地块选择界面
            case R.id.ll_workaddress:
                Intent intent = new Intent(this, SelectPlotActivity.class);
                intent.putExtra("orderNumber", orderNumber);
                startActivity(intent);
                break;
            //订单的支付
            case R.id.tv_pay_order:
                Intent payOrderIntent = new Intent(this, PaymentOrderActivity.class);
                // The amount is read back from the displayed text, so it carries the suffix
                // appended in orderDetailListener. For example, order money "120" is passed as
                // "120" plus that suffix. Nothing starts if the amount or the order number is
                // empty.
                sumMoney = mOrderSumMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(sumMoney) && !TextUtils.isEmpty(orderNumber)) {
                    payOrderIntent.putExtra("sumMoney", sumMoney);
                    payOrderIntent.putExtra("orderNumber", orderNumber);
                    startActivity(payOrderIntent);
                }
                break;
            //打电话给订单的客户
            case R.id.mPhone:
                // callPhone uses the phone value left by the last response.
                callPhone(phone);
                break;
            //展开底部的界面
            case R.id.openRelativeLayout:
                // UNSPECIFIED with size 0 sets no limit, so measure reports the panel's full
                // content height whatever its current layout height is, including 0 after a close.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                llBottom.measure(widthSpec, heightSpec);
                mRentUanRlHeight = llBottom.getMeasuredHeight();

                llBottom.measure(widthSpec, heightSpec);
                mRentAssistRlHeight = llBottom.getMeasuredHeight();
                // Height grows from 0 to the measured value over RENT_UAN_DURATION. The panel
                // becomes visible right after the animator starts, and the open row is hidden.
                rentUavAnimation(0, mRentUanRlHeight, null, llBottom, RENT_UAN_DURATION);
                llBottom.setVisibility(View.VISIBLE);
                mOpenRelativeLayout.setVisibility(View.GONE);
                break;
            //关闭底部的界面
            case R.id.closeRelativeLayout:
                // Shrinks the panel to height 0 and shows the open row again; llBottom itself
                // stays VISIBLE, only with zero height.
                rentUavAnimation(mRentUanRlHeight, 0, null, llBottom, RENT_UAN_DURATION);
                mOpenRelativeLayout.setVisibility(View.VISIBLE);
                break;
            //返回按钮的监听
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.sale_add:
                // Toggle: a tap while the popup is showing only dismisses it and returns.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                } else {
                    // The popup is rebuilt each time, which recomputes screenWidth and
                    // screenHeight. On a 1080 by 1920 screen those are 270 and 153, so the offset
                    // is -(int)(270 / 1.3) = -207 and (int)(153 / 2.2) = 69. That shifts the popup
                    // 207 px left and 69 px down from the title button's lower left corner.
                    initmPopupWindowView();
                    popupWindow.showAsDropDown(view, -(int) (screenWidth / 1.3), (int) (screenHeight / 2.2));
                }
                break;
            // Clicked inside the popup, which is closed first so it does not stay over the dialog.
            case R.id.cancleOrder:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // A fresh dialog each time; overwriting the field makes the listeners below and
                // cancleListener dismiss this one.
                cancleDialog = new CancleDialog(this);
                cancleDialog.setTitle(getResources().getString(R.string.cancle_order));
                // This reads the field state from the launching intent, not the status just
                // loaded. Only orders opened with 1, 2 or 13 get a working cancel button. Any
                // other status, or none (the payment screen passes none), shows the dialog with
                // that button disabled and greyed, and its listener only closes the dialog.
                if (ONE.equals(state) || TWO.equals(state) || THIREEN.equals(state)) {
                    cancleDialog.setBackOnclickListener(getResources().getString(R.string.back), new CancleDialog.onBackOnclickListener() {
                        @Override
                        public void onBackClick() {
                            cancleDialog.dismiss();
                        }
                    });
                    cancleDialog.setCancleOnclickListener(getResources().getString(R.string.cancle_order), new CancleDialog.onCancleOnclickListener() {
                        @Override
                        public void onCancleClick() {
                            // Only this path sends a request, and postCancleOrder checks the
                            // reason before sending.
                            postCancleOrder();
                        }
                    });
                    cancleDialog.show();
                } else {
                    cancleDialog.setBackOnclickListener(getResources().getString(R.string.back), new CancleDialog.onBackOnclickListener() {
                        @Override
                        public void onBackClick() {
                            cancleDialog.dismiss();
                        }
                    });
                    cancleDialog.setCancleOnclickListener(getResources().getString(R.string.cancle_order), new CancleDialog.onCancleOnclickListener() {
                        @Override
                        public void onCancleClick() {
                            cancleDialog.dismiss();
                        }
                    });
                    cancleDialog.show();
                    cancleDialog.getBtn().setEnabled(false);
                    cancleDialog.getBtn().setBackgroundResource(R.drawable.button_bg_cancle_gry);
                }
                break;
        }
    }

    /**
     * Sends the cancel request only when the dialog's reason text is non-empty and a network is
     * available. Otherwise it shows a toast and leaves the dialog open. The request carries TWELVE
     * as the new status and the reason as the note.
     */
    private void postCancleOrder() {
        note = cancleDialog.getText();
        if (TextUtils.isEmpty(note)) {
            CustomTools.showToast("请填写取消原因", false);
        } else {
            LogUtil.d(TAG, "NOTE:" + note);
            if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                NetWorkManager.getInstance().cancleOrder(orderNumber, TWELVE, cancleListener, TAG, note);
            } else {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            }
        }
    }

    /**
     * Fills the screen from one detail response. Empty or unmatched values keep a field's previous
     * text, so after a reload a value the server stops sending still shows its old text.
     */
    BaseRequest.Listener<OrderDetailBean> orderDetailListener = new BaseRequest.Listener<OrderDetailBean>() {
        @Override
        public void onResponse(OrderDetailBean result, boolean isFromCache) {
            // Hidden before the error check, so the indicator also closes for responses carrying
            // an error.
            hindLoading();
            if (result.getErrorCode() == 0) {
                // Cleared first so repeated loads from onStart, onRestart and after a cancel do
                // not pile up duplicate labels.
                list.clear();
                LogUtil.d(TAG, "返回的数据是:" + result.getDatas().getOrder().toString());
                /**
                 * 用户的头像资源
                 */
                String url = result.getDatas().getOrder().getHeadUrl();
                // A null or empty url shows the empty-uri image chosen in initView.
                ImageLoader.getInstance().displayImage(url, mHeadPortrait, options);
                Log.d(TAG, "onResponse: " + url);
                // With a url, the address shows the institutions text. Without one, saleman "1"
                // gets the farmer image and a fixed label, "2" gets the default head and the
                // institutions text, and any other value leaves the address untouched.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(url, mHeadPortrait, options);
                    String institutions = result.getDatas().getOrder().getInstitutions();
                    if (!TextUtils.isEmpty(institutions)) {
                        mAddress.setText(institutions);
                    }
                } else {
                    if (!TextUtils.isEmpty(saleman) && saleman.equals("1")) {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.farmer_default, mHeadPortrait, options);
                        mAddress.setText("普通农户");
                    } else if (!TextUtils.isEmpty(saleman) && saleman.equals("2")) {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.defalut_head, mHeadPortrait, options);
                        String institutions = result.getDatas().getOrder().getInstitutions();
                        if (!TextUtils.isEmpty(institutions)) {
                            mAddress.setText(institutions);
                        }
                    }
                }
                /**
                 * 用户的名字
                 */
                String name = result.getDatas().getOrder().getName();
                if (!TextUtils.isEmpty(name)) {
                    mCustomName.setText(name);
                }
                /**
                 * 用户的订单的状态
                 */
                String state = result.getDatas().getOrder().getState();
                LogUtil.d(TAG, "state是:" + state);
                if (!TextUtils.isEmpty(state)) {
                    // Statuses 7, 11 and 12 also hide the title button, and nothing here shows it
                    // again, so it stays hidden for the life of the screen. A status outside 1 to
                    // 13 keeps the previous label.
                    switch (state) {
                        case ONE://待审核
                            mOrderState.setText("待审核");
                            break;
                        case TWO://待接单
                            mOrderState.setText("待接单");
                            break;
                        case THREE://待作业
                            mOrderState.setText("待作业");
                            break;
                        case FOUR://待审核作业
                            mOrderState.setText("待审核作业");
                            break;
                        case FIVE://已结算80%
                            mOrderState.setText("已结算80%");
                            break;
                        case SIX://待审核效果
                            mOrderState.setText("待审核效果");
                            break;
                        case SEVEN://已结算100%
                            mOrderState.setText("已结算100%");
                            mCancle.setVisibility(View.GONE);
                            break;
                        case EIGHT://补喷
                            mOrderState.setText("补喷");
                            break;
                        case NINE://待审核补喷
                            mOrderState.setText("待审核补喷");
                            break;
                        case TEN://补喷通过
                            mOrderState.setText("补喷通过");
                            break;
                        case ELEVEN://补喷未通过
                            mOrderState.setText("补喷未通过");
                            mCancle.setVisibility(View.GONE);
                            break;
                        case TWELVE://订单取消
                            mOrderState.setText("订单已取消");
                            mCancle.setVisibility(View.GONE);
                            break;
                        case THIREEN://待完善
                            mOrderState.setText("待完善");
                            break;
                    }
                }
                /**
                 * 用户的订单的编号
                 */
                String order_number = result.getDatas().getOrder().getOrder_number();
                if (!TextUtils.isEmpty(order_number)) {
                    mOrderNumber.setText(order_number);
                }
                //显示用户的支付方式
                String payMethod = result.getDatas().getOrder().getPayMethod();
                LogUtil.d(TAG, "payMethod=" + payMethod);
                if (!TextUtils.isEmpty(payMethod)) {
                    // Only "1" and "2" set a label; other values keep the previous text.
                    switch (payMethod) {
                        case "1"://合同支付
                            mPayMethod.setText("合同支付");
                            break;
                        case "2"://作业后支付作业的费用
                            mPayMethod.setText("作业后付款");
                            break;
                    }
                }
                //支付的状态
                String payState = result.getDatas().getOrder().getIsPay();
                if (!TextUtils.isEmpty(payState)) {
                    switch (payState) {
                        case "0"://未支付
                            break;
                        case "1"://已支付
                            break;
                    }
                }
                /**
                 * 下单时间
                 */
                String createTime = result.getDatas().getOrder().getCreate_time();
                if (!TextUtils.isEmpty(createTime)) {
                    mOrderTime.setText(createTime);
                }
                /**
                 * 用户种植的作物的名称
                 */
                String cropsName = result.getDatas().getOrder().getCrops_name();
                if (!TextUtils.isEmpty(cropsName)) {
                    mOrderCropName.setText(cropsName);
                }
                /**
                 * 每个作物的单价
                 */
                String price = result.getDatas().getOrder().getUnit_price();
                if (!TextUtils.isEmpty(price)) {
                    // The unit price gets the tv_sing_money string appended.
                    mOrderCropPrice.setText(price + getString(R.string.tv_sing_money));
                }
                /**
                 * 地块块数和面积
                 */
                String area = result.getDatas().getOrder().getArea();
                String areaNumber = result.getDatas().getOrder().getNumber();
                LogUtil.d(TAG, "areaNumber:" + areaNumber);
                // Needs both values. Area "12.5" and number "3" give "12.5亩(3块)" on the plot row
                // and "12.5亩" as the total area.
                if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(areaNumber)) {
                    mWorkaddressName.setText(area + "亩" + "(" + areaNumber + "块)");
                    mSumArea.setText(area + "亩");
                }
                /**
                 * 用户的电话
                 */
                phone = result.getDatas().getOrder().getPhone();
                String customAddress = result.getDatas().getOrder().getAddress();
                if (!TextUtils.isEmpty(customAddress)) {
                    mCustomAddress.setText(customAddress);
                }
                /**
                 * 期望的作物的时间
                 */
                String expectWorkTime = result.getDatas().getOrder().getSpraying_time();
                if (!TextUtils.isEmpty(expectWorkTime)) {
                    mExpectWorkTime.setText(expectWorkTime);
                }
                /**
                 * 规定作物的时间
                 */
                String regulationsWorkTime = result.getDatas().getOrder().getWorkStartTime();
                if (!TextUtils.isEmpty(regulationsWorkTime)) {
                    mRegulationsWorkTime.setText(regulationsWorkTime);
                }
                /**
                 * 划分的次数
                 */
                String transitionsNumber = result.getDatas().getOrder().getTransitionsNumber();
                if (!TextUtils.isEmpty(transitionsNumber)) {
                    // A count of "3" shows as "3次".
                    mTransTime.setText(transitionsNumber + "次");
                }
                /**
                 * 划分的描述
                 */
                String transitionsDescribe = result.getDatas().getOrder().getTransitionsDescribe();
                if (!TextUtils.isEmpty(transitionsDescribe)) {
                    mtTransDes.setText(transitionsDescribe);
                }
                /**
                 * 作物的高度
                 */
                String crops_highly = result.getDatas().getOrder().getCrops_highly();
                if (!TextUtils.isEmpty(crops_highly)) {
                    mOrderCropHeight.setText(crops_highly);
                }
                /**
                 * 订单的类型
                 */
                String orderType = result.getDatas().getOrder().getOrderType();
                // Only types "1" and "2" are handled; anything else keeps the previous text.
                if (!TextUtils.isEmpty(orderType)) {
                    if (orderType.equals("1")) {
                        mOrderCropType.setText("普通订单");
                    } else if (orderType.equals("2")) {
                        mOrderCropType.setText("紧急订单");
                    }
                }
                /**
                 * 是否需要开发票
                 */
                String bill = result.getDatas().getOrder().getInvoicLooked();
                // Unlike most fields, empty has its own text here: a missing invoice shows a fixed
                // label instead of keeping the old value.
                if (TextUtils.isEmpty(bill)) {
                    mOrderBill.setText("无发票");
                } else {
                    mOrderBill.setText(bill);
                }
                /**
                 * 是否收取充电的费用
                 */
                String chargeFree = result.getDatas().getOrder().getCharging();
                // Unrecognised values keep the old text, but an empty value hides the whole bottom
                // panel llBottom, not just the charge row.
                if (!TextUtils.isEmpty(chargeFree)) {
                    if (chargeFree.equals("1")) {
                        mChargeServer.setText("充电收费");
                    } else if (chargeFree.equals("2")) {
                        mChargeServer.setText("充电免费");
                    }
                } else {
                    llBottom.setVisibility(View.GONE);
                }
                String workMan = result.getDatas().getOrder().getCoolie();
                String serviceFree = result.getDatas().getOrder().getCoolieService();
                // Coolie "2" means no helper. Coolie "1" with CoolieService "2" means a paid
                // helper, and with "1" a free one. Any other combination, or a missing value,
                // leaves the text unchanged.
                if ("2".equals(workMan)) {
                    //不提供小工
                    mWorkmanServer.setText("不提供小工");
                } else if ("1".equals(workMan) && "2".equals(serviceFree)) {
                    //提供收费小工
                    mWorkmanServer.setText("提供收费小工");
                } else if ("1".equals(workMan) && "1".equals(serviceFree)) {
                    //提供免费小工
                    mWorkmanServer.setText("提供免费小工");
                }
                /**
                 * 给公司展示其他情况
                 */
                String companyDisplay = result.getDatas().getOrder().getOrderNote();
                if (!TextUtils.isEmpty(companyDisplay)) {
                    companyDisplayOther.setText(companyDisplay);
                }
                //优势标签的内容
                String advantage = result.getDatas().getOrder().getLabel() == null ? "" : result.getDatas().getOrder().getLabel().replaceAll(" ", "");
                if (!TextUtils.isEmpty(advantage)) {
                    if (advantage.contains(",")) {
                        String regex = ",";
                        String[] strings = advantage.split(regex);
                        for (String str : strings) {
                            list.add(str);
                        }
                        LogUtil.d(TAG, "集合的大小是:" + list.size());
                    } else {
                        list.add(advantage);
                    }
                    // Natural String order, so the grid shows labels by character code rather than
                    // in server order.
                    Collections.sort(list);
                }
                /**
                 * 最终的每个订单的金额
                 */
                String orderMoney = result.getDatas().getOrder().getOrder_money();
                if (!TextUtils.isEmpty(orderMoney)) {
                    // This displayed text, suffix included, is what the payment click reads back
                    // as sumMoney.
                    mOrderSumMoney.setText(orderMoney + getResources().getString(R.string.tv_crop_price));
                }

                // Each timeline row appears once its timestamp is present and is never hidden
                // again here, so rows shown by an earlier load stay visible. The create time feeds
                // both this row and mOrderTime.
                if (!TextUtils.isEmpty(result.getDatas().getOrder().getCreate_time())) {
                    reservationService.setVisibility(View.VISIBLE);
                    reservationServiceTime.setText(result.getDatas().getOrder().getCreate_time());
                }
                if (!TextUtils.isEmpty(result.getDatas().getOrder().getOrder_time())) {
                    waitWork.setVisibility(View.VISIBLE);
                    waitWorkTime.setText(result.getDatas().getOrder().getOrder_time());
                }
                if (!TextUtils.isEmpty(result.getDatas().getOrder().getWorkFinishCheckTime())) {
                    workFinish.setVisibility(View.VISIBLE);
                    workFinishTime.setText(result.getDatas().getOrder().getWorkFinishCheckTime());
                }
                if (!TextUtils.isEmpty(result.getDatas().getOrder().getWorkResultCheckTime())) {
                    waitSpray.setVisibility(View.VISIBLE);
                    waitSprayTime.setText(result.getDatas().getOrder().getWorkResultCheckTime());
                }
                if (!TextUtils.isEmpty(result.getDatas().getOrder().getAgainFinishCheckTime())) {
                    sprayFinish.setVisibility(View.VISIBLE);
                    sprayFinishTime.setText(result.getDatas().getOrder().getAgainFinishCheckTime());
                }
                if (!TextUtils.isEmpty(result.getDatas().getOrder().getOrderFinish_time())) {
                    orderFinish.setVisibility(View.VISIBLE);
                    orderFinishTime.setText(result.getDatas().getOrder().getOrderFinish_time());
                }
                if (!TextUtils.isEmpty(result.getDatas().getOrder().getCancelTime())) {
                    orderCancle.setVisibility(View.VISIBLE);
                    orderCancleTime.setText(result.getDatas().getOrder().getCancelTime());
                }
                // Compared with the response status, not the launch state. For cancelled orders
                // the reason row is shown and filled from a local note that shadows the field.
                if (TWELVE.equals(state)) {
                    cancleResultRelativeLayout.setVisibility(View.VISIBLE);
                    String note = result.getDatas().getOrder().getNote();
                    if (!TextUtils.isEmpty(note)) {
                        cancleResult.setText(note);
                    }
                }
            } else {
                // A non-zero error code shows the server message in a toast and leaves every view
                // as it was.
                ToastUtil.showToast(OrderDetailActivity.this, "错误信息是" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // Hidden here as well, so the indicator from doGet does not stay up after a failed
            // request.
            hindLoading();
            // Error code 1 with no connection is reported as a network error; every other failure
            // shows the generic query-failure message.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(OrderDetailActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
            LogUtil.d(TAG, "fail+++++++++OrderDetailBean===============================" + errorCode);
        }
    };

    /**
     * Both outcomes close the dialog and show the server message, but only a zero error code
     * reloads the order through doGet so the new status appears.
     */
    private BaseRequest.Listener<CancleOrderBean> cancleListener = new BaseRequest.Listener<CancleOrderBean>() {
        @Override
        public void onResponse(CancleOrderBean result, boolean isFromCache) {
            if (result.getErrorCode() == 0) {
                cancleDialog.dismiss();
                LogUtil.d(TAG, "取消订单的回调成功");
                CustomTools.showToast(result.getInfo(), false);
                doGet();
            } else {
                CustomTools.showToast(result.getInfo(), false);
                LogUtil.i(TAG, "+++" + result.getInfo());
                cancleDialog.dismiss();
                LogUtil.d(TAG, "取消订单的回调服务器成功");
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // On a request failure, a fixed cancel-failed message is shown and the dialog closes,
            // so the typed reason is lost.
            CustomTools.showToast(getResources().getString(R.string.cancle_fail), false);
            LogUtil.d(TAG, "取消订单没请求到");
            cancleDialog.dismiss();
        }
    };


    private void showBigPicture(int idx) {
        ImageView imageView = photoViews.get(idx);
        Intent intent = new Intent(this, SpaceImageDetailActivity.class);
        if (urls != null && urls.length > idx) {
            LogUtil.d(TAG, "url======" + urls[idx]);
            intent.putExtra("images", urls[idx]);
            int location[] = new int[2];
            imageView.getLocationOnScreen(location);
            intent.putExtra("locationX", location[0]);
            intent.putExtra("locationY", location[1]);

            intent.putExtra("width", imageView.getWidth());
            intent.putExtra("height", imageView.getHeight());
            startActivity(intent);
        }
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        // Reloads every time the screen becomes visible. onRestart is followed by onStart, so
        // returning from another screen runs doGet twice, once from each.
        doGet();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        doGet();
        super.onRestart();
    }

    /**
     * 进行打电话的操作
     */
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user places the call
        // and no call permission is needed. The number is appended after "tel:" without checks.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // A SecurityException from starting the dialer is swallowed, and the tap then does nothing
        // visible.
        try {
            startActivity(intent);
        } catch (SecurityException e) {

        }
    }

    /**
     * 取消按钮的布局
     */
    public void initmPopupWindowView() {
        // Builds a new popup on each call, sized from the display and holding the cancel-order
        // entry.
        View customView = getLayoutInflater().inflate(R.layout.popwindow_cancle_order, null, false);
        // 按屏幕尺寸计算弹窗的宽高
        DisplayMetrics dm = new DisplayMetrics();
        if (this != null) {
            // Sizes the popup at 25% of screen width and 8% of height, truncated; a 1080 by 1920
            // display gives 270 by 153 pixels.
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = (int) (dm.widthPixels * 0.25);
            screenHeight = (int) (dm.heightPixels * 0.08);
        } else {
            screenWidth = 350;
            screenHeight = 140;
        }
        popupWindow = new PopupWindow(customView, screenWidth, screenHeight);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tanchukuang));
        // 点击弹窗外部可关闭
        popupWindow.setOutsideTouchable(true);

        // 取消订单按钮的监听
        TextView cancleOrder = customView.findViewById(R.id.cancleOrder);
        // Routes to the cancelOrder case in onClick, which dismisses this popup and opens the
        // cancel dialog.
        cancleOrder.setOnClickListener(this);
    }

    /**
     * 底部上拉布局实现的动画
     */
    private void rentUavAnimation(int fromHeight, int toHeight, Animator.AnimatorListener listener,
                                  final View mView, int duration) {
        // Animates the view's layout height between two pixel values: each frame writes the
        // current int into its LayoutParams, and setLayoutParams requests a new layout. From 0 to
        // 400 over 2000 ms with the default accelerate-decelerate timing, the height is 200 at
        // 1000 ms. Both callers in this class pass a null listener.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
                // ofInt yields Integer values, so the cast unboxes the exact frame value without
                // rounding.
                layoutParams.height = (int) valueAnimator.getAnimatedValue();
                mView.setLayoutParams(layoutParams);

            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

}
