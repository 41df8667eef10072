/*
 * Robolectric tests that log in as the direct customer through AppFlow and drive the home screen,
 * its order tabs, order detail, the place-order form and the password change against TestServer,
 * checking views, toasts and the server's Store. The static helpers read TextViews by id, find
 * list rows by order number and open them, and refresh fires a tab's OnRefreshListener and checks
 * the spinner before and after AppFlow.settle. Actions on views are followed by AppFlow.settle
 * before results are read. Tests that touch the Store lock it first, and the password test puts
 * the account's password back in a finally block so later logins with AppFlow.PASSWORD still work.
 */
package com.alnelio.direct;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.agency.activity.PaymentOrderActivity;
import com.alnelio.direct.fragment.OrderPagerFragment;
import com.alnelio.login.LoginActivity;
import com.alnelio.login.LoginPasswordActivity;
import com.alnelio.salesman.activity.SelectPlotActivity;
import com.alnelio.stubserver.Store;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;
import com.alnelio.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.alnelio.testing.AppFlow.DIRECT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The direct customer's jobs, driven through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DirectJobsTest {

    /**
     * Casts whatever view has the id to TextView, so the id must name a TextView or subclass
     * inside root, or the call throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view so every view in the screen's window can be found.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Walks the tree depth first and appends each TextView's text in brackets, so a check for
     * "[F1]" matches one whole text and not part of a longer one.
     */
    private static void texts(View v, StringBuilder into) {
        if (v instanceof TextView) {
            into.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /**
     * Settles first so a toast posted by pending work is already recorded, then compares only the
     * most recent toast.
     */
    private static void assertToast(String expected) {
        AppFlow.settle();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The order tab pager sits inside the home pager's page; switching without animation and
     * settling lets the chosen tab's fragment build its view before the adapter is handed back.
     */
    private static FragmentPagerAdapter orderTabs(Activity home, int tab) {
        ViewPager tabs = (ViewPager) home.findViewById(R.id.viewPager).findViewById(R.id.order_tab_pager);
        tabs.setCurrentItem(tab, false);
        AppFlow.settle();
        return (FragmentPagerAdapter) tabs.getAdapter();
    }

    /** The list of an order tab (0..3) of the order page the home pager holds. */
    private static ListView orderTab(Activity home, int tab) {
        // Needs getItem to return the fragment already on screen, since its getView is read
        // straight away.
        return (ListView) orderTabs(home, tab).getItem(tab).getView().findViewById(R.id.home_order_listview);
    }

    /**
     * Pulls the tab's list down, as the swipe gesture does. While the request is in flight the list
     * knows its rows are gone and the spinner turns; the reply stops it.
     */
    private static ListView refresh(Activity home, int tab) {
        Fragment page = orderTabs(home, tab).getItem(tab);
        ListView list = (ListView) page.getView().findViewById(R.id.home_order_listview);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(R.id.order_swiprefresh);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        assertEquals(list.getAdapter().getCount(), list.getCount());
        assertTrue(swipe.isRefreshing());
        AppFlow.settle();
        assertFalse(swipe.isRefreshing());
        // Looks the list up again through orderTab, after the reply, so the caller gets the list
        // as it is now.
        return orderTab(home, tab);
    }

    /**
     * Builds each row with a null convertView, so every row is inflated fresh and read; returns -1
     * when no row carries the number.
     */
    private static int row(ListView list, String orderNumber) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (orderNumber.equals(text(list.getAdapter().getView(i, null, list), R.id.tv_order_number))) {
                return i;
            }
        }
        return -1;
    }

    private static String label(ListView list, String orderNumber) {
        int i = row(list, orderNumber);
        // Null for an unlisted order lets a test assert absence, as the test does before the first
        // refresh.
        return i < 0 ? null : text(list.getAdapter().getView(i, null, list), R.id.tv_wait_order);
    }

    private static Activity openRow(Activity home, ListView list, String orderNumber) {
        int i = row(list, orderNumber);
        assertTrue(orderNumber + " listed", i >= 0);
        // Clicks with the row's own view and position, and id 0; the detail screen opened is
        // whatever activity AppFlow.next finds started from home.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
        Activity detail = AppFlow.next(home);
        AppFlow.settle();
        return detail;
    }

    @Test
    public void homePagesFollowTheTabsLogoutAndDoubleBack() {
        Activity home = AppFlow.loginAs(DIRECT);
        assertTrue(home instanceof DirectHomeActivity);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.rg_tabs);
        AppFlow.settle();
        // After login the order tab is checked and the title matches it.
        assertEquals(R.id.agence_rb_order, tabs.getCheckedRadioButtonId());
        assertEquals(home.getString(R.string.agency_title), text(home, R.id.sale_title));

        // Clicking the second radio button moves the pager to page 1 and changes both the title
        // and the right-hand button's text.
        home.findViewById(R.id.agence_rb_my).performClick();
        AppFlow.settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(home.getString(R.string.my), text(home, R.id.sale_title));
        assertEquals("注销", text(home, R.id.sale_add));

        // Moving the pager back must re-check the order radio button, so tabs and pager stay in
        // step in both directions.
        pager.setCurrentItem(0);
        AppFlow.settle();
        assertEquals(R.id.agence_rb_order, tabs.getCheckedRadioButtonId());
        assertEquals(home.getString(R.string.agency_title), text(home, R.id.sale_title));
        // On the order page the right-hand button starts the place-order screen.
        home.findViewById(R.id.sale_add).performClick();
        assertEquals(DirectPlaceOrderActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(1);
        AppFlow.settle();
        assertEquals(R.id.agence_rb_my, tabs.getCheckedRadioButtonId());
        // On page 1 the same button logs out: the login screen opens, home finishes and accountId
        // is cleared to an empty string.
        home.findViewById(R.id.sale_add).performClick();
        assertTrue(AppFlow.next(home) instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertEquals("", Preferences.build(home).getString("accountId", ""));

        Activity again = AppFlow.loginAs(DIRECT);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the exit toast; the second press, sent
        // with no settle between, finishes the screen.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertToast(again.getString(R.string.exit));
        assertFalse(again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void orderTabsRefreshDetailPlotsAndPayment() {
        Activity home = AppFlow.loginAs(DIRECT);
        AppFlow.settle();
        Map<String, String> unpaid = new LinkedHashMap<>();
        Store store = TestServer.start().store();
        // Locks the store so the new order goes in as one step for any code that also synchronizes
        // on the store.
        synchronized (store) {
            // A fresh number makes the new row unique, so row() finds this order and no other.
            unpaid.put("order_number", store.nextOrderNumber());
            unpaid.put("accountId", "3001");
            unpaid.put("customer", "2");
            unpaid.put("state", "0");
            unpaid.put("isPay", "0");
            unpaid.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            unpaid.put("crops_name", "玉米");
            unpaid.put("unit_price", "9.5");
            unpaid.put("area", "200");
            // 9.5 × 200 = 1900, the sum the detail screen shows as "¥1900" and the payment screen
            // as "1900".
            unpaid.put("order_money", "1900");
            store.orders.add(store.withOrderDefaults(unpaid));
        }
        String number = unpaid.get("order_number");
        // The tab still holds the list it loaded at login, so the new order stays absent until a
        // refresh.
        assertNull(label(orderTab(home, 0), number));
        ListView first = refresh(home, 0);
        assertEquals("待支付", label(first, number));

        Activity detail = openRow(home, first, number);
        assertEquals(number, text(detail, R.id.tv_order_number));
        assertEquals("¥1900", text(detail, R.id.tv_order_sum_money));
        // For this order the state row opens the payment screen.
        detail.findViewById(R.id.rl_state).performClick();
        Activity pay = AppFlow.next(detail);
        assertTrue(pay instanceof PaymentOrderActivity);
        AppFlow.settle();
        assertEquals("1900", text(pay, R.id.tv_pay_number));

        // Index i lists the labels allowed in order tab i; each row's label must be in its tab's
        // set, and an empty tab passes.
        String[][] tabStates = {{"待支付", "待审核", "待完善"}, {"待接单"}, {"待作业"},
                {"待审核作业", "已结算80%", "待审核效果", "已结算100%", "补喷", "待审核补喷", "补喷通过", "补喷未通过", "取消订单"}};
        for (int tab = 3; tab >= 0; tab--) {
            ListView list = orderTab(home, tab);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                String state = text(list.getAdapter().getView(i, null, list), R.id.tv_wait_order);
                assertTrue(state + " in tab " + tab, Arrays.asList(tabStates[tab]).contains(state));
            }
        }

        // This order number must already be in the store's data and appear in tab 1.
        Activity booked = openRow(home, orderTab(home, 1), "D20170605100000005");
        assertEquals("待接单", text(booked, R.id.tv_order_state));
        booked.findViewById(R.id.rl_state).performClick();
        // For this order the state row starts nothing, unlike the order above, which opened
        // payment.
        assertNull(shadowOf(booked).getNextStartedActivity());
        booked.findViewById(R.id.ll_workaddress).performClick();
        Activity map = AppFlow.next(booked);
        assertTrue(map instanceof SelectPlotActivity);
        AppFlow.settle();
        StringBuilder shown = new StringBuilder();
        texts(map.getWindow().getDecorView(), shown);
        // The plot screen must show both plots, F1 and F2, as whole texts.
        assertTrue(shown.toString(), shown.indexOf("[F1]") >= 0 && shown.indexOf("[F2]") >= 0);
    }

    @Test
    public void recreatedHomeKeepsEachTabsStateAndDropsTheOldOrderPage() {
        // Login stores the account first, so the home activity built next starts already logged
        // in.
        AppFlow.loginAs(DIRECT);
        ActivityController<DirectHomeActivity> controller = Robolectric.buildActivity(DirectHomeActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
        // Visiting page 1 and then page 0 makes both pages exist before the recreate.
        pager.setCurrentItem(1);
        AppFlow.settle();
        pager.setCurrentItem(0);
        AppFlow.settle();
        OrderPagerFragment shown = OrderPagerFragment.getInstance();

        controller.recreate();
        AppFlow.settle();
        // The static instance must point to the fragment made by the recreated activity, not the
        // one that was shown before.
        assertNotSame(shown, OrderPagerFragment.getInstance());
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // restored pages are found by those tags.
        Fragment page = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        Fragment second = page.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.order_tab_pager + ":1");
        ListView list = (ListView) second.getView().findViewById(R.id.home_order_listview);
        // The inner tab 1 page, restored in the order page's child manager, must show its rows
        // again.
        assertEquals("待接单", label(list, "D20170605100000005"));
    }

    private static void pickDay(FragmentActivity form, int row, int daysFromToday) {
        form.findViewById(row).performClick();
        AppFlow.settle();
        View dialog = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("date")).getView();
        // Calendar.add moves across month and year ends, so one day after the 31st is the 1st of
        // the next month; its zero-based MONTH is what DatePicker.updateDate takes.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.btn_date_ok).performClick();
        AppFlow.settle();
    }

    /**
     * The order button opens a confirm dialog and the positive button sends the form; if no dialog
     * opened, getLatestAlertDialog gives nothing and the click throws.
     */
    private static void submit(Activity form) {
        form.findViewById(R.id.tv_order).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void placeOrderChecksInOrderThenStoresIt() throws Exception {
        Activity home = AppFlow.loginAs(DIRECT);
        AppFlow.settle();
        // With the server down, the place-order screen's load fails; its loading dialog must carry
        // the loading text and be hidden once settled.
        TestServer.down();
        home.findViewById(R.id.sale_add).performClick();
        AppFlow.next(home);
        AppFlow.settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在加载", text(loading.getWindow().getDecorView(), R.id.tv_loading_msg));
        assertFalse(loading.isShowing());
        TestServer.start();

        home.findViewById(R.id.sale_add).performClick();
        FragmentActivity form = (FragmentActivity) AppFlow.next(home);
        AppFlow.settle();
        // The work place and contact name come filled in from the logged-in account.
        assertEquals("江苏省南京市六合区竹镇12号", text(form, R.id.tv_work_place_real));
        assertEquals(DIRECT, text(form, R.id.tv_contacts_name));

        // The first check on an empty form is the crop.
        submit(form);
        assertToast("请选择作物");

        form.findViewById(R.id.ll_crop_name).performClick();
        ListView crops = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        assertEquals("小麦", crops.getAdapter().getItem(1));
        // Item 1 of the crop list; picking it fills the crop name and the price of 8.
        crops.performItemClick(crops.getAdapter().getView(1, null, crops), 1, 1);
        assertEquals("小麦", text(form, R.id.tv_crop));
        assertEquals("8", text(form, R.id.et_crop_price));
        AppFlow.type(form, R.id.ed_area_number, "99");
        // 8 × 99 = 792, shown as "¥792.0".
        assertEquals("¥792.0", text(form, R.id.tv_money));
        submit(form);
        // With a crop chosen, 99 fails the area check next.
        assertToast("亩数不符合下单要求");

        // A price starting with a dot is cleared at once with a toast.
        AppFlow.type(form, R.id.et_crop_price, ".5");
        assertEquals("", text(form, R.id.et_crop_price));
        assertToast("不能以小数点开始");
        // An area of 0 is cleared at once with a toast.
        AppFlow.type(form, R.id.ed_area_number, "0");
        assertEquals("", text(form, R.id.ed_area_number));
        assertToast("亩数不能为0");
        AppFlow.type(form, R.id.ed_area_number, "150");
        AppFlow.type(form, R.id.et_crop_price, "125");
        // Typing "125" leaves "12" in the field.
        assertEquals("12", text(form, R.id.et_crop_price));
        AppFlow.type(form, R.id.et_crop_price, "08.5");
        // "08.5" loses its leading zero; 150 × 8.5 = 1275, shown as "¥1275.0".
        assertEquals("8.5", text(form, R.id.et_crop_price));
        assertEquals("¥1275.0", text(form, R.id.tv_money));

        AppFlow.type(form, R.id.tv_work_place_real, "竹镇北田");
        // Yesterday as the start day, with the precise time confirmed as offered and an end two
        // days ahead, so the start-time check is the one that fails.
        pickDay(form, R.id.ll_worktime, -1);
        form.findViewById(R.id.ll_worktime_precise).performClick();
        AppFlow.settle();
        ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("date")).getView()
                .findViewById(R.id.btn_time_ok).performClick();
        pickDay(form, R.id.ll_end_time, 2);
        submit(form);
        assertToast("作业时间不能早于当前时间");

        // Tomorrow passes the start-time check and the order is added.
        pickDay(form, R.id.ll_worktime, 1);
        // Turns the shown day into dash form so it can be matched against the start of
        // spraying_time.
        String workDay = text(form, R.id.tv_worktime_definite).replace("年", "-").replace("月", "-").replace("日", "");
        submit(form);
        assertToast("订单添加成功");
        assertTrue(form.isFinishing());

        Map<String, String> stored = null;
        Store store = TestServer.start().store();
        synchronized (store) {
            // Finds the order by the typed address and this account; if several match, the last
            // one wins.
            for (Map<String, String> o : store.orders) {
                if ("竹镇北田".equals(o.get("teleAddress")) && "3001".equals(o.get("accountId"))) {
                    stored = o;
                }
            }
        }
        assertEquals("小麦", stored.get("crops_name"));
        assertEquals("150", stored.get("area"));
        assertEquals("8.5", stored.get("unit_price"));
        assertEquals("1275.0", stored.get("order_money"));
        // spraying_time is the chosen day, a space, then the time.
        assertTrue(stored.get("spraying_time"), stored.get("spraying_time").startsWith(workDay + " "));
        assertEquals("待支付", label(refresh(home, 0), stored.get("order_number")));
    }

    @Test
    public void myPageAndPasswordChangeBySmsCode() {
        Activity home = AppFlow.loginAs(DIRECT);
        home.findViewById(R.id.agence_rb_my).performClick();
        // The page is taken as the parent of the change-password view so its other fields are read
        // from that page alone.
        View page = (View) home.findViewById(R.id.viewPager).findViewById(R.id.tv_change_password).getParent();
        // waitFor keeps checking until the profile name has loaded.
        AppFlow.waitFor(() -> "张三".equals(text(page, R.id.tv_name)));
        assertEquals("张三家庭农场", text(page, R.id.tv_address));
        ImageView head = (ImageView) page.findViewById(R.id.iv_icon);
        // The head image counts as loaded once its drawable's class name starts with "Rounded".
        AppFlow.waitFor(() -> head.getDrawable().getClass().getSimpleName().startsWith("Rounded"));

        page.findViewById(R.id.tv_change_password).performClick();
        Activity change = AppFlow.next(home);
        change.findViewById(R.id.login_bt_getVF).performClick();
        // The code button turning disabled is taken as the sign that the code request went out.
        AppFlow.waitFor(() -> !change.findViewById(R.id.login_bt_getVF).isEnabled());
        String code = TestServer.lastSmsCode(DIRECT);
        // Whatever fails below, finally puts the original password back in the store.
        try {
            AppFlow.type(change, R.id.edit_code, code);
            // "abcdef" is refused as a password format.
            AppFlow.type(change, R.id.edit_new_password, "abcdef");
            AppFlow.type(change, R.id.edit_affirm_password, "abcdef");
            change.findViewById(R.id.sale_add).performClick();
            assertToast("密码格式不正确");
            AppFlow.type(change, R.id.edit_new_password, "xyz789");
            AppFlow.type(change, R.id.edit_affirm_password, "xyz788");
            change.findViewById(R.id.sale_add).performClick();
            assertToast("两次密码不一致");
            AppFlow.type(change, R.id.edit_affirm_password, "xyz789");
            // code + 1 modulo 10000, padded to four digits, so "9999" becomes "0000"; for a
            // four-digit code the result always differs from it.
            AppFlow.type(change, R.id.edit_code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
            change.findViewById(R.id.sale_add).performClick();
            assertToast("验证码错误");
            assertFalse(change.isFinishing());
            AppFlow.type(change, R.id.edit_code, code);
            change.findViewById(R.id.sale_add).performClick();
            AppFlow.waitFor(change::isFinishing);

            // Home is still on its second page, so this button logs out.
            home.findViewById(R.id.sale_add).performClick();
            Activity login = AppFlow.next(home);
            login.findViewById(R.id.btn_password).performClick();
            Activity byPassword = AppFlow.next(login);
            assertTrue(byPassword instanceof LoginPasswordActivity);
            // Logging in with the new password must reach the direct home screen.
            AppFlow.type(byPassword, R.id.login_et_phone, DIRECT);
            AppFlow.type(byPassword, R.id.login_et_verfication, "xyz789");
            byPassword.findViewById(R.id.login_bt).performClick();
            assertTrue(AppFlow.next(byPassword) instanceof DirectHomeActivity);
        } finally {
            Store store = TestServer.start().store();
            synchronized (store) {
                // Restores the account password to the shared login password.
                store.accountByPhone(DIRECT).put("password", AppFlow.PASSWORD);
            }
        }
    }
}
