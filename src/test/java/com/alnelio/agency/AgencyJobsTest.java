package com.alnelio.agency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnelio.R;
import com.alnelio.agency.activity.AddCustomerActivity;
import com.alnelio.agency.activity.AgencyPlaceOrderActivity;
import com.alnelio.agency.activity.ApplyForProgressActivity;
import com.alnelio.agency.activity.CarryCashActivity;
import com.alnelio.agency.activity.ChooseCustomerActivity;
import com.alnelio.agency.activity.MyWalletActivity;
import com.alnelio.agency.activity.OrderDetailActivity;
import com.alnelio.agency.activity.PaySucceedActivity;
import com.alnelio.agency.activity.PaymentOrderActivity;
import com.alnelio.bean.ClientBean;
import com.alnelio.salesman.activity.SelectPlotActivity;
import com.alnelio.stubserver.Store;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.PaidBilling;
import com.alnelio.testing.TestServer;
import com.alnelio.widget.city.CityDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The partner's jobs, from the login through the screens to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class AgencyJobsTest {

    @Test
    public void homePagesFollowTheTabsAndDoubleBackExits() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals("农田管家", text(home, R.id.sale_title));
        ((RadioButton) home.findViewById(R.id.agence_rb_kehu)).performClick();
        AppFlow.settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("添加", text(home, R.id.sale_add));
        click(home, R.id.sale_add);
        assertTrue(AppFlow.next(home) instanceof AddCustomerActivity);
        ((RadioButton) home.findViewById(R.id.agence_rb_my)).performClick();
        AppFlow.settle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("我的", text(home, R.id.sale_title));
        assertEquals("注销", text(home, R.id.sale_add));
        pager.setCurrentItem(0);
        AppFlow.settle();
        assertTrue(((RadioButton) home.findViewById(R.id.agence_rb_order)).isChecked());
        assertEquals("农田管家", text(home, R.id.sale_title));
        click(home, R.id.sale_add);
        assertTrue(AppFlow.next(home) instanceof AgencyPlaceOrderActivity);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void orderTabsListRefreshAndOpenADetailThatCancels() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        Fragment orders = page(home, 0);
        TabLayout tabs = orders.getView().findViewById(R.id.order_tab_title);
        String[] titles = home.getResources().getStringArray(R.array.tab);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        ListView first = orderList(orders, 0);
        AppFlow.waitFor(() -> find(first, R.id.tv_order_number, "D20170601100000001") >= 0);
        assertEquals("待支付", rowText(first, find(first, R.id.tv_order_number, "D20170601100000001"), R.id.tv_wait_order));

        tabs.getTabAt(1).select();
        ListView second = orderList(orders, 1);
        AppFlow.waitFor(() -> second.getAdapter() != null);
        String number = addOrder("2");
        ((SwipeRefreshLayout.OnRefreshListener) childPage(orders, 1)).onRefresh();
        AppFlow.waitFor(() -> find(second, R.id.tv_order_number, number) >= 0);
        int at = find(second, R.id.tv_order_number, number);
        assertEquals("待接单", rowText(second, at, R.id.tv_wait_order));
        assertEquals("120亩", rowText(second, at, R.id.tv_mushu_number));
        second.performItemClick(row(second, at), at, 0);
        Activity detail = AppFlow.next(home);
        assertTrue(detail instanceof OrderDetailActivity);
        AppFlow.waitFor(() -> number.equals(text(detail, R.id.tv_order_number)));
        assertEquals("待接单", text(detail, R.id.tv_order_state));
        assertTrue(text(detail, R.id.tv_order_sum_money).startsWith("1200元"));

        click(detail, R.id.ll_workaddress);
        Intent plots = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectPlotActivity.class.getName(), plots.getComponent().getClassName());
        assertEquals(number, plots.getStringExtra("orderNumber"));

        click(detail, R.id.sale_add);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancleOrder).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.no).performClick();
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isShowing());
        ((TextView) cancel.findViewById(R.id.message)).setText("天气不好");
        cancel.findViewById(R.id.no).performClick();
        AppFlow.waitFor(() -> "订单已取消".equals(text(detail, R.id.tv_order_state)));
        assertEquals("天气不好", text(detail, R.id.cancleResult));
        assertEquals(View.GONE, detail.findViewById(R.id.sale_add).getVisibility());
        assertEquals("12", order(number).get("state"));
        tabs.getTabAt(3).select();
        ListView fourth = orderList(orders, 3);
        AppFlow.waitFor(() -> find(fourth, R.id.tv_order_number, number) >= 0);
        assertEquals("取消订单", rowText(fourth, find(fourth, R.id.tv_order_number, number), R.id.tv_wait_order));
    }

    @Test
    public void clientListSortedWithStatesDialsAndTakesANewCustomer() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        ((RadioButton) home.findViewById(R.id.agence_rb_kehu)).performClick();
        ListView clients = page(home, 1).getView().findViewById(R.id.home_listView);
        AppFlow.waitFor(() -> find(clients, R.id.tv_name, "孙谷") >= 0);
        String last = "";
        for (int i = 0; i < clients.getAdapter().getCount(); i++) {
            View row = clients.getAdapter().getView(i, null, clients);
            String letter = ((TextView) row.findViewById(R.id.tv_index)).getText().toString();
            assertTrue(letter.compareTo(last) >= 0);
            assertEquals(!letter.equals(last), row.findViewById(R.id.tv_index).getVisibility() == View.VISIBLE);
            last = letter;
        }
        assertEquals("S", ((TextView) named(clients, "孙谷").findViewById(R.id.tv_index)).getText());
        assertEquals("冻结", ((TextView) named(clients, "孙谷").findViewById(R.id.tv_audit)).getText());
        assertEquals(View.GONE, named(clients, "孙谷").findViewById(R.id.item_ll).getVisibility());
        View approved = named(clients, "吴小田");
        assertEquals(View.GONE, approved.findViewById(R.id.tv_audit).getVisibility());
        approved.findViewById(R.id.btn_phone).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        click(home, R.id.sale_add);
        Activity add = AppFlow.next(home);
        assertTrue(add instanceof AddCustomerActivity);
        String phone = newPhone();
        AppFlow.type(add, R.id.phone_number, phone);
        AppFlow.type(add, R.id.detail_address, "幸福路");
        click(add, R.id.sale_add);
        assertEquals(add.getString(R.string.name_not_null), ShadowToast.getTextOfLatestToast());
        AppFlow.type(add, R.id.name, "林田");
        AppFlow.type(add, R.id.phone_number, "12345");
        click(add, R.id.sale_add);
        assertEquals(add.getString(R.string.phone_number_is_error), ShadowToast.getTextOfLatestToast());
        AppFlow.type(add, R.id.phone_number, phone);
        click(add, R.id.sale_add);
        assertEquals(add.getString(R.string.address_not_null), ShadowToast.getTextOfLatestToast());
        chooseRegion(add);
        assertEquals("北京市北京市东城区", text(add, R.id.address));
        click(add, R.id.sale_add);
        assertTrue(add.isFinishing());
        AppFlow.waitFor(() -> customer(phone) != null);
        assertEquals("北京市北京市东城区幸福路", customer(phone).get("address"));

        ((SwipeRefreshLayout.OnRefreshListener) page(home, 1)).onRefresh();
        AppFlow.waitFor(() -> find(clients, R.id.tv_name, "林田") >= 0);
        assertEquals(View.VISIBLE, named(clients, "林田").findViewById(R.id.tv_audit).getVisibility());
    }

    @Test
    public void placeAnOrderForChosenCustomersAndPayIt() throws Exception {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        click(home, R.id.sale_add);
        AgencyPlaceOrderActivity place = (AgencyPlaceOrderActivity) AppFlow.next(home);
        chooseCustomers(place, "周大山");
        assertEquals("周大山", text(place, R.id.tv_chooer_customer));
        assertEquals("13900000001", text(place, R.id.tv_contacts_name));
        assertEquals("江苏省南京市江宁区谷里街道", text(place, R.id.tv_work_place_real));
        pickCrop(place, "玉米");
        assertEquals("9.5", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.ed_area_number, "120");
        assertEquals("¥1140.0", text(place, R.id.tv_money));
        AppFlow.type(place, R.id.tv_work_place_real, "谷里街道东");
        pickDates(place, 1, 2);
        click(place, R.id.tv_order);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Activity pay = AppFlow.next(place);
        assertTrue(pay instanceof PaymentOrderActivity);
        String number = pay.getIntent().getStringExtra("orderNumber");
        Map<String, String> o = order(number);
        assertEquals("0", o.get("state"));
        assertEquals("1001", o.get("accountId"));
        assertEquals("玉米", o.get("crops_name"));
        assertEquals("1140.0", o.get("order_money"));
        assertEquals("谷里街道东", o.get("teleAddress"));
        assertEquals(day(1) + " 08:30至" + day(2), o.get("spraying_time"));
        AppFlow.waitFor(() -> number.equals(text(pay, R.id.tv_order_number)) && text(pay, R.id.tv_pay_number).length() > 0);
        assertEquals("1140.0", text(pay, R.id.tv_pay_number));
        AppFlow.waitFor(() -> ((android.widget.ImageView) pay.findViewById(R.id.image)).getDrawable() != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppFlow.settle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        TestServer.setBilling(new PaidBilling());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Activity done = AppFlow.next(pay);
            assertTrue(done instanceof PaySucceedActivity);
            assertEquals(number, text(done, R.id.tv_order_number));
            assertEquals("植保服务中心", text(done, R.id.tv_company_name));
            assertEquals("1", order(number).get("state"));
        } finally {
            TestServer.setBilling(new com.alnelio.stubserver.UnpaidBilling());
        }
    }

    @Test
    public void myPageCountsWalletAndWithdrawal() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        ((RadioButton) home.findViewById(R.id.agence_rb_my)).performClick();
        View my = page(home, 2).getView();
        Map<String, String> account = TestServer.start().store().account("1001");
        AppFlow.waitFor(() -> "王建国".equals(((TextView) my.findViewById(R.id.my_name)).getText().toString()));
        assertEquals(account.get("balance") + "元", ((TextView) my.findViewById(R.id.tv_my_money)).getText().toString());
        assertEquals(Store.where(TestServer.start().store().partnerCustomers, "partnerId", "1001").size() + "户",
                ((TextView) my.findViewById(R.id.my_agentNum)).getText().toString());
        assertEquals(count("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "13"),
                ((TextView) my.findViewById(R.id.my_orderNum)).getText().toString());
        assertEquals(count("3"), ((TextView) my.findViewById(R.id.my_splashNum)).getText().toString());

        my.findViewById(R.id.rl_2).performClick();
        Activity wallet = AppFlow.next(home);
        AppFlow.waitFor(() -> ("¥" + account.get("balance")).equals(text(wallet, R.id.tv_account_number)));
        ListView records = wallet.findViewById(R.id.wallet_listview);
        AppFlow.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0);
        assertEquals("订单佣金", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_remarks)).getText());
        click(wallet, R.id.btn_expend_detail);
        AppFlow.waitFor(() -> records.getAdapter().getCount() > 0
                && !"订单佣金".equals(((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_remarks)).getText().toString()));

        click(wallet, R.id.sale_add);
        Activity cash = AppFlow.next(wallet);
        assertTrue(cash instanceof CarryCashActivity);
        AppFlow.waitFor(() -> text(cash, R.id.card_number).length() > 0);
        assertEquals("工商银行(3445)", text(cash, R.id.card_number));
        assertEquals("*建国", text(cash, R.id.card_name));
        click(cash, R.id.verification_code_btn);
        AppFlow.waitFor(() -> !cash.findViewById(R.id.verification_code_btn).isEnabled());
        String code = TestServer.lastSmsCode(AppFlow.PARTNER);
        AppFlow.type(cash, R.id.money_edit, "99999");
        AppFlow.type(cash, R.id.verification_edit, code);
        click(cash, R.id.btn_submit);
        assertEquals("金额超出钱包余额", ShadowToast.getTextOfLatestToast());
        AppFlow.type(cash, R.id.money_edit, "1");
        AppFlow.type(cash, R.id.verification_edit, code.equals("0000") ? "1111" : "0000");
        click(cash, R.id.btn_submit);
        AppFlow.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        String before = account.get("balance");
        AppFlow.type(cash, R.id.verification_edit, code);
        click(cash, R.id.btn_submit);
        Activity progress = AppFlow.next(cash);
        assertTrue(progress instanceof ApplyForProgressActivity);
        assertEquals(new java.math.BigDecimal(before).subtract(java.math.BigDecimal.ONE), new java.math.BigDecimal(account.get("balance")));
        AppFlow.waitFor(() -> text(progress, R.id.application_time).length() > 0);
        assertTrue(text(progress, R.id.tv_successd_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(progress, R.id.btn_submit);
        assertTrue(AppFlow.next(progress) instanceof MyWalletActivity);
    }

    // ---------------------------------------------------------------- helpers

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(HomeActivity home, int i) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    static Fragment childPage(Fragment orders, int i) {
        ViewPager pager = orders.getView().findViewById(R.id.order_tab_pager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    static ListView orderList(Fragment orders, int i) {
        AppFlow.waitFor(() -> childPage(orders, i).getView() != null);
        return childPage(orders, i).getView().findViewById(R.id.home_order_listview);
    }

    /** The position of the first row whose view id shows the text, or -1. */
    static int find(ListView list, int id, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(((TextView) row(list, i).findViewById(id)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    static View named(ListView list, String name) {
        return row(list, find(list, R.id.tv_name, name));
    }

    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    static void chooseRegion(Activity a) {
        click(a, R.id.address);
        AppFlow.settle();
        CityDialog.getInstance().getDialog().findViewById(R.id.btn_city_ok).performClick();
        AppFlow.settle();
    }

    /** Opens the customer chooser, ticks the named approved customers and returns with 完成. */
    static void chooseCustomers(Activity place, String... names) {
        click(place, R.id.ll_choose_customer);
        Activity choose = AppFlow.next(place);
        ListView list = choose.findViewById(R.id.choose_customer_listview);
        AppFlow.waitFor(() -> list.getAdapter().getCount() > 0);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((ClientBean) list.getAdapter().getItem(i)).getName())) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        click(choose, R.id.sale_add);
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
            if (item.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Work date today+start at 08:30, end date today+end, through the app's pickers. */
    static void pickDates(FragmentActivity place, int start, int end) {
        pickDay(place, R.id.ll_worktime, start);
        pickTime(place);
        pickDay(place, R.id.ll_end_time, end);
    }

    static void pickTime(FragmentActivity place) {
        click(place, R.id.ll_worktime_precise);
        Dialog time = ((DialogFragment) place.getSupportFragmentManager().findFragmentByTag("date")).getDialog();
        ((TimePicker) time.findViewById(R.id.time_picker)).setHour(8);
        ((TimePicker) time.findViewById(R.id.time_picker)).setMinute(30);
        time.findViewById(R.id.btn_time_ok).performClick();
        AppFlow.settle();
    }

    static void pickDay(FragmentActivity place, int row, int days) {
        click(place, row);
        Dialog date = ((DialogFragment) place.getSupportFragmentManager().findFragmentByTag("date")).getDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.btn_date_ok).performClick();
        AppFlow.settle();
    }

    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String newPhone() {
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    static Map<String, String> order(String number) {
        Store store = TestServer.start().store();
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

    /** A partner order of 周大山 in the given state, as the server would hold it. */
    static String addOrder(String state) {
        Store store = TestServer.start().store();
        synchronized (store) {
            Map<String, String> o = new LinkedHashMap<>();
            o.put("order_number", store.nextOrderNumber());
            o.put("accountId", "1001");
            o.put("customer", "1");
            o.put("state", state);
            o.put("isPay", "0".equals(state) ? "0" : "1");
            o.put("payMethod", "1");
            o.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            o.put("name", "周大山");
            o.put("phone", "13900000001");
            o.put("address", "江苏省南京市江宁区谷里街道");
            o.put("teleAddress", "谷里街道西");
            o.put("crops_name", "水稻");
            o.put("unit_price", "10");
            o.put("area", "120");
            o.put("order_money", "1200");
            o.put("spraying_time", "2030-06-10 08:00至2030-06-12");
            store.orders.add(store.withOrderDefaults(o));
            return o.get("order_number");
        }
    }

    /** "<n>单<area>亩" over the partner's orders in the given states. */
    static String count(String... states) {
        Store store = TestServer.start().store();
        synchronized (store) {
            List<Map<String, String>> rows = Store.where(Store.where(store.orders, "accountId", "1001"), "state", states);
            java.math.BigDecimal area = java.math.BigDecimal.ZERO;
            for (Map<String, String> o : rows) {
                area = area.add(new java.math.BigDecimal(o.get("area")));
            }
            return rows.size() + "单" + area.stripTrailingZeros().toPlainString() + "亩";
        }
    }
}
