/*
 * Shows the details of one order. initView reads the order number, request type, state and
 * salesman flag from the launching Intent, sets up the title bar, builds image display options and
 * starts an order-detail request through NetWorkManager, with orderDetailListener as the callback.
 * On success the listener copies each returned order field into the bound views, turning numeric
 * codes for state, payment method, payment status, order type and yes/no flags into display text,
 * and the comma-separated label list into checked boxes. The views must be bound in setContentView
 * before initView touches them. Clicks on the back image, the state row and the work-address row
 * either finish the screen or start another activity with the order number.
 */
package com.alnelio.direct;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.agency.activity.PaymentOrderActivity;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.OrderDetailBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.activity.SelectPlotActivity;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.widget.CopyEditText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.Request;

/**
 * Passes itself to setOnClickListener, so its base class must be a View.OnClickListener, and every
 * row registered in initView reaches onClick.
 */
public class OrderDetailActivity extends BaseActivity{
    //返回按钮
    @BindView(R.id.titleLeftImage) ImageView titleLeftImage;
    //标题
    @BindView(R.id.sale_title)  TextView saleTitle;
    //右侧图标
    @BindView(R.id.sale_add) ImageView saleAdd;
    //头部跟亩
    @BindView(R.id.rl_head) RelativeLayout head;
    //头像
    @BindView(R.id.iv_icon) ImageView ivIcon;
    //农户名称
    @BindView(R.id.tv_name) TextView tvName;
    //农户地址
    @BindView(R.id.tv_address) TextView tvAddress;
    //订单编号
    @BindView(R.id.tv_order_number) CopyEditText tvOrderNumber;
    //订单状态
    @BindView(R.id.tv_order_state) TextView tvOrderState;
    //订单状态布局，点击进入支付页面
    @BindView(R.id.rl_state) RelativeLayout rlState;
    //订单时间
    @BindView(R.id.tv_order_time) TextView tvOrderTime;
    //订单农作物
    @BindView(R.id.tv_order_crop_name) TextView tvOrderCropName;
    //农作物价格
    @BindView(R.id.tv_order_crop_price) TextView tvOrderCropPrice;
    //头部跟亩
    @BindView(R.id.rl_mu) RelativeLayout mu;
    //联系人（标题）
    @BindView(R.id.tv_contacts) TextView tvContacts;
    //联系人（内容）
    @BindView(R.id.tv_contacts_name) TextView tvContactsName;
    //联系人布局
    @BindView(R.id.ll_contacts) RelativeLayout llContacts;
    //施工地点（标题）
    @BindView(R.id.tv_flag_workaddress) TextView tvFlagWorkaddress;
    //地址图标
    @BindView(R.id.address_icon) ImageView addressIcon;
    //施工地点（内容）
    @BindView(R.id.ev_workaddress_name) TextView evWorkaddressName;
    //施工地点布局
    @BindView(R.id.ll_workaddress) RelativeLayout llWorkaddress;
    //施工时间
    @BindView(R.id.tv_order_crop_work_time) TextView tvOrderCropWorkTime;
    //施工时间细化
    @BindView(R.id.tv_order_crop_detail_time) TextView tvOrderCropDetailTime;
    //施工时间细化完成
    @BindView(R.id.tv_order_crop_finish_time) TextView tvOrderCropFinishTime;
    //转运次数(标题)
    @BindView(R.id.flag_trans_time) TextView flagTransTime;
    //转运次数（内容）
    @BindView(R.id.tv_trans_time) TextView tvTransTime;
    //转运次数布局
    @BindView(R.id.ll_trans_time)RelativeLayout llTransTime;
    //转运描述(标题)
    @BindView(R.id.flag_trans_des) TextView flagTransDes;
    //转运描述（内容）
    @BindView(R.id.et_trans_des) TextView etTransDes;
    //转运描述布局
    @BindView(R.id.ll_trans_des) RelativeLayout llTransDes;
    //农作物高度
    @BindView(R.id.tv_order_crop_height) TextView tvOrderCropHeight;
    //订单类型(标题)
    @BindView(R.id.tv_flag_order) TextView tvFlagOrder;
    //选择的订单类型（内容）
    @BindView(R.id.tv_order_crop_type) TextView tvOrderCropType;
    //订单类型布局
    @BindView(R.id.ll_order_type) RelativeLayout llOrderType;
    //是否需要发票(标题)
    @BindView(R.id.tv_flag_bill) TextView tvFlagBill;
    //发票(内容)
    @BindView(R.id.tv_order_bill) TextView tvOrderBill;
    //发票布局
    @BindView(R.id.ll_bill) RelativeLayout llBill;
    //是否需要充电收费
    @BindView(R.id.tv_flag_charge)TextView tvFlagCharge;
    //是否需要充电收费（内容）
    @BindView(R.id.tv_charge) TextView tvCharge;
    //充电收费布局
    @BindView(R.id.ll_charge) RelativeLayout llCharge;
    //是否提供搬运工
    @BindView(R.id.tv_provide_worker) TextView tvProvideWorker;
    //搬运工（内容）
    @BindView(R.id.tv_workman)TextView tvWorkman;
    //搬运工布局
    @BindView(R.id.ll_provide_worker) RelativeLayout llProvideWorker;
    //是否需要搬运工收费
    @BindView(R.id.tv_provide_workerfree) TextView tvProvideWorkerfree;
    //搬运工收费（内容）
    @BindView(R.id.tv_workman_pay)TextView tvWorkmanPay;
    //搬运工收费布局
    @BindView(R.id.ll_provide_workerfree) RelativeLayout llProvideWorkerfree;
    //备注（内容）
    @BindView(R.id.company_display_other) TextView companyDisplayOther;
    //备注（标题）
    @BindView(R.id.flag_beizu) TextView flagBeizu;
    //包吃
    @BindView(R.id.cb_baochi) CheckBox cbBaochi;
    //包住
    @BindView(R.id.cb_baozhu) CheckBox cbBaozhu;
    //帮配药
    @BindView(R.id.cb_bangpeiyao)CheckBox cbBangpeiyao;
    //充电方便
    @BindView(R.id.cb_chongdianfangbian)CheckBox cbChongdianfangbian;
    //备注布局
    @BindView(R.id.cb)LinearLayout cb;
    //价格合理
    @BindView(R.id.cb_jiageheli)CheckBox cbJiageheli;
    //帮忙转场
    @BindView(R.id.cb_bangmangzhuanchang)CheckBox cbBangmangzhuanchang;
    //起降方便
    @BindView(R.id.cb_qijiangfangbian)CheckBox cbQijiangfangbian;
    //取水方便
    @BindView(R.id.cb_qushuifangbian)CheckBox cbQushuifangbian;
    //合计价格
    @BindView(R.id.tv_order_sum_money) TextView tvOrderSumMoney;
    //底部布局
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    //支付方式
    @BindView(R.id.tv_pay_method)TextView tvPayMethod;
    //支付状态
    @BindView(R.id.tv_pay_state) TextView tvPayState;

    /**
     * Total-price row; registered as a click listener in initView.
     */
    @BindView(R.id.ll_summoney)RelativeLayout ll_summoney;

    /**
     * Hidden unconditionally in initView, after the request has been issued.
     */
    @BindView(R.id.tv_pay_order)TextView tv_pay_order;

    /**
     * Set from the "orderNumber" Intent extra and null when that extra is absent; it is sent with
     * the request and forwarded to both activities started from onClick.
     */
    private String orderNumber;

    /**
     * Request type sent with the detail query; stays "1" unless the Intent carries a non-empty
     * "type" extra.
     */
    private String type = "1";
    private int tag;
    //头像
    private String photoUrl;
    private String[] urls;
    /**
     * Built once in initView from the builder configured there.
     */
    DisplayImageOptions options;
    /**
     * Used as the log tag and also passed to getOrderDetail alongside the request arguments.
     */
    String    TAG  =  "OrderDetailActivity";
    private String state;//订单状态
    /**
     * Raw "saleman" extra: the value "2" switches the empty-URI placeholder image, and any
     * non-empty value stops onClick from opening the payment screen.
     */
    private String saleman;
    /**
     * Reads the extras, fixes which header views show, builds the image options, starts the
     * request, then registers click listeners; it relies on the fields bound in setContentView,
     * which would still be null if this ran first.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        orderNumber = intent.getStringExtra("orderNumber");
        String typeExtra = intent.getStringExtra("type");
        state = intent.getStringExtra("state");
        // The mu and head rows are hidden whatever data arrives; nothing in the listener makes
        // them visible again.
        mu.setVisibility(View.GONE);
        saleman = intent.getStringExtra("saleman");
        // Example: an extra of "" or no extra keeps type "1"; an extra of "2" sends "2".
        if(!TextUtils.isEmpty(typeExtra)){
            type = typeExtra;
        }
        titleLeftImage.setVisibility(View.VISIBLE);
        saleAdd.setVisibility(View.VISIBLE);
        saleTitle.setText(R.string.order_detail);
        head.setVisibility(View.GONE);
        // Images use rounded corners of radius 20 and EXACTLY_STRETCHED scaling, with
        // farmer_default shown when the image URI is empty.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.farmer_default)
                .displayer(new RoundedBitmapDisplayer(20))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        // The isEmpty check guards the equals call against a null extra; calling
        // showImageForEmptyUri again replaces the earlier placeholder, so salesman "2" gets
        // defalut_head instead.
        if(!TextUtils.isEmpty(saleman)&&saleman.equals("2")){
            builder.showImageForEmptyUri(R.drawable.defalut_head);
        }
        options =builder.build();
        // The request is sent before the pay-order label is hidden and before the click listeners
        // are set; the listener then fills the views when a response arrives.
        doGet();
        tv_pay_order.setVisibility(View.GONE);
        titleLeftImage.setOnClickListener(this);
        rlState.setOnClickListener(this);
        ll_summoney.setOnClickListener(this);
        llWorkaddress.setOnClickListener(this);
    }

    //接口请求
    private void doGet() {
        // The loading indicator shown here is dismissed by hindLoading in both onResponse and
        // onFailure, so every outcome clears it.
        showLoading("正在查询");
        // Sends the order number, the resolved type, the callback, TAG and the state taken from
        // the Intent, not the state later read from the response.
        NetWorkManager.getInstance().getOrderDetail(orderNumber,type,  orderDetailListener,TAG,state);
    }

    @Override
    protected void setContentView() {
        // Inflation must come first: ButterKnife.bind looks each required id up in the inflated
        // hierarchy and throws if one is missing.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
    }

    /**
     * Created as a field initializer, so it already exists when initView calls doGet.
     */
    BaseRequest.Listener<OrderDetailBean> orderDetailListener = new BaseRequest.Listener<OrderDetailBean>() {
        @Override
        public void onResponse(OrderDetailBean result, boolean isFromCache) {
            hindLoading();
            // errorCode 0 means success; any other code shows the server's info text in a toast
            // and leaves every view unchanged.
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG,"返回的数据是:"+result.getDatas().getOrder().toString());
                //订单状态
                String state = result.getDatas().getOrder().getState();
                LogUtil.d(TAG,"state是:"+state);
                if(!TextUtils.isEmpty(state)){
                    // Maps the codes "1" to "13" to their labels, e.g. "5" shows the 80%-settled
                    // text; any other code, or an empty one, leaves the layout's text in place.
                    switch (state){
                        case "1":
                            tvOrderState.setText("待审核");
                            break;
                        case "2":
                            tvOrderState.setText("待接单");
                            break;
                        case "3":
                            tvOrderState.setText("待作业");
                            break;
                        case "4":
                            tvOrderState.setText("待审核作业");
                            break;
                        case "5":
                            tvOrderState.setText("已结算80%");
                            break;
                        case "6":
                            tvOrderState.setText("待审核效果");
                            break;
                        case "7":
                            tvOrderState.setText("已结算100%");
                            break;
                        case "8":
                            tvOrderState.setText("补喷");
                            break;
                        case "9":
                            tvOrderState.setText("待审核补喷");
                            break;
                        case "10":
                            tvOrderState.setText("补喷通过");
                            break;
                        case "11":
                            tvOrderState.setText("补喷未通过");
                            break;
                        case "12":
                            tvOrderState.setText("取消订单");
                            break;
                        case "13":
                            tvOrderState.setText("待完善");
                            break;
                    }
                }
                //订单编号
                String order_number = result.getDatas().getOrder().getOrder_number();
                if(!TextUtils.isEmpty(order_number)){
                    tvOrderNumber.setText(order_number);
                }

                //支付方式
                String payMethod=result.getDatas().getOrder().getPayMethod();
                LogUtil.d(TAG,"payMethod="+payMethod);
                if(!TextUtils.isEmpty(payMethod)){
                    // Only "1" and "2" are mapped; other codes leave the view unchanged.
                    switch(payMethod){
                        case "1":
                            tvPayMethod.setText("合同付款");
                            break;
                        case "2":
                            tvPayMethod.setText("作业后付款");
                            break;
                    }
                }

                //支付状态
                String payState=result.getDatas().getOrder().getIsPay();
                if(!TextUtils.isEmpty(payState)){
                    // "1" also changes the text colour to f333333; "0" sets only the text and
                    // keeps the layout colour.
                    switch(payState){
                        case "0":
                            tvPayState.setText("未支付");
                            break;
                        case "1":
                            tvPayState.setText("已支付");
                            tvPayState.setTextColor(getResources().getColor(R.color.f333333));
                            break;
                    }
                }

                //下单时间
                String createTime = result.getDatas().getOrder().getCreate_time();
                if(!TextUtils.isEmpty(createTime)){
                    tvOrderTime.setText(createTime);
                }
                //农作物名称
                String cropsName = result.getDatas().getOrder().getCrops_name();
                if(!TextUtils.isEmpty(cropsName)){
                    tvOrderCropName.setText(cropsName);
                }
                //价格
                String price = result.getDatas().getOrder().getUnit_price();
                if(!TextUtils.isEmpty(price)){
                    // The numeric price gets the tv_crop_price string resource appended as a
                    // suffix.
                    tvOrderCropPrice.setText(price+ getString(R.string.tv_crop_price));
                }
                //施工面积
                String area = result.getDatas().getOrder().getArea();
                if(!TextUtils.isEmpty(area)){
                    // The area value, with its unit appended, is shown in the work-address content
                    // view, which is also the row that opens plot selection.
                    evWorkaddressName.setText(area+"亩");
                }
                //联系人
                String phone = result.getDatas().getOrder().getPhone();
                if(!TextUtils.isEmpty(phone)){
                    // The phone number is what fills the contact-name view.
                    tvContactsName.setText(phone);
                }
                //地块
                result.getDatas().getOrder().getBlock();
                //农作一天施工时间
                String cropsTime = result.getDatas().getOrder().getCropsTime();
                if(!TextUtils.isEmpty(cropsTime)){
                    tvOrderCropWorkTime.setText(cropsTime);
                }
                //农作一天细化施工时间
                String endTime = result.getDatas().getOrder().getEndTime();
                // The length check guards the substrings: "08:00-17:00" gives "08:00" for the
                // detail time and "17:00" for the finish time, skipping the character at index 5;
                // a six-character value leaves the finish view empty, and anything shorter writes
                // nothing.
                if(!TextUtils.isEmpty(endTime)&&endTime.length()>5){
                    tvOrderCropDetailTime.setText(endTime.substring(0,5));
                    tvOrderCropFinishTime.setText(endTime.substring(6));
                }
                //转运次数
                String transitionsNumber = result.getDatas().getOrder().getTransitionsNumber();
                if(!TextUtils.isEmpty(transitionsNumber)){
                    // The count gets a unit suffix, e.g. "3" becomes "3次".
                    tvTransTime.setText(transitionsNumber+"次");
                }
                //转运描述
                String transitionsDescribe = result.getDatas().getOrder().getTransitionsDescribe();
                if(!TextUtils.isEmpty(transitionsDescribe)){
                    etTransDes.setText(transitionsDescribe);
                }
                //作物高度

                String crops_highly = result.getDatas().getOrder().getCrops_highly();
                if(!TextUtils.isEmpty(crops_highly)){
                    tvOrderCropHeight.setText(crops_highly);
                }
                //订单类型
                String orderType = result.getDatas().getOrder().getOrderType();
                if(!TextUtils.isEmpty(orderType)){
                    // "1" and "2" choose the normal or urgent label; other values leave the view
                    // as is.
                    if(orderType.equals("1")){
                        tvOrderCropType.setText("普通订单");
                    }else if(orderType.equals("2")){
                        tvOrderCropType.setText("紧急订单");
                    }
                }
                //发票
                String bill = result.getDatas().getOrder().getInvoicLooked();
                // The only field with a fallback: an empty value shows the no-invoice label
                // instead of keeping the default text.
                if(TextUtils.isEmpty(bill)){
                    tvOrderBill.setText("无发票");
                }else{
                    tvOrderBill.setText(bill);
                }

                //充电费用
                String chargeFree = result.getDatas().getOrder().getCharging();
                // "1" and "2" map to yes and no; when the value is empty, the whole bottom layout
                // is hidden, not just this row.
                if(!TextUtils.isEmpty(chargeFree)){
                    if(chargeFree.equals("1")){
                       tvCharge.setText("是");
                    }else if(chargeFree.equals("2")){
                       tvCharge.setText("否");
                    }
                }else{
                    llBottom.setVisibility(View.GONE);
                }

                //是否提供工人
                String workMan = result.getDatas().getOrder().getCoolie();
                // Same 1/2 yes/no mapping; empty or other values leave the view untouched.
                if(!TextUtils.isEmpty(workMan)){
                    if(workMan.equals("1")){
                        tvWorkman.setText("是");
                    }else if(workMan.equals("2")){
                        tvWorkman.setText("否");
                    }
                }

                //工人费用
                String serviceFree = result.getDatas().getOrder().getCoolieService();
                // Same 1/2 yes/no mapping, applied to the worker-fee view.
                if(!TextUtils.isEmpty(serviceFree)){
                    if(serviceFree.equals("1")){
                        tvWorkmanPay.setText("是");
                    }else if(serviceFree.equals("2")){
                        tvWorkmanPay.setText("否");
                    }
                }

                //备注其他
                String companyDisplay = result.getDatas().getOrder().getOrderNote();
                if(!TextUtils.isEmpty(companyDisplay)){
                    companyDisplayOther.setText(companyDisplay);
                }
                //公司优势，为空时按空字符串处理
                String label = result.getDatas().getOrder().getLabel();
                // A null label becomes "", and all spaces are removed first, so "0, 3" becomes
                // "0,3" before it is parsed.
                String advantage = label == null ? "" : label.replaceAll(" ","");
                if(!TextUtils.isEmpty(advantage)){

                    //如果是多选，截取字符串，
                    if(advantage.contains(",")){
                        String[] strings = advantage.split(",");
                        Log.d(TAG, "onResponse: lable 的长度>>"+strings.length);
                        for(int i = 0 ; i < strings.length ; i++){
                            if(strings[i].equals("0")){
                                cbBaochi.setChecked(true);
                            }else if(strings[i].equals("1")){
                                cbBaozhu.setChecked(true);
                            }else if(strings[i].equals("2")){
                                cbBangpeiyao.setChecked(true);
                            }else if(strings[i].equals("3")){
                                cbChongdianfangbian.setChecked(true);
                            }else if(strings[i].equals("4")){
                                cbJiageheli.setChecked(true);
                            }else if(strings[i].equals("5")){
                                cbBangmangzhuanchang.setChecked(true);
                            }else if(strings[i].equals("6")){
                                cbQijiangfangbian.setChecked(true);
                            }else if(strings[i].equals("7")){
                                cbQushuifangbian.setChecked(true);
                            }
                        }
                    }else if(advantage.equals("0")){
                        cbBaochi.setChecked(true);
                    }else if(advantage.equals("1")){
                        cbBaozhu.setChecked(true);
                    }else if(advantage.equals("2")){
                        cbBangpeiyao.setChecked(true);
                    }else if(advantage.equals("3")){
                        cbChongdianfangbian.setChecked(true);
                    }else if(advantage.equals("4")){
                        cbJiageheli.setChecked(true);
                    }else if(advantage.equals("5")){
                        cbBangmangzhuanchang.setChecked(true);
                    }else if(advantage.equals("6")){
                        cbQijiangfangbian.setChecked(true);
                    }else if(advantage.equals("7")){
                        cbQushuifangbian.setChecked(true);
                    }
                }

                //合计价格
                String orderMoney = result.getDatas().getOrder().getOrder_money();
                if(!TextUtils.isEmpty(orderMoney)){
                    // The yuan sign is prefixed here, so the text that onClick forwards as
                    // sumMoney includes it.
                    tvOrderSumMoney.setText("¥"+orderMoney);
                }
            } else {
                // Shows the server-supplied info message; loading was already dismissed at the top
                // of the callback.
                ToastUtil.showToast(OrderDetailActivity.this,"错误信息是" + result.getInfo());
            }
        }
        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            // The no-network message is shown only when the error is ERROR_NETWORK and the device
            // reports no connection; every other failure shows the generic query-failure message.
            if(errorCode ==BaseRequest.ERROR_NETWORK&&!NetWorkUtils.isNetworkAvailable(OrderDetailActivity.this)){
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            }else{
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
            // Logs the numeric error code for either branch.
            LogUtil.d(TAG, "fail+++++++++OrderDetailBean===============================" + errorCode);
        }
    };
    @Override
    public void onClick(View v) {
        // Handles the three ids it has cases for; clicks from any other registered view match no
        // case and do nothing.
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.rl_state:
                //支付
                if(tvOrderState.getText().equals("待支付>")&&TextUtils.isEmpty(saleman)){
                    Intent intent = new Intent(OrderDetailActivity.this,PaymentOrderActivity.class);
                    // The trimmed total text, including the yuan prefix added in onResponse, is
                    // forwarded together with the order number.
                    String sumMoney = tvOrderSumMoney.getText().toString().trim();
                    intent.putExtra("sumMoney",sumMoney);
                    intent.putExtra("orderNumber",orderNumber);
                    startActivity(intent);
                }
                break;
            case R.id.ll_workaddress:
                // Opens plot selection for this order, passing only the order number.
                Intent intent=new Intent(this, SelectPlotActivity.class);
                intent.putExtra("orderNumber",orderNumber);
                startActivity(intent);
                break;

        }
    }

}
