/*
 * Logs in as the salesman and drives the home's bottom tabs, the partner and client lists in the
 * company pager, the approvals list, the add forms and a plot added with its place and photos.
 * Tests seed, move or remove records in the TestServer store under its lock and check what the app
 * wrote back. Helpers find the fragment in the main container and the list on a pager page, and
 * tap rows through their adapters. They also replay the lifecycle a screen goes through when the
 * one above it closes, and answer the map picker, photo picker and choice dialogs by hand.
 */
package com.alnelio.salesman;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.bean.ApproverCustomerBean;
import com.alnelio.bean.CompanyBean;
import com.alnelio.bean.PlotBean;
import com.alnelio.imagebrows.PhotoDetailActivity;
import com.alnelio.salesman.activity.AddClientActivity;
import com.alnelio.salesman.activity.AddCompanyActivity;
import com.alnelio.salesman.activity.AddPlotActivity;
import com.alnelio.salesman.activity.AmapLocationActivity;
import com.alnelio.salesman.activity.MarkActivity;
import com.alnelio.salesman.activity.SelectPictureActivity;
import com.alnelio.salesman.fragment.CompanyInfoFragment;
import com.alnelio.salesman.fragment.CompanyItemInfoFragment;
import com.alnelio.salesman.fragment.CompanyPagerFragment;
import com.alnelio.salesman.fragment.DisplayPagerFragment;
import com.alnelio.salesman.fragment.MyMainFragment;
import com.alnelio.salesman.fragment.OrderPagerFragment;
import com.alnelio.salesman.fragment.PlotFragment;
import com.alnelio.salesman.fragment.PlotInfoFragment;
import com.alnelio.stubserver.Store;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;
import com.amap.api.maps2d.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.alnelio.salesman.SalesmanTaps.pressBack;
import static com.alnelio.testing.AppFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The salesman's company tab: home tabs, partner and client lists, adding them, and their plots. */
@RunWith(RobolectricTestRunner.class)
public class SalesmanCustomersTest {

    @Test
    public void homeTabsFollowTheBottomTabs() {
        FragmentActivity home = home();
        assertTrue(shown(home) instanceof CompanyPagerFragment);
        // Each pair is a bottom tab's id and the fragment class it must show; the company tab
        // comes last so the loop ends back on the first screen.
        Object[][] tabs = {{R.id.sale_rb_order, OrderPagerFragment.class}, {R.id.sale_rb_display, DisplayPagerFragment.class},
                {R.id.sale_rb_my, MyMainFragment.class}, {R.id.sale_rb_company, CompanyPagerFragment.class}};
        for (Object[] tab : tabs) {
            home.findViewById((Integer) tab[0]).performClick();
            // Settling lets the fragment change commit before the shown fragment is checked.
            AppFlow.settle();
            assertEquals(tab[1], shown(home).getClass());
        }
        assertEquals("添加", text(home, R.id.sale_add));
        assertEquals(View.VISIBLE, home.findViewById(R.id.sale_add).getVisibility());
        // The first back press only toasts and keeps the home open; the second, right after it,
        // finishes it.
        pressBack(home);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void approvalsTabApprovesAPartnersPendingCustomer() {
        Map<String, String> pending = new LinkedHashMap<>();
        // Fields are packed as key=value pairs split on semicolons; the key is the text before the
        // first =, and the value comes from a split limited to 2, so area= gives an empty value.
        // nanoTime makes a new ID for each run.
        for (String f : ("ID=N" + System.nanoTime() + ";partnerId=1001;name=冯麦;phone=13900000009;province=江苏省;"
                + "address=江苏省南京市六合区;state=2;area=;plotNum=").split(";")) {
            pending.put(f.split("=")[0], f.split("=", 2)[1]);
        }
        Store store = TestServer.start().store();
        synchronized (store) {
            // The app's submit later changes this same map in place, and the check at the end
            // reads it.
            store.partnerCustomers.add(pending);
        }
        FragmentActivity home = home();
        home.findViewById(R.id.sale_rb_news).performClick();
        AppFlow.settle();
        ListView news = (ListView) shown(home).getView().findViewById(R.id.display_listView);
        // A one-element array, because the lambda may only capture effectively final locals but
        // must report the row it found.
        int[] at = {-1};
        AppFlow.waitFor(() -> {
            for (int i = 0; i < news.getCount(); i++) {
                if ("冯麦".equals(((ApproverCustomerBean.DatasBean.PartnershipBean) news.getItemAtPosition(i)).getName())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        tap(news, at[0]);
        // The pending customer's partnerId 1001 is shown by name as that partner, 王建国.
        assertEquals("王建国", text(home, R.id.news_company));
        home.findViewById(R.id.news_state).performClick();
        // Submitting with no plot count or area is refused with a toast.
        assertEquals("请选择地块", ShadowToast.getTextOfLatestToast());
        AppFlow.type(home, R.id.news_plotnum, "2");
        AppFlow.type(home, R.id.news_areanum, "80");
        // offline, the submit says so and leaves the screen usable
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline attempt.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.news_state).performClick();
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        // The offline refusal must not leave a dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.findViewById(R.id.news_state).performClick();
        AppFlow.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (store) {
            // The server wrote state 1, area 80 and plot count 2 into the map that was added.
            assertEquals("1 80 2", pending.get("state") + " " + pending.get("area") + " " + pending.get("plotNum"));
        }
    }

    @Test
    public void partnerAndClientListsOpenTheirSummaryAndDetails() {
        FragmentActivity home = home();
        ListView partners = list(home, 0);
        // 陈立's row is drawn with the index letter C, and it is visible.
        View chen = row(partners, "陈立");
        assertEquals("C", ((TextView) chen.findViewById(R.id.tv_index)).getText().toString());
        assertEquals(View.VISIBLE, chen.findViewById(R.id.tv_index).getVisibility());
        // The phone button opens the dialer with a tel: URI for the partner's number.
        chen.findViewById(R.id.sale_company_phone).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());

        // Tapping a partner opens the summary titled 合伙人, without the plots row ll_gradient.
        tap(partners, index(partners, "王建国"));
        assertTrue(shown(home) instanceof CompanyInfoFragment);
        assertEquals("合伙人", text(home, R.id.sale_title));
        assertEquals("农资经销", text(home, R.id.company_display_Id));
        assertEquals(View.GONE, home.findViewById(R.id.ll_gradient).getVisibility());
        home.findViewById(R.id.company_info).performClick();
        AppFlow.settle();
        assertTrue(shown(home) instanceof CompanyItemInfoFragment);
        assertEquals("男", text(home, R.id.company_origanizationName));
        assertEquals("6222020200112233445", text(home, R.id.account));
        // The title's left image and then the back key return from the detail to the pager, where
        // the left image is hidden again.
        home.findViewById(R.id.titleLeftImage).performClick();
        pressBack(home);
        assertTrue(shown(home) instanceof CompanyPagerFragment);
        assertEquals(View.GONE, home.findViewById(R.id.titleLeftImage).getVisibility());

        ((TabLayout) home.findViewById(R.id.order_tab_title)).getTabAt(1).select();
        // Tab 1 of the pager is the client list.
        ListView clients = list(home, 1);
        View zhang = row(clients, "张三");
        // 张三's row shows the VIP mark.
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.sale_company_vipp).getVisibility());
        tap(clients, index(clients, "张三"));
        assertEquals("客户", text(home, R.id.sale_title));
        assertEquals("江苏省南京市六合区竹镇12号", text(home, R.id.company_display_address));
        home.findViewById(R.id.company_linkman).performClick();
        assertEquals("tel:13800000003", shadowOf(home).getNextStartedActivity().getDataString());
        // rl_tile opens the client's detail screen.
        home.findViewById(R.id.rl_tile).performClick();
        AppFlow.settle();
        assertEquals("客户详情", text(home, R.id.sale_title));
        assertEquals("张三家庭农场", text(home, R.id.company_origanizationName));
        assertEquals("竹镇12号", text(home, R.id.detail_address));
    }

    @Test
    public void aPullAfterTheClientsWentElsewhereEmptiesTheList() {
        FragmentActivity home = home();
        ((TabLayout) home.findViewById(R.id.order_tab_title)).getTabAt(1).select();
        AppFlow.waitFor(() -> list(home, 1) != null && list(home, 1).getCount() > 0);
        Store store = TestServer.start().store();
        java.util.List<Map<String, String>> moved;
        synchronized (store) {
            // Clients here are type-3 accounts of salesman 2001; all of them move to 2999, so the
            // next refresh returns none.
            moved = Store.where(Store.where(store.accounts, "salesmanId", "2001"), "type", "3");
            for (Map<String, String> client : moved) {
                client.put("salesmanId", "2999");
            }
        }
        try {
            // Old toasts are cleared so an earlier 暂无数据 cannot satisfy the wait. Child fragment 1
            // is the clients page and its own refresh listener, so calling onRefresh stands in for
            // a pull.
            ShadowToast.reset();
            ((SwipeRefreshLayout.OnRefreshListener) shown(home).getChildFragmentManager().getFragments().get(1)).onRefresh();
            AppFlow.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, list(home, 1).getCount());
        } finally {
            synchronized (store) {
                for (Map<String, String> client : moved) {
                    client.put("salesmanId", "2001");
                }
            }
        }
    }

    @Test
    public void addedClientsAndPartnersAreStoredAndListed() {
        FragmentActivity home = home();
        // A remainder of 23456789 gives 123456789 and the phone 137123456789; the time makes
        // repeats between runs unlikely.
        String phone = "137" + (System.nanoTime() % 100000000L + 100000000L);
        Activity form = openAddForm(home, R.id.add_Client);
        assertTrue(form instanceof AddClientActivity);
        String[][] fields = {{"机构名称不能为空", "欧阳青农场"}, {"负责人姓名不能为空", "欧阳青"},
                {"负责人电话不能为空", phone}, {"地址不能为空", "江苏省南京市浦口区"}, {"详细地址不能为空", "星甸街道3号"}};
        int[] ids = {R.id.company_origanizationName, R.id.name, R.id.phone_number, R.id.address, R.id.detail_address};
        // Each press names the first empty field in form order, and the loop then fills that
        // field, so all five messages are checked in order.
        for (int i = 0; i < ids.length; i++) {
            form.findViewById(R.id.sale_add).performClick();
            assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
            AppFlow.type(form, ids[i], fields[i][1]);
        }
        // With every field filled, saving closes the form and the account shows up on the server.
        form.findViewById(R.id.sale_add).performClick();
        AppFlow.waitFor(form::isFinishing);
        AppFlow.waitFor(() -> account(phone) != null);
        // The client is stored as type 3 under salesman 2001, with the province taken from the
        // address.
        assertEquals("3", account(phone).get("type"));
        assertEquals("2001", account(phone).get("salesmanId"));
        assertEquals("江苏省", account(phone).get("province"));

        Activity company = openAddForm(home, R.id.add_company);
        assertTrue(company instanceof AddCompanyActivity);
        // The partner reuses the client's digits after 136, so the two phones differ.
        String partnerPhone = "136" + phone.substring(3);
        String[] values = {"白露农资", "白露", partnerPhone, "江苏省南京市", "江宁区1号"};
        // The partner form uses the same five field ids; here it is filled at once and saved.
        for (int i = 0; i < ids.length; i++) {
            AppFlow.type(company, ids[i], values[i]);
        }
        company.findViewById(R.id.sale_add).performClick();
        AppFlow.waitFor(() -> account(partnerPhone) != null);
        assertEquals("1", account(partnerPhone).get("type"));

        // Returning to the home makes it reload its lists.
        returnTo(home);
        ListView partners = list(home, 0);
        AppFlow.waitFor(() -> row(partners, "白露") != null);
        // The new partner is filed under the letter B.
        assertEquals("B", ((TextView) row(partners, "白露").findViewById(R.id.tv_index)).getText().toString());
        ((TabLayout) home.findViewById(R.id.order_tab_title)).getTabAt(1).select();
        ListView clients = list(home, 1);
        AppFlow.waitFor(() -> row(clients, "欧阳青") != null);
        // The client's row joins the address and the detailed address.
        assertEquals("江苏省南京市浦口区星甸街道3号",
                ((TextView) row(clients, "欧阳青").findViewById(R.id.sale_company_address)).getText().toString());
    }

    @Test
    public void plotAddedWithPlaceAndPhotosIsListedAndShown() throws Exception {
        // A time-based suffix keeps the name apart from earlier runs.
        String name = "丰收" + System.nanoTime() % 1000;
        Map<String, String> owner = new LinkedHashMap<>();
        // A client of salesman 2001 put straight into the store, with no plots yet.
        owner.put("accountId", "P" + System.nanoTime());
        owner.put("type", "3");
        owner.put("name", name);
        owner.put("pinyin", "FENGSHOU");
        owner.put("phone", "135" + System.nanoTime() % 100000000L);
        owner.put("address", "江苏省南京市溧水区");
        owner.put("salesmanId", "2001");
        Store store = TestServer.start().store();
        synchronized (store) {
            store.accounts.add(owner);
        }
        FragmentActivity home = home();
        ((TabLayout) home.findViewById(R.id.order_tab_title)).getTabAt(1).select();
        ListView clients = list(home, 1);
        AppFlow.waitFor(() -> row(clients, name) != null);
        tap(clients, index(clients, name));
        // ll_gradient on the client summary opens its plot list, which is empty and toasts 暂无数据.
        home.findViewById(R.id.ll_gradient).performClick();
        AppFlow.settle();
        assertTrue(shown(home) instanceof PlotFragment);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.sale_add).performClick();
        Activity add = AppFlow.next(home);
        // The add screen receives the owner's account id from the list.
        assertEquals(owner.get("accountId"), add.getIntent().getStringExtra("accountId"));
        pickPlace(add, "江苏省南京市溧水区东屏街道");
        AppFlow.type(add, R.id.ed_area_number, "66.5");
        // Choices are picked by position in each dialog; they show on the info screen as the
        // labels checked below.
        choose(add, R.id.tv_gradient, 2);
        choose(add, R.id.tv_hardstand, 0);
        choose(add, R.id.tv_barrier, 1);
        AppFlow.type(add, R.id.company_display_other, "东边有电线");
        // Two JPEGs in different solid colours; their bytes are read first to show the upload
        // leaves the picked files alone.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(photo("a", 0xff336699), photo("b", 0xff993366)));
        byte[][] picked = {Files.readAllBytes(new File(photos.get(0)).toPath()), Files.readAllBytes(new File(photos.get(1)).toPath())};
        pickPhotos(add, photos);
        // Two photos plus the grid's add cell.
        assertEquals(3, ((GridView) add.findViewById(R.id.gridview)).getAdapter().getCount());
        add.findViewById(R.id.sale_add).performClick();
        AppFlow.waitFor(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Returning reloads the plot list, which now holds the new plot.
        returnTo(home);
        ListView plots = (ListView) home.findViewById(R.id.plot_list);
        AppFlow.waitFor(() -> plots.getCount() == 1);
        PlotBean listed = (PlotBean) plots.getItemAtPosition(0);
        assertEquals("66.5", listed.getArea());
        tap(plots, 0);
        assertTrue(shown(home) instanceof PlotInfoFragment);
        AppFlow.waitFor(() -> "坡度较陡".equals(text(home, R.id.tv_gradient)));
        assertEquals("无起降位置", text(home, R.id.tv_hardstand));
        assertEquals("障碍物不影响作业", text(home, R.id.tv_barrier));
        assertEquals("66.5亩", text(home, R.id.ed_area_number));
        assertEquals("东边有电线", text(home, R.id.company_display_other));
        GridView pictures = (GridView) home.findViewById(R.id.gridview);
        assertEquals(2, pictures.getCount());
        // Opening the second picture starts the viewer at index 1 under the key postion, and its
        // counter shows 2.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("postion", -1));
        assertEquals("2", text(AppFlow.open(viewer), R.id.tv_img_count));
        // a caller that passes a caption per picture sees the caption of the page shown
        viewer.putStringArrayListExtra(PhotoDetailActivity.CONTENTLIST, new ArrayList<>(Arrays.asList("东块", "西块")));
        Activity captioned = AppFlow.open(viewer);
        assertEquals("西块", text(captioned, R.id.tv_content));
        ((ViewPager) captioned.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertEquals("东块", text(captioned, R.id.tv_content));
        ArrayList<String> urls = viewer.getStringArrayListExtra("photoList");
        // the picked files stay as they were; the upload is their copy compressed into the cache
        File[] copies = add.getCacheDir().listFiles((dir, file) -> file.startsWith("plot"));
        // Sorted by name, the last two copies are compared in order with the two uploaded
        // pictures.
        Arrays.sort(copies);
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(picked[i], Files.readAllBytes(new File(photos.get(i)).toPath()));
            try (InputStream in = new URL(urls.get(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes(copies[copies.length - 2 + i].toPath()), in.readAllBytes());
            }
        }
        home.findViewById(R.id.plot_location).performClick();
        Intent mark = shadowOf(home).getNextStartedActivity();
        assertEquals(MarkActivity.class.getName(), mark.getComponent().getClassName());
        // The location extra is longitude then latitude, taken from the map tap at LatLng(31.62,
        // 118.75).
        assertEquals("118.75 31.62", mark.getStringExtra("location"));
        AppFlow.open(mark);

        // the plot is gone from the server; the list shows so on return
        pressBack(home);
        assertTrue(shown(home) instanceof PlotFragment);
        ListView again = (ListView) home.findViewById(R.id.plot_list);
        AppFlow.waitFor(() -> again.getCount() == 1);
        synchronized (store) {
            // Removes this client's plot from the store; returning then reloads, toasts 暂无数据 and
            // empties the list.
            store.farmlands.remove(Store.find(store.farmlands, "userId", owner.get("accountId")));
        }
        returnTo(home);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, again.getCount());
    }

    @Test
    public void addPlotChecksEachFieldInTurnAndTheAreaAsTyped() throws Exception {
        TestServer.start();
        // Account id 0 matches no account, so the final submit is refused by the server.
        Activity add = AppFlow.open(new Intent(RuntimeEnvironment.getApplication(), AddPlotActivity.class)
                .putExtra("accountId", "0"));
        // Each press must give the toast for the next missing field, and the switch then fills it.
        // For i from 2 to 4 it picks the first entry of gradient, hardstand and barrier; at 5
        // nothing is filled, leaving photos for later.
        String[] toasts = {"请选择地块位置", "请输入亩数", "请选择坡度", "请选择停机坪", "请选择障碍物", "地块图片不能为空"};
        for (int i = 0; i < toasts.length; i++) {
            add.findViewById(R.id.sale_add).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            switch (i) {
                case 0: pickPlace(add, "江苏省扬州市高邮市"); break;
                case 1: AppFlow.type(add, R.id.ed_area_number, "12"); break;
                default: if (i < 5) choose(add, new int[]{R.id.tv_gradient, R.id.tv_hardstand, R.id.tv_barrier}[i - 2], 0);
            }
        }
        TextView area = (TextView) add.findViewById(R.id.ed_area_number);
        // A leading decimal point is refused, and the field is cleared.
        AppFlow.type(add, R.id.ed_area_number, ".5");
        assertEquals("不能以小数点开始", ShadowToast.getTextOfLatestToast());
        assertEquals("", area.getText().toString());
        // Zero is refused, and the field is cleared too.
        AppFlow.type(add, R.id.ed_area_number, "0");
        assertEquals("亩数不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals("", area.getText().toString());
        // Input is cut to five characters, so 123456 becomes 12345.
        AppFlow.type(add, R.id.ed_area_number, "123456");
        assertEquals("12345", area.getText().toString());
        // A second decimal digit is refused, so appending 4 to 12.3 leaves 12.3.
        AppFlow.type(add, R.id.ed_area_number, "12.3");
        ((android.widget.EditText) area).append("4");
        assertEquals("12.3", area.getText().toString());
        pickPhotos(add, new ArrayList<>(Arrays.asList(photo("c", 0xff000000))));
        add.findViewById(R.id.sale_add).performClick();
        // With every field valid the request goes out, and the server's refusal keeps the form
        // open.
        AppFlow.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    private static FragmentActivity home() {
        // Waits until the partner page shows rows, so every test starts with the company pager
        // loaded.
        FragmentActivity home = (FragmentActivity) AppFlow.loginAs(AppFlow.SALESMAN);
        AppFlow.waitFor(() -> list(home, 0) != null && list(home, 0).getCount() > 0);
        return home;
    }

    private static Fragment shown(FragmentActivity home) {
        // The fragment currently in the home's main container.
        return home.getSupportFragmentManager().findFragmentById(R.id.main_layout_content);
    }

    private static ListView list(FragmentActivity home, int page) {
        Fragment pager = shown(home);
        // Null while another tab is shown or the pager has not yet created this page; callers poll
        // until it returns a list.
        if (!(pager instanceof CompanyPagerFragment) || pager.getChildFragmentManager().getFragments().size() <= page) {
            return null;
        }
        View view = pager.getChildFragmentManager().getFragments().get(page).getView();
        // The page's view is also null until it has been created.
        return view == null ? null : (ListView) view.findViewById(R.id.display_listView);
    }

    private static int index(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((CompanyBean.DatasBean.UserListBean) list.getItemAtPosition(i)).getName())) {
                return i;
            }
        }
        // Returns -1 when no row has the name, which row turns into null.
        return -1;
    }

    /** The row of the entry with this name as the list draws it, or null. */
    private static View row(ListView list, String name) {
        int i = index(list, name);
        // The adapter builds a fresh row with no view to reuse, so it reflects the current data.
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    private static void tap(ListView list, int position) {
        // The row's position is given as its id too; settling lets any fragment change commit.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppFlow.settle();
    }

    private static Map<String, String> account(String phone) {
        Store store = TestServer.start().store();
        synchronized (store) {
            // Looks up the account under the store's lock, as the other store accesses here do.
            return store.accountByPhone(phone);
        }
    }

    /** The title button's menu, then one of its entries. */
    private static Activity openAddForm(FragmentActivity home, int entry) {
        home.findViewById(R.id.sale_add).performClick();
        // The add menu opens as a popup window, and the entry is found in the latest popup's
        // content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return AppFlow.next(home);
    }

    /** What the screen goes through when the screen on top of it closes. */
    private static void returnTo(Activity activity) {
        Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start and resume in that order, so the screen runs whatever it
        // does on coming back.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        AppFlow.settle();
    }

    /** The map picker: a tap on the map, the address, 确定; its answer goes back to the form. */
    private static void pickPlace(Activity form, String address) {
        form.findViewById(R.id.plot_location).performClick();
        // The map picker is started for a result, and that intent is opened as the real map
        // screen.
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        AmapLocationActivity map = (AmapLocationActivity) AppFlow.open(started);
        // The tap sets the point, whose coordinates come back later as the plot's location.
        map.onMapClick(new LatLng(31.62, 118.75));
        AppFlow.type(map, R.id.et_address, address);
        map.findViewById(R.id.sale_add).performClick();
        assertTrue(map.isFinishing());
        // The map's result code and intent are passed to the form by hand, as Robolectric does not
        // return them.
        shadowOf(form).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(address, text(form, R.id.plot_location));
    }

    /** The grid's add cell opens the picker; its answer is what the picker returns for these files. */
    private static void pickPhotos(Activity form, ArrayList<String> photos) {
        GridView grid = (GridView) form.findViewById(R.id.gridview);
        // The add cell is the grid's last item, drawn fresh to reach its button.
        View cell = grid.getAdapter().getView(grid.getCount() - 1, null, grid);
        cell.findViewById(R.id.tv_add_picture).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        // RESULT_OK with the paths under intent_selected_picture is handed straight back, so the
        // picker screen is never started here.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", photos));
    }

    private static void choose(Activity form, int id, int position) {
        form.findViewById(id).performClick();
        // The choice list lives in the latest dialog, and picking an item must close it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = (ListView) dialog.findViewById(R.id.lv_select);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        assertFalse(dialog.isShowing());
    }

    private static String photo(String name, int color) throws Exception {
        File file = File.createTempFile("plot-" + name, ".jpg");
        // A 64 by 48 bitmap filled with one colour and saved as JPEG at quality 90, so each photo
        // is a small valid image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
