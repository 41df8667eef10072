/*
 * Shows an agent's wallet: the account balance at the top and, below it, a list of income or
 * expense entries switched by two tab buttons. initView reads the stored account id, then asks the
 * server for the balance and for the first income page, and each answer arrives on a listener that
 * updates the views. Tab clicks clear the shared entry list and request that tab's details, and
 * both tabs use one request tag, so a newer request cancels the older one. The withdrawal link
 * passes the parsed balance to CarryCashActivity and closes this screen.
 */
package com.alnelio.agency.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alnelio.R;
import com.alnelio.agency.adapter.MyWalletAdapter;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.AccountBalanceBean;
import com.alnelio.bean.MyWalletAdapterBean;
import com.alnelio.bean.MyWalletBean;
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

import java.util.ArrayList;

/**
 * 此为代理商端的我的钱包
 */
public class MyWalletActivity extends BaseActivity implements AbsListView.OnScrollListener {
    public static final String TAG = "MyWalletActivity";
    // The tag of the income and expense requests, apart from the balance request's TAG.
    private static final String DETAILS_TAG = TAG + "Details";
    ImageView activity_return;//返回
    Button btn_expend_detail;//支出明细
    Button btn_add_detail;//收入明细
    TextView tv_withdrawal;
    TextView sale_title;
    TextView tv_account_number;//账户余额
    @BindView(R.id.wallet_listview)
    ListView mListView;

    private ArrayList<MyWalletAdapterBean> myWalletAdapterBeanArrayList = new ArrayList<>();
    private MyWalletAdapter adapter = new MyWalletAdapter(myWalletAdapterBeanArrayList);
    public static final String EARNING = "1";//代表收入
    public static final String EXPENDS = "2";//代表支出
    private int number = 0;
    private int flag = 0; //0代表上拉加载收入   1代表上拉加载支出
    private boolean isFoot;
    private String token;
    private String phoneNumber;
    private String accoundId;
    private String accountMoney;
    private String accountId;
    private float sumMoney;
    private TextView tv_balance;

    /**
     * Inflates the layout and looks up every view; initView uses these fields, so it must run
     * after this method.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_wallet);

        activity_return = findViewById(R.id.titleLeftImage);
        tv_withdrawal = findViewById(R.id.sale_add);
        sale_title = findViewById(R.id.sale_title);
        btn_add_detail = findViewById(R.id.btn_add_detail);
        btn_expend_detail = findViewById(R.id.btn_expend_detail);
        tv_balance = findViewById(R.id.tv_account_number);
        tv_account_number = findViewById(R.id.tv_account_number);
        mListView = findViewById(R.id.wallet_listview);
    }

    @Override
    protected void initView() {
        // This must come before doPost and getEarningInfo below, because both put accountId into
        // their form bodies.
        accountId = Preferences.build(this).getString("accountId", "");

        sale_title.setText(R.string.my_wallet);
        mListView.setOnScrollListener(this);
        btn_add_detail.setBackgroundResource(R.drawable.shourukuang_xuanzhong);//一进界面收入选择框为选中状态
        btn_expend_detail.setBackgroundResource(R.drawable.zhichu_moren);


        //获取数据
        doPost();
        // Loads the first income page (num 0), which matches the income tab shown as selected just
        // above.
        getEarningInfo(myWalletBeanListener, 0);

        activity_return.setVisibility(View.VISIBLE);
        activity_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWalletActivity.this.finish();

            }
        });
        tv_withdrawal.setVisibility(View.VISIBLE);
        tv_withdrawal.setText(R.string.withdrawal);
        tv_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sumMoney is set only by a successful balance answer, so a tap before that answer
                // arrives passes 0.
                Intent intent = new Intent(MyWalletActivity.this, CarryCashActivity.class);
                // The receiving screen reads this float under the key "summoney", all in lower case.
                intent.putExtra("summoney", sumMoney);
                startActivity(intent);
                // Closes the wallet, so going back from the withdrawal screen does not return
                // here.
                finish();
            }
        });

        btn_expend_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first empties the rows while this tab's request is pending;
                // myWalletBeanListener refills the same list from the answer.
                myWalletAdapterBeanArrayList.clear();
                //设置当前为支出标志
                flag = 1;
                getExpendInfo(myWalletBeanListener, 0);
                adapter.notifyDataSetChanged();
                btn_expend_detail.setBackgroundResource(R.drawable.zhichu_xuanzhong);//支出选中
                btn_add_detail.setBackgroundResource(R.drawable.shourukuang_moren);

            }
        });


        btn_add_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the expense tab, but with flag 0 and the income request.
                myWalletAdapterBeanArrayList.clear();
                //设置当前流水详情为收入标志
                flag = 0;
                //收入
                getEarningInfo(myWalletBeanListener, 0);
                adapter.notifyDataSetChanged();
                btn_add_detail.setBackgroundResource(R.drawable.shourukuang_xuanzhong);//收入选中 支出未选中
                btn_expend_detail.setBackgroundResource(R.drawable.zhichu_moren);
            }
        });
    }

    /**
     * 收支明细的网络数据返回
     */
    BaseRequest.Listener<MyWalletBean> myWalletBeanListener = new BaseRequest.Listener<MyWalletBean>() {

        // Success replaces the whole list with this response rather than appending. A tab's
        // request cancels the other tab's pending one, so a late answer never fills the wrong tab.
        @Override
        public void onResponse(MyWalletBean result, boolean isFromCache) {
            hindLoading();
            // Only errorCode 0 counts as success; for any other code the error is logged and the
            // list is left as it is.
            if (result.getErrorCode() == 0) {
                myWalletAdapterBeanArrayList.clear();
                LogUtil.d(TAG, "SUCCEED+++com.farmkeeper.business" + result.toString());
                MyWalletBean.DatasBean datas = result.getDatas();
                ArrayList<MyWalletBean.DatasBean.WalletDetailsBean> walletDetails = datas.getWalletDetails();
                Log.d(TAG, "walletDetails集合的大小是:" + walletDetails.size());
                // An empty page leaves the list cleared and the adapter unchanged, and only a
                // no-records toast appears.
                if (walletDetails.size() != 0) {
                    for (int i = 0; i < walletDetails.size(); i++) {
                        MyWalletAdapterBean bean = new MyWalletAdapterBean();
                        bean.setChangeMoney(walletDetails.get(i).getChangeMoney());
                        bean.setChangeTime(walletDetails.get(i).getChangeTime());
                        bean.setOrderNumber(walletDetails.get(i).getOrderNumber());
                        bean.setRemarks(walletDetails.get(i).getRemarks());
                        myWalletAdapterBeanArrayList.add(bean);
                        LogUtil.d(TAG, bean.toString());
                    }
                    LogUtil.d(TAG, "myWalletAdapterBeanArrayList===" + myWalletAdapterBeanArrayList.size());
                    // A new adapter over the refilled list is set on the view, which shows it
                    // again from the top.
                    adapter = new MyWalletAdapter(myWalletAdapterBeanArrayList);
                    mListView.setAdapter(adapter);
                } else {
                    CustomTools.showToast("无记录", false);
                }
            } else {
                LogUtil.d(TAG, "打印错误信息" + result.getErrorCode() + "============" + result.getInfo() + "              " + result.getDatas());
            }

        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // A request replaced by a newer one of the other tab is dropped without a word.
            if (errorCode == BaseRequest.ERROR_CANCELED) {
                return;
            }
            hindLoading();
            LogUtil.d(TAG, "fail+++++++++" + errorCode);

            // Error code 1 with no network available gets the network-error text; every other
            // failure, including code 1 while online, gets the generic query-failure text.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(MyWalletActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
        }
    };


    /**
     * 加载更多，追加到列表末尾
     */
    BaseRequest.Listener<MyWalletBean> upMyWalletBeanListener = new BaseRequest.Listener<MyWalletBean>() {

        // Holds only the rows of the latest page. It is cleared at each successful answer before
        // it is refilled, so the offset used in setSelection counts just this page.
        private ArrayList<MyWalletAdapterBean> newDatas = new ArrayList<>();

        @Override
        public void onResponse(MyWalletBean result, boolean isFromCache) {
            hindLoading();
            if (result.getErrorCode() == 0) {
                LogUtil.d(TAG, "SUCCEED+++com.farmkeeper.business" + result.toString());
                MyWalletBean.DatasBean datas = result.getDatas();
                ArrayList<MyWalletBean.DatasBean.WalletDetailsBean> walletDetails = datas.getWalletDetails();
                LogUtil.d(TAG, "walletDetails集合的大小是:" + walletDetails.size());
                newDatas.clear();
                if (walletDetails.size() != 0) {
                    for (int i = 0; i < walletDetails.size(); i++) {
                        MyWalletAdapterBean bean = new MyWalletAdapterBean();
                        bean.setChangeMoney(walletDetails.get(i).getChangeMoney());
                        bean.setChangeTime(walletDetails.get(i).getChangeTime());
                        bean.setOrderNumber(walletDetails.get(i).getOrderNumber());
                        bean.setRemarks(walletDetails.get(i).getRemarks());
                        newDatas.add(bean);
                        LogUtil.d(TAG, bean.toString());
                    }
                    // Appends after the rows already shown, whereas myWalletBeanListener replaces
                    // them.
                    myWalletAdapterBeanArrayList.addAll(newDatas);
                    LogUtil.d(TAG, "myWalletAdapterBeanArrayList===" + myWalletAdapterBeanArrayList.size());
                    adapter = new MyWalletAdapter(myWalletAdapterBeanArrayList);
                    mListView.setAdapter(adapter);
                    // Scrolls to the first new row. With 10 old rows and 5 new ones the list holds
                    // 15, so the selection is 15 - 5 = 10, the index of the first new entry.
                    mListView.setSelection(myWalletAdapterBeanArrayList.size() - newDatas.size());
                } else {
                    // An empty page means there is nothing more to load; the rows already shown
                    // stay.
                    CustomTools.showToast("没有更多数据啦", false);
                }
            } else {
                LogUtil.d(TAG, "打印错误信息" + result.getErrorCode() + "============" + result.getInfo() + "              " + result.getDatas());
            }

        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            LogUtil.d(TAG, "fail+++++++++" + errorCode);

            CustomTools.showToast("网络请求失败,请检查网络", false);
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 监听滚动条
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 加载收入明细
     *
     * @param listener
     */
    public void getEarningInfo(BaseRequest.Listener<MyWalletBean> listener, int num) {
        // The loading view stays up until this request's own answer or failure hides it. A request
        // cancelled at the next line returns early in onFailure, so it leaves this new loading
        // view visible.
        showLoading("正在加载");
        // Cancels whichever income or expense request is still pending, so only the latest tab's
        // answer reaches the list.
        NetWorkManager.cancelRequest(DETAILS_TAG);
        RequestBody body = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("state", EARNING)
                .add("number", num + "").build();
        NetWorkManager.getInstance().getMyWalletInfo(listener, DETAILS_TAG, body, EARNING);
    }

    /**
     * 加载支出明细
     *
     * @param listener
     */
    public void getExpendInfo(BaseRequest.Listener<MyWalletBean> listener, int num) {
        showLoading("正在加载");
        // Same cancel-and-send order as getEarningInfo; only the state field differs, EXPENDS
        // instead of EARNING.
        NetWorkManager.cancelRequest(DETAILS_TAG);
        RequestBody body = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("state", EXPENDS)
                .add("number", num + "").build();
        LogUtil.d(TAG,"accountId===="+accountId+"------------------EXPENDS="+EXPENDS);
        NetWorkManager.getInstance().getMyWalletInfo(listener, DETAILS_TAG, body, EXPENDS);
    }

    /**
     * 查询账户余额
     */
    private void doPost() {

        // Checks connectivity first. Without a network no request is sent and only a network-error
        // toast appears, so the balance text and sumMoney keep their earlier values.
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {//判断网络
            RequestBody body = new FormEncodingBuilder()
                    .add("accountId", accountId).build();
            // This is sent under TAG, not DETAILS_TAG, so the tab switches that cancel DETAILS_TAG
            // leave this request running.
            NetWorkManager.getInstance().postAcccountBalance(accountBalanceBeanListener, TAG, body);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.network_err));
        }
    }


    /**
     * 查询账户余额返回信息
     */
    private BaseRequest.Listener<AccountBalanceBean> accountBalanceBeanListener = new BaseRequest.Listener<AccountBalanceBean>() {

        @Override
        public void onResponse(AccountBalanceBean result, boolean isFromCache) {
            LogUtil.d(TAG, "账户余额信息成功返回");
            // Only errorCode 0 updates the balance text and sumMoney; other codes change nothing.
            if (result.getErrorCode() == 0) {
                AccountBalanceBean.AccountBalanceBeanDatas datas = result.getDatas();
                // The wallet text goes into the view unchanged, so it must be a plain number for
                // the parse below to succeed; otherwise Float.parseFloat throws
                // NumberFormatException.
                accountMoney = datas.getUserWallet();
                // The single-character prefix is what the substring(1) parse below strips off.
                tv_account_number.setText("¥" + accountMoney);
                // Drops the first character (the currency sign) and parses the rest as a float.
                // For example, "¥12.50" gives 12.5.
                sumMoney = Float.parseFloat(tv_account_number.getText().toString().trim().substring(1));

                LogUtil.d(TAG, "datas.getUserWallet()===" + datas.getUserWallet());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            LogUtil.d(TAG, "账户余额信息返回失败");
            LogUtil.d(TAG, errorCode + "");
        }
    };
}
