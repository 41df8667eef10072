package com.alnelio.agency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alnelio.R;
import com.alnelio.agency.activity.AddCustomerActivity;
import com.alnelio.agency.activity.AgencyAddClientActivity;
import com.alnelio.agency.activity.AgencyPlaceOrderActivity;
import com.alnelio.agency.activity.CarryCashActivity;
import com.alnelio.agency.activity.OrderDetailActivity;
import com.alnelio.agency.activity.PaymentOrderActivity;
import com.alnelio.testing.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alnelio.agency.AgencyJobsTest.chooseCustomers;
import static com.alnelio.agency.AgencyJobsTest.chooseRegion;
import static com.alnelio.agency.AgencyJobsTest.click;
import static com.alnelio.agency.AgencyJobsTest.customer;
import static com.alnelio.agency.AgencyJobsTest.pick;
import static com.alnelio.agency.AgencyJobsTest.pickCrop;
import static com.alnelio.agency.AgencyJobsTest.pickDay;
import static com.alnelio.agency.AgencyJobsTest.pickTime;
import static com.alnelio.agency.AgencyJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks, branches and error paths the partner's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AgencyRulesTest {

    @Test
    public void addCustomerScreensCheckEachFieldInOrder() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        click(home, R.id.sale_add);
        Activity place = AppFlow.next(home);
        click(place, R.id.ll_choose_customer);
        Activity choose = AppFlow.next(place);
        click(choose, R.id.ll_choose_customer);
        Activity add = AppFlow.next(choose);
        assertTrue(add instanceof AgencyAddClientActivity);
        String phone = AgencyJobsTest.newPhone();
        expect(add, R.string.name_not_null);
        expect(add, R.id.name, "Tom2", "姓名输入有误,请重新输入");
        expect(add, R.id.name, "林禾", add.getString(R.string.phone_not_null));
        expect(add, R.id.phone_number, "1380000", add.getString(R.string.phone_number_is_error));
        expect(add, R.id.phone_number, phone, add.getString(R.string.address_not_null));
        chooseRegion(add);
        expect(add, R.string.address_detail_not_null);
        expect(add, R.id.detail_address, "幸福路8号", "详细地址不能输入符号");
        AppFlow.type(add, R.id.detail_address, "幸福路");
        click(add, R.id.sale_add);
        assertTrue(add.isFinishing());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("林禾", result.getStringExtra("name"));
        assertEquals("北京市北京市东城区", result.getStringExtra("address"));
        assertEquals("幸福路", result.getStringExtra("ditailAddress"));
        AppFlow.waitFor(() -> customer(phone) != null);
        assertEquals("2", customer(phone).get("state"));

        Activity other = AppFlow.open(new Intent(home, AddCustomerActivity.class));
        expect(other, R.id.name, "Tom2", "姓名输入有误,请重新输入");
        expect(other, R.id.name, "林禾", other.getString(R.string.phone_not_null));
        AppFlow.type(other, R.id.phone_number, AgencyJobsTest.newPhone());
        chooseRegion(other);
        expect(other, R.string.address_detail_not_null);
        expect(other, R.id.detail_address, "幸福路8号", "详细地址不能输入符号");
        assertFalse(other.isFinishing());
    }

    @Test
    public void placeOrderChecksRunInOrderAndPriceInputStaysInRange() {
        HomeActivity home = (HomeActivity) AppFlow.loginAs(AppFlow.PARTNER);
        click(home, R.id.sale_add);
        AgencyPlaceOrderActivity place = (AgencyPlaceOrderActivity) AppFlow.next(home);
        click(place, R.id.ll_contacts);
        assertEquals("请先选择客户", ShadowToast.getTextOfLatestToast());
        submit(place, "请选择客户");
        chooseCustomers(place, "周大山", "吴小田");
        assertEquals("吴小田、周大山", text(place, R.id.tv_chooer_customer));
        assertEquals("", text(place, R.id.tv_contacts_name));
        submit(place, "请选择作物");
        pickCrop(place, "小麦");
        submit(place, "请输入亩数");
        AppFlow.type(place, R.id.ed_area_number, "50");
        submit(place, "亩数不符合下单要求");
        AppFlow.type(place, R.id.ed_area_number, "150");
        submit(place, "请先选择客户然后选择联系人");
        click(place, R.id.ll_contacts);
        pick(ShadowDialog.getLatestDialog(), "13900000002");
        assertEquals("13900000002", text(place, R.id.tv_contacts_name));
        assertEquals("江苏省南京市江宁区横溪街道", text(place, R.id.tv_work_place_real));
        AppFlow.type(place, R.id.tv_work_place_real, "");
        submit(place, "请输入作业地址");
        AppFlow.type(place, R.id.tv_work_place_real, "横溪街道北");
        submit(place, "请选择作业日期");
        pickDay(place, R.id.ll_worktime, -1);
        submit(place, "请选择作业时间");
        pickTime(place);
        submit(place, "请选择预期结束日期");
        pickDay(place, R.id.ll_end_time, 1);
        submit(place, "作业时间不能早于当前时间");
        pickDay(place, R.id.ll_worktime, 3);
        submit(place, "结束时间不能早于作业时间");

        AppFlow.type(place, R.id.et_crop_price, ".");
        assertEquals("不能以小数点开始", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.et_crop_price, "123");
        assertEquals("12", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.et_crop_price, "05");
        assertEquals("5", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.et_crop_price, "0");
        assertEquals("单价不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(place, R.id.et_crop_price));
        AppFlow.type(place, R.id.ed_area_number, "0");
        assertEquals("亩数不能为0", ShadowToast.getTextOfLatestToast());
        AppFlow.type(place, R.id.ed_area_number, "0150");
        AppFlow.type(place, R.id.et_crop_price, "8.5");
        assertEquals("150", text(place, R.id.ed_area_number));
        assertEquals("¥1275.0", text(place, R.id.tv_money));
    }

    @Test
    public void paymentScreenCancelsTheOrderAndItsBackArrowOpensTheDetail() {
        Activity home = AppFlow.loginAs(AppFlow.PARTNER);
        String number = AgencyJobsTest.addOrder("0");
        Intent pay = new Intent(home, PaymentOrderActivity.class).putExtra("sumMoney", "1200").putExtra("orderNumber", number);
        Activity first = AppFlow.open(pay);
        click(first, R.id.titleLeftImage);
        Activity detail = AppFlow.next(first);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(first.isFinishing());
        AppFlow.waitFor(() -> number.equals(text(detail, R.id.tv_order_number)));
        click(detail, R.id.sale_add);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancleOrder).performClick();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.no).isEnabled());

        Activity second = AppFlow.open(pay);
        click(second, R.id.btn_cance);
        assertEquals("取消订单", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
        AppFlow.waitFor(() -> "订单取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12", AgencyJobsTest.order(number).get("state"));
    }

    @Test
    public void withdrawalChecksTheAmountAndTheCodeBeforeSending() {
        Activity home = AppFlow.loginAs(AppFlow.PARTNER);
        Activity cash = AppFlow.open(new Intent(home, CarryCashActivity.class));
        AppFlow.waitFor(() -> text(cash, R.id.card_number).length() > 0);
        expect(cash, R.id.btn_submit, cash.getString(R.string.money_null));
        typeKeys(cash, R.id.money_edit, "1");
        expect(cash, R.id.btn_submit, "请填写验证码");
        AppFlow.type(cash, R.id.verification_edit, "123");
        expect(cash, R.id.btn_submit, "验证码长度有误");
        typeKeys(cash, R.id.money_edit, "23456789");
        assertEquals("12345678", text(cash, R.id.money_edit));
        AppFlow.type(cash, R.id.money_edit, "");
        typeKeys(cash, R.id.money_edit, "12.345");
        assertEquals("12.34", text(cash, R.id.money_edit));
    }

    /** Types the text key by key at the end of the field. */
    static void typeKeys(Activity a, int id, String keys) {
        EditText field = a.findViewById(id);
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Taps the title bar's submit button and expects the toast. */
    static void expect(Activity a, int toast) {
        expect(a, R.id.sale_add, a.getString(toast));
    }

    static void expect(Activity a, int field, String value, String toast) {
        AppFlow.type(a, field, value);
        expect(a, R.id.sale_add, toast);
    }

    static void expect(Activity a, int button, String toast) {
        ShadowToast.reset();
        click(a, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void submit(Activity place, String toast) {
        ShadowToast.reset();
        click(place, R.id.tv_order);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
