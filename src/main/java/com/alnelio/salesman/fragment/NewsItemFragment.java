/*
 * Shows one partnership record received in the "newsBean" argument, collects a plot count and an
 * area, and submits them with the record's id. Clicking news_state checks both fields, shows a
 * loading indicator and calls commitData; its listener pops back to the list on success. While the
 * user types, onTextChanged caps the area's value and its decimals through length filters, and
 * afterTextChanged strips leading zeros. Edits made inside these callbacks re-enter the watcher,
 * so each rule is applied again to the edited text.
 */
package com.alnelio.salesman.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.base.BaseFragment;
import com.alnelio.bean.ApproverCustomerBean;
import com.alnelio.bean.ReturnBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.ToastUtil;
import com.squareup.okhttp.Request;

/**
 * 批准审核详情界面
 */
public class NewsItemFragment extends BaseFragment implements TextWatcher {

    protected static final String TAG = "NewsItemFragment";
    private TextView news_company;
    private Button news_state;
    private EditText news_plotnum, news_areanum;
    private TextView news_name, news_address;
    /**
     * Set only by the no-argument getInstance and cleared in onDestroy; getInstance(Bundle) does
     * not touch it.
     */
    private static NewsItemFragment mInstance;
    /**
     * Read from the arguments in initView; commitData takes the record id from it.
     */
    private ApproverCustomerBean.DatasBean.PartnershipBean newsBean;


    @Override
    protected int getContentView() {
        return R.layout.fragment_sale_newsing;
    }

    @Override
    protected void findView(View view) {
        news_name = view.findViewById(R.id.news_name);
        news_address = view.findViewById(R.id.news_address);
        news_company = view.findViewById(R.id.news_company);
        news_plotnum = view.findViewById(R.id.news_plotnum);
        news_areanum = view.findViewById(R.id.news_areanum);
        news_state = view.findViewById(R.id.news_state);

        // The back arrow belongs to the activity's title bar, not to this fragment's layout, so it
        // is looked up on the activity and made visible here.
        ImageView titleLeftImage = getActivity().findViewById(R.id.titleLeftImage);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(this);
        news_areanum.addTextChangedListener(this);
        news_state.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        hideTabs();
        Bundle arguments = getArguments();
        // Expects the Bundle built by the list screen, with the record under "newsBean"; when that
        // key is absent the text views keep their layout defaults.
        newsBean = (ApproverCustomerBean.DatasBean.PartnershipBean) arguments.getSerializable("newsBean");
        if (newsBean != null) {
            news_name.setText(newsBean.getName());
            news_address.setText(newsBean.getAddress());
            news_company.setText(newsBean.getPartner_name());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                if (getActivity() != null) {
                    // Pops the entry the list screen pushed and returns to it.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            case R.id.news_state:
                String string_news_plotnum = news_plotnum.getText().toString();
                String string_news_areanum = news_areanum.getText().toString();
                // Plot is checked before area, so with both empty only the plot message appears;
                // either failure returns before any loading indicator is shown.
                if (TextUtils.isEmpty(string_news_plotnum)) {
                    CustomTools.showToast(R.string.plot_null, false);
                    return;
                } else if (TextUtils.isEmpty(string_news_areanum)) {
                    CustomTools.showToast(R.string.mu_null, false);
                    return;
                }
                showLoading("正在提交");
                // Area comes first and plot second, matching commitData's parameter order.
                commitData(string_news_areanum, string_news_plotnum);
                break;
            default:
                break;
        }
    }

    public static NewsItemFragment getInstance(Bundle arguments) {
        // Builds a new instance on every call, so each tap on the list gets its own fragment
        // carrying that row's arguments.
        NewsItemFragment fragment = new NewsItemFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static final NewsItemFragment getInstance() {
        if (null == mInstance) {
            synchronized (NewsItemFragment.class) {
                if (null == mInstance) {
                    mInstance = new NewsItemFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }

    /**
     * 提交审批状态
     *
     * @param string_news_areanum
     * @param string_news_plotnum
     */
    private void commitData(String string_news_areanum, String string_news_plotnum) {
        if (getActivity() != null) {
            // Without a connection no request is sent, and the indicator shown by onClick is
            // hidden here.
            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                // Sends the record id, the area, the plot and the fixed status "1", tagged with
                // TAG.
                NetWorkManager.getInstance().checkNews(
                        newsBean.getID(), string_news_areanum,
                        string_news_plotnum, "1", commitListener,
                        TAG);
            }else {
                hindLoading();
                ToastUtil.showToast(getContext(),getResources().getString(R.string.network_err));
            }
        }
    }

    /**
     * 数据成功返回的界面刷新
     */
    private BaseRequest.Listener<ReturnBean> commitListener = new BaseRequest.Listener<ReturnBean>() {
        @Override
        public void onResponse(ReturnBean result, boolean isFromCache) {
            if (getActivity() != null) {
                hindLoading();
                if (result.getErrorCode() == 0) {
                    CustomTools.showToast(getResources().getString(
                            R.string.commit_success), false);
                    // Success returns to the list screen, whose onStart reloads the list.
                    getActivity().getSupportFragmentManager()
                            .popBackStack();
                } else {
                    // A server-side rejection shows the message returned in the response instead
                    // of a fixed string.
                    CustomTools.showToast(result.getInfo(),false);
                }
            }
        }

        @Override
        public void onFailure(int errorStatus, Request request) {
            if (getActivity() != null) {
                CustomTools.showToast(getResources().getString(
                        R.string.commit_fail), false);
                Log.d(TAG, errorStatus + "");
                hindLoading();
            }
        }
    };
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.d(TAG, s.toString());
        //设置EditText的显示长度
        news_areanum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        String temp = s.toString();
        float size;
        if(!TextUtils.isEmpty(temp)){
            int posDot = temp.indexOf(".");
            // A leading dot, as in ".5", is rejected and the field is emptied.
            if (posDot==0) {
                CustomTools.showToast("不能以小数点开始",false);
                news_areanum.setText("");
            }else {
                size = Float.parseFloat(s.toString());//这里将字符串转换成float类型
                Log.d(TAG, "start>>" + start);
                Log.d(TAG, "before>>" + before);
                // A value above 99999.9 loses its last character: "123456" parses to 123456, the
                // filter is set to length 5 and the text becomes "12345".
                if (size > 99999.9) {//如果输入的数字大于最大数字
                    LogUtil.d(TAG, "超过最大数");
                    //截取最大位数
                    int length = temp.length() - 1;
                    news_areanum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
                    LogUtil.d(TAG, ">>>>>>" + temp.substring(0, length));
                    news_areanum.setSelection(0);//将光标移至文字开头
                    // setText runs this watcher again on the shortened text.
                    news_areanum.setText(temp.substring(0, length));
                }
                if (temp.contains(".")) {//如果输入了小数点
                    //设置最大的显示位数
                    news_areanum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(posDot + 2)});
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // A lone "0" is cleared.
        int length = s.toString().length();
        // Uses the text as it was before any edit made in this call.
        if (length == 1 && temp.equals("0")) {
            s.clear();
        }
        // 判断首字符是否为0
        if (temp.startsWith("0")) {
            if (temp.length() == 1) {
                s.delete(0, 0);
            } else if (temp.length() > 1) {
                // Each deletion re-enters the watcher, so "005" becomes "05" and then "5".
                s.delete(0, 1);
            }

        }
    }

}
