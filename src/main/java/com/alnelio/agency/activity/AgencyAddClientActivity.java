/*
 * Lets an agent enter a new client's name, mobile number, region and street address and submit
 * them to the server. initView reads the account id from preferences and wires the back button,
 * the region picker and the finish button. Tapping finish copies the trimmed inputs into fields
 * and validates them; if all checks pass, doPost sends a form with the region and street joined
 * into one address. The response listener reads those same fields to hand the client back to the
 * caller. The region picker reports its choice through onAcceptClick into the address view, which
 * validation later reads.
 */
package com.alnelio.agency.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.ReturnResultBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.PhoneUtils;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.city.CityDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * 代理添加客户的界面
 */
public class AgencyAddClientActivity extends BaseActivity implements CityDialog.OnCityChooseListener {
    //显示省份城市的对话框
    private CityDialog cityDialog;
    //标题图片的返回按钮
    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    //顶部的标题
    @BindView(R.id.sale_title)
    TextView saleTitle;
    //标题右侧的完成按钮
    @BindView(R.id.sale_add)
    TextView saleAdd;
    //上面那行*
    @BindView(R.id.flag_name)
    TextView flagName;
    //姓名的输入框
    @BindView(R.id.name)
    EditText name;
    //手机那一行的*
    @BindView(R.id.flag_phone)
    TextView flagPhone;
    //手机的输入框
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    //所属公司的输入框
    @BindView(R.id.bussiness)
    EditText bussiness;
    //所属公司的类别
    @BindView(R.id.bussinessrl)
    RelativeLayout bussinessrl;
    //省市的显示
    @BindView(R.id.address)
    TextView address;
    //地址
    @BindView(R.id.rl)
    RelativeLayout rl;
    //详细地址
    @BindView(R.id.detail_address)
    EditText detailAddress;
    //地址上面那行的*,显示客户地址
    @BindView(R.id.tv_kongbai)
    TextView tvKongbai;
    //客户的姓名
    private String personname;
    /**
     * Mobile number as trimmed at the last finish tap; it is sent by doPost and returned in the
     * result intent.
     */
    private String phone;
    //客户的省市
    private String stringAddress;
    //客户的详细地址
    private String stringDetailAddress;
    /**
     * Used both as the log tag and as the tag passed with the add-customer request.
     */
    private static final String TAG = "AgencyAddClientActivity";
    public static final int RESULT = 1;

    //请求是否添加客户的回调
    BaseRequest.Listener<ReturnResultBean> addCustomerBeanListener = new BaseRequest.Listener<ReturnResultBean>() {
        @Override
        public void onResponse(ReturnResultBean result, boolean fromCache) {
            // Status 0 returns the client to the caller and closes; other statuses show the
            // server's info.
            if (result.getStatus() == 0) {
                LogUtil.d(TAG, "+++smsSucceed");
                // The extras carry the values captured at the last finish tap, not what the inputs
                // hold now. Region and street come back under the separate keys "address" and
                // "ditailAddress", although the server received them joined, so a caller must read
                // these exact key spellings.
                Intent intent = new Intent();
                intent.putExtra("name", personname);
                intent.putExtra("phone", phone);
                intent.putExtra("address", stringAddress);
                intent.putExtra("ditailAddress", stringDetailAddress);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                CustomTools.showToast(result.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // Error code 1 with no network gets the network message. Any other failure, including
            // code 1 while online, gets the generic commit-failure message.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(AgencyAddClientActivity.this)) {
                CustomTools.showToast(AgencyAddClientActivity.this.getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(AgencyAddClientActivity.this.getResources().getString(R.string.commit_failure), false);
            }
            LogUtil.d(TAG, errorCode + "");

        }
    };
    private String accountId;


    @Override
    protected void initView() {
        // A missing key gives an empty id, which doPost adds to the form as it is.
        accountId = Preferences.build(this).getString("accountId", "");
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saleTitle.setText(R.string.add_new_customer);
        saleAdd.setVisibility(View.VISIBLE);
        saleAdd.setText(R.string.finish);
        //点击地址一栏时弹出或关闭省市选择对话框
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityDialog is read when the click happens, so assigning it at the end of
                // initView is enough. The isAdded check keeps a dialog that is added but not yet
                // visible from being shown a second time.
                if (cityDialog.isVisible()) {
                    cityDialog.dismiss();
                } else if (!cityDialog.isAdded()) {
                    LogUtil.d(TAG, "cityDialog是否已经被添加:====" + cityDialog.isAdded());
                    cityDialog.show(AgencyAddClientActivity.this.getFragmentManager(), "city");
                }
            }
        });
        //省份和城市
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the row, so tapping the region text itself also opens or closes
                // the picker.
                if (cityDialog.isVisible()) {
                    cityDialog.dismiss();
                } else if (!cityDialog.isAdded()) {
                    LogUtil.d(TAG, "cityDialog是否已经被添加:====" + cityDialog.isAdded());
                    cityDialog.show(AgencyAddClientActivity.this.getFragmentManager(), "city");
                }
            }
        });
        //点击完成的时候，获取用户填写的信息
        saleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取用户输入的名字
                personname = name.getText().toString().trim();
                //获取用户输入的手机电话
                phone = phoneNumber.getText().toString().trim();
                // checkMobilePhone alone decides validity; the empty-phone message below is chosen
                // only after it has failed.
                boolean flag = PhoneUtils.checkMobilePhone(phone);
                //获取用户输入的省市
                stringAddress = address.getText().toString().trim();
                //获取客户输入的详细地址
                stringDetailAddress = detailAddress.getText().toString().trim();
                // One or more ASCII letters or CJK characters in U+4E00–U+9FA5. "张三" matches; "Tom
                // 2" fails on the space and the digit; an empty string fails because of the +. The
                // detail address also takes digits and spaces, so "文三路 12号" passes.
                String reg = "^[a-zA-Z\\u4E00-\\u9FA5]+$";
                boolean addressFlag = stringDetailAddress.matches("^[a-zA-Z0-9 \\u4E00-\\u9FA5]+$");
                boolean nameFlag = personname.matches(reg);
                LogUtil.d(TAG, "正则是否正确" + nameFlag);
                // Checks run in a fixed order: name format (of a name given), name, phone, region,
                // detail, detail symbols. Only the first failure is reported.
                if (!TextUtils.isEmpty(personname) && !nameFlag) {
                    CustomTools.showToast("姓名输入有误,请重新输入", false);
                } else {
                    //验证一下姓名是否为空
                    if (TextUtils.isEmpty(personname) || personname.equals("")) {
                        CustomTools.showToast(getString(R.string.name_not_null), false);
                    } else {
                        //验证电话号码是否正确
                        if (!flag) {
                            // Splits the one failed check into two messages: nothing typed, or a
                            // number that checkMobilePhone rejects.
                            if (TextUtils.isEmpty(phone)) {
                                CustomTools.showToast(getString(R.string.phone_not_null), false);
                            } else {
                                CustomTools.showToast(getString(R.string.phone_number_is_error), false);
                            }

                        } else {
                            //验证一下地址是否填写
                            if (TextUtils.isEmpty(stringAddress) || stringAddress.equals("")) {
                                CustomTools.showToast(getString(R.string.address_not_null), false);
                            } else {
                                //验证一下详细地址是否填写
                                if (TextUtils.isEmpty(stringDetailAddress) || stringDetailAddress.equals("")) {
                                    CustomTools.showToast(getString(R.string.address_detail_not_null), false);
                                } else {
                                    // Runs last, so a street such as "12号-3" is rejected for its
                                    // hyphen only after every other field is valid.
                                    if (!addressFlag) {
                                        CustomTools.showToast("详细地址不能输入符号", false);
                                    } else {
                                        // doPost only queues the request. The result is set and
                                        // the screen finishes when the server accepts it.
                                        doPost();
                                    }

                                }
                            }
                        }
                    }
                }


            }
        });
        //初始化省市选择对话框
        cityDialog = CityDialog.getInstance();
        // The activity receives the picker's outcome through onAcceptClick and
        // onCancelChooseClick.
        cityDialog.setOnCityChooseListener(this);
    }

    /**
     * 提交请求去添加客户
     */
    private void doPost() {
        // When offline, the form is not built and only a toast shows, so the user must tap finish
        // again.
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            // Region and street are joined with no separator, e.g. "浙江省杭州市" and "文三路12号" become
            // one string.
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("accountId", accountId)
                    .add("name", personname)
                    .add("address", stringAddress + stringDetailAddress)
                    .add("phone", phone)
                    .build();
            // Returns before the server answers; addCustomerBeanListener handles the outcome.
            NetWorkManager.getInstance().postAddCustomer(addCustomerBeanListener, TAG, requestBody);

        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.network_err));
        }

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_new_client);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // inflated. initView uses these fields, so it depends on this binding having run.
        ButterKnife.bind(this);
    }

    @Override
    public void onCancelChooseClick() {

    }

    @Override
    public void onAcceptClick(String provice, String city, String distinct) {
        //對選擇的結果進行顯示
        address.setText(provice + city + distinct);
    }

}
