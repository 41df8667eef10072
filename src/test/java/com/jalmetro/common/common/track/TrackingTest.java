/*
 * End-to-end Robolectric test of event tracking in the salesman flow. It waits for the tracking
 * filter configuration, then taps views with real touch events. It logs in with the SMS code
 * TestServer recorded and logs out from the home screen. Each expected event is then looked up
 * among the events TestServer received. The helpers ignore events whose time is before the test's
 * start, so events left by earlier tests in the same server do not count.
 */
package com.jalmetro.common.common.track;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alnelio.R;
import com.alnelio.login.LoginActivity;
import com.alnelio.salesman.SaleManMainActivity;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.alnelio.testing.AppFlow.next;
import static com.alnelio.testing.AppFlow.type;
import static com.alnelio.testing.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /** Screens, a configured click, login and logout reach the tracking server (salesman role). */
    @Test
    public void screensClicksLoginAndLogoutReachTheServer() {
        // Event time fields are compared with this wall-clock value in milliseconds.
        long since = System.currentTimeMillis();
        LoginActivity login = AppFlow.openLogin();
        // The tracked click depends on the loaded filter configuration, so the taps wait for it.
        waitFor(() -> TrackAPI.sharedInstance(RuntimeEnvironment.getApplication()).getFilterConfigurations() != null);
        // The phone field is tapped first, and the count below must still be 1. This tap is
        // expected to produce no click event.
        tap(login, login.findViewById(R.id.login_et_phone));
        tap(login, login.findViewById(R.id.login_bt_getVF));
        JsonObject click = waitForEvent("click", since);
        assertEquals("get_code", props(click).get("item_tag").getAsString());
        assertEquals("LoginActivity", props(click).get("page_url").getAsString());
        assertEquals(1, count("click", since));
        assertEquals("com.alnelio.login.LoginActivity", props(waitForEvent("pageStart", since)).get("page_url").getAsString());

        type(login, R.id.login_et_phone, AppFlow.SALESMAN);
        // This time the click goes through performClick. Disabling the button is taken as the sign
        // that the code request went out, before the code is read from TestServer.
        login.findViewById(R.id.login_bt_getVF).performClick();
        waitFor(() -> !login.findViewById(R.id.login_bt_getVF).isEnabled());
        type(login, R.id.login_et_verfication, TestServer.lastSmsCode(AppFlow.SALESMAN));
        login.findViewById(R.id.login_bt).performClick();
        Activity home = next(login);
        assertTrue(home instanceof SaleManMainActivity);
        JsonObject in = waitForEvent("login", since);
        assertEquals(AppFlow.SALESMAN, props(in).get("usr_nm").getAsString());
        // The same id, 2001, is expected again as usr_id in the logout event.
        assertEquals("2001", in.get("distinct_id").getAsString());
        ListView companies = (ListView) home.findViewById(R.id.display_listView);
        // Waiting for the company list to fill means home's loading is done before the test leaves
        // the screen.
        waitFor(() -> companies.getAdapter() != null && companies.getAdapter().getCount() > 0);

        home.findViewById(R.id.sale_rb_my).performClick();
        AppFlow.settle();
        // On the "my" tab this view leads back to the login screen, and a logout event is expected
        // with it.
        home.findViewById(R.id.sale_add).performClick();
        assertTrue(next(home) instanceof LoginActivity);
        assertEquals("2001", props(waitForEvent("logout", since)).get("usr_id").getAsString());
        // The loop keeps the last matching home pageStart and applies no since filter. With
        // several such events, the most recent one's referrer is checked.
        JsonObject page = null;
        for (JsonElement e : TestServer.start().events()) {
            if (e.getAsJsonObject().get("event").getAsString().equals("pageStart")
                    && props(e.getAsJsonObject()).get("page_url").getAsString().endsWith("SaleManMainActivity")) {
                page = e.getAsJsonObject();
            }
        }
        assertEquals("com.alnelio.login.LoginActivity", props(page).get("referrer_url").getAsString());
    }

    /**
     * A real touch sequence goes through the activity's dispatch, unlike performClick, so
     * touch-based tracking sees it. Example: a view at (100, 200) of size 300 by 80 is hit at
     * (250, 240). DOWN is sent at now and UP 50 ms later, and idling afterwards runs the click
     * handlers.
     */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject props(JsonObject event) {
        return event.getAsJsonObject("properties");
    }

    /**
     * Counts, in a copy of all received events, the ones with this name and a time no earlier than
     * since.
     */
    private static int count(String name, long since) {
        int n = 0;
        for (JsonElement e : TestServer.start().events()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("event").getAsString().equals(name) && o.get("time").getAsLong() >= since) {
                n++;
            }
        }
        return n;
    }

    /**
     * Polls until an event of this name at or after since exists. When several match, the last one
     * in list order is returned.
     */
    private static JsonObject waitForEvent(String name, long since) {
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            for (JsonElement e : TestServer.start().events()) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("event").getAsString().equals(name) && o.get("time").getAsLong() >= since) {
                    found[0] = o;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
