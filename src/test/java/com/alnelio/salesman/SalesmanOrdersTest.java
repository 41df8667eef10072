/*
 * Robolectric tests that log in as the seeded salesman 2001 and drive the order screens with the
 * SalesmanTaps helpers. They check the toasts, the shown texts and the rows the stub server
 * stored. Each test adds what it needs to the server's shared Store, under the store's lock. Tests
 * avoid colliding with rows added earlier in the same JVM by using time-based order numbers and
 * owners, or by counting rows from the store. Screens are opened in the order they are started:
 * AppFlow.next comes after the tap that starts a screen, and back() needs the started screen to be
 * finishing, then hands its result to the screen that started it.
 */
package com.alnelio.salesman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.alnelio.R;
import com.alnelio.agency.activity.OrderDetailActivity;
import com.alnelio.bean.HomeOrderBean;
import com.alnelio.salesman.activity.AddPlotActivity;
import com.alnelio.salesman.activity.SelectPlotActivity;
import com.alnelio.salesman.activity.TakeOrderActivity;
import com.alnelio.stubserver.Store;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alnelio.testing.AppFlow.text;
import static com.alnelio.salesman.SalesmanTaps.back;
import static com.alnelio.salesman.SalesmanTaps.frames;
import static com.alnelio.salesman.SalesmanTaps.pick;
import static com.alnelio.salesman.SalesmanTaps.pickDate;
import static com.alnelio.salesman.SalesmanTaps.scrollToEnd;
import static com.alnelio.salesman.SalesmanTaps.shown;
import static com.alnelio.salesman.SalesmanTaps.tab;
import static com.alnelio.salesman.SalesmanTaps.tap;
import static com.alnelio.salesman.SalesmanTaps.tapRow;
import static com.alnelio.salesman.SalesmanTaps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The salesman's orders: the lists by state, taking an order and completing one. */
@RunWith(RobolectricTestRunner.class)
public class SalesmanOrdersTest {

    /**
     * Logs in, which may pass through setting a password, then waits for the home screen's first
     * replies before switching to the orders page, so the order tabs exist when tests look them
     * up.
     */
    private static FragmentActivity ordersTab() {
        FragmentActivity home = (FragmentActivity) AppFlow.loginAs(AppFlow.SALESMAN);
        AppFlow.settle();
        tap(home, R.id.sale_rb_order);
        return home;
    }

    /** Pulls the list of one order tab down, which reloads its first page. */
    private static void pullDown(FragmentActivity home, String state) {
        ((SwipeRefreshLayout.OnRefreshListener) tab(home, state)).onRefresh();
        // The refresh only sends the request; frames lets the reply arrive and the list redraw
        // before anything is asserted.
        frames();
    }

    /**
     * toast() returns only the latest toast, so each call checks the message this one tap
     * produced; tests therefore fill the form one field at a time between calls.
     */
    private static void commitSays(Activity take, String message) {
        tap(take, R.id.commit);
        assertEquals(message, toast());
    }

    /** An order of the seeded salesman 2001, put on the server as the back office would. */
    private static void order(String number, String state, String accountId, String created) {
        // Fields are parsed from one string: pairs split at ";", then each pair at "=". A value
        // may not contain ";" or "=", and may not be empty, since split drops the empty tail and
        // index 1 would then be out of range.
        Map<String, String> o = new LinkedHashMap<>();
        for (String f : ("order_number=" + number + ";state=" + state + ";accountId=" + accountId + ";create_time="
                + created + ";salesmanId=2001;customer=2;name=张三;phone=13800000003;address=江苏省南京市六合区竹镇12号;"
                + "crops_name=水稻;unit_price=10;area=150;order_money=0;type=1;spraying_time=2030-05-02 2030-05-04").split(";")) {
            o.put(f.split("=")[0], f.split("=")[1]);
        }
        // start() returns the single server for this JVM, so the row lands in the same store the
        // app's requests reach.
        Store store = TestServer.start().store();
        // The lists are shared with the running stub server, so every change is made under the
        // store's own lock.
        synchronized (store) {
            store.orders.add(store.withOrderDefaults(o));
        }
    }

    @Test
    public void takesAnOrderCheckingTheFieldsInOrderThenListsIt() {
        // Each commitSays names the next field the form still lacks, so the steps below follow the
        // form's check order.
        FragmentActivity home = ordersTab();
        tap(home, R.id.sale_add);
        TakeOrderActivity take = (TakeOrderActivity) AppFlow.next(home);
        AppFlow.settle();
        commitSays(take, "请选择客户");
        tap(take, R.id.tv_chooer_customer);
        Activity choose = AppFlow.next(take);
        AppFlow.settle();
        // shown() returns the list that is actually on screen, not a copy kept by a pager.
        ListView clients = shown(choose, R.id.choose_customer_listview);
        // a second tap unchecks the client; a reload, pulled or on coming back, shows none picked
        tapRow(clients, R.id.tv_name, "张三");
        tapRow(clients, R.id.tv_name, "张三");
        tap(choose, R.id.sale_add);
        // After the second tap unchecked the client, confirming asks for a client first.
        assertEquals("请先选择客户", toast());
        tapRow(clients, R.id.tv_name, "张三");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) choose.findViewById(R.id.choose_swiprefleshlayout);
        ((SwipeRefreshLayout.OnRefreshListener) choose).onRefresh();
        assertTrue(pull.isRefreshing());
        assertEquals(0, clients.getCount());
        frames();
        assertFalse(pull.isRefreshing());
        // The reload dropped the pick, so confirming must not finish the chooser.
        tap(choose, R.id.sale_add);
        assertFalse(choose.isFinishing());
        // Drives a stop and restart by hand; the list is already empty at onStart, before
        // onResume, and tapRow's own frames lets the reloaded rows arrive.
        Instrumentation steps = InstrumentationRegistry.getInstrumentation();
        steps.callActivityOnPause(choose);
        steps.callActivityOnStop(choose);
        steps.callActivityOnRestart(choose);
        steps.callActivityOnStart(choose);
        assertEquals(0, clients.getCount());
        steps.callActivityOnResume(choose);
        tapRow(clients, R.id.tv_name, "张三");
        tap(choose, R.id.sale_add);
        back(take, choose);
        // The phone seeded for 张三 is shown once the chooser's result is handed back.
        assertEquals("13800000003", text(take, R.id.tv_contacts_name));
        commitSays(take, "请选择作物");
        tap(take, R.id.tv_crop);
        pick("水稻");
        assertEquals("10", text(take, R.id.et_crop_price));
        commitSays(take, "请输入亩数");
        // A lone "." is no number: the sum stays 0 and commit still asks for the area.
        AppFlow.type(take, R.id.ed_area_number, ".");
        assertEquals("0", text(take, R.id.tv_moneysum));
        commitSays(take, "请输入亩数");
        AppFlow.type(take, R.id.ed_area_number, "90");
        commitSays(take, "亩数不符合下单要求");
        // Area 210 at unit price 10 gives 210 × 10 = 2100.0 as the sum.
        AppFlow.type(take, R.id.ed_area_number, "210");
        assertEquals("2100.0", text(take, R.id.tv_moneysum));
        commitSays(take, "请选择作业地块");

        tap(take, R.id.ev_workaddress_name);
        Activity plots = AppFlow.next(take);
        frames();
        ListView plotList = shown(plots, R.id.select_lv);
        // Plots F1 and F2 together give 200.0 mu, which differs from the 210 typed above and
        // brings up the confirmation at commit.
        tapRow(plotList, R.id.plotId, "F1");
        tapRow(plotList, R.id.plotId, "F2");
        tap(plots, R.id.login_bt);
        back(take, plots);
        assertEquals("200.0亩", text(take, R.id.ev_workaddress_name));
        assertEquals("1", text(take, R.id.tv_trans_time));

        commitSays(take, "请选择作业日期");
        // Yesterday (-1) as the start is only rejected once the other fields are filled. A start
        // of +6 after an end of +5 fails next, and +3 then passes.
        pickDate(take, take.getSupportFragmentManager(), R.id.ll_worktime, -1);
        commitSays(take, "请选择期望结束时间");
        pickDate(take, take.getSupportFragmentManager(), R.id.ll_end_time, 5);
        commitSays(take, "请选择作物高度");
        tap(take, R.id.ll_crop_height);
        pick("20-60cm");
        commitSays(take, "订单优势不能为空");
        tap(take, R.id.cb_baochi);
        tap(take, R.id.cb_jiageheli);
        commitSays(take, "作业时间不能早于当前时间");
        pickDate(take, take.getSupportFragmentManager(), R.id.ll_worktime, 6);
        commitSays(take, "结束时间不能早于作业时间");
        pickDate(take, take.getSupportFragmentManager(), R.id.ll_worktime, 3);
        // The time dialog is found under the same "date" tag and accepted with its default time.
        tap(take, R.id.ll_worktime_time);
        tap(take.getSupportFragmentManager().findFragmentByTag("date").getView().findViewById(R.id.btn_time_ok));

        tap(take, R.id.commit);
        // The 200 vs 210 mu mismatch stops the submit at a dialog; only its positive button sends
        // the order.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("下单亩数和作业亩数不一致"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.waitFor(take::isFinishing);
        assertEquals("提交成功", toast());

        List<Map<String, String>> orders = TestServer.start().store().orders;
        // The new order is taken to be the last row the store holds.
        Map<String, String> stored = orders.get(orders.size() - 1);
        assertEquals("2001", stored.get("salesmanId"));
        assertEquals("3001", stored.get("accountId"));
        assertEquals("F1, F2", stored.get("farmlands"));
        // The two ticked advantages are stored as one comma-separated label.
        assertEquals("0, 4", stored.get("label"));
        assertEquals("2100.0", stored.get("order_money"));
        // The stored span is start date and time, "至", then the end date followed by a space.
        assertTrue(stored.get("spraying_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d至\\d{4}-\\d\\d-\\d\\d "));
        // Reloads the state "1" tab so the new order is in its first page.
        pullDown(home, "1");
        tapRow(shown(home, R.id.home_order_listview), R.id.tv_order_number, stored.get("order_number"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the row starts the detail screen and passes the row's state with it.
        assertEquals("1", detail.getStringExtra("state"));
    }

    @Test
    public void aRowToBeCompletedOpensTheFormThatCompletesIt() {
        // The millisecond suffix keeps the number unique within the JVM's shared store.
        String number = "DW5C" + System.currentTimeMillis();
        order(number, "13", "3001", "2030-01-01 10:00:00");
        FragmentActivity home = ordersTab();
        tapRow(shown(home, R.id.home_order_listview), R.id.tv_order_number, number);
        TakeOrderActivity take = (TakeOrderActivity) AppFlow.next(home);
        AppFlow.settle();
        assertEquals("完善订单", text(take, R.id.commit));
        assertEquals("张三", text(take, R.id.flag_chooseclient));
        // When an order is completed, its area cannot be edited, and its dates come from the
        // seeded spraying_time.
        assertFalse(take.findViewById(R.id.ed_area_number).isEnabled());
        assertEquals("2030年05月02日", text(take, R.id.tv_worktime_definite));
        assertEquals("2030年05月04日", text(take, R.id.tv_end_time_definite));
        commitSays(take, "请选择作业地块");

        // the client's plots; adding one there reloads them all unpicked
        tap(take, R.id.ev_workaddress_name);
        // The plot screen is built from the captured intent through a controller, so its lifecycle
        // can be driven below.
        Intent pickPlots = shadowOf(take).getNextStartedActivity();
        assertEquals("3001", pickPlots.getStringExtra("accountId"));
        ActivityController<SelectPlotActivity> controller = Robolectric.buildActivity(SelectPlotActivity.class, pickPlots).setup();
        SelectPlotActivity plots = controller.get();
        frames();
        tapRow(shown(plots, R.id.select_lv), R.id.plotId, "F1");
        tap(plots, R.id.sale_add);
        assertEquals(AddPlotActivity.class.getName(), shadowOf(plots).getNextStartedActivity().getComponent().getClassName());
        // Returning from the add-plot screen reloads the plots. The earlier F1 pick is gone, as
        // the next toast shows.
        controller.pause().stop().restart().start().resume();
        frames();
        tap(plots, R.id.login_bt);
        assertEquals("请先选择作业地块", toast());
        tapRow(shown(plots, R.id.select_lv), R.id.plotId, "F2");
        tap(plots, R.id.login_bt);
        back(take, plots);
        // Only F2 is picked, and its 80.0 mu is what the form shows and what the server stores.
        assertEquals("80.0亩", text(take, R.id.ev_workaddress_name));

        tap(take, R.id.ll_crop_height);
        pick("60-100cm");
        commitSays(take, "订单优势不能为空");
        tap(take, R.id.cb_baozhu);
        // No confirmation dialog appears here; the commit finishes the screen directly.
        tap(take, R.id.commit);
        AppFlow.waitFor(take::isFinishing);
        assertEquals("提交成功", toast());
        Map<String, String> stored = TestServer.start().store().order(number);
        assertEquals("1", stored.get("state"));
        assertEquals("F2", stored.get("farmlands"));
        assertEquals("80.0", stored.get("farmlandArea"));
        assertEquals("江苏省南京市六合区竹镇西", stored.get("teleAddress"));
        assertEquals("60-100cm", stored.get("crops_highly"));
        assertEquals("1", stored.get("label"));
    }

    @Test
    public void pickedPlotsGoBackWithTheirExactSumAndFirstAddress() {
        // The nanoTime owner keeps these three plots the only ones the screen loads.
        String owner = "P" + System.nanoTime();
        List<Map<String, String>> rows = new ArrayList<>();
        Store store = TestServer.start().store();
        // Each space-separated entry is area;address;longitude, and the three plots share the
        // latitude 32.5.
        for (String f : "1.26;甲村;118.1 1.26;甲村;118.2 1.26;乙村;118.3".split(" ")) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("farmlandNumber", store.nextId("F"));
            p.put("userId", owner);
            p.put("area", f.split(";")[0]);
            p.put("address", f.split(";")[1]);
            p.put("longitude", f.split(";")[2]);
            p.put("latitude", "32.5");
            p.put("pictures", "");
            rows.add(p);
        }
        synchronized (store) {
            store.farmlands.addAll(rows);
        }
        // Started directly with the owner as accountId, without going through an order form.
        ActivityController<SelectPlotActivity> controller = Robolectric.buildActivity(SelectPlotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPlotActivity.class).putExtra("accountId", owner)).setup();
        SelectPlotActivity plots = controller.get();
        frames();
        ListView list = shown(plots, R.id.select_lv);
        assertEquals(3, list.getCount());
        // a reload that finds no plots empties the list
        synchronized (store) {
            store.farmlands.removeAll(rows);
        }
        // A stop and restart makes the screen reload; the store now has no plots for this owner.
        controller.pause().stop().restart().start().resume();
        frames();
        assertEquals(0, list.getCount());
        synchronized (store) {
            store.farmlands.addAll(rows);
        }
        controller.pause().stop().restart().start().resume();
        frames();
        // the first two share an address, which stays picked with the second; the areas add up
        // unrounded: 1.26 + 1.26 = 2.52 gives 2.5
        for (int p : new int[]{0, 1, 0, 2}) {
            // After taps 0, 1, 0, 2, rows 1 and 2 stay picked. checkAddress is row 1's 甲村,
            // although row 0 was unpicked.
            tapRow(list, R.id.plotId, rows.get(p).get("farmlandNumber"));
        }
        tap(plots, R.id.login_bt);
        // The result intent is read without back(), since no caller screen is open here.
        Intent picked = shadowOf(plots).getResultIntent();
        assertEquals("2.5", picked.getStringExtra("sumMu"));
        assertEquals("甲村", picked.getStringExtra("checkAddress"));
    }

    @Test
    public void listsPageOnAtTheEndAndReloadOnPull() {
        // Adds 25 state "3" orders, DW5P10 to DW5P34, each with its own creation second.
        for (int i = 10; i < 35; i++) {
            order("DW5P" + i, "3", "3999", "2029-01-01 10:00:" + i);
        }
        // Counts every state "3" order of salesman 2001, including rows earlier tests added, so
        // the expected total holds in any test order.
        int rows = Store.where(Store.where(TestServer.start().store().orders, "salesmanId", "2001"), "state", "3").size();
        FragmentActivity home = ordersTab();
        ((TabLayout) home.findViewById(R.id.order_tab_title)).getTabAt(2).select();
        frames();
        ListView list = (ListView) tab(home, "3").getView().findViewById(R.id.home_order_listview);
        // Only the first page of 20 rows is loaded at first.
        assertEquals(20, list.getCount());
        scrollToEnd(list);
        assertEquals(rows, list.getCount());
        // A set of order numbers as large as the row count shows that no row repeats across pages.
        java.util.Set<String> numbers = new java.util.HashSet<>();
        for (int i = 0; i < rows; i++) {
            numbers.add(((HomeOrderBean.DatasBean.OrderBean) list.getItemAtPosition(i)).getOrderNumber());
        }
        assertEquals(rows, numbers.size());
        // Another drag at the end, with nothing more to load, only shows a toast and leaves the
        // rows as they are.
        scrollToEnd(list);
        assertEquals("没有更多数据啦", toast());
        assertEquals(rows, list.getCount());
        // the pull clears the rows at once; the reply brings the first page
        ((SwipeRefreshLayout.OnRefreshListener) tab(home, "3")).onRefresh();
        assertEquals(0, list.getCount());
        frames();
        assertEquals(20, list.getCount());
    }
}
