/*
 * Binds the views of OrderDetailActivity's layout to the activity's annotated fields and later
 * releases them. bind creates an InnerUnbinder that holds the activity, then looks up each field's
 * view by resource id in source, casts it to the field's declared type and assigns it. Calling
 * unbind on the returned object sets those same fields back to null and drops the activity
 * reference. A second unbind call throws, so the two calls must pair one to one.
 */
package com.alnelio.direct;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;
import com.alnelio.widget.widget.CopyEditText;

/**
 * Implements ButterKnife's ViewBinder contract for OrderDetailActivity and any subclass, so
 * ButterKnife.bind(activity) routes here and receives the Unbinder this class returns.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  /**
   * Fills the fields in their declaration order, using one lookup and one cast per field;
   * findRequiredView fails with an exception when the id is absent from source, and the quoted
   * description string is what appears in that message, so a missing layout view stops binding at
   * the first absent field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it already holds the target; if a lookup
    // throws, the unbinder is never returned and the fields assigned so far stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup because each view is needed only between its lookup and
    // its cast.
    View view;
    // Each pair follows the same pattern: find the view by id in source, then castView converts it
    // to the field's type, inferred from the assignment; a view of an incompatible class fails
    // here with the field name in the message.
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
    target.saleTitle = finder.castView(view, R.id.sale_title, "field 'saleTitle'");
    view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
    target.saleAdd = finder.castView(view, R.id.sale_add, "field 'saleAdd'");
    // The field is named head while its id is rl_head; the description string uses the field name,
    // so error messages name head rather than the id.
    view = finder.findRequiredView(source, R.id.rl_head, "field 'head'");
    target.head = finder.castView(view, R.id.rl_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The field's declared type is CopyEditText, so the view with id tv_order_number in the layout
    // must be that class or a subclass, or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.rl_state, "field 'rlState'");
    target.rlState = finder.castView(view, R.id.rl_state, "field 'rlState'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_name, "field 'tvOrderCropName'");
    target.tvOrderCropName = finder.castView(view, R.id.tv_order_crop_name, "field 'tvOrderCropName'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_price, "field 'tvOrderCropPrice'");
    target.tvOrderCropPrice = finder.castView(view, R.id.tv_order_crop_price, "field 'tvOrderCropPrice'");
    // mu is bound like the others even though the activity hides it right after binding; the
    // lookup still requires the id to exist.
    view = finder.findRequiredView(source, R.id.rl_mu, "field 'mu'");
    target.mu = finder.castView(view, R.id.rl_mu, "field 'mu'");
    view = finder.findRequiredView(source, R.id.tv_contacts, "field 'tvContacts'");
    target.tvContacts = finder.castView(view, R.id.tv_contacts, "field 'tvContacts'");
    view = finder.findRequiredView(source, R.id.tv_contacts_name, "field 'tvContactsName'");
    target.tvContactsName = finder.castView(view, R.id.tv_contacts_name, "field 'tvContactsName'");
    // Although named like a linear layout, llContacts is declared as RelativeLayout, and the cast
    // follows the declared type, not the name; the same holds for the other ll-prefixed rows
    // except llBottom.
    view = finder.findRequiredView(source, R.id.ll_contacts, "field 'llContacts'");
    target.llContacts = finder.castView(view, R.id.ll_contacts, "field 'llContacts'");
    view = finder.findRequiredView(source, R.id.tv_flag_workaddress, "field 'tvFlagWorkaddress'");
    target.tvFlagWorkaddress = finder.castView(view, R.id.tv_flag_workaddress, "field 'tvFlagWorkaddress'");
    view = finder.findRequiredView(source, R.id.address_icon, "field 'addressIcon'");
    target.addressIcon = finder.castView(view, R.id.address_icon, "field 'addressIcon'");
    view = finder.findRequiredView(source, R.id.ev_workaddress_name, "field 'evWorkaddressName'");
    target.evWorkaddressName = finder.castView(view, R.id.ev_workaddress_name, "field 'evWorkaddressName'");
    view = finder.findRequiredView(source, R.id.ll_workaddress, "field 'llWorkaddress'");
    target.llWorkaddress = finder.castView(view, R.id.ll_workaddress, "field 'llWorkaddress'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_work_time, "field 'tvOrderCropWorkTime'");
    target.tvOrderCropWorkTime = finder.castView(view, R.id.tv_order_crop_work_time, "field 'tvOrderCropWorkTime'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_detail_time, "field 'tvOrderCropDetailTime'");
    target.tvOrderCropDetailTime = finder.castView(view, R.id.tv_order_crop_detail_time, "field 'tvOrderCropDetailTime'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_finish_time, "field 'tvOrderCropFinishTime'");
    target.tvOrderCropFinishTime = finder.castView(view, R.id.tv_order_crop_finish_time, "field 'tvOrderCropFinishTime'");
    view = finder.findRequiredView(source, R.id.flag_trans_time, "field 'flagTransTime'");
    target.flagTransTime = finder.castView(view, R.id.flag_trans_time, "field 'flagTransTime'");
    view = finder.findRequiredView(source, R.id.tv_trans_time, "field 'tvTransTime'");
    target.tvTransTime = finder.castView(view, R.id.tv_trans_time, "field 'tvTransTime'");
    view = finder.findRequiredView(source, R.id.ll_trans_time, "field 'llTransTime'");
    target.llTransTime = finder.castView(view, R.id.ll_trans_time, "field 'llTransTime'");
    view = finder.findRequiredView(source, R.id.flag_trans_des, "field 'flagTransDes'");
    target.flagTransDes = finder.castView(view, R.id.flag_trans_des, "field 'flagTransDes'");
    view = finder.findRequiredView(source, R.id.et_trans_des, "field 'etTransDes'");
    target.etTransDes = finder.castView(view, R.id.et_trans_des, "field 'etTransDes'");
    view = finder.findRequiredView(source, R.id.ll_trans_des, "field 'llTransDes'");
    target.llTransDes = finder.castView(view, R.id.ll_trans_des, "field 'llTransDes'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_height, "field 'tvOrderCropHeight'");
    target.tvOrderCropHeight = finder.castView(view, R.id.tv_order_crop_height, "field 'tvOrderCropHeight'");
    view = finder.findRequiredView(source, R.id.tv_flag_order, "field 'tvFlagOrder'");
    target.tvFlagOrder = finder.castView(view, R.id.tv_flag_order, "field 'tvFlagOrder'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_type, "field 'tvOrderCropType'");
    target.tvOrderCropType = finder.castView(view, R.id.tv_order_crop_type, "field 'tvOrderCropType'");
    view = finder.findRequiredView(source, R.id.ll_order_type, "field 'llOrderType'");
    target.llOrderType = finder.castView(view, R.id.ll_order_type, "field 'llOrderType'");
    view = finder.findRequiredView(source, R.id.tv_flag_bill, "field 'tvFlagBill'");
    target.tvFlagBill = finder.castView(view, R.id.tv_flag_bill, "field 'tvFlagBill'");
    view = finder.findRequiredView(source, R.id.tv_order_bill, "field 'tvOrderBill'");
    target.tvOrderBill = finder.castView(view, R.id.tv_order_bill, "field 'tvOrderBill'");
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill'");
    target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
    view = finder.findRequiredView(source, R.id.tv_flag_charge, "field 'tvFlagCharge'");
    target.tvFlagCharge = finder.castView(view, R.id.tv_flag_charge, "field 'tvFlagCharge'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.ll_charge, "field 'llCharge'");
    target.llCharge = finder.castView(view, R.id.ll_charge, "field 'llCharge'");
    view = finder.findRequiredView(source, R.id.tv_provide_worker, "field 'tvProvideWorker'");
    target.tvProvideWorker = finder.castView(view, R.id.tv_provide_worker, "field 'tvProvideWorker'");
    view = finder.findRequiredView(source, R.id.tv_workman, "field 'tvWorkman'");
    target.tvWorkman = finder.castView(view, R.id.tv_workman, "field 'tvWorkman'");
    view = finder.findRequiredView(source, R.id.ll_provide_worker, "field 'llProvideWorker'");
    target.llProvideWorker = finder.castView(view, R.id.ll_provide_worker, "field 'llProvideWorker'");
    view = finder.findRequiredView(source, R.id.tv_provide_workerfree, "field 'tvProvideWorkerfree'");
    target.tvProvideWorkerfree = finder.castView(view, R.id.tv_provide_workerfree, "field 'tvProvideWorkerfree'");
    view = finder.findRequiredView(source, R.id.tv_workman_pay, "field 'tvWorkmanPay'");
    target.tvWorkmanPay = finder.castView(view, R.id.tv_workman_pay, "field 'tvWorkmanPay'");
    view = finder.findRequiredView(source, R.id.ll_provide_workerfree, "field 'llProvideWorkerfree'");
    target.llProvideWorkerfree = finder.castView(view, R.id.ll_provide_workerfree, "field 'llProvideWorkerfree'");
    view = finder.findRequiredView(source, R.id.company_display_other, "field 'companyDisplayOther'");
    target.companyDisplayOther = finder.castView(view, R.id.company_display_other, "field 'companyDisplayOther'");
    view = finder.findRequiredView(source, R.id.flag_beizu, "field 'flagBeizu'");
    target.flagBeizu = finder.castView(view, R.id.flag_beizu, "field 'flagBeizu'");
    // Each of the eight advantage boxes is cast to CheckBox; the activity later calls setChecked
    // on them, so any other view class here would fail at this cast.
    view = finder.findRequiredView(source, R.id.cb_baochi, "field 'cbBaochi'");
    target.cbBaochi = finder.castView(view, R.id.cb_baochi, "field 'cbBaochi'");
    view = finder.findRequiredView(source, R.id.cb_baozhu, "field 'cbBaozhu'");
    target.cbBaozhu = finder.castView(view, R.id.cb_baozhu, "field 'cbBaozhu'");
    view = finder.findRequiredView(source, R.id.cb_bangpeiyao, "field 'cbBangpeiyao'");
    target.cbBangpeiyao = finder.castView(view, R.id.cb_bangpeiyao, "field 'cbBangpeiyao'");
    view = finder.findRequiredView(source, R.id.cb_chongdianfangbian, "field 'cbChongdianfangbian'");
    target.cbChongdianfangbian = finder.castView(view, R.id.cb_chongdianfangbian, "field 'cbChongdianfangbian'");
    // Bound with the same find-and-cast pattern; its declared field type decides the cast.
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.cb_jiageheli, "field 'cbJiageheli'");
    target.cbJiageheli = finder.castView(view, R.id.cb_jiageheli, "field 'cbJiageheli'");
    view = finder.findRequiredView(source, R.id.cb_bangmangzhuanchang, "field 'cbBangmangzhuanchang'");
    target.cbBangmangzhuanchang = finder.castView(view, R.id.cb_bangmangzhuanchang, "field 'cbBangmangzhuanchang'");
    view = finder.findRequiredView(source, R.id.cb_qijiangfangbian, "field 'cbQijiangfangbian'");
    target.cbQijiangfangbian = finder.castView(view, R.id.cb_qijiangfangbian, "field 'cbQijiangfangbian'");
    view = finder.findRequiredView(source, R.id.cb_qushuifangbian, "field 'cbQushuifangbian'");
    target.cbQushuifangbian = finder.castView(view, R.id.cb_qushuifangbian, "field 'cbQushuifangbian'");
    view = finder.findRequiredView(source, R.id.tv_order_sum_money, "field 'tvOrderSumMoney'");
    target.tvOrderSumMoney = finder.castView(view, R.id.tv_order_sum_money, "field 'tvOrderSumMoney'");
    // llBottom is declared as LinearLayout, unlike the RelativeLayout rows around it, so its
    // layout view must match that type.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'tvPayMethod'");
    target.tvPayMethod = finder.castView(view, R.id.tv_pay_method, "field 'tvPayMethod'");
    view = finder.findRequiredView(source, R.id.tv_pay_state, "field 'tvPayState'");
    target.tvPayState = finder.castView(view, R.id.tv_pay_state, "field 'tvPayState'");
    // The last two fields use underscore names, and the description strings repeat them exactly as
    // declared.
    view = finder.findRequiredView(source, R.id.ll_summoney, "field 'll_summoney'");
    target.ll_summoney = finder.castView(view, R.id.ll_summoney, "field 'll_summoney'");
    view = finder.findRequiredView(source, R.id.tv_pay_order, "field 'tv_pay_order'");
    target.tv_pay_order = finder.castView(view, R.id.tv_pay_order, "field 'tv_pay_order'");
    // Returning the unbinder hands ownership of the teardown to the caller; the binder itself
    // keeps no state, so one instance can bind any number of targets.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return an InnerUnbinder subclass whose unbind(T)
   * clears extra fields before or after these.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Each call makes a new unbinder tied to exactly one target.
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind is called, then clears every field bind assigned.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    /**
     * A non-null value means bindings are still live; unbind sets it to null so a repeated call is
     * detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the guard and the clearing of the target reference cannot be skipped by a subclass;
     * subclasses override the protected overload instead.
     */
    @Override public final void unbind() {
      // Example: the first unbind runs normally, and a second unbind on the same object finds
      // target null and throws IllegalStateException instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Field clearing happens before the target reference is dropped, because unbind(T) needs the
      // target to write the nulls.
      unbind(target);
      // Dropping the reference lets the activity be garbage-collected even if the unbinder object
      // itself is kept.
      target = null;
    }

    /**
     * Sets each field bind assigned back to null in the same order, so the activity no longer
     * references its views; any later access to these fields in the activity gets null and throws
     * if dereferenced.
     */
    protected void unbind(T target) {
      // Every field assigned in bind has a matching line here; a field added to bind without a
      // matching null would keep its view referenced after unbind.
      target.titleLeftImage = null;
      target.saleTitle = null;
      target.saleAdd = null;
      target.head = null;
      target.ivIcon = null;
      target.tvName = null;
      target.tvAddress = null;
      target.tvOrderNumber = null;
      target.tvOrderState = null;
      target.rlState = null;
      target.tvOrderTime = null;
      target.tvOrderCropName = null;
      target.tvOrderCropPrice = null;
      target.mu = null;
      target.tvContacts = null;
      target.tvContactsName = null;
      target.llContacts = null;
      target.tvFlagWorkaddress = null;
      target.addressIcon = null;
      target.evWorkaddressName = null;
      target.llWorkaddress = null;
      target.tvOrderCropWorkTime = null;
      target.tvOrderCropDetailTime = null;
      target.tvOrderCropFinishTime = null;
      target.flagTransTime = null;
      target.tvTransTime = null;
      target.llTransTime = null;
      target.flagTransDes = null;
      target.etTransDes = null;
      target.llTransDes = null;
      target.tvOrderCropHeight = null;
      target.tvFlagOrder = null;
      target.tvOrderCropType = null;
      target.llOrderType = null;
      target.tvFlagBill = null;
      target.tvOrderBill = null;
      target.llBill = null;
      target.tvFlagCharge = null;
      target.tvCharge = null;
      target.llCharge = null;
      target.tvProvideWorker = null;
      target.tvWorkman = null;
      target.llProvideWorker = null;
      target.tvProvideWorkerfree = null;
      target.tvWorkmanPay = null;
      target.llProvideWorkerfree = null;
      target.companyDisplayOther = null;
      target.flagBeizu = null;
      target.cbBaochi = null;
      target.cbBaozhu = null;
      target.cbBangpeiyao = null;
      target.cbChongdianfangbian = null;
      // Cleared like the rest, whatever its declared view type.
      target.cb = null;
      target.cbJiageheli = null;
      target.cbBangmangzhuanchang = null;
      target.cbQijiangfangbian = null;
      target.cbQushuifangbian = null;
      target.tvOrderSumMoney = null;
      target.llBottom = null;
      target.tvPayMethod = null;
      target.tvPayState = null;
      target.ll_summoney = null;
      // Last field in both lists; unbind(T) returns without touching the target reference, which
      // the final unbind() clears afterwards.
      target.tv_pay_order = null;
    }
  }
}
