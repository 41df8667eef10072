/*
 * Password sign-in screen. At start it reads the stored session, and when a token, an account id
 * and a type are all present it routes straight on by account type and asks to finish. Otherwise
 * the user types a phone number and a password. doLoging validates them, checks the network and
 * sends the request, and the reply arrives in loginInListener, which saves the session to
 * Preferences and routes through checkAccount. checkAccount opens one of three home screens when a
 * password is already set, or SettingPasswordActivity when it is not. The code-login button clears
 * the stored values and hands the typed number to LoginActivity.
 */
package com.alnelio.login;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnelio.R;
import com.alnelio.agency.HomeActivity;
import com.alnelio.application.MyApplication;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.LoginPwBean;
import com.alnelio.direct.DirectHomeActivity;
import com.alnelio.network.NetWorkManager;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.salesman.SaleManMainActivity;
import com.alnelio.utils.CustomTools;
import com.alnelio.utils.GlobalConstant;
import com.alnelio.utils.PermissionsChecker;
import com.alnelio.utils.PhoneUtils;
import com.alnelio.utils.Preferences;
import com.alnelio.utils.ToastUtil;
import com.squareup.okhttp.Request;

/**
 * 密码登录
 */
public class LoginPasswordActivity extends BaseActivity {
    /**
     * Request code passed to PermissionsActivity; onActivityResult compares against it to
     * recognise the permission screen's answer.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    private static final String TAG = "LoginPasswordActivity";
    /**
     * Checked on every resume from API 23 up; when lacksPermissions reports any of these missing,
     * all three are sent to the permission screen together.
     */
    static final String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_SMS
    };


    private EditText phoneEditText;
    private EditText verificationEditText;
    private Button btn;
    /**
     * Starts as the "phone1" extra and is later overwritten from the field by checkPhone, onClick
     * and onStop.
     */
    private String userPhone;
    /**
     * Read by checkPhone just before each request; unlike the phone number it is not trimmed.
     */
    private String password;
    private Preferences preferences;
    /**
     * Built in initView and cleared when switching to code login; preferences is built separately
     * in the reply handler.
     */
    private Preferences preferences1;
    private PermissionsChecker mPermissionsChecker; //权限检测器

    @Override
    protected void initView() {
        // Null when the extra is absent, in which case the phone field is left empty below.
        userPhone = getIntent().getStringExtra("phone1");
        LogUtil.d(TAG, "userPhone==" + userPhone);
        mPermissionsChecker = new PermissionsChecker(this);//获取权限检测器
        preferences1 = Preferences.build(getApplicationContext());
        boolean hasPw = preferences1.getBoolean("hasPw", false);

        // A stored session skips the form: routing starts and finish is requested, but the rest of
        // initView still runs and binds the views.
        if (checkIsLogin(preferences1)) {
            String type = preferences1.getString("type", "");
            checkAccount(type, hasPw);
            finish();
        }
        phoneEditText = findViewById(R.id.login_et_phone);
        verificationEditText = findViewById(R.id.login_et_verfication);
        Button loginButton = findViewById(R.id.login_bt);
        btn = findViewById(R.id.code_login);
        if (!TextUtils.isEmpty(userPhone)) {
            phoneEditText.setText(userPhone);
        }
        loginButton.setOnClickListener(this);
        btn.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runtime permissions exist only from API 23 (M), so older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //做缺少权限的判断，如果权限全开，直接进行下一步，反之申请权限
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                //跳转到授权页面
                startPermissionsActivity();
            }
        }

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login_password);
    }

    /**
     * checkPhone also refreshes userPhone and password from the fields, so the request carries
     * what is on screen now. The loading indicator shown here is hidden in both listener
     * callbacks.
     */
    private void doLoging() {
        if (checkPhone()) {
            if (NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                Log.d(TAG, "doLoging>>userPhone>>" + userPhone);
                showLoading("正在登陆");
                NetWorkManager.getInstance().loginPw(userPhone, loginInListener, TAG, password);
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.network_err));
            }
        }
    }

    private BaseRequest.Listener<LoginPwBean> loginInListener = new BaseRequest.Listener<LoginPwBean>() {
        @Override
        public void onResponse(LoginPwBean result, boolean isFromCache) {
            hindLoading();

            // Zero is success; any other code shows the server's info text and the user stays on
            // this screen.
            if (result.getErrorCode() == 0) {
                preferences = Preferences.build(getApplicationContext());
                LoginPwBean.DatasBean.LoginSuccessBean loginSuccessBean = result.getDatas().getLoginSuccess();
                // Values are stored before routing, because SettingPasswordActivity reads token,
                // account id, type and phone from Preferences rather than from the intent.
                saveToSP(preferences, loginSuccessBean);
                String type = loginSuccessBean.getType();
                boolean hasPw = loginSuccessBean.isHasPw();
                checkAccount(type, hasPw);

            } else {
                CustomTools.showToast(result.getInfo(), false);
                Log.i(TAG, "loginInListener----》》》" + result.getInfo());
            }
        }

        // checkIsLogin needs token, accountId and type to be non-empty, so a reply that lacks any
        // of them will not count as a session on the next start.
        private void saveToSP(Preferences preferences, LoginPwBean.DatasBean.LoginSuccessBean loginSuccessBean) {
            preferences.putString("token", loginSuccessBean.getToken());
            preferences.putString("accountId", loginSuccessBean.getAccountId());
            preferences.putString("type", loginSuccessBean.getType());
            // The number comes from the field the user typed, not from the reply.
            preferences.putString("phoneNumber", userPhone);
            preferences.putBoolean("hasPw", loginSuccessBean.isHasPw());
        }

        @Override
        public void onFailure(int errorCode, Request request) {
            hindLoading();
            CustomTools.showToast(getResources().getString(R.string.login_failure), false);
            Log.d(TAG, "loginInListener》》》" + errorCode);
        }
    };

    /**
     * 判断是否登录过
     */
    private boolean checkIsLogin(Preferences preferences) {
        // All three keys must be non-empty; the empty default covers keys that were never stored
        // or were cleared.
        if (preferences == null)
            return false;
        return !TextUtils.isEmpty(preferences.getString("token", "")) && !TextUtils.isEmpty(preferences
                .getString("accountId", "")) && !TextUtils.isEmpty(preferences.getString("type", ""));
    }

    /**
     * 判断登录账号所对应的的类型并且做出相应跳转
     *
     * @param type  账号类型
     * @param hasPw 是否设置密码
     */
    private void checkAccount(String type, boolean hasPw) {
        try {
            // type is stored as text; a non-numeric value such as "abc" throws here and is only
            // printed below, so no screen opens and no message appears.
            int accountState = Integer.parseInt(type);
            // Without a password, every type, known or not, goes to SettingPasswordActivity.
            if (hasPw) {
                switch (accountState) {
                    case GlobalConstant.ACCOUNTTYPE_PARTNER:
                        gotoActivity(HomeActivity.class);
                        break;
                    case GlobalConstant.ACCOUNTTYPE_SALEMEN:
                        gotoActivity(SaleManMainActivity.class);
                        break;
                    case GlobalConstant.ACCOUNTTYPE_CLIENT:
                        gotoActivity(DirectHomeActivity.class);
                        break;
                    // A number that matches none of the three account constants shows a toast and
                    // opens nothing.
                    default:
                        CustomTools.showToast("未知错误", false);
                        break;
                }
            } else {
                Intent intent = new Intent(this, SettingPasswordActivity.class);
                this.startActivity(intent);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证手机号和密码
     *
     * @return 布尔值
     */
    private boolean checkPhone() {
        // Checks run in order and only the first failure shows a message, so an empty number hides
        // any password problem.
        boolean flag = false;
        userPhone = phoneEditText.getText().toString().trim();
        password = verificationEditText.getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            Toast.makeText(this, R.string.phone_null, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.enter_pw, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.enter_pw, Toast.LENGTH_LONG).show();
        } else if (!PhoneUtils.isValidPhone(userPhone)) {
            Toast.makeText(this, R.string.phone_err, Toast.LENGTH_LONG).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_bt:
                doLoging();
                break;
            case R.id.code_login:
                // Clears the stored preferences before switching to code login; checkIsLogin reads
                // the same keys on the next start.
                preferences1.clear();
                intent = new Intent(this, LoginActivity.class);
                userPhone = phoneEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(userPhone)) {
                    // Uses the same "phone1" extra name that initView reads, so the number carries
                    // between the two login screens.
                    intent.putExtra("phone1", userPhone);
                }
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends every activity tracked by MyApplication, not only this one; the event is still
        // passed to the superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            MyApplication.globalContext.finishAllActivity();
            finish();
            System.gc();                      //系统建议回收内存
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startPermissionsActivity() {
        // The answer comes back through onActivityResult under REQUEST_CODE.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限被拒绝时关闭页面
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // Puts back the number captured in onStop after the activity returns from the background.
        phoneEditText.setText(userPhone);
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Empties the number and password fields before teardown.
        phoneEditText.setText("");
        verificationEditText.setText("");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Keeps the last typed number in userPhone for onRestart, which runs before onStart on the
        // way back. An empty field leaves the previous value in place.
        String tempStr = phoneEditText.getText().toString();
        if (!TextUtils.isEmpty(tempStr)) {
            userPhone = tempStr;
        }
        super.onStop();
    }
}
