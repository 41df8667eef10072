package com.alnelio.salesman;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alnelio.R;
import com.alnelio.salesman.activity.*;
import com.alnelio.testing.TestServer;
import com.amap.api.maps2d.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class H5ScratchSmokeTest {
    @Before
    public void setUp() { TestServer.start(); }

    @Test
    public void mainTabs() {
        SaleManMainActivity a = Robolectric.buildActivity(SaleManMainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.sale_rb_order).performClick(); shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.sale_rb_display).performClick(); shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.sale_rb_my).performClick(); shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.sale_rb_company).performClick(); shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.sale_add).performClick(); shadowOf(getMainLooper()).idle();
    }

    @Test
    public void layoutsInflate() {
        Activity a = Robolectric.buildActivity(SaleManMainActivity.class).setup().get();
        int[] ls = {R.layout.activity_add_plot, R.layout.activity_sale_takeorder, R.layout.activity_select_plot, R.layout.advantagegridview_item,
            R.layout.display_item, R.layout.fragment_addclient, R.layout.fragment_company_displayapply, R.layout.fragment_company_info,
            R.layout.fragment_company_item_info, R.layout.fragment_display_evaluate, R.layout.fragment_my, R.layout.fragment_plot_list,
            R.layout.fragment_sale_company, R.layout.fragment_sale_display, R.layout.fragment_sale_displaying, R.layout.fragment_sale_hero,
            R.layout.fragment_sale_my, R.layout.fragment_sale_newsing, R.layout.fragment_show_plot, R.layout.plot_date_item, R.layout.pop_mu,
            R.layout.popwindow_item, R.layout.sale_item_company, R.layout.sale_item_companylist, R.layout.saleman_item,
            R.layout.salesman_order_fragment_listview_item, R.layout.select_plot_item, R.layout.news_item, R.layout.plot_picture_item,
            R.layout.select_picture_item, R.layout.activity_mark, R.layout.activity_amap_location, R.layout.activity_add_client};
        for (int l : ls) LayoutInflater.from(a).inflate(l, new FrameLayout(a), false);
    }

    @Test
    public void amapLocation() {
        AmapLocationActivity a = Robolectric.buildActivity(AmapLocationActivity.class).setup().get();
        a.findViewById(R.id.sale_add).performClick();
        assertEquals("请在地图上点选地块位置", ShadowToast.getTextOfLatestToast());
        a.onMapClick(new LatLng(30.5, 120.25));
        ((EditText) a.findViewById(R.id.et_address)).setText("杭州");
        a.findViewById(R.id.sale_add).performClick();
        assertEquals(0, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("杭州", r.getStringExtra("address"));
        assertEquals(120.25, r.getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(a.isFinishing());
    }

    @Test
    public void addPlotGetsLocation() {
        Intent i = new Intent(); i.putExtra("accountId", "7");
        org.robolectric.android.controller.ActivityController<AddPlotActivity> c = Robolectric.buildActivity(AddPlotActivity.class, i).setup();
        AddPlotActivity a = c.get();
        a.findViewById(R.id.plot_location).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(AmapLocationActivity.class.getName(), started.getComponent().getClassName());
        Intent r = new Intent(); r.putExtra("address", "杭州"); r.putExtra("longitude", 120.0); r.putExtra("latitude", 30.0);
        shadowOf(a).receiveResult(started, 0, r);
        assertEquals("杭州", ((android.widget.TextView) a.findViewById(R.id.plot_location)).getText().toString());
        // add cell opens picker
        android.widget.GridView g = (android.widget.GridView) a.findViewById(R.id.gridview);
        g.measure(1000, 1000); g.layout(0, 0, 1000, 1000);
        assertEquals(1, g.getAdapter().getCount());
        View cell = g.getAdapter().getView(0, null, g);
        cell.findViewById(R.id.tv_add_picture).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), pick.getComponent().getClassName());
        SelectPictureActivity p = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
        p.findViewById(R.id.sale_add).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(((ArrayList<?>) shadowOf(p).getResultIntent().getSerializableExtra("intent_selected_picture")).isEmpty());
    }

    @Test
    public void mark() {
        Intent i = new Intent(); i.putExtra("location", "120.1 30.2");
        Robolectric.buildActivity(MarkActivity.class, i).setup().get();
        Robolectric.buildActivity(MarkActivity.class).setup().get();
    }

    @Test
    public void addClient() {
        AddClientActivity a = Robolectric.buildActivity(AddClientActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("添加大客户", ((android.widget.TextView) a.findViewById(R.id.sale_title)).getText().toString());
        a.findViewById(R.id.sale_add).performClick();
        assertEquals("机构名称不能为空", ShadowToast.getTextOfLatestToast());
        View f = a.findViewById(R.id.main_layout_content);
        ((EditText) f.findViewById(R.id.company_origanizationName)).setText("org");
        ((EditText) f.findViewById(R.id.name)).setText("n");
        ((EditText) f.findViewById(R.id.phone_number)).setText("13800000000");
        ((EditText) f.findViewById(R.id.address)).setText("a");
        ((EditText) f.findViewById(R.id.detail_address)).setText("b");
        a.findViewById(R.id.sale_add).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
        AddClientActivity b = Robolectric.buildActivity(AddClientActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        b.findViewById(R.id.titleLeftImage).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(b.isFinishing());
    }

    @Test
    public void addCompany() {
        AddCompanyActivity a = Robolectric.buildActivity(AddCompanyActivity.class).setup().get();
        a.findViewById(R.id.sale_add).performClick();
        assertEquals("机构名称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takeOrderAndSelectPlot() {
        Robolectric.buildActivity(TakeOrderActivity.class).setup();
        Intent i = new Intent(); i.putExtra("accountId", "7");
        Robolectric.buildActivity(SelectPlotActivity.class, i).setup();
        shadowOf(getMainLooper()).idle();
    }
}
