/*
 * Screen for entering a new customer's name, phone number, province-city-district and detail
 * address, then posting them to the server. setContentView inflates and binds the layout, then
 * initView reads the stored account id and wires the back button, the two region pickers and the
 * submit button. Submit checks the fields in a fixed order, and only when all pass does it call
 * doPost, which sends a form request. addCustomerBeanListener closes the screen on status 0 or
 * shows an error. The picked region arrives through onAcceptClick and is written into the address
 * view, which is later read as part of the posted address.
 */
package com.alnelio.agency.activity;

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
 * 添加新客户
 */

public class AddCustomerActivity extends BaseActivity implements CityDialog.OnCityChooseListener {

    private static final String TAG = "AddCustomerActivity";

    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;

    @BindView(R.id.sale_title)
    TextView saleTitle;

    @BindView(R.id.sale_add)
    TextView saleAdd;

    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.phone_number)
    EditText phoneNumber;

    //省市区
    @BindView(R.id.address)
    TextView address;

    //详细地址
    @BindView(R.id.detail_address)
    EditText detailAddress;

    public static final int RESULT = 1;

    private String personname;

    private String phone;

    private String stringAddress;

    private String stringDetailAddress;


    //调用接口需要的参数:accountid,name, address,phone,
    private String accountId;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.horizontal_line)
    View horizontalLine;

    @BindView(R.id.tv_kongbai)
    TextView tv_kongbai;

    private CityDialog cityDialog;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_customer);
        // Binding must follow inflation because the views are looked up in the layout just set.
        // The fields used in initView are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Falls back to an empty string when no account id is stored, and that value is still sent
        // with the form.
        accountId = Preferences.build(this).getString("accountId", "");

        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saleTitle.setText(R.string.place_order_new_customer);
        saleAdd.setVisibility(View.VISIBLE);
        saleAdd.setText(R.string.submit);



        //选择省市区
        //city选择
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the picker: a visible dialog is dismissed, and it is shown only when not
                // already added, so a quick second tap cannot add the same fragment twice. The
                // address text below shares this exact logic.
                if (cityDialog.isVisible()) {
                    cityDialog.dismiss();
                } else if (!cityDialog.isAdded()) {
                    LogUtil.d(TAG, "cityDialog是否已经被添加:====" + cityDialog.isAdded());
                    cityDialog.show(getFragmentManager(), "city");
                }
            }
        });
        //省市区
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityDialog.isVisible()) {
                    cityDialog.dismiss();
                } else if (!cityDialog.isAdded()) {
                    LogUtil.d(TAG, "cityDialog是否已经被添加:====" + cityDialog.isAdded());
                    cityDialog.show(getFragmentManager(), "city");
                }
            }
        });
        // Assigned after the listeners are set, but before any click can run, so the listeners see
        // the instance.
        cityDialog = CityDialog.getInstance();
        cityDialog.setOnCityChooseListener(this);


        saleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap reads fresh trimmed values into the fields that doPost later sends.
                personname = name.getText().toString().trim();
                phone = phoneNumber.getText().toString().trim();
                boolean flag = PhoneUtils.checkMobilePhone(phone);

                stringAddress = address.getText().toString().trim();
                stringDetailAddress = detailAddress.getText().toString().trim();

                // For the name, only ASCII letters and the CJK range U+4E00–U+9FA5 match. Digits,
                // spaces and punctuation fail, and because of the + quantifier an empty string fails
                // too. The detail address also takes digits and spaces, as house numbers need.
                String reg = "^[a-zA-Z\\u4E00-\\u9FA5]+$"; // 正则表达式
                boolean addressFlag = stringDetailAddress.matches("^[a-zA-Z0-9 \\u4E00-\\u9FA5]+$");
                boolean nameFlag = personname.matches(reg);
                LogUtil.d(TAG, "正则是否正确" + nameFlag);

                //姓名输入框判断
                if (!TextUtils.isEmpty(personname) && !nameFlag) {
                    CustomTools.showToast("姓名输入有误,请重新输入", false);
                } else if (!TextUtils.isEmpty(personname) && !personname.equals("")) {
                    //手机号输入框判断
                    if (!flag) {
                        if (TextUtils.isEmpty(phone)) {
                            CustomTools.showToast(getString(R.string.phone_not_null), false);
                        } else {
                            CustomTools.showToast(getString(R.string.phone_number_is_error), false);
                        }
                    } else {
                        //地址输入框判断
                        if (!TextUtils.isEmpty(stringAddress) && !stringAddress.equals("")) {
                            //详细地址框判断
                            if (!TextUtils.isEmpty(stringDetailAddress) && !stringDetailAddress.equals("")) {
                                //检查是否只包含字母、汉字
                                if (!addressFlag) {
                                    CustomTools.showToast("详细地址不能输入符号", false);
                                } else {
                                    // doPost returns once the request is handed off, or after the
                                    // offline toast. The screen closes when the server accepts.
                                    doPost();
                                }
                            } else {
                                CustomTools.showToast(getString(R.string.address_detail_not_null), false);
                            }
                        } else {
                            CustomTools.showToast(getString(R.string.address_not_null), false);
                        }
                    }
                } else {
                    CustomTools.showToast(getString(R.string.name_not_null), false);
                }
            }
        });

    }


    /**
     * 发送网络请求
     */
    private void doPost() {
        // With no network nothing is sent and only a toast appears, so the screen stays open with
        // its input.
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            RequestBody requestBody = new FormEncodingBuilder()
                    .add("accountId", accountId)
                    .add("name", personname)
                    .add("address", stringAddress + stringDetailAddress)
                    .add("phone", phone)
                    .build();
            // TAG is passed with the request alongside the listener. The outcome arrives in
            // addCustomerBeanListener.
            NetWorkManager.getInstance().postAddCustomer(addCustomerBeanListener, TAG, requestBody);

        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.network_err));
        }
    }

    BaseRequest.Listener<ReturnResultBean> addCustomerBeanListener = new BaseRequest.Listener<ReturnResultBean>() {
        @Override
        public void onResponse(ReturnResultBean response, boolean isFromCache) {
            // Status 0 closes the screen. Any other status shows the server's info.
            if (response.getStatus() == 0) {
                LogUtil.d(TAG, "+++smsSucceed");
                finish();
            } else {
                CustomTools.showToast(response.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // The offline message appears only for error code 1 while the device is offline. Any
            // other code, or code 1 with a working network, gets the commit failure message.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(AddCustomerActivity.this)) {
                CustomTools.showToast(AddCustomerActivity.this.getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(AddCustomerActivity.this.getResources().getString(R.string.commit_failure), false);
            }
            LogUtil.d(TAG, errorCode + "");
        }
    };

    //dialogfragment点击取消的回调
    @Override
    public void onCancelChooseClick() {
    }

    //dialogfragment点击确定
    @Override
    public void onAcceptClick(String provice, String city, String distinct) {
        // Province, city and district are concatenated with no separator, and this text is what
        // doPost later puts in front of the detail address.
        address.setText(provice + city + distinct);
    }


}
