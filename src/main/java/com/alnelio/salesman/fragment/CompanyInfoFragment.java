/*
 * Shows the profile and order counts of one partner (type "1") or customer (type "3") picked from
 * a list. The caller passes that list entry under the "userListBean" argument, and
 * onActivityCreated reads it, sets the title and contact label by type, draws the head image and
 * asks NetWorkManager for the full record. queryCompanyInfoListener keeps the returned user map in
 * mUserMapBean and fills the text views through setValues, which also reads the type field that
 * initData set earlier. Clicks then open the detail page (only once the record has arrived), the
 * plot page for customers, the dialer or the apply-progress page, each pushed onto the back stack
 * under "company".
 */
package com.alnelio.salesman.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.CompanyBean;
import com.alnelio.bean.CompanyInfoBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.Request;

public class CompanyInfoFragment extends BaseFragment {

    private static final String TAG = "CompanyInfoFragment";
    private TextView company_display_name;
    private TextView company_display_Id;
    private TextView company_display_address;
    private TextView company_display_time;
    private TextView company_display_peoplenum;
    private TextView company_display_flynum;
    private TextView company_display_planenum;
    private TextView company_display_carnum;
    private TextView company_linkman;
    private TextView company_displayapply;
    private ImageView company_display_head;
    private RelativeLayout relativeLayout;
    private LinearLayout rl;
    private ImageView company_info;
    /**
     * Full record from the server response; it stays null until queryCompanyInfoListener gets a
     * successful answer, which is why the detail click does nothing before then.
     */
    private CompanyInfoBean.DatasBean.UserMapBean mUserMapBean;
    /**
     * List entry passed in by the caller; it supplies the account id, type, phone and head image
     * URL, and for customers the detailed address.
     */
    private CompanyBean.DatasBean.UserListBean salemanbean;
    /**
     * Role code copied from salemanbean in initData: "1" for a partner, "3" for a customer.
     * setValues and the detail page both branch on it.
     */
    private String type;
    /**
     * Shared instance handed out by the no-argument getInstance; it is separate from the fragments
     * built by getInstance(Bundle).
     */
    private static CompanyInfoFragment mInstance;

    /**
     * Built in initView with a rounded-corner displayer and a default head drawable for an empty
     * URI; the head image drawn in onActivityCreated uses it.
     */
    private DisplayImageOptions options;
    /**
     * Plot entry row; it is shown and made clickable only for customers.
     */
    RelativeLayout ll_gradient;

    @Override
    protected int getContentView() {
        return R.layout.fragment_company_info;
    }

    /**
     * Looks up the views and registers this fragment as their click listener. The back arrow
     * belongs to the host activity's title bar, so it is found through getActivity() and not
     * through the fragment view.
     */
    @Override
    protected void findView(View view) {
        company_display_name = view.findViewById(R.id.company_display_name);
        company_display_Id = view.findViewById(R.id.company_display_Id);
        company_display_address = view.findViewById(R.id.company_display_address);
        company_display_time = view.findViewById(R.id.company_display_time);
        company_display_peoplenum = view.findViewById(R.id.company_display_peoplenum);
        company_display_flynum = view.findViewById(R.id.company_display_flynum);
        company_display_planenum = view.findViewById(R.id.company_display_planenum);
        company_display_carnum = view.findViewById(R.id.company_display_carnum);
        company_linkman = view.findViewById(R.id.company_linkman);
        company_displayapply = view.findViewById(R.id.company_displayapply);
        company_display_head = view.findViewById(R.id.company_display_head);
        relativeLayout = view.findViewById(R.id.company_display_timell);
        ll_gradient = view.findViewById(R.id.ll_gradient);
        company_info = view.findViewById(R.id.company_info);
        rl = view.findViewById(R.id.flag_ll);
        company_info.setOnClickListener(this);
        //设置返回操作
        ImageView titleLeftImage = getActivity().findViewById(R.id.titleLeftImage);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(this);
        view.findViewById(R.id.rl_tile).setOnClickListener(this);
        company_linkman.setOnClickListener(this);//联系合伙人或客户
        company_displayapply.setOnClickListener(this);


    }

    @Override
    protected void initView() {
        hideTabs();
        changerTitle(R.string.info);
        hideRight();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalut_head)	//设置图片Uri为空或是错误的时候显示的图片
                .displayer(new RoundedBitmapDisplayer(20))//圆角显示
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build(); //创建配置过得DisplayImageOption对象
    }

    /**
     * 读取传入的合伙人或客户并加载其信息
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key must match the one the caller used in the bundle given to getInstance(Bundle).
        salemanbean = (CompanyBean.DatasBean.UserListBean) getArguments().getSerializable("userListBean");
        LogUtil.d(TAG, "穿过来" + salemanbean.toString());
        LogUtil.d(TAG, "穿过来 图片"+ salemanbean.getPartnerHeadUrl());
        initData(salemanbean);
        // The head image comes from the list entry, not from the server record, so it can appear
        // before the query returns.
        ImageLoader.getInstance().displayImage(salemanbean.getPartnerHeadUrl(), company_display_head, options);
    }

    /**
     * 按身份设置界面并查询信息
     *
     * @param userListBean
     */
    private void initData(CompanyBean.DatasBean.UserListBean userListBean) {

        // Kept for setValues and onClick, which run later, after the response or on a user action.
        type = userListBean.getType();
        if (getActivity() != null) {
            // A type other than "1" or "3" keeps the default title and label, but the query is
            // still sent.
            if (type.equals("1")) {
                //代理商身份
                changerTitle("合伙人");
                company_linkman.setText("联系合伙人");
                ll_gradient.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                //客户身份
                changerTitle("客户");
                ll_gradient.setVisibility(View.VISIBLE);
                company_linkman.setText("联系客户");
                ll_gradient.setOnClickListener(this);
            }
            // Both listener callbacks hide this loading indicator again.
            showLoading("正在加载");
            //根据ID查询商家信息
            NetWorkManager.getInstance().queryCompanyInfo(userListBean.getAccountId(), userListBean.getType(), queryCompanyInfoListener, "CompanyInfoFragment");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gradient:
                // Opens the plot page for this customer's account id; the row only gets this
                // listener for type "3".
                PlotFragment plotFragment = PlotFragment.getInstance(salemanbean.getAccountId());
                FragmentTransaction fragmentTransaction;
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // If the returned fragment is already attached it is shown instead of replaced.
                // Both paths push "company" onto the back stack, so the back arrow returns here.
                if (!plotFragment.isAdded()) {
                    fragmentTransaction.addToBackStack("company").replace(R.id.main_layout_content, plotFragment).commit();
                } else {
                    fragmentTransaction.addToBackStack("company").show(plotFragment).commit();
                }

                break;
            case R.id.titleLeftImage:
                if (getActivity() != null) {
                    // The back arrow pops the last transaction, which returns to the page that
                    // pushed this one.
                    getActivity().getSupportFragmentManager().popBackStack();


                }
                break;

            case R.id.rl_tile:
            case R.id.company_info:

                Log.d(TAG, "onClick: mUserMapBean>>" + mUserMapBean);
                // Waits for the query: mUserMapBean is null until a successful response arrives.
                if (getActivity() != null && mUserMapBean != null) {
                    Bundle bundle = new Bundle();
                    // The detail page branches on type and shows the head image, so both values
                    // are copied in from this page's state before the record is handed over.
                    mUserMapBean.setType(type);
                    mUserMapBean.setPartnerHeadUrl(salemanbean.getPartnerHeadUrl());
                    Log.d(TAG, "onClick: userListBean>>>>" + mUserMapBean.toString());
                    bundle.putSerializable("userListBean", mUserMapBean);

                    // CompanyItemInfoFragment.getInstance(Bundle) builds a new fragment on every
                    // call, so isAdded is false here and the replace branch is the one taken.
                    CompanyItemInfoFragment itemInfoFragment = CompanyItemInfoFragment.getInstance(bundle);
                    FragmentTransaction transaction;
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    if (!itemInfoFragment.isAdded()) {
                        transaction.addToBackStack("company").replace(R.id.main_layout_content, itemInfoFragment).commit();
                    } else {
                        transaction.addToBackStack("company").show(itemInfoFragment).commit();
                    }
                }
                break;

            case R.id.company_linkman:
                //其实就是给跳转到电话
                if (getActivity() != null) {
                    // 自己启动拨打电话的页面
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // starts the call.
                    intent.setData(Uri.parse("tel:" + salemanbean.getPhone()));
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.company_displayapply:
                //跳转查看进度
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    // Hands over the original list entry, not the server record.
                    bundle.putSerializable("userListBean", salemanbean);
                    DisplayApplyFragment applyFragment = DisplayApplyFragment.getInstance(bundle);

                    FragmentTransaction transaction;
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    if (!applyFragment.isAdded()) {
                        transaction.addToBackStack("company").replace(R.id.main_layout_content, applyFragment).commit();
                    } else {
                        transaction.addToBackStack("company").show(applyFragment).commit();
                    }
                }
                break;

        }
    }

    /**
     * Factory for callers that pass a list entry; each call builds a new fragment.
     */
    public static CompanyInfoFragment getInstance(Bundle bundle) {
        CompanyInfoFragment fragment = new CompanyInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Double-checked lazy creation of the shared instance; this instance is created without
     * arguments.
     */
    public static final CompanyInfoFragment getInstance() {
        if (mInstance == null) {
            synchronized (CompanyInfoFragment.class) {
                if (mInstance == null) {
                    mInstance = new CompanyInfoFragment();
                }
            }
        }
        return mInstance;
    }

    /**
     * 打开软键盘
     */
    private void openSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, showing it when hidden and hiding it when
        // shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 切换标志布局的显示
     */
    private void swichLayout(int flag) {
        // A flag of 0 hides the marker layout and 1 shows it; any other value leaves it unchanged.
        switch (flag) {
            case 0:
                rl.setVisibility(View.GONE);
                break;
            case 1:
                rl.setVisibility(View.VISIBLE);
                break;
        }
    }

    private BaseRequest.Listener<CompanyInfoBean> queryCompanyInfoListener = new BaseRequest.Listener<CompanyInfoBean>() {
        // Holds the cache flag from the last onResponse, so onFailure can skip the generic failure
        // toast when a cached response was already delivered.
        boolean isFromCache;

        @Override
        public void onResponse(CompanyInfoBean response, boolean isFromCache) {
            this.isFromCache = isFromCache;
            // The fragment may have been detached while the request ran, and touching views or
            // resources then would fail, so both callbacks return early.
            if (getActivity() == null) {
                return;
            }
            hindLoading();
            // Error code 0 means success; any other code shows the server's info text as a toast.
            if (response.getErrorCode() == 0) {
                CompanyInfoBean.DatasBean.UserMapBean userMap = response.getDatas().getUserMap();
                mUserMapBean = userMap;
                setValues(userMap);
            } else {
                CustomTools.showToast(response.getInfo(), false);
                Log.i(TAG, "loginInListener》》》" + response.getInfo());
            }

        }

        @Override
        public void onFailure(int errorCode, Request request) {
            if (getActivity() == null) {
                return;
            }
            hindLoading();
            // Error code 1 with no network gives the network message. Other failures give the
            // generic query message, unless a cached response came first.
            if (errorCode == 1
                    && !NetWorkUtils.isNetworkAvailable(getContext())) {
                CustomTools.showToast(getResources().getString(
                        R.string.network_err), false);
            } else if (!isFromCache) {
                CustomTools.showToast(getResources().getString(
                        R.string.querycompany_failure), false);
            }
            Log.d(TAG, "queryCompanyInfoListener》》》" + errorCode);
        }
    };

    /**
     * 绑定数据
     *
     * @param bean
     */
    void setValues(CompanyInfoBean.DatasBean.UserMapBean bean) {
        Log.d(TAG, "type>>>" + type);
        // Partners show their industry, household count and the full address from the record.
        // Customers show the institution name and join the record's address with the detailed
        // address from the list entry.
        if (type.equals("1")) {
            //代理商身份
            company_display_Id.setText(bean.getPartnerIndustry());
            // The server may send the text "null" inside these numbers, and replaceAll turns every
            // occurrence into "0". For example, "null" becomes "0户" and "12" becomes "12户".
            company_display_time.setText(bean.getUserNumber().replaceAll("null", "0") + "户");
            relativeLayout.setVisibility(View.VISIBLE);
            company_display_address.setText(bean.getAddress() + bean.getDetailedAddress());

        } else if (type.equals("3")) {
            company_display_Id.setText(bean.getInstitutionsName());
            relativeLayout.setVisibility(View.GONE);
            company_display_address.setText(bean.getAddress() + salemanbean.getDetailed_address());

        }
        // The same null-to-zero cleanup applies to the four order counters, which are shown for
        // any type.
        company_display_carnum.setText(bean.getCompleteOrder().replaceAll("null", "0"));
        company_display_flynum.setText(bean.getNoOrder().replaceAll("null", "0"));
        company_display_planenum.setText(bean.getStayWork().replaceAll("null", "0"));
        company_display_peoplenum.setText(bean.getComplete().replaceAll("null", "0"));
        company_display_head.setVisibility(View.VISIBLE);
        Log.d(TAG, "setValues: bean.getPartnerHeadUrl()>>>" + bean.getPartnerHeadUrl());

        company_display_name.setText(bean.getName());
        LogUtil.d(TAG, bean.toString());
    }
}
