/*
 * Runs the SMS-code login screen and routes a logged-in user by account role. On open, a stored
 * token, accountId and type from an earlier login send the user straight to the home screen for
 * that role, or to password setup. Otherwise the user enters a phone number and requests a code. A
 * successful code request starts a countdown on the button, while an SMS ContentObserver fills in
 * the code from an incoming message. doLoging checks the input and sends the login request, and
 * its listener saves the credentials in Preferences, records a tracking event, then calls the same
 * checkAccount routing. On Android M and above, onResume opens a permission screen while any
 * listed permission is missing, and a denial closes this screen.
 */
package com.alnelio.login;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalmetro.common.common.track.ScreenTrackerAssistant;
import com.jalmetro.common.common.track.TrackAPI;
import com.jalmetro.common.common.track.exceptions.InvalidDataException;
import com.alnelio.R;
import com.alnelio.agency.HomeActivity;
import com.alnelio.application.MyApplication;
import com.alnelio.base.BaseActivity;
import com.alnelio.bean.LoginBean;
import com.alnelio.bean.ReturnResultBean;
import com.alnelio.bean.SMSBean;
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
import com.alnelio.widget.SmsButton;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 登陆页面
 * </p>
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ScreenTrackerAssistant
{
    /**
     * Used for log output and also passed as the request tag to every NetWorkManager call.
     */
    private static final String TAG = "LogingActivity";
    /**
     * Matched in onActivityResult to recognise the result of the permission screen.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_SMS"};

    /**
     * Read from preferences at start with default 1; the login listener stores 0 when the account
     * has a password and 1 otherwise.
     */
    private int LOGTYPE = 1;
    /**
     * smsCode and userPhone are copied from the input fields by checkPhone just before doLoging
     * sends them.
     */
    private String smsCode;
    private Button btn;
    private boolean hasPw;

    private EditText phoneEditText;
    private EditText verificationEditText;
    private SmsButton login_bt_getVF;
    /**
     * Set in getCode to the clicked button, which is always login_bt_getVF because onClick calls
     * getCode only for that id.
     */
    private SmsButton smsButton;
    private String userPhone;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private Preferences preferences;

    @Override
    protected void initView()
    {
        // Same "phone1" key this screen uses when it opens LoginPasswordActivity.
        userPhone = getIntent().getStringExtra("phone1");
        LogUtil.d(TAG, "userPhone==" + userPhone);
        mPermissionsChecker = new PermissionsChecker(this);
        preferences = Preferences.build(getApplicationContext());
        LOGTYPE = preferences.getInt("LOGTYPE", 1);

        // 检测用户是否已经登陆过，且该成员是否设置了密码
        if (checkIsLogin(preferences))
        {
            // Values written by saveToSP on the last successful login.
            String type = preferences.getString("type", "");
            boolean hasPw = preferences.getBoolean("hasPw", false);
            // May start another screen and finish this one, yet initView still goes on to look up
            // and wire the views below.
            checkAccount(type, hasPw);
        }

        phoneEditText = findViewById(R.id.login_et_phone);
        verificationEditText = findViewById(R.id.login_et_verfication);
        Button login_bt = findViewById(R.id.login_bt);
        login_bt_getVF = findViewById(R.id.login_bt_getVF);

        // 如果有登陆页面带过来的电话号码，将其显示出来
        if (!TextUtils.isEmpty(userPhone))
        {
            phoneEditText.setText(userPhone);
        }

        btn = findViewById(R.id.btn_password);
        login_bt.setOnClickListener(this);
        login_bt_getVF.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runtime permissions exist only from Android M; below that, the permissions are granted
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Runs on every resume, so the permission screen reopens whenever any listed
            // permission is still missing.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS))
            {
                startPermissionsActivity();
            }
        }
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_login);

        // 短信回调
        getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
    }

    /**
     * 网络请求，登录，并进行相关的跳转
     */
    private void doLoging()
    {
        // checkPhone also copies the field texts into userPhone and smsCode, which loginIn sends.
        if (checkPhone())
        {
            if (NetWorkUtils.isNetworkAvailable(getApplicationContext()))
            {
                // 登陆的网络请求
                Log.d(TAG, "doLoging>>userPhone>>" + userPhone);
                // The loading view is closed by hindLoading in both onResponse and onFailure of
                // loginInListener.
                showLoading("正在登陆");
                NetWorkManager.getInstance().loginIn(smsCode, userPhone, loginInListener, TAG);
            }
            else
            {
                ToastUtil.showToast(this, getResources().getString(R.string.network_err));
            }
        }
    }

    /**
     * 判断用户时候已经登陆过
     */
    private boolean checkIsLogin(Preferences preferences)
    {
        // 如果三者都不为空，则判断用户已经登陆
        return preferences != null && !TextUtils.isEmpty(preferences.getString("token", ""))
                && !TextUtils.isEmpty(preferences.getString("accountId", ""))
                && !TextUtils.isEmpty(preferences.getString("type", ""));
    }

    /**
     * An empty Handler bound to the thread that creates the activity; smsObserver passes it to
     * ContentObserver so that onChange is delivered through it.
     */
    public Handler mHandler = new Handler()
    {
    };

    /**
     * 验证角色并进行相应的跳转
     *
     * @param type 用户角色
     */
    private void checkAccount(String type, boolean hasPw)
    {
        try
        {
            // A non-numeric type throws NumberFormatException, which is caught below, so nothing
            // happens and the user stays on this screen.
            int account = Integer.parseInt(type);
            // Without a password, SettingPasswordActivity is opened and this screen is not
            // finished, so back returns here.
            if (hasPw)
            {
                switch (account)
                {
                    case GlobalConstant.ACCOUNTTYPE_PARTNER:
                        gotoActivity(HomeActivity.class);
                        finish();
                        break;
                    case GlobalConstant.ACCOUNTTYPE_SALEMEN:
                        // 销售人员
                        gotoActivity(SaleManMainActivity.class);
                        finish();
                        break;
                    case GlobalConstant.ACCOUNTTYPE_CLIENT:
                        gotoActivity(DirectHomeActivity.class);
                        finish();
                        break;
                    // An unrecognised role only shows a toast and returns, skipping the finish
                    // call after the switch.
                    default:
                        CustomTools.showToast("未知错误", false);
                        return;
                }
                // Runs for roles 1 to 3; an unknown role returns above and stays on this screen.
                finish(); // 销毁当前的界面
            }
            else
            {
                Intent intent = new Intent(LoginActivity.this, SettingPasswordActivity.class);
                startActivity(intent);
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 判断用户输入的电话号码是否符合相关的规范
     */
    private boolean checkPhone()
    {
        // Checks run in order: empty phone, then empty code, then phone format. Only the first
        // failure shows a toast, and true is returned only when all three checks pass.
        boolean autherize = false;
        // 将输入框的手机号赋予全局变量
        userPhone = phoneEditText.getText().toString().trim();
        smsCode = verificationEditText.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone))
        {
            Toast.makeText(this, R.string.phone_null, Toast.LENGTH_LONG).show();
        }
        else if (TextUtils.isEmpty(smsCode))
        {
            Toast.makeText(this, R.string.verification_null, Toast.LENGTH_LONG).show();
        }
        else if (!PhoneUtils.isValidPhone(userPhone))
        {
            Toast.makeText(this, R.string.phone_err, Toast.LENGTH_LONG).show();
        }
        else
        {
            autherize = true;
        }
        return autherize;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException
    {
        // Returning null adds no extra properties to this screen's tracking data.
        return null;
    }

    @Override
    public String getScreenUrl()
    {
        // Fixed screen name reported to the tracker.
        return "LoginActivity";
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.login_bt_getVF:
                getCode((SmsButton) view);
                break;
            case R.id.login_bt:
                doLoging();
                break;

            case R.id.btn_password:
                Intent intent = new Intent(LoginActivity.this, LoginPasswordActivity.class);
                // Reads the phone field at click time and passes it only when it is non-empty.
                userPhone = phoneEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(userPhone)){
                    intent.putExtra("phone1",userPhone);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(SmsButton btn)
    {
        userPhone = phoneEditText.getText().toString().trim();
        // Requesting a code checks only the phone format; an empty code field is allowed here.
        if (!PhoneUtils.isValidPhone(userPhone))
        {
            Toast.makeText(this, R.string.phone_err, Toast.LENGTH_LONG).show();
        }
        else
        {
            smsButton = btn;
            if (NetWorkUtils.isNetworkAvailable(getApplicationContext()))
            {
                // 发送验证码的网络请求
                Log.d(TAG, "开始获取验证码");
                showLoading("加载中...");
                NetWorkManager.getInstance().getVerificationCode(userPhone, smsCodeListener, TAG);
            }
            else
            {
                ToastUtil.showToast(this, getResources().getString(R.string.network_err));
            }
        }
    }

    private BaseRequest.Listener<LoginBean> loginInListener = new BaseRequest.Listener<LoginBean>()
    {
        @Override
        public void onResponse(LoginBean result, boolean isFromCache)
        {
            hindLoading();
            // An error code of 0 means success; any other value shows the server's info text.
            if (result.getErrorCode() == 0)
            {
                Preferences preferences = Preferences.build(getApplicationContext());
                LoginBean.DatasBean.LoginSuccessBean loginSuccessBean = result.getDatas().getLoginSuccess();
                Log.d(TAG, "hasPw=" + result.getDatas().getLoginSuccess().isHasPw());
                // hasPw decides both the stored LOGTYPE and, through checkAccount, whether the
                // user goes to a home screen or to password setup.
                if (result.getDatas().getLoginSuccess().isHasPw())
                {
                    preferences.putInt("LOGTYPE", 0);
                }
                else
                {
                    preferences.putInt("LOGTYPE", 1);
                }
                // Writes the three keys checkIsLogin checks, so the next launch of this screen
                // skips the login form.
                saveToSP(preferences, loginSuccessBean);

                //跟踪代码，登录成功后调用该接口。
                try
                {
                    // Any tracking error is caught and printed, so a failure here never stops the
                    // routing below.
                    TrackAPI trackAPI = TrackAPI.sharedInstance(LoginActivity.this);
                    trackAPI.setUserId(loginSuccessBean.getAccountId());
                    JSONObject properties = new JSONObject();
                    properties.put("usr_nm",userPhone);
                    trackAPI.track("login", properties);
                    trackAPI.flush();
                }
                catch(JSONException| InvalidDataException | NumberFormatException e)
                {
                    e.printStackTrace();
                }

                // Routes with the role and password flag that were just saved.
                checkAccount(loginSuccessBean.getType(), result.getDatas().getLoginSuccess().isHasPw());
            }
            else
            {
                CustomTools.showToast(result.getInfo(), false);
                Log.i(TAG, "loginInListener》》》" + result.getInfo());
            }
        }

        private void saveToSP(final Preferences preferences, final LoginBean.DatasBean.LoginSuccessBean loginSuccessBean)
        {
            preferences.putString("token", loginSuccessBean.getToken());
            preferences.putString("accountId", loginSuccessBean.getAccountId());
            preferences.putString("type", loginSuccessBean.getType());
            // userPhone is the trimmed value checkPhone stored before the request was sent.
            preferences.putString("phoneNumber", userPhone);
            preferences.putBoolean("hasPw", loginSuccessBean.isHasPw());
        }

        @Override
        public void onFailure(int errorCode, Request request)
        {
            // Called when no usable response arrives; it shows a generic failure message instead
            // of server text.
            hindLoading();
            CustomTools.showToast(getResources().getString(R.string.login_failure), false);
            Log.d(TAG, "loginInListener》》》" + errorCode);
        }
    };

    private BaseRequest.Listener<ReturnResultBean> smsCodeListener = new BaseRequest.Listener<ReturnResultBean>()
    {
        @Override
        public void onResponse(ReturnResultBean result, boolean isFromCache)
        {
            hindLoading();
            // Status 0 means the code was sent; only then does the resend countdown start.
            if (result.getStatus() == 0)
            {
                Log.i(TAG, "+++smsSucceed");
                CustomTools.showToast(getString(R.string.code_succeed), false);
                startTime(login_bt_getVF);
            }
            else
            {
                CustomTools.showToast(result.getInfo(), false);
                Log.i(TAG, "+++" + result.getInfo());
            }
        }

        @Override
        public void onFailure(int errorCode, Request request)
        {
            hindLoading();
            CustomTools.showToast(getResources().getString(R.string.login_code_err), false);
            Log.d(TAG, "" + errorCode);

        }
    };

    /**
     * 倒计时刷新ui
     */
    private void startTime(SmsButton btn)
    {
        // Greys out and disables the button before the countdown starts, so no second code can be
        // requested during it.
        btn.setTextColor(Color.rgb(66, 66, 66));
        btn.setEnabled(false);
        btn.startCountDown();
    }

    @Override
    protected void onDestroy()
    {
        //清空输入框
        phoneEditText.setText("");
        verificationEditText.setText("");
        super.onDestroy();
        //解除短信监听
        getContentResolver().unregisterContentObserver(smsObserver);
    }

    //短信回调
    private ContentObserver smsObserver = new ContentObserver(mHandler)
    {
        @Override
        public void onChange(boolean selfChange)
        {
            // Each change under the SMS URI re-reads the newest message; a null result skips the
            // parsing.
            SMSBean smsBean = CustomTools.getLastSms(getApplicationContext());
            if (smsBean != null)
            {
                String smsContent = smsBean.getMsg_snippet();
                // Only messages that contain the marker text are parsed, so other SMS are ignored.
                if (!TextUtils.isEmpty(smsContent) && smsContent.contains("农田管家"))
                {
                    // 验证码为"是"之后的四个字符
                    String begin = "是";
                    // The code is the four characters after the last "是". For example, in
                    // "验证码是1234。" (length 9), "是" is at 3 and 3+1+4=8 <= 9, which gives "1234".
                    int beginIndex = smsContent.lastIndexOf(begin);
                    int beginLen = begin.length();
                    // A message may end right after the four characters; a "是" at index 0 is
                    // skipped.
                    if (beginIndex > 0 && (beginIndex + beginLen + 4) <= smsContent.length())
                    {
                        String code = smsContent.substring(beginIndex + beginLen, beginIndex + beginLen + 4);
                        // Overwrites whatever the user typed in the code field.
                        verificationEditText.setText(code);
                    }
                }
            }
            // Delegates to the ContentObserver base method once parsing is done.
            super.onChange(selfChange);
        }
    };

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Only the key-down of back closes every activity tracked by MyApplication and this one;
        // the event then still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            MyApplication.globalContext.finishAllActivity();
            finish();
            System.gc();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动权限申请页面
     */
    private void startPermissionsActivity()
    {
        // The result comes back to onActivityResult with REQUEST_CODE.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 拒绝时, 关闭页面, 缺少主要权限, 无法运行
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED)
        {
            // A denial ends this screen, because the required permissions are missing and the app
            // cannot run without them.
            finish();
        }
    }

    @Override
    protected void onStart()
    {
        // Keeps userPhone in step with the field when the screen restarts, but only if the field
        // is non-empty.
        String phone = phoneEditText.getText().toString();
        if (!TextUtils.isEmpty(phone))
        {
            userPhone = phone;
        }
        super.onStart();
    }
}
