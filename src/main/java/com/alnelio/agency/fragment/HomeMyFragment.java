/*
 * Shows the agent's profile: avatar, name, industry, wallet balance, address and five count
 * strings, all loaded by one request keyed by the stored account id. onCreateView looks up the
 * views and then runs initView, which reads the account id, wires the password and wallet taps and
 * posts the query. onResume posts the query again. homeMyInfoListener writes the reply into the
 * views and puts zero in place of empty or "null" counts. One shared instance comes from
 * getInstance and is released in onDestroy.
 */
package com.alnelio.agency.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.agency.activity.MyWalletActivity;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.HomeMyFragmentBean;
import com.alnelio.direct.ChangePasswordActivity;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class HomeMyFragment extends BaseFragment  {
    private static HomeMyFragment mInstance;
    private Context mContext;
    private TextView my_professional;
    private TextView tv_detail;
    private TextView my_agentNum;
    private TextView my_orderNum;
    private TextView my_unreceiveNum;
    private TextView my_splashNum;
    private TextView my_orderComNum;
    private TextView tv_address;

    private TextView my_name;

    private ImageView iv_icon;
    private TextView tv_my_money;
    private String accountId;
    private TextView changePassword;
    /**
     * Row that opens MyWalletActivity when tapped.
     */
    private RelativeLayout rl_2;

    /**
     * Used both as the log tag and as the tag passed with the request to NetWorkManager.
     */
    String TAG = "HomeMyFragment";
    /**
     * Callback for the profile query. On success it fills the views; a non-zero error code is only
     * logged. The loading indicator is hidden on both paths and on failure.
     */
    private BaseRequest.Listener<HomeMyFragmentBean> homeMyInfoListener = new BaseRequest.Listener<HomeMyFragmentBean>() {
        private String userNumber;
        private String complete;
        private String noOrder;
        private String stayWork;
        private String completeOrder;

        @Override
        public void onResponse(HomeMyFragmentBean result, boolean isFromCache) {

            // Hidden first, so it goes away on every response, including non-zero error codes.
            hindLoading();
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG, "result+++++++" + result.getDatas().toString());
                String url = result.getDatas().getWalletDetails().getPartner_headUrl();
                // An empty or null url shows the default head drawable set in options.
                ImageLoader.getInstance().displayImage(url, iv_icon, options);
                my_name.setText(result.getDatas().getWalletDetails().getName());
                my_professional.setText(result.getDatas().getWalletDetails().getPartnerIndustry());
                // The balance text is shown followed by 元.
                tv_my_money.setText(result.getDatas().getWalletDetails().getBalance() + "元");
                // Address and detailed address are joined with no separator.
                tv_address.setText(result.getDatas().getWalletDetails().getAddress() + result.getDatas().getWalletDetails().getDetailedAddress());
                userNumber = result.getDatas().getWalletDetails().getUserNumber();

                LogUtil.d(TAG, "userNambe=====" + userNumber);

                LogUtil.d(TAG, "getUserNumber()====" + result.getDatas().getWalletDetails().getUserNumber());

                // Empty customer-count text becomes "0户"; otherwise each literal "null" inside it
                // becomes "0".
                if (TextUtils.isEmpty(userNumber)) {
                    userNumber = "0户";
                } else if (userNumber.contains("null")) {
                    userNumber = userNumber.replaceAll("null", "0");
                }
//                我的客户
                my_agentNum.setText(userNumber);
                complete = result.getDatas().getWalletDetails().getComplete();
                LogUtil.d(TAG, "complete===" + complete);

                // The four order counts follow the same rule with "0单0亩" as default, so "null单12亩"
                // shows as "0单12亩".
                if (TextUtils.isEmpty(complete)) {
                    complete = "0单0亩";
                } else if (complete.contains("null")) {
                    complete = complete.replaceAll("null", "0");
                }
                my_orderNum.setText(complete);

                noOrder = result.getDatas().getWalletDetails().getNoOrder();

                if (TextUtils.isEmpty(noOrder)) {
                    noOrder = "0单0亩";
                } else if (noOrder.contains("null")) {
                    noOrder = noOrder.replaceAll("null", "0");
                }
                my_unreceiveNum.setText(noOrder);

                stayWork = result.getDatas().getWalletDetails().getStayWork();

                if (TextUtils.isEmpty(stayWork)) {
                    stayWork = "0单0亩";
                } else if (stayWork.contains("null")) {
                    stayWork = stayWork.replaceAll("null", "0");
                }
                my_splashNum.setText(stayWork);

                completeOrder = result.getDatas().getWalletDetails().getCompleteOrder();

                if (TextUtils.isEmpty(completeOrder)) {
                    completeOrder = "0单0亩";
                } else if (completeOrder.contains("null")) {
                    completeOrder = completeOrder.replaceAll("null", "0");
                }
                my_orderComNum.setText(completeOrder);
            } else {
                // A non-zero error code is only logged, and the views keep their earlier text.
                LogUtil.d(TAG, result.getInfo() + "      " + result.getErrorCode());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // Error code 1 is split by connectivity: with no network it shows network_err,
            // otherwise querycompany_failure, which every other code also shows.
            if (errorCode == 1) {
                if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
            // Hidden after the toast on every failure.
            hindLoading();
            LogUtil.d(TAG,"失败"+errorCode);
        }
    };


    /**
     * Returns the same fragment on every call and creates it under the class lock on first use.
     * It is let go when destroyed, so a new activity gets a new one.
     */
    public static final HomeMyFragment getInstance() {
        if (mInstance == null) {
            synchronized (HomeMyFragment.class) {
                if (mInstance == null) {
                    mInstance = new HomeMyFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View root = LayoutInflater.from(mContext).inflate(R.layout.agency_home_my, null);
        // findView must run before initView, because initView sets listeners on the views found
        // here.
        findView(root);
        initView();
        return root;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void findView(View view) {
        tv_my_money = view.findViewById(R.id.tv_my_money);
        iv_icon = view.findViewById(R.id.iv_icon);
        my_name = view.findViewById(R.id.my_name);
        my_professional = view.findViewById(R.id.my_professional);
        tv_detail = view.findViewById(R.id.tv_detail);
        my_agentNum = view.findViewById(R.id.my_agentNum);
        my_orderNum = view.findViewById(R.id.my_orderNum);
        my_unreceiveNum = view.findViewById(R.id.my_unreceiveNum);
        my_splashNum = view.findViewById(R.id.my_splashNum);
        my_orderComNum = view.findViewById(R.id.my_orderComNum);
        rl_2 = view.findViewById(R.id.rl_2);
        tv_address = view.findViewById(R.id.tv_address);

        changePassword = view.findViewById(R.id.tv_change_password);
    }

    @Override
    protected void initView() {

        // Read before doPost, which sends it; an empty string is used when absent.
        accountId = Preferences.build(getContext()).getString("accountId", "");

        // The fragment itself is the listener, so this tap lands in onClick below.
        changePassword.setOnClickListener(this);

        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyWalletActivity.class);
                startActivity(intent);

            }
        });
        doPost();
    }

    @Override
    public void onClick(View v) {
        // Only the change-password view is matched; other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_change_password:

                Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The form body carries only accountId. The loading indicator shown here is hidden in both
     * listener callbacks.
     */
    private void doPost() {

        showLoading("正在查询");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .build();
        NetWorkManager.getInstance().getHomeMyInfo(homeMyInfoListener, TAG, requestBody);
    }


    /**
     * Built with each instance, so it is ready before any response uses it. Images get 20-pixel
     * rounded corners and are stretched to fill the view.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            // 图片地址为空时显示的图片
            .showImageForEmptyUri(R.drawable.defalut_head)

            // 图片添加圆角
            .displayer(new RoundedBitmapDisplayer(20))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    @Override
    public void onResume() {

        // Runs on each resume, so the profile reloads when returning from the wallet or password
        // screen. On first display it repeats the request already sent from initView.
        doPost();
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared instance so the next getInstance call builds a new fragment.
        mInstance = null;
    }
}
