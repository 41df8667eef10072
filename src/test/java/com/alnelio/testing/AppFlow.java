package com.alnelio.testing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.login.LoginActivity;
import com.alnelio.login.SettingPasswordActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: the login screen, then whatever it starts. */
public final class AppFlow {

    /** Seeded accounts: partner and salesman have the password abc123, the direct customer none. */
    public static final String PARTNER = "13800000001";
    public static final String SALESMAN = "13800000002";
    public static final String DIRECT = "13800000003";
    public static final String PASSWORD = "abc123";

    private AppFlow() {
    }

    /** Grants the permissions as a user does in the dialog, then opens the launcher screen. */
    public static LoginActivity openLogin() {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in with an SMS code from the stand-in gateway and opens the screen the login starts. */
    public static Activity loginAs(String phone) {
        LoginActivity login = openLogin();
        type(login, R.id.login_et_phone, phone);
        login.findViewById(R.id.login_bt_getVF).performClick();
        waitFor(() -> TestServer.lastSmsCode(phone) != null
                && !login.findViewById(R.id.login_bt_getVF).isEnabled());
        type(login, R.id.login_et_verfication, TestServer.lastSmsCode(phone));
        login.findViewById(R.id.login_bt).performClick();
        Activity next = next(login);
        if (next instanceof SettingPasswordActivity) {
            type(next, R.id.edit_new_password, PASSWORD);
            type(next, R.id.edit_affirm_password, PASSWORD);
            next.findViewById(R.id.sale_add).performClick();
            next = next(next);
        }
        return next;
    }

    /** The text the view with this id on the screen shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits (up to 10 s) for the screen that {@code from} starts and opens it. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the replies in flight arrive and their callbacks run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
