/*
 * Drives the login screens end to end under Robolectric against the in-process TestServer: the
 * permission prompt, code login, password login and an account role the app does not know.
 * newAccount clones a seeded account and its orders under a fresh phone number while holding the
 * store's lock, so each test works on its own data. logOutFrom ends each successful login by
 * waiting for the home's order list and tapping logout. SmsStore plays the device's SMS provider:
 * deliver inserts a body through the content resolver, and the insert notifies observers so the
 * login screen can pick up the code.
 */
package com.alnelio.login;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alnelio.R;
import com.alnelio.agency.HomeActivity;
import com.alnelio.direct.DirectHomeActivity;
import com.alnelio.stubserver.SmsGateway;
import com.alnelio.stubserver.Store;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alnelio.testing.AppFlow.text;
import static com.alnelio.testing.AppFlow.next;
import static com.alnelio.testing.AppFlow.type;
import static com.alnelio.testing.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void refusedPermissionFinishesTheLoginScreen() {
        TestServer.start();
        // Building the login screen makes it ask for permissions at once; that request is read
        // back from the shadow as the activity it started for a result.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        PermissionsActivity dialog = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // Whatever else is asked for, the list has to include READ_SMS.
        String[] asked = ask.getStringArrayExtra("permissions");
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_SMS));
        // A new int array holds only zeros, and zero is PERMISSION_GRANTED, so only the last
        // permission asked for comes back denied.
        int[] answers = new int[asked.length];
        answers[asked.length - 1] = PackageManager.PERMISSION_DENIED;
        dialog.onRequestPermissionsResult(0, asked, answers);
        // That one denial is enough for the dialog to end with result code 1.
        assertEquals(1, shadowOf(dialog).getResultCode());
        // Robolectric does not route the result back on its own, so it is handed to the login
        // screen, which then has to finish.
        shadowOf(login).receiveResult(ask, 1, null);
        assertTrue(login.isFinishing());
    }

    /** Code login: refusals, the code read from the inbox, the first password, the direct home and logout. */
    @Test
    public void codeLoginSetsFirstPasswordAndOpensTheDirectHome() {
        // The clone of 3001 gets no password, which is why the code login below goes on to the
        // set-password screen.
        String phone = newAccount(null, "3001");
        Activity login = AppFlow.openLogin();
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        View getCode = login.findViewById(R.id.login_bt_getVF);
        // A seven-digit number is refused with the phone_err toast.
        type(login, R.id.login_et_phone, "1380000");
        getCode.performClick();
        assertEquals(login.getString(R.string.phone_err), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_phone, phone);
        getCode.performClick();
        // The button disables itself once the code is sent; waiting for that lets the asynchronous
        // request finish before its toast is checked.
        waitFor(() -> !getCode.isEnabled());
        assertEquals(login.getString(R.string.code_succeed), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login_bt).performClick();
        // Logging in with the code field still empty is refused with verification_null.
        assertEquals(login.getString(R.string.verification_null), ShadowToast.getTextOfLatestToast());
        String code = TestServer.lastSmsCode(phone);
        // Picks whichever of 0000 and 1111 differs from the real code, so this attempt is sure to
        // be wrong.
        type(login, R.id.login_et_verfication, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.login_bt).performClick();
        // The refusal comes back from the server, so the test polls for the toast instead of
        // checking it at once.
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the message as the inbox may hold it, ending right after the code
        List<SmsGateway.Message> outbox = TestServer.start().sms().outbox();
        // The latest message the stub gateway sent, which is the one carrying this test's code.
        String sent = outbox.get(outbox.size() - 1).text;
        // lastIndexOf finds the last 是, and +5 keeps it plus the four characters after it; for a
        // body like …是1234，… the cut ends with 1234.
        SmsStore.deliver(sent.substring(0, sent.lastIndexOf('是') + 5));
        // The insert notifies the inbox's observers; the test then waits until the screen has
        // copied the real code into the field by itself.
        waitFor(() -> code.equals(text(login, R.id.login_et_verfication)));
        login.findViewById(R.id.login_bt).performClick();

        // next returns the activity the login screen started, here the set-password screen,
        // because the account has no password.
        Activity setPassword = next(login);
        assertTrue(setPassword instanceof SettingPasswordActivity);
        type(setPassword, R.id.edit_new_password, "abcdef");
        type(setPassword, R.id.edit_affirm_password, "abcdef");
        setPassword.findViewById(R.id.sale_add).performClick();
        // abcdef is refused for its format even though both fields match, so the refusal is not
        // about the confirmation.
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        type(setPassword, R.id.edit_new_password, AppFlow.PASSWORD);
        type(setPassword, R.id.edit_affirm_password, AppFlow.PASSWORD);
        setPassword.findViewById(R.id.sale_add).performClick();
        Activity home = next(setPassword);
        assertTrue(home instanceof DirectHomeActivity);
        // The new password has to reach the server's account record, not just open the home.
        assertEquals(AppFlow.PASSWORD, TestServer.start().store().accountByPhone(phone).get("password"));
        logOutFrom(home);
    }

    /** Password login: the switch both ways, refusals, a number kept over a trip out of the app, the partner home, a kept login and logout. */
    @Test
    public void passwordLoginOpensThePartnerHome() {
        // This clone of 1001 keeps a known password, which is what lets the password login below
        // succeed.
        String phone = newAccount(AppFlow.PASSWORD, "1001");
        LoginActivity login = AppFlow.openLogin();
        // A password screen built on its own checks that a typed number survives pause, stop,
        // restart, start and resume.
        ActivityController<LoginPasswordActivity> away = Robolectric.buildActivity(LoginPasswordActivity.class).setup();
        type(away.get(), R.id.login_et_phone, phone);
        away.pause().stop().restart().start().resume();
        assertEquals(phone, text(away.get(), R.id.login_et_phone));
        type(login, R.id.login_et_phone, phone);
        // The switch carries the typed number over to the password screen, and code_login at 124
        // carries it back.
        login.findViewById(R.id.btn_password).performClick();
        Activity byPassword = next(login);
        assertEquals(phone, text(byPassword, R.id.login_et_phone));
        byPassword.findViewById(R.id.code_login).performClick();
        assertEquals(phone, text(next(byPassword), R.id.login_et_phone));

        // An empty password is refused with enter_pw before any request.
        byPassword.findViewById(R.id.login_bt).performClick();
        assertEquals(login.getString(R.string.enter_pw), ShadowToast.getTextOfLatestToast());
        type(byPassword, R.id.login_et_verfication, "abc124");
        byPassword.findViewById(R.id.login_bt).performClick();
        // The wrong password is refused by the server, so the test polls for its toast.
        waitFor(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(byPassword, R.id.login_et_verfication, AppFlow.PASSWORD);
        byPassword.findViewById(R.id.login_bt).performClick();
        Activity home = next(byPassword);
        assertTrue(home instanceof HomeActivity);
        // Once logged in, a freshly built password screen forwards straight to HomeActivity and
        // finishes itself, so the login is remembered.
        LoginPasswordActivity kept = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(kept).getNextStartedActivity().getComponent().getClassName());
        assertTrue(kept.isFinishing());
        logOutFrom(home);
        // The login screen from openLogin has to be still alive after logout.
        assertFalse(login.isFinishing());
    }

    /** A role the app doesn't know shows a toast and leaves the login screen open. */
    @Test
    public void unknownRoleStaysOnTheLoginScreen() {
        String phone = newAccount(AppFlow.PASSWORD, "1001");
        // The account record is the map held in the store, so setting its type to 4 changes what
        // the next login returns.
        TestServer.start().store().accountByPhone(phone).put("type", "4");
        LoginActivity login = AppFlow.openLogin();
        type(login, R.id.login_et_phone, phone);
        login.findViewById(R.id.login_bt_getVF).performClick();
        // Waits both for the code to exist on the server and for the button to disable, so the
        // code read next is the one just sent.
        waitFor(() -> TestServer.lastSmsCode(phone) != null && !login.findViewById(R.id.login_bt_getVF).isEnabled());
        type(login, R.id.login_et_verfication, TestServer.lastSmsCode(phone));
        login.findViewById(R.id.login_bt).performClick();
        waitFor(() -> "未知错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
    }

    /** The first tab lists the account's orders; the "my" tab's right button logs out. */
    private static void logOutFrom(Activity home) {
        // Waits until at least one order row is drawn; listed takes the largest count, because the
        // pager's pages share the list id.
        waitFor(() -> listed(home.getWindow().getDecorView(), R.id.home_order_listview) > 0);
        ((RadioButton) home.findViewById(R.id.agence_rb_my)).performClick();
        // Settling lets the tab switch finish before the title button is looked up.
        AppFlow.settle();
        home.findViewById(R.id.sale_add).performClick();
        // Logout has to open the login screen and finish the home.
        assertTrue(next(home) instanceof LoginActivity);
        assertTrue(home.isFinishing());
    }

    /** A new account like a seeded one, with copies of its orders, so no other test touches it. */
    private static String newAccount(String password, String like) {
        Store store = TestServer.start().store();
        // The lock is held for the whole clone, so the account and its copied orders are added
        // together.
        synchronized (store) {
            // Works on a copy, so the seeded account stays unchanged for other tests.
            Map<String, String> account = new LinkedHashMap<>(store.account(like));
            String id = store.nextId("9");
            // The id must parse as an int and is zero-padded to eight digits after 137; an id of
            // 9005 gives the phone 13700009005.
            String phone = "137" + String.format("%08d", Integer.parseInt(id));
            account.put("accountId", id);
            account.put("phone", phone);
            // Token and password are dropped so the clone starts logged out; a password is put
            // back only when one is given.
            account.remove("token");
            account.remove("password");
            if (password != null) {
                account.put("password", password);
            }
            store.accounts.add(account);
            // Iterates over a snapshot because the loop adds to store.orders, which would
            // otherwise break the iteration.
            for (Map<String, String> order : Store.where(new ArrayList<>(store.orders), "accountId", like)) {
                Map<String, String> copy = new LinkedHashMap<>(order);
                copy.put("accountId", id);
                // Each copy gets its own account id and a fresh order number, so it cannot be
                // mistaken for the seeded order.
                copy.put("order_number", store.nextOrderNumber());
                store.orders.add(copy);
            }
            return phone;
        }
    }

    /** The most rows any list with this id shows (the pager's pages share one layout). */
    private static int listed(View view, int id) {
        // A view counts only if it has the id, is a ListView and has an adapter; anything else
        // counts 0, and its children are still searched, keeping the largest count.
        int most = view.getId() == id && view instanceof ListView && ((ListView) view).getAdapter() != null
                ? ((ListView) view).getAdapter().getCount() : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                most = Math.max(most, listed(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return most;
    }

    /** The device's SMS store as the test plays it: the inbox takes a message and tells its observers. */
    public static class SmsStore extends ContentProvider {
        /**
         * Static, so deliver and every provider instance share one inbox; onCreate empties it, so
         * each setupContentProvider starts with no messages.
         */
        private static final List<String> bodies = new ArrayList<>();

        static void deliver(String body) {
            ContentValues values = new ContentValues();
            values.put("body", body);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        }

        @Override
        public boolean onCreate() {
            bodies.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            // Rows come out newest first, so a reader that takes the first row gets the last
            // message delivered.
            for (int i = bodies.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{bodies.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            bodies.add(values.getAsString("body"));
            // The change notice on the inserted URI is what lets observers of the inbox query it
            // again.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
