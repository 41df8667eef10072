/*
 * Shows the progress of one withdrawal request and lets the user go on to the wallet. initView
 * reads the stored account id, calls doPost, and then sets up the title bar and buttons. doPost
 * takes the withdrawal id from the launching intent and asks the server for the schedule. The
 * response listener writes the request time and the expected arrival time into the bound views. A
 * loading indicator covers the screen from the request until either callback runs.
 */
package com.alnelio.agency.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.WithdrawalScheduleBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * 申请进度界面
 */
public class ApplyForProgressActivity extends BaseActivity {
    //标题的返回按钮
    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    //顶部的标题
    @BindView(R.id.sale_title)
    TextView saleTitle;
    //右侧带笔的东西
    @BindView(R.id.sale_add)
    TextView saleAdd;
    //已成功提交提现申请，xxx账户
    @BindView(R.id.account_text)
    TextView accountText;
    //绿色小标志
    @BindView(R.id.img_yellow)
    ImageView imgYellow;
    //预计24小时到账，温馨提示那行字
    @BindView(R.id.application_succeed)
    TextView applicationSucceed;
    //申请的时间
    @BindView(R.id.application_time)
    TextView applicationTime;
    //标志
    @BindView(R.id.img_gay)
    ImageView imgGay;
    //已完成提现
    @BindView(R.id.tv_withdrawal_success)
    TextView tvWithdrawalSuccess;
    //预计到账时间
    @BindView(R.id.tv_successd_time)
    TextView tv_succeed_time;
    //横线
    @BindView(R.id.horizontal_line)
    View horizontalLine;
    //完成按钮
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    String TAG = "ApplyForProgressActivity";
    private String token;
    private String phoneNumber;
    private String withdrawalid = "";
    private String accoundId;


    @Override
    protected void initView() {
        //读取保存的账户信息
        Preferences preferences = Preferences.build(this);
        token = preferences.getString("token", "");
        phoneNumber = preferences.getString("phoneNumber", "");
        // A missing account id falls back to "1", unlike the add-client screen, which falls back
        // to an empty string.
        accoundId = preferences.getString("accountId", "1");
        // The request is sent before the title bar is set up. Results only arrive later through
        // the listener, which is a field set when the activity was constructed.
        doPost();
        saleAdd.setVisibility(View.INVISIBLE);
        titleLeftImage.setVisibility(View.VISIBLE);
        saleTitle.setText(R.string.apply_progress);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wallet and finishes this screen, so going back from the wallet does
                // not return here.
                Intent intent = new Intent(ApplyForProgressActivity.this, MyWalletActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //点击返回按钮的时候
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_apply_for_progress);
        ButterKnife.bind(this);
    }

    /**
     * 显示提现的进度请求的回调
     */
    private BaseRequest.Listener<WithdrawalScheduleBean> withdrawalScheduleBeanListener = new BaseRequest.Listener<WithdrawalScheduleBean>() {
        @Override
        public void onResponse(WithdrawalScheduleBean result, boolean fromCache) {
            // Hidden first so the indicator goes away whatever the error code.
            hindLoading();
            //errorCode为0的时候请求成功
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG, result.getDatas().toString());
                applicationTime.setText(result.getDatas().getWithdrawal().getCreation_time());
                // The arrival text is the predicted date part and the predicted time part joined
                // by a single space.
                tv_succeed_time.setText(result.getDatas().getWithdrawal().getPredict_account_time() + " " + result.getDatas().getWithdrawal().getPredict_time());
            } else {
                LogUtil.d(TAG, "66666666666666666" + result.getErrorCode() + "----" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            //请求失败回调
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(ApplyForProgressActivity.this)) {
                CustomTools.showToast(ApplyForProgressActivity.this.getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(ApplyForProgressActivity.this.getResources().getString(R.string.querycompany_failure), false);
            }
            LogUtil.d(TAG, errorCode + "");

        }
    };

    /**
     * 提交请求，去请求提现的进度
     */
    private void doPost() {
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            Intent intent = getIntent();
            // Read on each call. Without the extra, getStringExtra gives null rather than the
            // empty string the field starts with.
            withdrawalid = intent.getStringExtra("withdrawalid");
            LogUtil.d(TAG, withdrawalid + "..........--------" + accoundId);
            // Shown before the request and hidden in onResponse or onFailure.
            showLoading("正在加载");
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("accountId", accoundId)
                    .add("withdrawalid", withdrawalid)
                    .build();
            Log.d(TAG, withdrawalid + "..........--------" + accoundId);
            // Returns at once; withdrawalScheduleBeanListener receives the answer.
            NetWorkManager.getInstance().getWithdrawalSchedule(withdrawalScheduleBeanListener, TAG, requestBody);
        } else {
            // When offline, no loading indicator is shown and the time views are not filled.
            ToastUtil.showToast(this, getResources().getString(R.string.network_err));
        }
    }

}
