/*
 * Shows the salesman's approved clients in a pull-to-refresh list, lets the user check one client
 * and returns that client's details as the activity result. Each onStart and each pull-down clears
 * persons, then posts salesmanId and number 0 through doPost. approvedListener rebuilds persons
 * from the reply, sorts it and refreshes the adapter. Item clicks track the current pick in
 * lastCheckedClientBean and choosePersons. The Finish button returns that pick, the add row opens
 * AddClientActivity, and the back key returns blank name and phone.
 */
package com.alnelio.salesman.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.agency.activity.PlaceOrderActivity;
import com.alnelio.agency.adapter.ChooseCustomerAdapter;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.ClientBean;
import com.alnelio.bean.OrderClientBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * “选择客户”的界面
 */
public class ChooseClientActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.choose_swiprefleshlayout)
    SwipeRefreshLayout chooseSwiprefleshlayout;
    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.sale_title)
    TextView saleTitle;
    @BindView(R.id.sale_add)
    TextView saleAdd;
    @BindView(R.id.choose_customer_listview)
    ListView chooseCustomerListview;
    String TAG = "ChooseClientActivity";
    private Context mContext;

    /**
     * Set only by getInstance, which constructs it once under a lock on the class.
     */
    private static ChooseClientActivity mInstance;
    @BindView(R.id.ll_choose_customer)
    RelativeLayout llChooseCustomer;
    private String name;
    private String address;
    private Intent intent;
    private String result;
    private ChooseCustomerAdapter adapter;
    private boolean isFoot;
    private String accountId;
    /**
     * Holds the user list from the latest server reply. Each reply replaces the reference.
     */
    List<OrderClientBean.DatasBean.UserListBean> list = new ArrayList<>();
    /**
     * The adapter's backing list. It is changed in place and then followed by
     * notifyDataSetChanged, so the adapter and the click handler see the same rows.
     */
    private ArrayList<ClientBean> persons = new ArrayList<ClientBean>();
    /**
     * Clients currently checked. It is created in initView.
     */
    private ArrayList<ClientBean> choosePersons;
    /**
     * The client that Finish returns. Null means nothing is picked.
     */
    private ClientBean lastCheckedClientBean;
    private String province;
    private String detailAddress;
    private final int Result = 1;
    private boolean flag = false;
    private String string;
    private int number = 0;

    public static final ChooseClientActivity getInstance() {
        if (mInstance == null) {
            synchronized (ChooseClientActivity.class) {
                if (mInstance == null) {
                    mInstance = new ChooseClientActivity();
                }
            }
        }
        return mInstance;
    }

    public ChooseClientActivity() {
        // Gives the adapter a value from construction on. initView builds another adapter over the
        // same persons list and attaches that one to the ListView.
        adapter = new ChooseCustomerAdapter(persons, this);
    }


    @Override
    protected void initView() {
        // Falls back to "1" when no accountId is stored. The value is sent as salesmanId in every
        // request.
        accountId = Preferences.build(this).getString("accountId", "1");
        titleLeftImage.setVisibility(View.VISIBLE);
        saleTitle.setText(R.string.place_order_text);
        saleAdd.setText(R.string.finish);
        chooseSwiprefleshlayout.setOnRefreshListener(this);
        // 设置下拉刷新时的颜色值,颜色值需要定义在xml中
        chooseSwiprefleshlayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseClientActivity.this.finish();
            }
        });

        mContext = this;
        choosePersons = new ArrayList<ClientBean>();
        adapter = new ChooseCustomerAdapter(persons, this);
        chooseCustomerListview.setAdapter(adapter);
        chooseCustomerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes persons directly, so persons must stay in the order the
                // adapter shows.
                ClientBean clientBean = persons.get(position);
                // Tapping a checked row unchecks it, drops it from choosePersons and leaves no
                // client selected.
                if (clientBean.getIscheck()) {
                    clientBean.setIscheck(false);
                    choosePersons.remove(clientBean);
                    lastCheckedClientBean = null;
                } else {
                    // First pick since the last reload or uncheck.
                    if (lastCheckedClientBean == null) {
                        lastCheckedClientBean = clientBean;
                    } else {
                        //判断点击的是否是第二次点击同一条目
                        if (lastCheckedClientBean != clientBean) {
                            lastCheckedClientBean.setIscheck(false);
                            choosePersons.remove(lastCheckedClientBean);
                            lastCheckedClientBean = clientBean;
                        }
                    }
                    // Example: with A checked, tapping B unchecks A, removes it, and makes B the
                    // checked pick. Tapping B again takes the first branch and clears the pick.
                    clientBean.setIscheck(true);
                    choosePersons.add(clientBean);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Request code 1. onActivityResult ignores the reply, and the list is reloaded by onStart.
        llChooseCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseClientActivity.this, AddClientActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        saleAdd.setOnClickListener(new View.OnClickListener() {
            StringBuffer sbName = new StringBuffer();
            StringBuffer sbPhone = new StringBuffer();
            StringBuffer sbAddress = new StringBuffer();

            @Override
            public void onClick(View v) {
                intent = new Intent();
                if (lastCheckedClientBean != null) {
                    intent.putExtra("name", lastCheckedClientBean.getName());
                    intent.putExtra("phone", lastCheckedClientBean.getPhoneNumber());
                    // The address and detailed address are joined with no separator.
                    intent.putExtra("address", lastCheckedClientBean.getAddress() + lastCheckedClientBean.getDetailed_address());
                    intent.putExtra("accountId", lastCheckedClientBean.getAccountId());
                    Log.d(TAG, "result=====!!!!===" + result);
                    intent.putExtra("province", lastCheckedClientBean.getProvince());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Without a pick, only a toast appears and the screen stays open.
                    CustomTools.showToast("请先选择客户", false);
                }

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        persons.clear();
        // The reloaded rows come unchecked, so the earlier pick is dropped as well.
        lastCheckedClientBean = null;
        adapter.notifyDataSetChanged();
        // Refetches from the server on every start, so clients added elsewhere show up.
        doPost(approvedListener, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_customer);
        ButterKnife.bind(ChooseClientActivity.this);
    }

    @Override
    public void onRefresh() {
        // 设置刷新动画的可见性
        chooseSwiprefleshlayout.setRefreshing(true);
        persons.clear();
        // Cleared because the rows about to arrive are new unchecked objects.
        lastCheckedClientBean = null;
        adapter.notifyDataSetChanged();
        doPost(approvedListener, 0);
    }


    /**
     * Builds a form body with salesmanId and number as a decimal string, and passes TAG along with
     * the request.
     */
    private void doPost(BaseRequest.Listener<OrderClientBean> approvedListener, int num) {
        Log.d(TAG, "doPost方法被执行了");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("salesmanId", accountId)
                .add("number", num + "")
                .build();

        //请求获取客户列表
        NetWorkManager.getInstance().getApprovedClient(approvedListener, TAG, requestBody);

    }

    BaseRequest.Listener<OrderClientBean> approvedListener = new BaseRequest.Listener<OrderClientBean>() {

        @Override
        public void onResponse(OrderClientBean result, boolean isFromCache) {
            // The spinner is stopped before the error check, so it stops for any reply.
            chooseSwiprefleshlayout.setRefreshing(false);
            // A nonzero error code leaves the list as it is, with no message.
            if (result.getErrorCode() == 0) {
                persons.clear();
                Log.d(TAG, "susseed+++++000000++" + result.toString());
                OrderClientBean.DatasBean datas = result.getDatas();
                // The reply's list replaces the field. If it is null, persons stays empty after
                // the clear above.
                list = datas.getUserList();
                if (list != null) {
                    Log.d(TAG, "province " + province);
                    for (int i = 0; i < list.size(); i++) {
                        String address = list.get(i).getAddress();
                        String accountId = list.get(i).getAccountId();
                        String name = list.get(i).getName();
                        String phone = list.get(i).getPhone();
                        String province = list.get(i).getProvince();
                        String detail_address = list.get(i).getDetailed_address();
                        // Every row starts unchecked, matching the reset of lastCheckedClientBean
                        // before the request.
                        ClientBean clientBean = new ClientBean(name, address, phone, "1", detail_address, province, accountId, false);
                        persons.add(clientBean);
                    }
                    if (list.size() > 0) {
                        // Keeps the first user's province, which is logged when the next reply
                        // arrives.
                        province = list.get(0).getProvince();
                    }
                    // Sorted with ClientBean's ordering before the adapter is notified, so click
                    // positions match the shown rows.
                    Collections.sort(persons);
                    chooseSwiprefleshlayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            Log.d(TAG, "fail+++++++" + errorCode);
            chooseSwiprefleshlayout.setRefreshing(false);
            // A toast appears only for error code 1 when the network is down. Other failures just
            // stop the spinner.
            if (errorCode == 1) {
                if (!NetWorkUtils.isNetworkAvailable(ChooseClientActivity.this)) {
                    CustomTools.showToast("网络请求失败,请检查网络", false);
                }
            }
        }
    };

    /**
     * Appends a further batch to persons instead of replacing it. It shows a toast when the reply
     * has no users.
     */
    BaseRequest.Listener<OrderClientBean> upApprovedListener = new BaseRequest.Listener<OrderClientBean>() {

        ArrayList<ClientBean> newPersons = new ArrayList<ClientBean>();

        @Override
        public void onResponse(OrderClientBean result, boolean isFromCache) {
            if (result.getErrorCode() == 0) {
                Log.d(TAG, "susseed+++++000000++" + result.toString());
                OrderClientBean.DatasBean datas = result.getDatas();
                list.clear();
                // The old list object is cleared in place before the reference moves to the new
                // reply's list.
                list = datas.getUserList();
                if (list.size() != 0) {
                    Log.d(TAG, "province     " + province);
                    for (int i = 0; i < list.size(); i++) {
                        String address = list.get(i).getAddress();
                        String name = list.get(i).getName();
                        String phone = list.get(i).getPhone();
                        String detail_address = list.get(i).getDetailed_address();
                        ClientBean clientBean = new ClientBean(name, address, detail_address, phone, "1", false);
                        newPersons.add(clientBean);
                    }
                    if (list.size() > 0) {
                        province = list.get(0).getProvince();
                    }
                    int newPersonsSize = newPersons.size();
                    persons.addAll(newPersons);
                    Collections.sort(persons);
                    // Scrolls to the index where the appended count begins. For example, 15 old
                    // rows plus 5 new rows give setSelection(15).
                    chooseCustomerListview.setSelection(persons.size() - newPersonsSize);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomTools.showToast("没有更多数据啦", false);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            Log.d(TAG, "fail+++++++" + errorCode);
            CustomTools.showToast("网络请求失败,请检查网络", false);
        }
    };


    /**
     * 监听“返回”按键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, and repeats from a held key go to super. It returns
        // RESULT_OK with empty name and phone so the caller receives blank values. Returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //先执行需要做的操作然后返回该界面之前的界面
            intent = new Intent(this, PlaceOrderActivity.class);
            intent.putExtra("name", "");
            intent.putExtra("phone", "");
            setResult(RESULT_OK, intent);
            finish();
            return true;//结束后不希望再执行
        }
        return super.onKeyDown(keyCode, event);
    }

}
