/*
 * Shows a profile (head image, name and institution name) loaded from the server for the account
 * id kept in preferences, plus a password change entry. onCreateView inflates the layout, binds
 * the fields through ButterKnife and calls initView, which reads the id and sends the first query.
 * onResume sends the query again, so the profile is reloaded on every resume. The response
 * listener hides the loading indicator and then fills the views, or logs the error. On failure it
 * shows a toast that tells a missing connection apart from other errors.
 */
package com.alnelio.direct.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.BigCustomerMyBean;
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

public class HomeMyFragment extends BaseFragment {
    String TAG = "HomeMyFragment";
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    private Context mContext;

    private static HomeMyFragment mInstance;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_change_password)
    TextView tvChangePassword;
    private String accountId;

    /**
     * 请求后台，查询个人信息的响应监听
     */
    private BaseRequest.Listener<BigCustomerMyBean> bigCustomerMyBeanListener = new BaseRequest.Listener<BigCustomerMyBean>() {
        @Override
        public void onResponse(BigCustomerMyBean result, boolean isFromCache) {
            hindLoading();
            // Error code 0 means success. Any other code only logs the info text and leaves the
            // views as they were.
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG, "result+++++++"+result.getDatas().toString());
                String url = result.getDatas().getBigCustomers().getPartner_headUrl();
                // A null or empty head URL shows the default head drawable. Otherwise the image
                // loader fetches the URL in the background with the rounded options below.
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(url, ivIcon, options);
                }else {
                    ivIcon.setImageResource(R.drawable.defalut_head);
                }
                tvName.setText(result.getDatas().getBigCustomers().getPartner_name());
                tvAddress.setText(result.getDatas().getBigCustomers().getBig_institutions_name());
            } else {
                LogUtil.d(TAG, result.getInfo() + "      " + result.getErrorCode());
            }

        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            //判断是否网络错误
            if (errorCode == BaseRequest.ERROR_NETWORK) {
                if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
                    CustomTools.showToast(getResources().getString(R.string.network_err), false);
                } else {
                    CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
                }
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
            LogUtil.d(TAG, "失败" + errorCode);
        }
    };

    /**
     * Head icon options: an empty URI shows the default head, corners are rounded with a 20 px
     * radius, and the bitmap is scaled exactly to the target size.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().
            showImageForEmptyUri(R.drawable.defalut_head).
            displayer(new RoundedBitmapDisplayer(20)).//设置成圆角图片
            imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
            build();

    /**
     * Lazily creates one shared instance under a class lock. Nothing in this class clears it, so
     * every later call returns the same object.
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
        // With a null parent, the container's layout parameters are not applied to the root view.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_direct_homemy, null);
        // Binding must run before initView, which uses tvChangePassword.
        ButterKnife.bind(this, rootView);
        findView(rootView);
        initView();
        return rootView;
    }

    /**
     * No layout id is given here because onCreateView inflates fragment_direct_homemy itself.
     */
    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void findView(View view) {

    }

    @Override
    protected void initView() {
        // Falls back to an empty string, so with no stored id the query is still sent, with an
        // empty businessId.
        accountId = Preferences.build(getContext()).getString("accountId", "");
        Log.d(TAG, "accountId=" + accountId);
        // The fragment is the click handler. onClick acts only on this view's id.
        tvChangePassword.setOnClickListener(this);
        doPost();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_password:
                Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the loading indicator, which bigCustomerMyBeanListener hides on both success and
     * failure. TAG is passed as the request tag.
     */
    private void doPost() {
        showLoading("正在查询");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("businessId", accountId)
                .build();
        //获取个人信息
        NetWorkManager.getInstance().getBigHomeMyInfo(
                bigCustomerMyBeanListener,
                TAG,
                requestBody);
    }

    /**
     * Reloads the profile on each resume, for example after returning from ChangePasswordActivity.
     * On the first display initView has already sent the same query, so two requests go out.
     */
    @Override
    public void onResume() {
        doPost();
        super.onResume();
    }
}
