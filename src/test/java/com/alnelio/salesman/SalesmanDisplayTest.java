/*
 * Drives the salesman's demonstration screens under Robolectric against the stub server: each test
 * logs in, taps through lists, forms and tabs, then checks toasts, views and the records held in
 * the server's store. The helpers open a given tab of the demonstrations page, assert a button's
 * validation toast, and append approved demonstrations straight into the store. Records added or
 * edited before login are what the app later loads, because every test reaches the same store
 * through TestServer.start(). Taps that load or switch screens are followed by frames() before any
 * view is read.
 */
package com.alnelio.salesman;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.salesman.fragment.DisplayItemFragment;
import com.alnelio.stubserver.Store;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.alnelio.testing.AppFlow.text;
import static com.alnelio.salesman.SalesmanTaps.frames;
import static com.alnelio.salesman.SalesmanTaps.pick;
import static com.alnelio.salesman.SalesmanTaps.pickDate;
import static com.alnelio.salesman.SalesmanTaps.shown;
import static com.alnelio.salesman.SalesmanTaps.tab;
import static com.alnelio.salesman.SalesmanTaps.tap;
import static com.alnelio.salesman.SalesmanTaps.tapRow;
import static com.alnelio.salesman.SalesmanTaps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Demonstrations: applying from a partner's summary, the lists by state, the detail and the report. */
@RunWith(RobolectricTestRunner.class)
public class SalesmanDisplayTest {

    /**
     * One hour in milliseconds; demo times are placed relative to now with it, so 72 * HOUR - HOUR
     * lies 71 hours ahead.
     */
    private static final long HOUR = 3600000L;

    /** The salesman's home with the demonstrations page open on the tab at this index. */
    private static FragmentActivity displayTab(int index) {
        // The tab layout belongs to the demonstrations page, so the radio button must be tapped
        // and the page shown before a tab can be selected by index.
        FragmentActivity home = (FragmentActivity) AppFlow.loginAs(AppFlow.SALESMAN);
        frames();
        tap(home, R.id.sale_rb_display);
        frames();
        ((TabLayout) home.findViewById(R.id.order_tab_title)).getTabAt(index).select();
        frames();
        return home;
    }

    /**
     * Taps the button and compares the latest toast, so a form's checks can be walked one by one,
     * each step filling the field the previous message asked for.
     */
    private static void submitSays(FragmentActivity home, int button, String message) {
        tap(home, button);
        assertEquals(message, toast());
    }

    /** A demonstration of salesman 2001 the back office has approved for the given time. */
    private static void approved(String id, String accountId, String name, long demoTime) {
        // Each "key=value" piece becomes one entry in insertion order; creationTime is set one day
        // back, and state 2 is the value this helper uses for approved demonstrations.
        Map<String, String> d = new LinkedHashMap<>();
        for (String f : ("ID=" + id + ";accountId=" + accountId + ";name=" + name + ";demoTime=" + demoTime
                + ";creationTime=" + (System.currentTimeMillis() - 24 * HOUR) + ";salesmanId=2001;address=江苏省;state=2;"
                + "watchingPeople=20-40人;equippedWith=2;aircraftEquippedWith=1;flyName=周飞;flySerialNumber=UAV-0012").split(";")) {
            // Splitting on "=" keeps only the first two parts, so a value must be non-empty and
            // contain no "=" or ";"; for example "name=" has no second part and the index throws.
            d.put(f.split("=")[0], f.split("=")[1]);
        }
        // The append is done while holding the store's own monitor, so code that synchronizes on
        // the same store sees the list change as one step.
        Store store = TestServer.start().store();
        synchronized (store) {
            store.demos.add(d);
        }
    }

    @Test
    public void appliesFromAPartnersSummaryCheckingTheFormThenListsTheApplication() {
        FragmentActivity home = (FragmentActivity) AppFlow.loginAs(AppFlow.SALESMAN);
        frames();
        tapRow(shown(home, R.id.display_listView), R.id.sale_company_name, "陈立");
        frames();
        tap(home, R.id.company_displayapply);
        // The form lives inside the content fragment, and pickDate needs that child fragment
        // manager to find its date dialog.
        FragmentManager form = home.getSupportFragmentManager().findFragmentById(R.id.main_layout_content).getChildFragmentManager();
        assertEquals("陈立", text(home, R.id.company_display_name));
        submitSays(home, R.id.company_display, "请选择演示时间");
        // Picking yesterday first means that once every other field is filled, the past-time rule
        // is the only check left, which is what the toast at the fifth submit shows.
        pickDate(home, form, R.id.company_display_timell, -1);
        submitSays(home, R.id.company_display, "请输入参加人数");
        tap(home, R.id.company_display_peoplenum);
        pick("20-40人");
        submitSays(home, R.id.company_display, "请输入飞手人数");
        AppFlow.type(home, R.id.company_display_flynum, "2");
        submitSays(home, R.id.company_display, "请输入飞机数量");
        AppFlow.type(home, R.id.company_display_planenum, "1");
        submitSays(home, R.id.company_display, "演示时间不能小于当前时间");
        // Four days ahead passes the time check, so this submit is expected to succeed.
        pickDate(home, form, R.id.company_display_timell, 4);
        tap(home, R.id.company_display);
        frames();
        assertEquals("提交成功", toast());

        // The new application is taken as the last record in the store's demos list.
        List<Map<String, String>> demos = TestServer.start().store().demos;
        Map<String, String> stored = demos.get(demos.size() - 1);
        assertEquals("2001", stored.get("salesmanId"));
        // 1002 is the account the test's other records pair with 陈立, so the application is filed
        // under the partner that was tapped.
        assertEquals("1002", stored.get("accountId"));
        assertEquals("20-40人", stored.get("watchingPeople"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 4);
        // The date is compared at day precision, so the hour picked in the dialog does not matter;
        // today plus four days gives the expected string.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(date, new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(stored.get("demoTime"))));
        // the demonstration tab shows it first, with nothing of the partner's screens left behind
        assertTrue(((RadioButton) home.findViewById(R.id.sale_rb_display)).isChecked());
        // An empty back stack shows that the form and the partner's summary were both popped on
        // success.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        ListView all = shown(home, R.id.display_listView);
        frames();
        // The new application is expected in the first row of the list.
        View first = all.getChildAt(0);
        assertEquals("陈立", ((TextView) first.findViewById(R.id.display_item_name)).getText().toString());
        assertEquals("申请中", ((TextView) first.findViewById(R.id.display_item_state)).getText().toString());
        assertEquals(date + "演示", ((TextView) first.findViewById(R.id.display_item_time)).getText().toString());
    }

    @Test
    public void theDetailCountsDownAndADueDemonstrationTakesAReport() {
        long now = System.currentTimeMillis();
        // 71 hours ahead, which the detail is expected to show as 3 days remaining.
        approved("W5SOON", "1002", "陈立", now + 72 * HOUR - HOUR);
        // One hour in the past, so this demonstration is due and its detail offers the report.
        approved("W5DUE", "1001", "王建国", now - HOUR);
        FragmentActivity home = (FragmentActivity) AppFlow.loginAs(AppFlow.SALESMAN);
        frames();
        tap(home, R.id.sale_rb_display);
        frames();
        // a refused application shows why, without the equipment
        tapRow(shown(home, R.id.display_listView), R.id.display_item_name, "刘芳");
        frames();
        assertEquals("已驳回", text(home, R.id.display_state));
        assertEquals("当天无可用飞手", text(home, R.id.back_reason));
        assertFalse(home.findViewById(R.id.rl_displayflynum).isShown());
        // Returns from the refused detail to the list before switching tabs.
        tap(home, R.id.titleLeftImage);

        ((TabLayout) home.findViewById(R.id.order_tab_title)).getTabAt(2).select();
        frames();
        // tab(home, "2") gives the fragment for that tab; its own list is used, since several tabs
        // each hold a display_listView.
        ListView approved = (ListView) tab(home, "2").getView().findViewById(R.id.display_listView);
        // Every row loaded on the approved tab must show the approved state.
        for (int i = 0; i < approved.getChildCount(); i++) {
            assertEquals("已通过", ((TextView) approved.getChildAt(i).findViewById(R.id.display_item_state)).getText().toString());
        }
        tapRow(approved, R.id.display_item_name, "陈立");
        frames();
        assertEquals("距离演示时间剩余3天", text(home, R.id.display_state));
        // While the countdown runs, tapping the state leaves the detail fragment in place.
        tap(home, R.id.display_state);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_layout_content) instanceof DisplayItemFragment);
        tap(home, R.id.titleLeftImage);

        tapRow(shown(home, R.id.display_listView), R.id.display_item_name, "王建国");
        frames();
        assertEquals("填写演示报告", text(home, R.id.display_state));
        tap(home, R.id.display_state);
        // The report's checks run in order: star rating, attendance, then order count.
        submitSays(home, R.id.commit, "请评价星级");
        // Tapping the fourth star stores evaluate "4".
        tap(home, R.id.iv_start4);
        submitSays(home, R.id.commit, "请输入参加人数");
        tap(home, R.id.company_display_peoplenum);
        pick("40-100人");
        submitSays(home, R.id.commit, "请输入订单数");
        AppFlow.type(home, R.id.company_display_orderpeoplenum, "3");
        // The two problem boxes give the stored problem list "2, 3", and tapping the on-time box
        // gives onTime "0".
        tap(home, R.id.cb_weatherbad);
        tap(home, R.id.cb_carbad);
        tap(home, R.id.cb_zhunshidao);
        tap(home, R.id.commit);
        frames();
        assertEquals("提交成功", toast());
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        Map<String, String> report = Store.find(TestServer.start().store().demos, "ID", "W5DUE");
        // A submitted report moves the record to state 3.
        assertEquals("3", report.get("state"));
        assertEquals("4", report.get("evaluate"));
        assertEquals("40-100人", report.get("reportWatchingPeople"));
        assertEquals("2, 3", report.get("problem"));
        assertEquals("0", report.get("onTime"));
        assertEquals("3", report.get("orderNumber"));
    }

    @Test
    public void anApprovedDemonstrationWithoutATimeIsListedAndOpensWithoutADueButton() {
        approved("W5NOTIME", "3002", "孙平", System.currentTimeMillis() + 48 * HOUR);
        // The record is edited after insertion because approved cannot build an empty value;
        // demoTime is blanked here and restored in finally, so the store keeps the original for
        // later tests.
        Map<String, String> demo = Store.find(TestServer.start().store().demos, "ID", "W5NOTIME");
        String time = demo.get("demoTime");
        demo.put("demoTime", "");
        try {
            FragmentActivity home = displayTab(2);
            ListView approved = (ListView) tab(home, "2").getView().findViewById(R.id.display_listView);
            tapRow(approved, R.id.display_item_name, "孙平");
            frames();
            assertEquals("孙平", text(home, R.id.display_name));
            assertEquals("", text(home, R.id.display_time));
            // With no time the state view does not react to taps.
            assertFalse(home.findViewById(R.id.display_state).isClickable());
        } finally {
            demo.put("demoTime", time);
        }
    }

    @Test
    public void stoppingTwiceAtTheEndBeforeTheNextBatchArrivesAddsItOnce() {
        // done ones, older than all others
        for (int i = 10; i < 35; i++) {
            // Twenty-five done records, i from 10 to 34, with very small demo and creation times
            // so they fall after every other record in any order by time.
            approved("W5P" + i, "3002", "钱" + i, 2000L + i);
            Map<String, String> done = Store.find(TestServer.start().store().demos, "ID", "W5P" + i);
            done.put("state", "3");
            done.put("creationTime", String.valueOf(1000L + i));
        }
        FragmentActivity home = displayTab(3);
        // The expected total counts every done record of salesman 2001, not only the ones added
        // here.
        int rows = Store.where(Store.where(TestServer.start().store().demos, "salesmanId", "2001"), "state", "3").size();
        // The fragment of the done tab is itself the list's scroll listener.
        AbsListView.OnScrollListener page = (AbsListView.OnScrollListener) tab(home, "3");
        ListView list = (ListView) tab(home, "3").getView().findViewById(R.id.display_listView);
        // The first load shows a page of 20 rows.
        assertEquals(20, list.getCount());
        // Selecting row 19 puts the list at its last loaded row, the condition for loading more.
        list.setSelection(19);
        frames();
        // Two idle events arrive before frames() lets the next batch come in, and the final count
        // must equal all rows, so the second event may not add the batch again.
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        frames();
        assertEquals(rows, list.getCount());
    }
}
