/*
 * Screen for requesting a cash withdrawal from the account balance to its linked bank card.
 * initView reads the token, phone number and account id from Preferences, then doPost loads the
 * account, and cashBeanListener stores the balance, holder name and card number and shows a masked
 * card label. The code button asks the server to send an SMS code and, on success, starts the
 * button's countdown. smsObserver is registered in setContentView and unregistered in onDestroy,
 * and it copies a code from incoming SMS into the code field. doSubmit checks the amount and code
 * against the loaded balance and posts the withdrawal, and submitListener opens
 * ApplyForProgressActivity with the returned withdrawal id.
 */
package com.alnelio.agency.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnelio.R;
import com.alnelio.agency.fragment.HomeMyFragment;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.CarryCashBean;
import com.alnelio.bean.CarryCashInfoBean;
import com.alnelio.bean.ReturnResultBean;
import com.alnelio.bean.SMSBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.BankInfoUtil;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.SmsButton;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class CarryCashActivity extends BaseActivity{

    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.sale_title)
    TextView titleText;
    @BindView(R.id.account_name_text)
    TextView accountNameText;
    @BindView(R.id.account_name_card_text)
    TextView accountNameCardText;
    @BindView(R.id.account_type_rl)
    RelativeLayout accountTypeRl;
    @BindView(R.id.money_edit)
    EditText moneyEdit;
    @BindView(R.id.verification_edit)
    EditText verificationEdit;
    @BindView(R.id.verification_code_btn)
    SmsButton verificationCodeBtn;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.card_number)
    TextView cardNumber;
    @BindView(R.id.card_name)
    TextView cardName;
    @BindView(R.id.sale_add)
    TextView sale_add;

    private final String TAG = "CarryCashActivity";
    private String phoneNumber;
    private String token;
    private String smsCode;
    /**
     * Read from Preferences with default "1". It is sent as businessId when loading the account
     * and as accountId when submitting.
     */
    private String accoundId;
    private String verificationCode;
    private String moneyAmount;
    /**
     * Balance string from the account response. Until it arrives, walletMoney stays 0, so any
     * positive amount is refused as over the balance.
     */
    private String accountMoney;
    private String walletmoney;
    /**
     * Last parsed amount and balance. doSubmit relies on these keeping their previous values.
     */
    private float commitMoney;
    private float walletMoney;
    /**
     * Character limit for the amount field, counting the dot and the decimals. It is enforced in
     * afterTextChanged.
     */
    int maxMoneyLength=8;
    /**
     * Both are set by cashBeanListener. card holds the full card number, which is sent as
     * bank_card on submit.
     */
    private String name="";
    private String card="";

    @Override
    protected void initView() {
        titleText.setText(R.string.apply_for_money);
        titleLeftImage.setVisibility(View.VISIBLE);
        sale_add.setVisibility(View.INVISIBLE);
        getIntent();
        Preferences p = Preferences.build(this);
        token = p.getString("token", "");
        phoneNumber = p.getString("phoneNumber", "");
        accoundId=p.getString("accountId","1");
        // Called after accoundId has been read, because the request body uses it.
        doPost();


        moneyEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence changedText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changedText = s;
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // changedText holds the whole new text, set in onTextChanged. Past maxMoneyLength
                // (8) characters, the one just before the cursor is removed. For example, a 9th
                // char typed at the end (cursor 9) deletes range 8..9.
                int  i=maxMoneyLength-changedText.length();
                selectionStart = moneyEdit.getSelectionStart();
                selectionEnd = moneyEdit.getSelectionEnd();
                if (changedText.length() > maxMoneyLength) {
                    edt.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // setText runs this watcher again, but the text is now within the limit so the
                    // length branch is skipped. The cursor is restored afterwards because setText
                    // would otherwise move it.
                    moneyEdit.setText(edt);
                    moneyEdit.setSelection(tempSelection);
                }
                // keep at most two digits after the decimal point
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // posDot > 0 skips a leading dot. For "12.345", posDot is 2 and three digits
                // follow, so index 5 is deleted, leaving "12.34".
                if (posDot>0)
                {
                    if (temp.length()-posDot-1>2)
                    {
                        edt.delete(posDot+3,posDot+4);
                    }
                }
            }
        });
    }

    private void doPost() {
        // The loading indicator is hidden in both cashBeanListener callbacks.
        showLoading("正在加载");
        RequestBody requestBody = new FormEncodingBuilder()
                .add("businessId", accoundId)
                .build();
        NetWorkManager.getInstance().postAcccountInfo(cashBeanListener, TAG,requestBody);
    }

    /**
     * Handles doPost's response. The name, card and accountMoney fields it sets are read later by
     * doSubmit.
     */
    private BaseRequest.Listener<CarryCashBean> cashBeanListener = new BaseRequest.Listener<CarryCashBean>() {
        @Override
        public void onResponse(CarryCashBean result, boolean isFromCache) {
            hindLoading();
            LogUtil.d(TAG,"账户余额信息成功返回");
            CarryCashBean.DatasBean datas = result.getDatas();
            CarryCashBean.DatasBean.PaymentAccountBean account=datas.getPaymentAccount();
            accountMoney=account.getBalance();
            name=account.getPartnerName();
            card=account.getPaymentAccount();
           String nameofbank=BankInfoUtil.getNameOfBank(card);
            LogUtil.d(TAG,nameofbank);
            // The bank label returned for the card is cut at its '·' separator, and only the part
            // before it is shown.
            int bankindex=nameofbank.indexOf("·");
            String bankName=nameofbank.substring(0,bankindex);
            // Only the last four digits are displayed. A card ending in 6789 shows as
            // bankName(6789).
            String cardnumber=card.substring(card.length()-4,card.length());
            LogUtil.d(TAG,"bankName===="+bankName+"          cardnumber =="+cardnumber);
            String afterName="";
            LogUtil.d(TAG,"name的长度是"+name.length());
            // The holder name is shown with its first character replaced by '*': "ABC" becomes
            // "*BC", and a one-character name becomes "*" alone.
            if(name.length()>1)
            {
                afterName=name.substring(1);
            }
            cardNumber.setText(bankName+"("+cardnumber+")");
            cardName.setText("*"+afterName);
            LogUtil.d(TAG,"账户余额"+accountMoney);
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            LogUtil.d(TAG,"账户信息返回失败");
            LogUtil.d(TAG, accoundId+"========accoundId");
            LogUtil.d(TAG,request.toString());
            LogUtil.d(TAG, errorCode+"");
            // Error code 1 with no network available shows the network message. Any other failure
            // shows the query-failure message.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(CarryCashActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.querycompany_failure), false);
            }
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.carry_cash_layout);
        // Watches all SMS URIs, descendants included, so every SMS change calls
        // smsObserver.onChange to try auto-filling the code, until onDestroy unregisters it.
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
        // Binding comes after setContentView so the layout's ids can be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SMS changes from reaching an activity that has been destroyed.
        getContentResolver().unregisterContentObserver(smsObserver);
    }


    /**
     * Reached through the ViewBinder's debouncing listeners. All four ids share this switch.
     */
    @OnClick({R.id.titleLeftImage, R.id.account_type_rl, R.id.verification_code_btn, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.verification_code_btn:
                moneyAmount = moneyEdit.getText().toString().trim();
                if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                    // The code is requested for the stored phone number. smsCodeListener starts
                    // the countdown only when the status is 0.
                    NetWorkManager.getInstance().getCarryCashInfoCode(phoneNumber,smsCodeListener,TAG);
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.network_err));
                }
                break;
            case R.id.btn_submit:
                HomeMyFragment homeMyFragment = HomeMyFragment.getInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!homeMyFragment.isAdded()) {
                    transaction.addToBackStack("company").remove(homeMyFragment).commit();
                }
                // Submission runs whether or not the fragment transaction above was committed.
                doSubmit();
                break;
            default:
                break;
        }
    }

    private void startTime(SmsButton btn) {
        verificationCodeBtn.setVisibility(View.VISIBLE);
        // Greys the button and disables it, so no new code can be requested while the SmsButton
        // counts down.
        btn.setTextColor(Color.rgb(0x42, 0x42, 0x42));
        btn.setEnabled(false);
        btn.startCountDown();
    }

    private BaseRequest.Listener<ReturnResultBean> smsCodeListener = new BaseRequest.Listener<ReturnResultBean>() {
        @Override
        public void onResponse(ReturnResultBean result, boolean isFromCache) {
            // Status 0 means the code was sent. Any other status shows the server's info text
            // instead.
            if (result.getStatus() == 0) {
                LogUtil.i(TAG, "+++smsSucceed");
                CustomTools.showToast(getString(R.string.code_succeed), false);
                startTime(verificationCodeBtn);
            } else {
                CustomTools.showToast(result.getInfo(), false);
                LogUtil.i(TAG, "+++" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            CustomTools.showToast(getResources().getString(R.string.login_code_err), false);
            LogUtil.d(TAG, errorCode + "");
        }
    };

    private void doSubmit() {
        verificationCode = verificationEdit.getText().toString().trim();
        moneyAmount = moneyEdit.getText().toString();
        // A lone decimal point is no amount; it is treated as an empty field.
        if (".".equals(moneyAmount)) {
            moneyAmount = "";
        }
        if (!TextUtils.isEmpty(moneyAmount)) {
            // commitMoney and walletMoney keep their previous values when the field is empty. Both
            // start at 0, so an empty amount passes the balance check and reaches the money_null
            // message.
            commitMoney = Float.parseFloat(moneyAmount);
        }
        if (!TextUtils.isEmpty(accountMoney)) {
            walletMoney = Float.parseFloat(accountMoney);
        }
        // The balance check comes before the 20000 limit. With a balance of 500 and an amount of
        // 600 the balance message is shown. With a balance of 30000 and an amount of 25000 the
        // limit message is shown and the method returns.
        if (commitMoney > walletMoney) {
            CustomTools.showToast("金额超出钱包余额", false);
        } else {
            if (commitMoney > 20000) {
                CustomTools.showToast("金额超出最大提现金额", false);
                return;
            }
            Log.d(TAG, "smsCode       " + smsCode);
            // The field checks follow the numeric ones. The code must be exactly 4 characters,
            // which is the same length smsObserver extracts.
            if (TextUtils.isEmpty(moneyAmount)) {
                CustomTools.showToast(getString(R.string.money_null), false);
            } else if (TextUtils.isEmpty(verificationCode)) {
                CustomTools.showToast("请填写验证码", false);
            } else if (verificationCode.length() != 4) {
                CustomTools.showToast("验证码长度有误", false);
            } else {
                LogUtil.d(TAG,"accoundId:"+accoundId+"     moneyAmount:"+moneyAmount);
                if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                    // The amount is sent as typed rather than as the parsed float, so "12.50"
                    // stays "12.50". card is whatever cashBeanListener stored.
                    RequestBody requestBody = new FormEncodingBuilder()
                            .add("phone", phoneNumber)
                            .add("accountId", accoundId)
                            .add("bank_card", card)
                            .add("checkCode", verificationCode)
                            .add("withdrawalAmount", moneyAmount)
                            .build();
                    NetWorkManager.getInstance().postCarryInfo(submitListener, TAG, requestBody);
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.network_err));
                }

            }
        }
    }


    /**
     * The no-argument Handler uses the looper of the thread creating the activity, so
     * smsObserver's onChange runs on the main thread where it can set verificationEdit.
     */
    public  Handler mHandler = new Handler() {
    };

    // reads the 4-digit code that follows the sign character in the latest matching SMS
    private ContentObserver smsObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            SMSBean sms = CustomTools.getLastSms(CarryCashActivity.this.getApplicationContext());
            if (sms != null) {
                String msg = sms.getMsg_snippet();
                String code = "是";
                // Only a snippet that contains the fixed marker text is used, so other messages
                // never fill the field.
                if (!TextUtils.isEmpty(msg) && msg.contains("农田管家")) {
                    // lastIndexOf takes the last occurrence of the sign character, so the code is
                    // read from the end of the message.
                    int index = msg.lastIndexOf(code);
                    int start = index + code.length();
                    int end = start + 4;
                    // index > 0 ignores a sign character at position 0. end <= length lets the
                    // code end the message. Length 9, sign at 4: start 5, end 9, substring 5..9.
                    if (index > 0 && (end <= msg.length())) {
                        String smsCode = msg.substring(start, end);
                        verificationEdit.setText(smsCode);
                    }
                }
            }
            super.onChange(selfChange);
        }
    };
    private BaseRequest.Listener<CarryCashInfoBean> submitListener = new BaseRequest.Listener<CarryCashInfoBean>() {
        @Override
        public void onResponse(CarryCashInfoBean response, boolean isFromCache) {
            LogUtil.d(TAG, "result====" + response.getStatus() + "-------------" + response.getDatas() + "______________" + response.getInfo());
            // Status 0 is success unless the info text reports a failed code. Status 1 shows the
            // server's info, and any other status shows nothing.
            if (response.getStatus() == 0) {
                // 验证码失败
                if (response.getInfo().equals("验证码失败")) {
                    CustomTools.showToast("验证码错误", false);
                } else {
                    LogUtil.i(TAG, "+++submit______" + "smsSucceed");
                    CustomTools.showToast("信息提交成功", false);
                    LogUtil.i(TAG, "11111111111");
                    Intent intent = new Intent(CarryCashActivity.this, ApplyForProgressActivity.class);
                    // The id is passed under the key withdrawalid. finish then closes this screen,
                    // so going back does not return to the filled-in form.
                    intent.putExtra("withdrawalid", response.getDatas().getWithdrawalid());
                    startActivity(intent);
                    finish();
                }
            } else if (response.getStatus() == 1) {
                CustomTools.showToast(response.getInfo(), false);
                LogUtil.i(TAG, "++++++submit______" + response.getInfo());
            }


        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // Uses the same split as the account query: code 1 while offline shows the network
            // message, and anything else shows commit_failure.
            if (errorCode == 1 && !NetWorkUtils.isNetworkAvailable(CarryCashActivity.this)) {
                CustomTools.showToast(getResources().getString(R.string.network_err), false);
            } else {
                CustomTools.showToast(getResources().getString(R.string.commit_failure), false);
            }
            LogUtil.d(TAG, "fail+++++++++OrderDetailBean===============================" + errorCode);
        }
    };

}
