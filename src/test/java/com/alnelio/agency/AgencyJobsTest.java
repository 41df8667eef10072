/*
 * Runs the partner's flows through Robolectric screens and checks both what the views show and
 * what TestServer's Store holds afterwards. Each test logs in with
 * AppFlow.loginAs(AppFlow.PARTNER) and moves on with the helpers at the bottom, where click idles
 * only the main looper, so anything waiting on a server reply goes through AppFlow.waitFor. The
 * order, customer and addOrder helpers hold the Store's monitor. Every PaidBilling install and
 * most TestServer.down() calls are undone in finally blocks, so the next test meets the same
 * backend. The expect and confirm helpers reset ShadowToast first, so an older toast cannot
 * satisfy them.
 */
package com.alnelio.agency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnelio.R;
import com.alnelio.agency.activity.AddCustomerActivity;
import com.alnelio.agency.activity.AgencyAddClientActivity;
import com.alnelio.agency.activity.AgencyPlaceOrderActivity;
import com.alnelio.agency.activity.ApplyForProgressActivity;
import com.alnelio.agency.activity.CarryCashActivity;
import com.alnelio.agency.activity.MyWalletActivity;
import com.alnelio.agency.activity.OrderDetailActivity;
import com.alnelio.agency.activity.PaySucceedActivity;
import com.alnelio.agency.activity.PaymentOrderActivity;
import com.alnelio.agency.fragment.HomeClientFragment;
import com.alnelio.agency.fragment.HomeMyFragment;
import com.alnelio.bean.ClientBean;
import com.alnelio.login.LoginJobsTest;
import com.alnelio.salesman.activity.SelectPlotActivity;
import com.alnelio.stubserver.Store;
import com.alnelio.stubserver.UnpaidBilling;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.PaidBilling;
import com.alnelio.testing.TestServer;
import com.alnelio.widget.city.CityDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import static com.alnelio.testing.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The partner's jobs, from the login through the screens to the stand-in server and back, then the
 * checks, branches and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencyJobsTest {

    @Test
    public void homePagesFollowTheTabsAndDoubleBackExits() {
        // Tab positions: agence_rb_kehu is pager page 1 and agence_rb_my page 2; the title button
        // sale_add changes role with the page, opening AddCustomerActivity on the clients page,
        // reading 注销 on the my page and opening AgencyPlaceOrderActivity on the orders page.
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        ViewPager pager = home.findViewById(R.id.viewPager);
        tab(home, R.id.agence_rb_kehu);
        assertEquals(1, pager.getCurrentItem());
        click(home, R.id.sale_add);
        assertTrue(AppFlow.next(home) instanceof AddCustomerActivity);
        tab(home, R.id.agence_rb_my);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("我的", text(home, R.id.sale_title));
        assertEquals("注销", text(home, R.id.sale_add));
        // Moving the pager directly, as a swipe would, must check the matching radio button and
        // restore the 农田管家 title, the reverse of the tab taps above.
        pager.setCurrentItem(0);
        AppFlow.settle();
        assertTrue(((RadioButton) home.findViewById(R.id.agence_rb_order)).isChecked());
        assertEquals("农田管家", text(home, R.id.sale_title));
        click(home, R.id.sale_add);
        assertTrue(AppFlow.next(home) instanceof AgencyPlaceOrderActivity);

        // The first back press only shows the R.string.exit toast; the second, with no looper time
        // passing between them, finishes the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.exit), toast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homePagesOfflineAndAfterARestart() {
        // an earlier test's home screen, never destroyed, may still hold the shared pages
        ReflectionHelpers.setStaticField(HomeClientFragment.class, "mInstance", null);
        ReflectionHelpers.setStaticField(HomeMyFragment.class, "mInstance", null);
        AppFlow.loginAs(AppFlow.PARTNER);
        // A second HomeActivity is built through a controller so it can be recreated later; its
        // order page 0 and that page's first nested list are what the offline checks use.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        Fragment orders = page(c.get(), 0);
        ListView first = orderList(orders, 0);
        // The list must have rows first, otherwise the count of 0 after the refresh would prove
        // nothing.
        AppFlow.waitFor(() -> first.getCount() > 0);
        AppFlow.settle();
        TestServer.down();
        try {
            // a refresh empties the list at once and a failure stops its spinner; a failed load of
            // the my page closes the loading dialog
            ShadowToast.reset();
            ((SwipeRefreshLayout.OnRefreshListener) childPage(orders, 0)).onRefresh();
            assertEquals(0, first.getCount());
            AppFlow.waitFor(() -> toast() != null);
            assertFalse(((SwipeRefreshLayout) childPage(orders, 0).getView().findViewById(R.id.order_swiprefresh)).isRefreshing());
            tab(c.get(), R.id.agence_rb_my);
            AppFlow.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restarted in finally so a failed assertion does not leave later tests without a
            // server.
            TestServer.start();
        }
        tab(c.get(), R.id.agence_rb_kehu);
        // Page instances and a new state 2 order are captured before recreate(), so the checks
        // below can tell rebuilt pages from old ones and see a list fetched afresh.
        Fragment clients = HomeClientFragment.getInstance();
        Fragment my = HomeMyFragment.getInstance();
        String number = addOrder("2");
        c.recreate();
        // the old screen's pages are let go, and the rebuilt 待接单 tab still lists state 2
        assertNotSame(clients, HomeClientFragment.getInstance());
        assertNotSame(my, HomeMyFragment.getInstance());
        tab(c.get(), R.id.agence_rb_order);
        // The attached fragments are looked up by FragmentPagerAdapter's tag scheme,
        // android:switcher:<pager id>:<position>, rather than through the adapter.
        Fragment again = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        String tag = "android:switcher:" + R.id.order_tab_pager + ":1";
        AppFlow.waitFor(() -> again.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        ListView second = again.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.home_order_listview);
        assertEquals("待接单", orderState(second, number));
    }

    @Test
    public void orderTabsListRefreshAndOpenADetailThatCancels() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        Fragment orders = page(home, 0);
        TabLayout tabs = orders.getView().findViewById(R.id.order_tab_title);
        String[] titles = home.getResources().getStringArray(R.array.tab);
        // The four tab titles must come from R.array.tab, in order.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        ListView first = orderList(orders, 0);
        // D20170601100000001 is an order the server holds without addOrder, listed under the first
        // tab as 待支付.
        assertEquals("待支付", orderState(first, "D20170601100000001"));
        int unpaid = find(first, R.id.tv_order_number, "D20170601100000001");
        // Tapping its row opens a screen whose tv_pay_order starts PaymentOrderActivity with that
        // number; getNextStartedActivity reads the intent without launching it.
        first.performItemClick(row(first, unpaid), unpaid, 0);
        Activity toPay = AppFlow.next(home);
        AppFlow.waitFor(() -> text(toPay, R.id.tv_order_sum_money).length() > 0);
        click(toPay, R.id.tv_pay_order);
        Intent pay = shadowOf(toPay).getNextStartedActivity();
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("D20170601100000001", pay.getStringExtra("orderNumber"));

        tabs.getTabAt(1).select();
        ListView second = orderList(orders, 1);
        AppFlow.waitFor(() -> second.getAdapter() != null);
        // The order is added after the tab's list has loaded, so only the refresh below can bring
        // it in.
        String number = addOrder("2");
        ((SwipeRefreshLayout.OnRefreshListener) childPage(orders, 1)).onRefresh();
        // the spinner runs until the reply
        SwipeRefreshLayout spinner = childPage(orders, 1).getView().findViewById(R.id.order_swiprefresh);
        assertTrue(spinner.isRefreshing());
        assertEquals("待接单", orderState(second, number));
        assertFalse(spinner.isRefreshing());
        int at = find(second, R.id.tv_order_number, number);
        second.performItemClick(row(second, at), at, 0);
        Activity detail = AppFlow.next(home);
        assertTrue(detail instanceof OrderDetailActivity);
        AppFlow.waitFor(() -> number.equals(text(detail, R.id.tv_order_number)));
        assertEquals("待接单", text(detail, R.id.tv_order_state));

        // The work address row opens SelectPlotActivity for the same order.
        click(detail, R.id.ll_workaddress);
        Intent plots = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectPlotActivity.class.getName(), plots.getComponent().getClassName());
        assertEquals(number, plots.getStringExtra("orderNumber"));

        // An empty reason on R.id.no gives a toast and keeps the dialog; once a reason is set, the
        // cancel reaches the Store as state 12 and shows everywhere: the detail's state and
        // reason, the hidden title button and tab 3's 取消订单 row.
        Dialog cancel = openCancelDialog(detail);
        cancel.findViewById(R.id.no).performClick();
        assertEquals("请填写取消原因", toast());
        assertTrue(cancel.isShowing());
        ((TextView) cancel.findViewById(R.id.message)).setText("天气不好");
        cancel.findViewById(R.id.no).performClick();
        AppFlow.waitFor(() -> "订单已取消".equals(text(detail, R.id.tv_order_state)));
        assertEquals("天气不好", text(detail, R.id.cancleResult));
        assertEquals(View.GONE, detail.findViewById(R.id.sale_add).getVisibility());
        assertEquals("12", order(number).get("state"));
        tabs.getTabAt(3).select();
        assertEquals("取消订单", orderState(orderList(orders, 3), number));
    }

    @Test
    public void orderDetailLoadsAnOrderWithoutHelperLabelOrState() {
        Activity home = AppFlow.loginAs(AppFlow.PARTNER);
        String number = addOrder("2");
        synchronized (TestServer.start().store()) {
            // Removing coolie, label and state from the held order, under the Store's lock, checks
            // that the detail screen still fills in from such a reply; the area of 120 set by
            // addOrder must show as 120亩.
            order(number).keySet().removeAll(Arrays.asList("coolie", "label", "state"));
        }
        Activity detail = AppFlow.open(new Intent(home, OrderDetailActivity.class).putExtra("orderNumber", number));
        AppFlow.waitFor(() -> number.equals(text(detail, R.id.tv_order_number)));
        AppFlow.settle();
        assertEquals("120亩", text(detail, R.id.tv_mushu_number));
    }

    @Test
    public void clientListSortedWithStatesDialsAndTakesANewCustomer() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        tab(home, R.id.agence_rb_kehu);
        ListView clients = page(home, 1).getView().findViewById(R.id.home_listView);
        AppFlow.waitFor(() -> find(clients, R.id.tv_name, "孙谷") >= 0);
        String last = "";
        // Index letters must not decrease, and the letter header shows only on a row whose letter
        // differs from the row before; last starts empty, so the first row shows it. For letters
        // A, A, B the headers are visible, gone, visible.
        for (int i = 0; i < clients.getAdapter().getCount(); i++) {
            String letter = in(row(clients, i), R.id.tv_index);
            assertTrue(letter.compareTo(last) >= 0);
            assertEquals(!letter.equals(last), row(clients, i).findViewById(R.id.tv_index).getVisibility() == View.VISIBLE);
            last = letter;
        }
        assertEquals("冻结", in(named(clients, "孙谷"), R.id.tv_audit));
        assertEquals(View.GONE, named(clients, "孙谷").findViewById(R.id.item_ll).getVisibility());
        // a frozen client's row, recycled for a refused one, shows the refusal
        View recycled = clients.getAdapter().getView(find(clients, R.id.tv_name, "郑禾"), named(clients, "孙谷"), clients);
        assertEquals("未通过", in(recycled, R.id.tv_audit));
        View approved = named(clients, "吴小田");
        // An approved client hides the audit label, and its phone button starts ACTION_DIAL with a
        // tel: uri of its number.
        assertEquals(View.GONE, approved.findViewById(R.id.tv_audit).getVisibility());
        approved.findViewById(R.id.btn_phone).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        click(home, R.id.sale_add);
        Activity add = AppFlow.next(home);
        String phone = newPhone();
        AppFlow.type(add, R.id.phone_number, phone);
        AppFlow.type(add, R.id.detail_address, "幸福路");
        // Submit checks go name, phone, address: with phone and detail address already typed a
        // missing name still wins, a five-digit phone fails before the missing region, and the
        // region is what address_not_null waits on.
        click(add, R.id.sale_add);
        assertEquals(add.getString(R.string.name_not_null), toast());
        AppFlow.type(add, R.id.name, "林田");
        AppFlow.type(add, R.id.phone_number, "12345");
        click(add, R.id.sale_add);
        assertEquals(add.getString(R.string.phone_number_is_error), toast());
        AppFlow.type(add, R.id.phone_number, phone);
        click(add, R.id.sale_add);
        assertEquals(add.getString(R.string.address_not_null), toast());
        chooseRegion(add);
        click(add, R.id.sale_add);
        AppFlow.waitFor(add::isFinishing);
        // The stored address joins the chosen region and the detail text with no separator.
        assertEquals("北京市北京市东城区幸福路", customer(phone).get("address"));

        ((SwipeRefreshLayout.OnRefreshListener) page(home, 1)).onRefresh();
        SwipeRefreshLayout spinner = page(home, 1).getView().findViewById(R.id.client_swiprefleshlayout);
        // The refresh clears the rows and starts the spinner at once; the new client 林田 then
        // arrives with its audit label shown, unlike the approved 吴小田 row.
        assertEquals(0, clients.getCount());
        assertTrue(spinner.isRefreshing());
        AppFlow.waitFor(() -> find(clients, R.id.tv_name, "林田") >= 0);
        assertFalse(spinner.isRefreshing());
        assertEquals(View.VISIBLE, named(clients, "林田").findViewById(R.id.tv_audit).getVisibility());
    }

    @Test
    public void placeAnOrderForAChosenCustomerAndPayIt() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        click(home, R.id.sale_add);
        AgencyPlaceOrderActivity place = (AgencyPlaceOrderActivity) AppFlow.next(home);
        // Choosing one customer fills contact and work place from it, and the crop 玉米 sets the
        // price 9.5, so an area of 120 gives 120 × 9.5 = 1140.0, shown as ¥1140.0.
        chooseCustomers(place, "周大山");
        assertEquals("周大山", text(place, R.id.tv_chooer_customer));
        assertEquals("13900000001", text(place, R.id.tv_contacts_name));
        assertEquals("江苏省南京市江宁区谷里街道", text(place, R.id.tv_work_place_real));
        pickCrop(place, "玉米");
        assertEquals("9.5", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.ed_area_number, "120");
        assertEquals("¥1140.0", text(place, R.id.tv_money));
        AppFlow.type(place, R.id.tv_work_place_real, "谷里街道东");
        pickDay(place, R.id.ll_worktime, 1);
        pickTime(place);
        pickDay(place, R.id.ll_end_time, 2);
        click(place, R.id.tv_order);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Activity pay = AppFlow.next(place);
        assertTrue(pay instanceof PaymentOrderActivity);
        String number = pay.getIntent().getStringExtra("orderNumber");
        Map<String, String> o = order(number);
        // The stored order is read back as ten fields joined by spaces in the order of the o.get
        // calls; spraying_time is the work day, the picked 08:30, 至 and the end day, both days
        // built by day().
        assertEquals("0 1001 周大山 13900000001 玉米 120 9.5 1140.0 谷里街道东 " + day(1) + " 08:30至" + day(2),
                String.join(" ", o.get("state"), o.get("accountId"), o.get("name"), o.get("phone"), o.get("crops_name"),
                        o.get("area"), o.get("unit_price"), o.get("order_money"), o.get("teleAddress"), o.get("spraying_time")));
        AppFlow.waitFor(() -> "1140.0".equals(text(pay, R.id.tv_pay_number)));
        AppFlow.waitFor(() -> ((ImageView) pay.findViewById(R.id.image)).getDrawable() != null);

        // Ten seconds of looper time under UnpaidBilling must start nothing and leave isPay at 0;
        // once PaidBilling is installed, another ten seconds must lead to PaySucceedActivity and
        // order state 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppFlow.settle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", order(number).get("isPay"));
        TestServer.setBilling(new PaidBilling());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Activity done = AppFlow.next(pay);
            assertTrue(done instanceof PaySucceedActivity);
            assertEquals(number, text(done, R.id.tv_order_number));
            assertEquals("植保服务中心", text(done, R.id.tv_company_name));
            assertEquals("1", order(number).get("state"));
        } finally {
            // UnpaidBilling is put back even on failure, so later tests meet the unpaid billing
            // again.
            TestServer.setBilling(new UnpaidBilling());
        }
    }

    @Test
    public void paymentPollingOutlastsAFailureAndAStopAndEndsWithTheScreen() {
        Activity home = AppFlow.loginAs(AppFlow.PARTNER);
        String number = addOrder("0");
        String other = addOrder("0");
        ActivityController<PaymentOrderActivity> pay = Robolectric.buildActivity(PaymentOrderActivity.class,
                new Intent(home, PaymentOrderActivity.class).putExtra("sumMoney", "1200").putExtra("orderNumber", number)).setup();
        // A query that fails while the server is down must show 订单支付失败 without ending the polling,
        // which the paid check below depends on.
        AppFlow.settle();
        TestServer.down();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppFlow.waitFor(() -> "订单支付失败".equals(toast()));
        TestServer.start();
        // a second payment screen left with 稍后支付 before its first query
        ActivityController<PaymentOrderActivity> left = Robolectric.buildActivity(PaymentOrderActivity.class,
                new Intent(home, PaymentOrderActivity.class).putExtra("sumMoney", "1200").putExtra("orderNumber", other)).setup();
        AppFlow.settle();
        left.get().findViewById(R.id.btn_wait).performClick();
        // The left screen is destroyed and pay only stopped; once the Store shows the first order
        // paid, the stopped screen still starts nothing until resumed, and the other order stays
        // unpaid, so the destroyed screen no longer queries.
        left.pause().stop().destroy();
        pay.pause().stop();
        TestServer.setBilling(new PaidBilling());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            AppFlow.waitFor(() -> "1".equals(order(number).get("isPay")));
            AppFlow.settle();
            assertNull(shadowOf(pay.get()).getNextStartedActivity());
            pay.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(AppFlow.next(pay.get()) instanceof PaySucceedActivity);
            assertEquals("0", order(other).get("isPay"));
        } finally {
            TestServer.setBilling(new UnpaidBilling());
        }
    }

    @Test
    public void myPageCountsWalletAndWithdrawal() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        tab(home, R.id.agence_rb_my);
        View my = page(home, 2).getView();
        AppFlow.waitFor(() -> "王建国".equals(in(my, R.id.my_name)));
        Store store = TestServer.start().store();
        // The expected counts come from the Store under its lock: customers whose partnerId is
        // 1001, followed by 户, and the four order stats.
        Map<String, String> account = store.account("1001");
        Map<String, String> stats;
        synchronized (store) {
            stats = Store.orderStats(Store.where(store.orders, "accountId", "1001"));
            assertEquals(Store.where(store.partnerCustomers, "partnerId", "1001").size() + "户", in(my, R.id.my_agentNum));
        }
        assertEquals(account.get("balance") + "元", in(my, R.id.tv_my_money));
        // The four counts are compared as one concatenated string in the order complete, noOrder,
        // stayWork, completeOrder against the four views; counts 3, 1, 0, 2 give 3102 on both
        // sides.
        assertEquals(stats.get("complete") + stats.get("noOrder") + stats.get("stayWork") + stats.get("completeOrder"),
                in(my, R.id.my_orderNum) + in(my, R.id.my_unreceiveNum) + in(my, R.id.my_splashNum) + in(my, R.id.my_orderComNum));

        my.findViewById(R.id.rl_2).performClick();
        Activity wallet = AppFlow.next(home);
        AppFlow.waitFor(() -> ("¥" + account.get("balance")).equals(text(wallet, R.id.tv_account_number)));
        ListView records = wallet.findViewById(R.id.wallet_listview);
        // The income tab is shown first, with 订单佣金 as its first row; the expense tab must replace
        // it with 订单支付 rows.
        AppFlow.waitFor(() -> find(records, R.id.tv_remarks, "订单佣金") == 0);
        click(wallet, R.id.btn_expend_detail);
        AppFlow.waitFor(() -> find(records, R.id.tv_remarks, "订单支付") >= 0 && find(records, R.id.tv_remarks, "订单佣金") < 0);
        // the income answer that comes after the user went back to the expense tab does not fill it
        synchronized (store) {
            // The income request goes out while this thread holds the Store lock, and the server
            // is down before the expense tap, whose failure toast ends the wait; the check after
            // the block must see no 订单佣金 row.
            click(wallet, R.id.btn_add_detail);
            TestServer.down();
            try {
                click(wallet, R.id.btn_expend_detail);
                AppFlow.waitFor(() -> wallet.getString(R.string.querycompany_failure).equals(toast()));
            } finally {
                TestServer.start();
            }
        }
        AppFlow.settle();
        assertEquals(-1, find(records, R.id.tv_remarks, "订单佣金"));

        click(wallet, R.id.sale_add);
        Activity cash = AppFlow.next(wallet);
        // The withdrawal screen gets the balance as a float extra; comparing through
        // BigDecimal.floatValue with delta 0 needs the same rounding on both sides.
        assertEquals(new BigDecimal(account.get("balance")).floatValue(), cash.getIntent().getFloatExtra("summoney", -1), 0);
        AppFlow.waitFor(() -> "工商银行(3445)".equals(text(cash, R.id.card_number)));
        assertEquals("*建国", text(cash, R.id.card_name));
        // After the tap the code button must turn disabled, and TestServer.lastSmsCode gives the
        // code that was sent.
        click(cash, R.id.verification_code_btn);
        AppFlow.waitFor(() -> !cash.findViewById(R.id.verification_code_btn).isEnabled());
        String code = TestServer.lastSmsCode(AppFlow.PARTNER);
        AppFlow.type(cash, R.id.money_edit, "99999");
        AppFlow.type(cash, R.id.verification_edit, code);
        click(cash, R.id.btn_submit);
        assertEquals("金额超出钱包余额", toast());
        AppFlow.type(cash, R.id.money_edit, "1");
        // The wrong code is chosen to differ from the real one: 1111 when the code is 0000, else
        // 0000.
        AppFlow.type(cash, R.id.verification_edit, code.equals("0000") ? "1111" : "0000");
        click(cash, R.id.btn_submit);
        AppFlow.waitFor(() -> "验证码错误".equals(toast()));
        // The balance is read after the failed tries, so the successful withdrawal of 1 must lower
        // it by exactly 1.
        BigDecimal before = new BigDecimal(account.get("balance"));
        AppFlow.type(cash, R.id.verification_edit, code);
        click(cash, R.id.btn_submit);
        Activity progress = AppFlow.next(cash);
        assertTrue(progress instanceof ApplyForProgressActivity);
        assertEquals(before.subtract(BigDecimal.ONE), new BigDecimal(account.get("balance")));
        AppFlow.waitFor(() -> text(progress, R.id.application_time).length() > 0);
        // tv_successd_time must have the form yyyy-MM-dd HH:mm.
        assertTrue(text(progress, R.id.tv_successd_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(progress, R.id.btn_submit);
        assertTrue(AppFlow.next(progress) instanceof MyWalletActivity);
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void addCustomerScreensCheckEachFieldInOrder() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        click(home, R.id.sale_add);
        Activity place = AppFlow.next(home);
        click(place, R.id.ll_choose_customer);
        Activity choose = AppFlow.next(place);
        click(choose, R.id.ll_choose_customer);
        // This add screen is reached from the order flow: home, place order, customer chooser,
        // then AgencyAddClientActivity.
        Activity add = AppFlow.next(choose);
        assertTrue(add instanceof AgencyAddClientActivity);
        String phone = newPhone();
        // Each type line sets one field and expects the next failing check: empty name, a name
        // with Latin letters and a digit, empty phone, seven-digit phone, missing region, empty
        // detail address, and a detail address with #.
        submit(add, add.getString(R.string.name_not_null));
        type(add, R.id.name, "Tom2", "姓名输入有误,请重新输入");
        type(add, R.id.name, "林禾", add.getString(R.string.phone_not_null));
        type(add, R.id.phone_number, "1380000", add.getString(R.string.phone_number_is_error));
        type(add, R.id.phone_number, phone, add.getString(R.string.address_not_null));
        chooseRegion(add);
        submit(add, add.getString(R.string.address_detail_not_null));
        type(add, R.id.detail_address, "幸福路8#", "详细地址不能输入符号");
        // a house number and a space are no symbols; a client already there keeps the screen open
        AppFlow.type(add, R.id.detail_address, "幸福路8号 2单元");
        // the local checks pass, so only the server answers; its reply may already come
        // within the tap's own idle
        AppFlow.type(add, R.id.phone_number, "13900000001");
        click(add, R.id.sale_add);
        AppFlow.waitFor(() -> "该客户已存在".equals(toast()));
        assertFalse(add.isFinishing());
        AppFlow.type(add, R.id.phone_number, phone);
        click(add, R.id.sale_add);
        AppFlow.waitFor(add::isFinishing);
        // On success the screen returns RESULT_OK with name, phone, address and ditailAddress
        // extras, and the Store keeps the customer in state 2.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals("林禾 " + phone + " 北京市北京市东城区 幸福路8号 2单元", result.getStringExtra("name") + " " + result.getStringExtra("phone")
                + " " + result.getStringExtra("address") + " " + result.getStringExtra("ditailAddress"));
        assertEquals("2", customer(phone).get("state"));

        // back in the chooser: a pulled refresh empties the rows at once, spins until the reply
        // and drops the picks with the old rows
        ListView picks = choose.findViewById(R.id.choose_customer_listview);
        AppFlow.waitFor(() -> find(picks, R.id.tv_name, "周大山") >= 0);
        // The 完成 result is a JSON array of ClientBean; its length of 1 after picking 周大山 on both
        // sides of the refresh is the check that the first pick went with the old rows.
        picks.performItemClick(null, find(picks, R.id.tv_name, "周大山"), 0);
        ((SwipeRefreshLayout.OnRefreshListener) choose).onRefresh();
        assertEquals(0, picks.getCount());
        SwipeRefreshLayout chooserSpinner = choose.findViewById(R.id.choose_swiprefleshlayout);
        assertTrue(chooserSpinner.isRefreshing());
        AppFlow.waitFor(() -> find(picks, R.id.tv_name, "周大山") >= 0);
        assertFalse(chooserSpinner.isRefreshing());
        picks.performItemClick(null, find(picks, R.id.tv_name, "周大山"), 0);
        click(choose, R.id.sale_add);
        assertEquals(1, new Gson().fromJson(shadowOf(choose).getResultIntent().getStringExtra("name"), ClientBean[].class).length);

        // AddCustomerActivity, opened directly, applies the same name and detail-address rules and
        // the same duplicate answer.
        Activity other = AppFlow.open(new Intent(home, AddCustomerActivity.class));
        type(other, R.id.name, "Tom2", "姓名输入有误,请重新输入");
        AppFlow.type(other, R.id.name, "林禾");
        AppFlow.type(other, R.id.phone_number, phone);
        chooseRegion(other);
        type(other, R.id.detail_address, "幸福路8#", "详细地址不能输入符号");
        AppFlow.type(other, R.id.detail_address, "幸福路8号 2单元");
        click(other, R.id.sale_add);
        AppFlow.waitFor(() -> "该客户已存在".equals(toast()));
        assertFalse(other.isFinishing());
    }

    @Test
    public void placeOrderChecksRunInOrderAndPriceInputStaysInRange() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        click(home, R.id.sale_add);
        AgencyPlaceOrderActivity place = (AgencyPlaceOrderActivity) AppFlow.next(home);
        // Contacts before any customer only toasts; each confirm then taps 立即下单, accepts and
        // expects the next unmet check, so the toasts below list the checks in the order the
        // screen runs them.
        click(place, R.id.ll_contacts);
        assertEquals("请先选择客户", toast());
        confirm(place, "请选择客户");
        chooseCustomers(place, "周大山", "吴小田");
        assertEquals("周大山、吴小田", text(place, R.id.tv_chooer_customer));
        // With two customers chosen the contact is left empty and must be picked by phone, which
        // then fills the work place from that customer.
        assertEquals("", text(place, R.id.tv_contacts_name));
        confirm(place, "请选择作物");
        pickCrop(place, "小麦");
        confirm(place, "请输入亩数");
        AppFlow.type(place, R.id.ed_area_number, "50");
        confirm(place, "亩数不符合下单要求");
        AppFlow.type(place, R.id.ed_area_number, "150");
        confirm(place, "请先选择客户然后选择联系人");
        click(place, R.id.ll_contacts);
        pick(ShadowDialog.getLatestDialog(), "13900000002");
        assertEquals("13900000002", text(place, R.id.tv_contacts_name));
        assertEquals("江苏省南京市江宁区横溪街道", text(place, R.id.tv_work_place_real));
        AppFlow.type(place, R.id.tv_work_place_real, "");
        confirm(place, "请输入作业地址");
        AppFlow.type(place, R.id.tv_work_place_real, "横溪街道北");
        confirm(place, "请选择作业日期");
        // Yesterday as the work day is only rejected once time and end date are filled, so
        // presence checks come first; then a +3 work day against a +1 end day fails the end check.
        pickDay(place, R.id.ll_worktime, -1);
        confirm(place, "请选择作业时间");
        pickTime(place);
        confirm(place, "请选择预期结束日期");
        pickDay(place, R.id.ll_end_time, 1);
        confirm(place, "作业时间不能早于当前时间");
        pickDay(place, R.id.ll_worktime, 3);
        confirm(place, "结束时间不能早于作业时间");

        // The price field rejects a leading point and clears it, keeps only 12 of 123, and rejects
        // 0 with a toast and an empty field; the area field rejects 0 as well.
        AppFlow.type(place, R.id.et_crop_price, ".");
        assertEquals("不能以小数点开始", toast());
        assertEquals("", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.et_crop_price, "123");
        assertEquals("12", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.et_crop_price, "0");
        assertEquals("单价不能为0", toast());
        assertEquals("", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.ed_area_number, "0");
        assertEquals("亩数不能为0", toast());
        AppFlow.type(place, R.id.ed_area_number, "150");
        AppFlow.type(place, R.id.et_crop_price, "8.5");
        // With area 150 and price 8.5 the total is 150 × 8.5 = 1275.0.
        assertEquals("¥1275.0", text(place, R.id.tv_money));
        // Moving the end day to +4 clears the date failure, so an emptied price is the only unmet
        // check left.
        pickDay(place, R.id.ll_end_time, 4);
        AppFlow.type(place, R.id.et_crop_price, "");
        confirm(place, "请输入单价");
    }

    @Test
    public void placeOrderPageResumesOnceOnReturn() {
        AppFlow.loginAs(AppFlow.PARTNER);
        ActivityController<AgencyPlaceOrderActivity> place = Robolectric.buildActivity(AgencyPlaceOrderActivity.class).setup();
        // The counter lives in an array so the lambda can change it; the proxy answers every
        // callback with null, as all of them return void.
        int[] resumed = {0};
        // Registered after setup(), so only resumes during the return trip below are counted; any
        // extra resume during it would lift the count above 1.
        place.get().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityResumed")) {
                        resumed[0]++;
                    }
                    return null;
                }));
        place.pause().stop().restart().start().resume();
        assertEquals(1, resumed[0]);
    }

    @Test
    public void paymentScreenCancelsTheOrderAndItsBackArrowOpensTheDetail() {
        Activity home = AppFlow.loginAs(AppFlow.PARTNER);
        String number = addOrder("0");
        Intent pay = new Intent(home, PaymentOrderActivity.class).putExtra("sumMoney", "1200").putExtra("orderNumber", number);
        Activity first = AppFlow.open(pay);
        // The back arrow opens OrderDetailActivity and finishes the payment screen; for this state
        // 0 order the cancel dialog's R.id.no button is disabled.
        click(first, R.id.titleLeftImage);
        Activity detail = AppFlow.next(first);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(first.isFinishing());
        AppFlow.waitFor(() -> number.equals(text(detail, R.id.tv_order_number)));
        assertFalse(openCancelDialog(detail).findViewById(R.id.no).isEnabled());

        Activity second = AppFlow.open(pay);
        // btn_cance toasts 取消订单 and finishes at once; 订单取消 follows when the server's reply
        // arrives, by which point the Store holds state 12.
        click(second, R.id.btn_cance);
        assertEquals("取消订单", toast());
        assertTrue(second.isFinishing());
        AppFlow.waitFor(() -> "订单取消".equals(toast()));
        assertEquals("12", order(number).get("state"));
    }

    @Test
    public void withdrawalChecksTheAmountAndTheCodeBeforeSending() {
        Activity home = AppFlow.loginAs(AppFlow.PARTNER);
        // LoginJobsTest.SmsStore serves the sms authority; the observer count taken before the
        // screen opens is what it must return to after destroy.
        Robolectric.setupContentProvider(LoginJobsTest.SmsStore.class, "sms");
        Uri sms = Uri.parse("content://sms");
        int observers = shadowOf(home.getContentResolver()).getContentObservers(sms).size();
        ActivityController<CarryCashActivity> screen = Robolectric.buildActivity(CarryCashActivity.class, new Intent(home, CarryCashActivity.class)).setup();
        Activity cash = screen.get();
        AppFlow.waitFor(() -> text(cash, R.id.card_number).length() > 0);
        // Empty and a lone point both count as no amount; then come a missing code and a code of
        // the wrong length.
        expect(cash, R.id.btn_submit, cash.getString(R.string.money_null));
        AppFlow.type(cash, R.id.money_edit, ".");
        expect(cash, R.id.btn_submit, cash.getString(R.string.money_null));
        AppFlow.type(cash, R.id.money_edit, "1");
        expect(cash, R.id.btn_submit, "请填写验证码");
        AppFlow.type(cash, R.id.verification_edit, "123");
        expect(cash, R.id.btn_submit, "验证码长度有误");

        // an SMS that ends with the code fills it in; the closed screen stops watching the inbox
        ContentValues values = new ContentValues();
        values.put("body", "【农田管家】您的提现验证码是4321");
        home.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        AppFlow.waitFor(() -> "4321".equals(text(cash, R.id.verification_edit)));
        screen.destroy();
        assertEquals(observers, shadowOf(home.getContentResolver()).getContentObservers(sms).size());
    }

    @Test
    public void walletScreensHideTheLoadingWhenTheServerFails() {
        Activity home = AppFlow.loginAs(AppFlow.PARTNER);
        TestServer.down();
        try {
            // Each of the three wallet screens, opened with the server down, must show
            // querycompany_failure and close its loading dialog; ApplyForProgressActivity is given
            // a withdrawalid extra. Toasts are reset per screen so the previous screen's toast
            // cannot pass the wait.
            for (Intent intent : new Intent[]{new Intent(home, MyWalletActivity.class), new Intent(home, CarryCashActivity.class),
                    new Intent(home, ApplyForProgressActivity.class).putExtra("withdrawalid", "W1")}) {
                ShadowToast.reset();
                Activity screen = AppFlow.open(intent);
                AppFlow.waitFor(() -> screen.getString(R.string.querycompany_failure).equals(toast()));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            TestServer.start();
        }
    }

    // ---------------------------------------------------------------- helpers

    static void type(Activity a, int field, String value, String toast) {
        // Types the value, then submits and expects the toast, walking a form's checks one field
        // at a time.
        AppFlow.type(a, field, value);
        submit(a, toast);
    }

    /** Taps the title bar's submit button and expects the toast. */
    static void submit(Activity a, String toast) {
        expect(a, R.id.sale_add, toast);
    }

    static void expect(Activity a, int button, String toast) {
        // Reset first, so the assertion sees only a toast this click raised; with none, the latest
        // text is null and the assertion fails.
        ShadowToast.reset();
        click(a, button);
        assertEquals(toast, toast());
    }

    /** Taps 立即下单, confirms and expects the toast. */
    static void confirm(Activity place, String toast) {
        ShadowToast.reset();
        click(place, R.id.tv_order);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, toast());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String in(View v, int id) {
        // Throws if the id is missing from v or is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void click(Activity a, int id) {
        // Only the main looper is idled; work off it is not waited for, which is why callers
        // follow up with AppFlow.waitFor.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tab(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        AppFlow.settle();
    }

    static Fragment page(HomeActivity home, int i) {
        // Asks the home pager's adapter for position i; the tests treat the result as the page on
        // screen.
        return ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getItem(i);
    }

    static Fragment childPage(Fragment orders, int i) {
        return ((FragmentPagerAdapter) ((ViewPager) orders.getView().findViewById(R.id.order_tab_pager)).getAdapter()).getItem(i);
    }

    static ListView orderList(Fragment orders, int i) {
        // The child page's view may not exist until the nested pager creates it, so the lookup
        // waits for it.
        AppFlow.waitFor(() -> childPage(orders, i).getView() != null);
        return childPage(orders, i).getView().findViewById(R.id.home_order_listview);
    }

    /** Waits for the order's row in the list and returns its state label. */
    static String orderState(ListView list, String number) {
        AppFlow.waitFor(() -> find(list, R.id.tv_order_number, number) >= 0);
        return in(row(list, find(list, R.id.tv_order_number, number)), R.id.tv_wait_order);
    }

    /** The position of the first row whose view id shows the text, or -1. */
    static int find(ListView list, int id, String text) {
        // A list with no adapter yet counts as empty, giving -1. Rows are rebuilt through the
        // adapter rather than read from the ListView's children, so rows off screen are found too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(in(row(list, i), id))) {
                return i;
            }
        }
        return -1;
    }

    static View named(ListView list, String name) {
        // Callers wait for the name first; with find returning -1 the adapter would be asked for
        // position -1.
        return row(list, find(list, R.id.tv_name, name));
    }

    static View row(ListView list, int i) {
        // Each call builds a fresh row view with no recycled view, detached from the list.
        return list.getAdapter().getView(i, null, list);
    }

    static Dialog openCancelDialog(Activity detail) {
        // sale_add on the detail opens a popup window; its cancleOrder item opens the dialog
        // returned here as the latest one.
        click(detail, R.id.sale_add);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.cancleOrder).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void chooseRegion(Activity a) {
        click(a, R.id.address);
        // Accepting CityDialog's initial selection must give 北京市北京市东城区, the region later
        // assertions expect.
        CityDialog.getInstance().getDialog().findViewById(R.id.btn_city_ok).performClick();
        AppFlow.settle();
        assertEquals("北京市北京市东城区", text(a, R.id.address));
    }

    /** Opens the customer chooser, ticks the named approved customers and returns with 完成. */
    static void chooseCustomers(Activity place, String... names) {
        click(place, R.id.ll_choose_customer);
        Activity choose = AppFlow.next(place);
        ListView list = choose.findViewById(R.id.choose_customer_listview);
        AppFlow.waitFor(() -> list.getAdapter().getCount() > 0);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Every row whose ClientBean name matches is ticked, so two customers with the
                // same name are both ticked.
                if (name.equals(((ClientBean) list.getAdapter().getItem(i)).getName())) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        click(choose, R.id.sale_add);
        // Robolectric does not hand the chooser's result back by itself, so receiveResult passes
        // its code and intent to the place-order screen.
        shadowOf(place).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    static void pickCrop(Activity place, String crop) {
        AppFlow.settle();
        click(place, R.id.ll_crop_name);
        pick(ShadowDialog.getLatestDialog(), crop);
    }

    static void pick(Dialog dialog, String item) {
        ListView items = dialog.findViewById(R.id.lv_select);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are compared to the string with equals, so the list must hold Strings; no
            // match fails with an AssertionError naming the item.
            if (item.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    static Dialog picker(FragmentActivity place, int row) {
        click(place, row);
        // Both the date and the time dialogs are found under the fragment tag date.
        return ((DialogFragment) place.getSupportFragmentManager().findFragmentByTag("date")).getDialog();
    }

    /** The work time 08:30 through the time picker. */
    static void pickTime(FragmentActivity place) {
        Dialog time = picker(place, R.id.ll_worktime_precise);
        ((TimePicker) time.findViewById(R.id.time_picker)).setHour(8);
        ((TimePicker) time.findViewById(R.id.time_picker)).setMinute(30);
        time.findViewById(R.id.btn_time_ok).performClick();
        AppFlow.settle();
    }

    /** Today plus the days, through the date picker the row opens. */
    static void pickDay(FragmentActivity place, int row, int days) {
        Dialog date = picker(place, row);
        // Calendar.add rolls months and years, so 31 January plus 1 gives 1 February; negative
        // days go back.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.btn_date_ok).performClick();
        AppFlow.settle();
    }

    static String day(int days) {
        // Adds whole days of 86,400,000 ms to now and formats the local date, building the
        // expected day text; days 2 gives the date two days ahead.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    static String newPhone() {
        // 137 followed by a zero-padded random number below 100000000 gives 11 digits; 42 yields
        // 13700000042, and repeated runs usually land on a number not yet used.
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    static Map<String, String> order(String number) {
        Store store = TestServer.start().store();
        // Read under the Store's monitor, like the other Store helpers here.
        synchronized (store) {
            return store.order(number);
        }
    }

    static Map<String, String> customer(String phone) {
        Store store = TestServer.start().store();
        synchronized (store) {
            return Store.find(store.partnerCustomers, "phone", phone);
        }
    }

    /** A new order of the partner for 周大山 in the given state, as the server holds one. */
    static String addOrder(String state) {
        Store store = TestServer.start().store();
        synchronized (store) {
            Map<String, String> o = new LinkedHashMap<>();
            // Fields alternate key and value; isPay is 0 only for state 0 and 1 otherwise, so
            // addOrder("2") gives a paid order. The map passes through withOrderDefaults before it
            // is stored.
            String[] fields = {"order_number", store.nextOrderNumber(), "accountId", "1001", "customer", "1", "state", state,
                    "isPay", "0".equals(state) ? "0" : "1", "name", "周大山", "phone", "13900000001", "crops_name", "水稻",
                    "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "unit_price", "10",
                    "area", "120", "order_money", "1200"};
            // Steps by two, pairing fields[i] with fields[i + 1]; the array must have even length.
            for (int i = 0; i < fields.length; i += 2) {
                o.put(fields[i], fields[i + 1]);
            }
            store.orders.add(store.withOrderDefaults(o));
            return o.get("order_number");
        }
    }
}
