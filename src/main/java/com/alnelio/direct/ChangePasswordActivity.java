/*
 * Changes the account password for the phone number stored in preferences. It requests an SMS
 * code, fills the code field from an incoming message when one matches, validates the new password
 * and posts the change. setContentView inflates the layout, registers smsObserver and binds the
 * views, and initView relies on those bound views when it reads the phone number and routes clicks
 * to onClick. The code button leads to getCode, whose listener starts the button countdown on
 * success. Submit leads to commit, then doPost, whose listener closes the screen on success.
 */
package com.alnelio.direct;

import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.ReturnResultBean;
import com.alnelio.bean.SMSBean;
import com.alnelio.bean.SettingPwBean;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.PhoneUtils;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.alnelio.widget.NewSmsButton;
import com.squareup.okhttp.Request;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.sale_title)
    TextView saleTitle;
    @BindView(R.id.sale_add)
    TextView saleAdd;
    @BindView(R.id.img_view)
    ImageView imgView;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.login_bt_getVF)
    NewSmsButton loginBtGetVF;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_affirm_password)
    EditText editAffirmPassword;
    private NewSmsButton smsButton;
    String TAG = "ChangePasswordActivity";
    /**
     * Read once in initView, and this screen has no field to edit it; both the code request and
     * the change request use it.
     */
    private String userPhone;
    private String code;
    private String password;
    private String affirmPassword;

    /**
     * Created on the thread that constructs the activity; smsObserver delivers onChange through
     * it, so the callback may write to editCode.
     */
    public Handler mHandler = new Handler() {
    };

    @Override
    protected void initView() {
        titleLeftImage.setVisibility(View.VISIBLE);
        saleTitle.setText(getString(R.string.change_password));
        saleAdd.setText(getString(R.string.submit));

        userPhone = Preferences.build(this).getString("phoneNumber", "");
        loginBtGetVF.setOnClickListener(this);
        saleAdd.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_password);
        getContentResolver().registerContentObserver(Uri
                .parse("content://sms"), true, smsObserver);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt_getVF:
                getCode((NewSmsButton) v);
                break;
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.sale_add:
                commit();
                break;
        }
    }

    private void commit() {
        // The checks run in a fixed order and only the first failure is shown: network, empty
        // code, empty password, format, then confirmation. The code is trimmed but the passwords
        // are not, so a password containing a space fails the format check.
        code = editCode.getText().toString().trim();
        password = editNewPassword.getText().toString();
        affirmPassword = editAffirmPassword.getText().toString();
        boolean digital = isEnglishAndDigital(password);

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            CustomTools.showToast("网络请求失败,请检查网络", false);
        } else if (TextUtils.isEmpty(code)) {
            CustomTools.showToast("验证码不能为空", false);
        } else if (TextUtils.isEmpty(password)) {
            CustomTools.showToast("密码不能为空", false);
        } else if (!digital || password.length() < 6) {
            CustomTools.showToast("密码格式不正确", false);
        } else {
            if (!affirmPassword.equals(password)) {
                CustomTools.showToast("两次密码不一致", false);
            } else {
                doPost(code, userPhone, password);
            }
        }
    }

    /**
     * The stored number is validated before anything else. The loading indicator shown here is
     * hidden by smsCodeListener on both success and failure.
     */
    private void getCode(NewSmsButton btn) {
        if (!PhoneUtils.isValidPhone(userPhone)) {
            Toast.makeText(this, R.string.phone_err, Toast.LENGTH_LONG).show();
            return;
        }
        smsButton = btn;
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            Log.d(TAG, "开始获取验证码");
            showLoading("加载中...");
            NetWorkManager.getInstance().getVerificationCode(userPhone, smsCodeListener, TAG);
        } else {
            ToastUtil.showToast(this, this.getResources().getString(R.string.network_err));
        }

    }

    private BaseRequest.Listener<ReturnResultBean> smsCodeListener = new BaseRequest.Listener<ReturnResultBean>() {

        @Override
        public void onResponse(ReturnResultBean response, boolean isFromCache) {
            hindLoading();
            // Status 0 means the code was sent. Only then does the countdown start, so a rejected
            // request leaves the button usable for another try.
            if (response.getStatus() == 0) {
                Log.i(TAG, "+++" + "smsSucceed");
                CustomTools.showToast(getString(R.string.code_succeed), false);
                startTime(loginBtGetVF);

            } else {

                CustomTools.showToast(response.getInfo(), false);
                Log.i(TAG, "+++" + response.getInfo());
            }

        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            CustomTools.showToast(getResources().getString(R.string.login_code_err), false);
            Log.d(TAG, errorCode + "");
        }
    };
    /**
     * Greys the text and disables the button, so no further code request can be made while
     * startCountDown runs.
     */
    private void startTime(NewSmsButton btn) {
        btn.setTextColor(Color.rgb(66, 66, 66));
        btn.setEnabled(false);
        btn.startCountDown();
    }

    // Fills in the 4-digit code following the last "是" of an incoming verification SMS
    private ContentObserver smsObserver = new ContentObserver(mHandler) {

        @Override
        public void onChange(boolean selfChange) {

            // Runs on every change to the SMS provider, including unrelated messages, which is why
            // the snippet must contain the expected text.
            SMSBean lastSms = CustomTools.getLastSms(getApplicationContext());
            if (lastSms != null) {
                String sms = lastSms.getMsg_snippet();
                Log.d(TAG, "msg_snippet received");
                if (!TextUtils.isEmpty(sms) && sms.contains("农田管家")) {
                    String marker = "是";
                    int lastIndex = sms.lastIndexOf(marker);
                    int length = marker.length();
                    // The bounds keep substring in range. Example: a snippet of length 20 with the
                    // marker at index 14 gives 14+1+4=19, which is at most 20, so the characters
                    // at indexes 15 to 18 are taken. A marker at index 0 is rejected.
                    if (lastIndex > 0 && lastIndex + length + 4 <= sms.length()) {
                        String code = sms.substring(lastIndex + length, lastIndex + length + 4);
                        editCode.setText(code);
                        Log.i(TAG, "++++++++++++");
                    }
                }
            }
            super.onChange(selfChange);
        }
    };

    /**
     * The two lookaheads reject strings made only of digits or only of letters, and the character
     * class allows only ASCII letters and digits. So "abc123" matches, while "123456", "abcdef"
     * and "abc_123" do not. The pattern is compiled again on every call.
     */
    public static boolean isEnglishAndDigital(String text) {
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        return m.matches();
    }

    /**
     * Repeats the network check made in commit; the server's answer is handled by
     * settingPwBeanListener.
     */
    public void doPost(String authCode, String phone, String password) {
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            NetWorkManager.getInstance().changePassword(authCode, settingPwBeanListener, TAG, password, phone);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.network_err));

        }
    }

    private BaseRequest.Listener<SettingPwBean> settingPwBeanListener = new BaseRequest.Listener<SettingPwBean>() {
        @Override
        public void onResponse(SettingPwBean response, boolean isFromCache) {
            // Error code 0 closes the screen without a message, 1 shows the server's info text,
            // and any other code produces no feedback.
            if (response.getErrorCode() == 0) {
                finish();
            } else if (response.getErrorCode() == 1) {
                CustomTools.showToast(response.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            // Transport failures show change_fail. Unlike the code request, this request shows no
            // loading indicator, so there is none to hide.
            CustomTools.showToast(getResources().getString(R.string.change_fail), false);
            Log.d(TAG, errorCode + "");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the registration would outlive the activity, and the observer would keep
        // the activity referenced.
        getContentResolver().unregisterContentObserver(smsObserver);
    }
}
