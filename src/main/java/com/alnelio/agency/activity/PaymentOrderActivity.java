/*
 * Shows a pending order's payment details and QR code, then keeps asking the server whether the
 * order is paid, and opens PaySucceedActivity once it is. initView reads the order number and
 * amount from the intent, requests the details and schedules the first status query 10 s later.
 * Each status answer other than a success seen while started schedules the next query through
 * handler, either as message 1 or as a Runnable. startState is set to 1 by onStart and to 2 by
 * onStop and onDestroy, and it decides whether a success may navigate; onDestroy also empties and
 * nulls handler, which ends the polling. The cancel button posts state 12 and leaves without
 * waiting for the answer.
 */
package com.alnelio.agency.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.CancleOrderBean;
import com.alnelio.bean.OrderIsSucceedBean;
import com.alnelio.bean.PaymentOrderBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * 支付订单
 */

public class PaymentOrderActivity extends BaseActivity {
    private ImageView titleLeftImage;
    private TextView sale_title;
    private TextView sale_add;
    /**
     * Amount from the sumMoney extra, sent as orderMoney in the details request; it is null if the
     * intent lacks that extra.
     */
    private String sumMoney;
    private TextView tv_pay_number;
    private TextView tv_order_number;
    private TextView tv_company_name;
    private TextView tv_service_charge;
    private Button btn_wait;
    private Button btn_cance;
    /**
     * Key of every request here, also passed on to OrderDetailActivity and PaySucceedActivity; it
     * is null if the intent lacks the extra.
     */
    private String orderNumber;
    private String TAG = "PaymentOrderActivity";
    /**
     * Only the value 1 lets a success answer start PaySucceedActivity.
     */
    private int startState = 1;
    /**
     * Sent as the type extra when the back arrow opens OrderDetailActivity; nothing here changes
     * it.
     */
    private String type = "1";
    private ImageView imageView;


    @Override
    protected void initView() {
        Intent intent = getIntent();
        sumMoney = intent.getStringExtra("sumMoney");
        orderNumber = intent.getStringExtra("orderNumber");
        Log.d(TAG, "sumMoney" + sumMoney + "  orderNumber  " + orderNumber);
        // The details request and the status polling run independently, so a success can arrive
        // before the details have filled the company and charge views.
        doget();
        if (handler != null) {
            // First payment-result query runs 10000 ms after start. Later ones are posted by
            // orderIsSucceedBeanListener each time the result is not yet 0 or cannot be shown
            // yet, or the query fails, so polling continues every 10 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    doPostIsSucceed();
                    LogUtil.d(TAG, "过了10秒执行了");
                }
            }, 10000L);
        }
        titleLeftImage.setVisibility(View.VISIBLE);
        sale_title.setText(R.string.payment_order);
        sale_add.setVisibility(View.INVISIBLE);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow opens the order's detail screen rather than returning to the
                // previous one, and finish leads to onDestroy, which stops the polling.
                Intent intent = new Intent(PaymentOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderNumber", orderNumber);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });
        // Leaves the order unpaid and uncancelled. A query already posted is removed at onDestroy.
        btn_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request is sent and the screen closes at once; the outcome is only
                // toasted by cancleOrderBeanListener. When offline, doPost shows a network toast
                // and sends nothing, yet the 取消订单 toast below still appears.
                doPost();
                CustomTools.showToast("取消订单", false);
                finish();
            }
        });
        // This is shown immediately from the intent; a successful details answer replaces it with
        // the server's order number.
        tv_order_number.setText(orderNumber);
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_agency_payment_order);
        // Every view field is bound here once, and initView and the listeners use them without
        // null checks, so this must run before initView.
        titleLeftImage = findViewById(R.id.titleLeftImage);
        sale_title = findViewById(R.id.sale_title);
        sale_add = findViewById(R.id.sale_add);
        tv_pay_number = findViewById(R.id.tv_pay_number);
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_service_charge = findViewById(R.id.tv_service_charge);
        btn_wait = findViewById(R.id.btn_wait);
        btn_cance = findViewById(R.id.btn_cance);
        imageView = findViewById(R.id.image);
    }

    //获取支付详情
    private void doget() {
        // Both callbacks of paymentOrderBeanListener hide this loading view.
        showLoading("正在加载");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("orderNumber", orderNumber)
                .add("orderMoney", sumMoney)
                .build();
        NetWorkManager.getInstance().getPaymentOrderTnfo(paymentOrderBeanListener, TAG, requestBody, orderNumber);
    }

    //取消订单
    private void doPost() {
        // When offline, the cancel is not retried; only a toast shows.
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("orderNumber", orderNumber)
                    .add("state", "12")
                    .build();
            NetWorkManager.getInstance().postCancelOrder(cancleOrderBeanListener, TAG, requestBody);
        } else {
            ToastUtil.showToast(PaymentOrderActivity.this, getResources().getString(R.string.network_err));
        }
    }

    //查询支付结果
    private void doPostIsSucceed() {
        // When offline this shows a toast and tries again 10 s later.
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("orderNumber", orderNumber)
                    .build();
            // The answer reaches orderIsSucceedBeanListener, which schedules the next query unless
            // it navigates away.
            NetWorkManager.getInstance().postOrderIsSucceed(orderIsSucceedBeanListener, TAG, requestBody);
        } else {
            ToastUtil.showToast(PaymentOrderActivity.this, getResources().getString(R.string.network_err));
            if (handler != null) {
                // Message 1 makes handler call doPostIsSucceed again.
                handler.sendEmptyMessageDelayed(1, 10000L);
            }
        }
    }

    //获取支付详情数据
    private BaseRequest.Listener<PaymentOrderBean> paymentOrderBeanListener = new BaseRequest.Listener<PaymentOrderBean>() {

        @Override
        public void onResponse(PaymentOrderBean result, boolean isFromCache) {
            hindLoading();
            // Error code 0 means the details are present; any other code is only logged, and the
            // views and QR image stay as they were.
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG, "succeed============");
                LogUtil.d(TAG, result.getDatas().getPayment().toString());
                tv_pay_number.setText(result.getDatas().getPayment().getOrder_money());
                // Universal Image Loader fetches the QR code URL in the background and sets the
                // image on imageView when it arrives.
                ImageLoader.getInstance().displayImage(result.getDatas().getPayment().getQrCode(), imageView);
                LogUtil.d(TAG, "二维码" + result.getDatas().getPayment().getQrCode());
                LogUtil.d(TAG, "orderNumber==" + orderNumber);
                tv_order_number.setText(result.getDatas().getPayment().getOrder_number());
                // These two texts are read back when a success answer opens PaySucceedActivity, so
                // that screen receives them only if this answer came first.
                tv_service_charge.setText(result.getDatas().getPayment().getTradingName());
                tv_company_name.setText(result.getDatas().getPayment().getUnit());
            } else {
                LogUtil.d(TAG, result.getInfo() + "      " + result.getErrorCode());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            // Error code 1 counts as a network error only when the device is also offline; every
            // other case shows the query-failed message.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(PaymentOrderActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
            LogUtil.d(TAG, errorCode + "");
        }
    };
    //取消数据
    private BaseRequest.Listener<CancleOrderBean> cancleOrderBeanListener = new BaseRequest.Listener<CancleOrderBean>() {
        @Override
        public void onResponse(CancleOrderBean result, boolean isFromCache) {
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG, "succeed============++++++++++++++++++++++++++++++++");
                CustomTools.showToast("订单取消", false);
            } else {
                LogUtil.d(TAG, result.getInfo() + "      " + result.getErrorCode());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // This uses the same offline check as the details listener, with the commit-failure
            // message otherwise.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(PaymentOrderActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.commit_failure), false);
            }
            LogUtil.d(TAG, "失败" + errorCode);
        }
    };
    //支付结果数据，未完成时10秒后再次查询
    private BaseRequest.Listener<OrderIsSucceedBean> orderIsSucceedBeanListener = new BaseRequest.Listener<OrderIsSucceedBean>() {
        @Override
        public void onResponse(OrderIsSucceedBean result, boolean isFromCache) {
            // Error code 0 means the server reports the order paid; every other code is treated as
            // not yet paid.
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG, "doPostInfo()==========succeed============++++++++++++++++++++++++++++++++");
                // Blocks navigation from a result that arrives after onStop. Polling goes on then,
                // so the first result after onStart navigates.
                if (startState == 1) {
                    Intent intent = new Intent(PaymentOrderActivity.this, PaySucceedActivity.class);
                    LogUtil.d(TAG, "      " + orderNumber + "        -----" + tv_company_name.getText().toString().trim() + "    ======" + tv_service_charge.getText().toString().trim());
                    intent.putExtra("orderNumber", orderNumber);
                    intent.putExtra("companyName", tv_company_name.getText().toString().trim());
                    intent.putExtra("serviceCharge", tv_service_charge.getText().toString().trim());
                    startActivity(intent);
                    // finish leads to onDestroy, which drops the pending queries, so polling ends
                    // after navigation.
                    finish();
                } else if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 10000L);
                }
            } else {
                LogUtil.d(TAG, result.getInfo() + "      " + result.getErrorCode() + "支付未完成");
                // Becomes null after onDestroy, which ends the polling chain. Runnables posted
                // earlier are removed there.
                if (handler != null) {
                    // This posts a Runnable instead of message 1. Both paths end in
                    // doPostIsSucceed, and removeCallbacksAndMessages(null) in onDestroy clears
                    // both kinds.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = 1;
                            doPostIsSucceed();
                        }
                    }, 10000L);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // Tries again 10 s later, so a transport failure does not end polling.
            CustomTools.showToast("订单支付失败", false);
            LogUtil.d(TAG, errorCode + "");
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 10000L);
            }
        }
    };

    /**
     * Dispatches message 1 to doPostIsSucceed. It is built with the activity, so the Handler binds
     * to the UI thread's looper. onStart replaces it with an equal handler once onDestroy has set
     * it to null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    doPostIsSucceed();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onStop() {
        // Stops a late success result from starting PaySucceedActivity while the screen is not
        // visible. Polling goes on, so after onStart the next result opens it.
        startState = 2;
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes the queries already posted, then clears the field.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Set here as well, so that a success answer arriving after destruction cannot start
        // PaySucceedActivity.
        startState = 2;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Restores a handler and re-enables navigation. Polling went on while stopped, so its next
        // result opens PaySucceedActivity.
        if (handler == null) {
            // Uses the same dispatch as the field's handler: message 1 runs doPostIsSucceed.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            doPostIsSucceed();
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        startState = 1;
        super.onStart();
    }
}
