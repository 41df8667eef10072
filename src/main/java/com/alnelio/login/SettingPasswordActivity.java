/*
 * Screen where a signed-in account without a password sets one. initView reads the type, phone
 * number, token and account id that the login screen stored in Preferences. The Next title action
 * validates both entries, and doPost sends them with those values; the reply arrives in
 * settingPwBeanListener. On success it records hasPw and routes by account type to one of three
 * home screens, finishing itself. The back image and the back key both clear the stored
 * preferences and close the screen.
 */
package com.alnelio.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.agency.HomeActivity;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.SettingPwBean;
import com.alnelio.direct.DirectHomeActivity;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.SaleManMainActivity;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.GlobalConstant;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingPasswordActivity extends BaseActivity {
    String TAG = "SettingPasswordActivity";
    /**
     * Filled by ButterKnife.bind in setContentView right after the layout is set, and null until
     * then.
     */
    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.sale_title)
    TextView saleTitle;
    @BindView(R.id.sale_add)
    TextView saleAdd;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_affirm_password)
    EditText editAffirmPassword;
    private String token;
    String affirmPw;
    String password;
    private String accountId;
    private String phone;
    private String type;
    private Preferences preferences;

    @Override
    protected void initView() {
        titleLeftImage.setVisibility(View.VISIBLE);
        saleTitle.setText(getString(R.string.set_password));
        saleAdd.setText(getString(R.string.next));
        preferences = Preferences.build(getApplicationContext());
        // Read once here; doPost and checkAccount use these copies, so later writes to Preferences
        // are not seen.
        type = preferences.getString("type", "");
        phone = preferences.getString("phoneNumber", "");
        token = preferences.getString("token", "");
        accountId = preferences.getString("accountId", "");
        titleLeftImage.setOnClickListener(this);
        saleAdd.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                // Leaving by the back image clears the stored preferences before closing.
                preferences.clear();
                finish();
                break;
            case R.id.sale_add:
                password = editNewPassword.getText().toString().trim();
                affirmPw = editAffirmPassword.getText().toString().trim();
                // Computed before the empty check; an empty string fails the regex, but the empty
                // branch below is tested first.
                boolean digital = isEnglishAndDigital(password);
                LogUtil.d(TAG, "digital=" + digital);
                if (TextUtils.isEmpty(password)) {
                    CustomTools.showToast("密码不能为空", false);
                } else if (!digital || password.length() < 6) {
                    CustomTools.showToast("密码格式不正确", false);
                    return;
                } else if (!affirmPw.equals(password)) {
                    CustomTools.showToast("两次密码不一致", false);
                } else {
                    // Sends the session values read in initView together with the new password.
                    doPost(phone, token, password, accountId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * No loading indicator is shown; the outcome arrives in settingPwBeanListener or as a
     * network-error toast.
     */
    public void doPost(String phone, String token, String password, String accoutId) {
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            NetWorkManager.getInstance().setPasswprd(accoutId, token, settingPwBeanListener, TAG, password, phone);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.network_err));
        }
    }

    private BaseRequest.Listener<SettingPwBean> settingPwBeanListener = new BaseRequest.Listener<SettingPwBean>() {
        @Override
        public void onResponse(SettingPwBean result, boolean isFromCache) {
            // Setting hasPw lets LoginPasswordActivity route straight to a home screen on its next
            // start. Code 1 shows the server's text, and any other code shows nothing.
            if (result.getErrorCode() == 0) {
                preferences.putBoolean("hasPw", true);
                checkAccount(type);
            } else if (result.getErrorCode() == 1) {
                CustomTools.showToast(result.getInfo(), false);
            }
        }


        @Override
        public void onFailure(int errorCode, Request request) {
            CustomTools.showToast(getResources().getString(R.string.setting_fail), false);
            Log.d(TAG, errorCode + "");
        }
    };

    /**
     * 判断账号类型并进行相应的跳转
     *
     * @param type 账号类型
     */
    private void checkAccount(String type) {
        try {
            // Parsed as in LoginPasswordActivity, but here each recognised type also finishes this
            // screen; an unknown or non-numeric type leaves it open.
            int accountState = Integer.parseInt(type);
            switch (accountState) {
                case GlobalConstant.ACCOUNTTYPE_PARTNER:
                    gotoActivity(HomeActivity.class);
                    finish();
                    break;
                case GlobalConstant.ACCOUNTTYPE_SALEMEN:
                    gotoActivity(SaleManMainActivity.class);
                    finish();
                    break;
                case GlobalConstant.ACCOUNTTYPE_CLIENT:
                    gotoActivity(DirectHomeActivity.class);
                    finish();
                    break;
                default:
                    CustomTools.showToast("未知错误", false);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static boolean isEnglishAndDigital(String str) {

        // The lookaheads reject strings that are all digits or all letters, and the body allows
        // only ASCII letters and digits, 6 to 16 of them. Example: "abcdef" is false, "abc123" is
        // true.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        // The pattern is compiled again on each call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;

        // Only the first back event, with repeat count 0, clears the preferences, finishes and
        // returns true; every other key returns false without reaching the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            preferences.clear();
            finish();
            flag = true;
        }
        return flag;
    }
}
