/*
 * Loads the account's approved customers from the network and shows them in a sorted,
 * swipe-to-refresh list where the user ticks customers. On finish it returns the ticked entries as
 * JSON in the "name" extra, with the province of the first loaded record. initView reads accountId
 * from preferences, wires the listeners and calls doPost with approvedListener. The response
 * rebuilds persons, the list the adapter shares, and clears choosePersons. Item clicks move
 * entries in and out of choosePersons. The title-bar arrow returns "[]" and the back key returns
 * empty strings, so the caller receives no picks either way.
 */
package com.alnelio.agency.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.alnelio.agency.adapter.ChooseCustomerAdapter;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.ApproverCustomerBean;
import com.alnelio.bean.ClientBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.Collections;

public class ChooseCustomerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static ChooseCustomerActivity mInstance;
    String TAG = "ChooseCustomerActivity";
    /**
     * Holds the partnership records of the latest response; it is replaced by each response's list
     * rather than filled.
     */
    private ArrayList<ApproverCustomerBean.DatasBean.PartnershipBean> list = new ArrayList<ApproverCustomerBean.DatasBean.PartnershipBean>();
    /**
     * The adapter reads this same list object, so it is always cleared, refilled and sorted in
     * place, never reassigned.
     */
    private ArrayList<ClientBean> persons = new ArrayList<ClientBean>();
    /**
     * Ticked entries, created in initView; it holds the same ClientBean objects that persons
     * holds.
     */
    private ArrayList<ClientBean> choosePersons;
    private Context mContext;
    /**
     * Replaced in initView by a new adapter over the same persons list.
     */
    private ChooseCustomerAdapter adapter = new ChooseCustomerAdapter(persons, this);
    private String name;
    private String address;
    private String detailAddress;
    private String accountId;
    private String province;
    private String result;
    private Intent intent;
    /**
     * Request code used to start the add-customer screen.
     */
    private final int Result = 1;
    private boolean flag = false;
    private int number = 0;
    private boolean isFoot;
    private String string;
    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.sale_title)
    TextView saleTitle;
    @BindView(R.id.sale_add)
    TextView saleAdd;
    @BindView(R.id.choose_customer_listview)
    ListView chooseCustomerListview;
    @BindView(R.id.choose_swiprefleshlayout)
    SwipeRefreshLayout chooseSwiprefleshlayout;
    @BindView(R.id.ll_choose_customer)
    RelativeLayout llChooseCustomer;


    public static final ChooseCustomerActivity getInstance() {
        if (ChooseCustomerActivity.mInstance == null) {
            synchronized (ChooseCustomerActivity.class) {
                //判断此时是否已经被其他线程创建，如果未创建则创建
                if (ChooseCustomerActivity.mInstance == null) {
                    ChooseCustomerActivity.mInstance = new ChooseCustomerActivity();
                }
            }
        }
        return ChooseCustomerActivity.mInstance;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_customer);
        // Binding has to follow setContentView so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        //保存的变量accountId，用于获取客户列表
        accountId = Preferences.build(ChooseCustomerActivity.this).getString("accountId", "1");
        //标题栏左箭头
        titleLeftImage.setVisibility(View.VISIBLE);
        saleTitle.setText(R.string.place_order_text);
        saleAdd.setText(R.string.finish);
        // A swipe calls onRefresh below; the two colours are the spinner's scheme.
        chooseSwiprefleshlayout.setOnRefreshListener(this);
        chooseSwiprefleshlayout.setColorSchemeResources(R.color.swip1, R.color.swip2);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(ChooseCustomerActivity.this, AgencyPlaceOrderActivity.class);
                // "[]" is an empty JSON array, so the caller parses no customers from the arrow.
                result = "[]";
                intent.putExtra("name", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mContext = this;
        choosePersons = new ArrayList<>();
        // The request is asynchronous, so the sort and adapter setup below run on the list as it
        // stands; the response later refills it, sorts it and notifies. 0 asks for the first page.
        doPost(approvedListener, 0);
        Collections.sort(persons);
        adapter = new ChooseCustomerAdapter(persons, this);
        chooseCustomerListview.setAdapter(adapter);
        chooseCustomerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes persons directly, which holds because the adapter shows this
                // same sorted list.
                ClientBean clientBean = persons.get(position);
                if (clientBean.getIscheck()) {
                    clientBean.setIscheck(false);
                    // ArrayList.remove uses ClientBean's equals to find the entry to drop.
                    choosePersons.remove(clientBean);
                } else {
                    clientBean.setIscheck(true);
                    choosePersons.add(clientBean);
                }
                adapter.notifyDataSetChanged();
            }
        });
        //添加客户
        llChooseCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseCustomerActivity.this, AgencyAddClientActivity.class);
                // The result returns through onActivityResult, which takes no action, so an added
                // customer shows up only after the next refresh.
                startActivityForResult(intent, Result);
            }
        });
        //完成
        saleAdd.setOnClickListener(new View.OnClickListener() {
            StringBuffer sbName = new StringBuffer();
            StringBuffer sbPhone = new StringBuffer();
            StringBuffer sbAddress = new StringBuffer();

            @Override
            public void onClick(View v) {
                intent = new Intent();
                Gson gson = new Gson();
                if (choosePersons != null) {
                    //把要传的集合转换成String
                    result = gson.toJson(choosePersons);
                } else {
                    result = "null";
                }
                intent.putExtra("name", result);
                intent.putExtra("province", province);
                setResult(RESULT_OK, intent);
                //销毁此界面
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRefresh() {
        // Rows are cleared and the adapter told at once, so stale rows vanish while the page-0
        // request is in flight.
        chooseSwiprefleshlayout.setRefreshing(true);
        persons.clear();
        adapter.notifyDataSetChanged();
        doPost(approvedListener, 0);
    }

    BaseRequest.Listener<ApproverCustomerBean> approvedListener = new BaseRequest.Listener<ApproverCustomerBean>() {
        @Override
        public void onResponse(ApproverCustomerBean result, boolean isFromCache) {
            // The spinner stops on any response, including one with a non-zero error code, which
            // leaves the list unchanged and shows no message.
            chooseSwiprefleshlayout.setRefreshing(false);
            if (result.getErrorCode() == 0) {
                // The list is rebuilt, not appended, so a repeated response does not duplicate
                // rows. The new rows are unchecked, so the picks are dropped with the old rows.
                persons.clear();
                choosePersons.clear();
                ApproverCustomerBean.DatasBean datas = result.getDatas();
                // A null partnership list leaves persons empty after the clears above.
                list = datas.getPartnership();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        //获取详细地址，可以在列表显示的时候使用
                        String address = list.get(i).getAddress();
                        String name = list.get(i).getName();
                        String phone = list.get(i).getPhone();
                        persons.add(new ClientBean(name, address, phone, "1", false));
                    }
                    if (list.size() > 0) {
                        //获取省份信息
                        province = list.get(0).getProvince();
                    }
                    // The order comes from ClientBean's own compareTo.
                    Collections.sort(persons);
                    chooseSwiprefleshlayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
                //因为没有更多数据就不做操作
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            chooseSwiprefleshlayout.setRefreshing(false);
            CustomTools.showToast("网络请求失败,请检查网络", false);
        }
    };
    /**
     * Appends a further page to persons instead of replacing it, and keeps the scroll position
     * near the new rows.
     */
    BaseRequest.Listener<ApproverCustomerBean> upApprovedListener = new BaseRequest.Listener<ApproverCustomerBean>() { //加载更多
        ArrayList<ClientBean> newPersons = new ArrayList<>();

        @Override
        public void onResponse(ApproverCustomerBean result, boolean isFromCache) {
            if (result.getErrorCode() == 0) {
                ApproverCustomerBean.DatasBean datas = result.getDatas();
                list.clear();
                list = datas.getPartnership();
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String address = list.get(i).getAddress();
                        String name = list.get(i).getName();
                        String phone = list.get(i).getPhone();
                        newPersons.add(new ClientBean(name, address, phone, "1", false));
                    }
                    if (list.size() > 0) {
                        province = list.get(0).getProvince();
                    }
                    // The size is taken before the add so the scroll target can be worked out from
                    // it.
                    int newPersonsSize = newPersons.size();
                    persons.addAll(newPersons);
                    Collections.sort(persons);
                    //更新列表位置并刷新列表
                    chooseCustomerListview.setSelection(persons.size() - newPersonsSize);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page means there is nothing further to load, so the user is told.
                    CustomTools.showToast("没有更多数据啦", false);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            LogUtil.d(TAG, "fail+++++++++" + errorCode);
            //1认为是网络错误
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(ChooseCustomerActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
        }
    };

    /**
     * 请求已审核的客户列表
     */
    private void doPost(BaseRequest.Listener<ApproverCustomerBean> approvedListener, int num) {
        // Posts a form with accountId and the page number as text, so num 0 is sent as "0"; the
        // reply goes to the listener passed in, not to the field of the same name, with TAG as the
        // request tag.
        LogUtil.d(TAG, "doPost方法被执行了");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("number", "" + num)
                .build();
        NetWorkManager.getInstance().getApprovedcustomer(approvedListener, TAG, requestBody);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here; auto-repeats and other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            intent = new Intent(this, PlaceOrderActivity.class);
            // Unlike the finish button, this returns empty name and phone strings rather than a
            // JSON list.
            intent.putExtra("name", "");
            intent.putExtra("phone", "");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
