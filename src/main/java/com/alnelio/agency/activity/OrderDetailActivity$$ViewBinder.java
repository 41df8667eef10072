/*
 * Connects OrderDetailActivity's view fields to the views of its inflated layout, and later
 * disconnects them. bind looks up each required id in the source, casts the found view to the
 * field's declared type and assigns it straight onto the target. It then returns an InnerUnbinder
 * that holds that same target. Calling unbind on that object sets every one of those fields back
 * to null and drops the target reference, so it works once and a second call throws.
 * createUnbinder is the single place the unbinder is made, so a subclass binder can substitute one
 * that clears more fields.
 */
package com.alnelio.agency.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;
import com.alnelio.widget.AdvantagegridviewGridView;
import com.alnelio.widget.widget.CopyEditText;

/**
 * Bounded to OrderDetailActivity so the binder can assign that activity's fields directly, which
 * means those fields must not be private.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.alnelio.agency.activity.OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup, so it already holds the target. If a lookup below throws, this
    // unbinder is never returned and the fields assigned so far stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One scratch variable reused for every lookup. Each found view is only held here until the
    // next cast stores it in a field.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted description names the field in that failure. A layout lacking any of these ids
    // therefore stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage'");
    // castView converts to the field's declared type, so a layout view of another class fails at
    // this line rather than later. For example, tv_order_number must be a CopyEditText in the
    // layout.
    target.mTitleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'");
    // Every pair below repeats this pattern of locate by id, then cast and store. The description
    // string only feeds error messages, so a wrong string changes a message but not the binding.
    view = finder.findRequiredView(source, R.id.sale_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.sale_title, "field 'mTitle'");
    // The sale_add view lands in mCancle, which the activity uses as the title-bar button that
    // opens the cancel popup. Field and id names differ here, so match entries by the id used in
    // both calls.
    view = finder.findRequiredView(source, R.id.sale_add, "field 'mCancle'");
    target.mCancle = finder.castView(view, R.id.sale_add, "field 'mCancle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mHeadPortrait'");
    target.mHeadPortrait = finder.castView(view, R.id.iv_icon, "field 'mHeadPortrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mCustomName'");
    target.mCustomName = finder.castView(view, R.id.tv_name, "field 'mCustomName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.tv_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'mOrderState'");
    target.mOrderState = finder.castView(view, R.id.tv_order_state, "field 'mOrderState'");
    view = finder.findRequiredView(source, R.id.rl_state, "field 'mRlState'");
    target.mRlState = finder.castView(view, R.id.rl_state, "field 'mRlState'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_name, "field 'mOrderCropName'");
    target.mOrderCropName = finder.castView(view, R.id.tv_order_crop_name, "field 'mOrderCropName'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_price, "field 'mOrderCropPrice'");
    target.mOrderCropPrice = finder.castView(view, R.id.tv_order_crop_price, "field 'mOrderCropPrice'");
    view = finder.findRequiredView(source, R.id.address_icon, "field 'addressIcon'");
    target.addressIcon = finder.castView(view, R.id.address_icon, "field 'addressIcon'");
    view = finder.findRequiredView(source, R.id.ev_workaddress_name, "field 'mWorkaddressName'");
    target.mWorkaddressName = finder.castView(view, R.id.ev_workaddress_name, "field 'mWorkaddressName'");
    view = finder.findRequiredView(source, R.id.ll_workaddress, "field 'llWorkaddress'");
    target.llWorkaddress = finder.castView(view, R.id.ll_workaddress, "field 'llWorkaddress'");
    view = finder.findRequiredView(source, R.id.tv_trans_time, "field 'mTransTime'");
    target.mTransTime = finder.castView(view, R.id.tv_trans_time, "field 'mTransTime'");
    // et_trans_des is stored in a TextView field; any TextView subclass, such as an EditText,
    // passes the cast.
    view = finder.findRequiredView(source, R.id.et_trans_des, "field 'mtTransDes'");
    target.mtTransDes = finder.castView(view, R.id.et_trans_des, "field 'mtTransDes'");
    view = finder.findRequiredView(source, R.id.ll_trans_des, "field 'llTransDes'");
    target.llTransDes = finder.castView(view, R.id.ll_trans_des, "field 'llTransDes'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_height, "field 'mOrderCropHeight'");
    target.mOrderCropHeight = finder.castView(view, R.id.tv_order_crop_height, "field 'mOrderCropHeight'");
    view = finder.findRequiredView(source, R.id.tv_order_crop_type, "field 'mOrderCropType'");
    target.mOrderCropType = finder.castView(view, R.id.tv_order_crop_type, "field 'mOrderCropType'");
    view = finder.findRequiredView(source, R.id.tv_order_bill, "field 'mOrderBill'");
    target.mOrderBill = finder.castView(view, R.id.tv_order_bill, "field 'mOrderBill'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'mChargeServer'");
    target.mChargeServer = finder.castView(view, R.id.tv_charge, "field 'mChargeServer'");
    view = finder.findRequiredView(source, R.id.ll_charge, "field 'llCharge'");
    target.llCharge = finder.castView(view, R.id.ll_charge, "field 'llCharge'");
    view = finder.findRequiredView(source, R.id.tv_workman_pay, "field 'mWorkmanServer'");
    target.mWorkmanServer = finder.castView(view, R.id.tv_workman_pay, "field 'mWorkmanServer'");
    view = finder.findRequiredView(source, R.id.company_display_other, "field 'companyDisplayOther'");
    target.companyDisplayOther = finder.castView(view, R.id.company_display_other, "field 'companyDisplayOther'");
    view = finder.findRequiredView(source, R.id.tv_order_sum_money, "field 'mOrderSumMoney'");
    target.mOrderSumMoney = finder.castView(view, R.id.tv_order_sum_money, "field 'mOrderSumMoney'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'mPayMethod'");
    target.mPayMethod = finder.castView(view, R.id.tv_pay_method, "field 'mPayMethod'");
    view = finder.findRequiredView(source, R.id.mPhone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.mPhone, "field 'mPhone'");
    // Id and field names differ here too: tv_mushu_number fills mSumArea, which the activity sets
    // to the total area text.
    view = finder.findRequiredView(source, R.id.tv_mushu_number, "field 'mSumArea'");
    target.mSumArea = finder.castView(view, R.id.tv_mushu_number, "field 'mSumArea'");
    view = finder.findRequiredView(source, R.id.expectWorkTime, "field 'mExpectWorkTime'");
    target.mExpectWorkTime = finder.castView(view, R.id.expectWorkTime, "field 'mExpectWorkTime'");
    view = finder.findRequiredView(source, R.id.regulationsWorkTime, "field 'mRegulationsWorkTime'");
    target.mRegulationsWorkTime = finder.castView(view, R.id.regulationsWorkTime, "field 'mRegulationsWorkTime'");
    // Cast to the custom AdvantagegridviewGridView type, so the layout must declare that class for
    // this id.
    view = finder.findRequiredView(source, R.id.advantageGridView, "field 'mAdvantageGridView'");
    target.mAdvantageGridView = finder.castView(view, R.id.advantageGridView, "field 'mAdvantageGridView'");
    view = finder.findRequiredView(source, R.id.openRelativeLayout, "field 'mOpenRelativeLayout'");
    target.mOpenRelativeLayout = finder.castView(view, R.id.openRelativeLayout, "field 'mOpenRelativeLayout'");
    view = finder.findRequiredView(source, R.id.closeRelativeLayout, "field 'mCloseRelativeLayout'");
    target.mCloseRelativeLayout = finder.castView(view, R.id.closeRelativeLayout, "field 'mCloseRelativeLayout'");
    view = finder.findRequiredView(source, R.id.customAddress, "field 'mCustomAddress'");
    target.mCustomAddress = finder.castView(view, R.id.customAddress, "field 'mCustomAddress'");
    view = finder.findRequiredView(source, R.id.reservationService, "field 'reservationService'");
    target.reservationService = finder.castView(view, R.id.reservationService, "field 'reservationService'");
    view = finder.findRequiredView(source, R.id.reservationServiceTime, "field 'reservationServiceTime'");
    target.reservationServiceTime = finder.castView(view, R.id.reservationServiceTime, "field 'reservationServiceTime'");
    // The timeline entries from here down to orderCancle come in pairs: a RelativeLayout row and
    // the TextView holding its time. The activity reveals a row only when its time is present.
    view = finder.findRequiredView(source, R.id.waitWork, "field 'waitWork'");
    target.waitWork = finder.castView(view, R.id.waitWork, "field 'waitWork'");
    view = finder.findRequiredView(source, R.id.waitWorkTime, "field 'waitWorkTime'");
    target.waitWorkTime = finder.castView(view, R.id.waitWorkTime, "field 'waitWorkTime'");
    view = finder.findRequiredView(source, R.id.workFinish, "field 'workFinish'");
    target.workFinish = finder.castView(view, R.id.workFinish, "field 'workFinish'");
    view = finder.findRequiredView(source, R.id.workFinishTime, "field 'workFinishTime'");
    target.workFinishTime = finder.castView(view, R.id.workFinishTime, "field 'workFinishTime'");
    view = finder.findRequiredView(source, R.id.waitSpray, "field 'waitSpray'");
    target.waitSpray = finder.castView(view, R.id.waitSpray, "field 'waitSpray'");
    view = finder.findRequiredView(source, R.id.waitSprayTime, "field 'waitSprayTime'");
    target.waitSprayTime = finder.castView(view, R.id.waitSprayTime, "field 'waitSprayTime'");
    view = finder.findRequiredView(source, R.id.sprayFinish, "field 'sprayFinish'");
    target.sprayFinish = finder.castView(view, R.id.sprayFinish, "field 'sprayFinish'");
    view = finder.findRequiredView(source, R.id.sprayFinishTime, "field 'sprayFinishTime'");
    target.sprayFinishTime = finder.castView(view, R.id.sprayFinishTime, "field 'sprayFinishTime'");
    view = finder.findRequiredView(source, R.id.orderFinish, "field 'orderFinish'");
    target.orderFinish = finder.castView(view, R.id.orderFinish, "field 'orderFinish'");
    view = finder.findRequiredView(source, R.id.orderFinishTime, "field 'orderFinishTime'");
    target.orderFinishTime = finder.castView(view, R.id.orderFinishTime, "field 'orderFinishTime'");
    view = finder.findRequiredView(source, R.id.orderCancle, "field 'orderCancle'");
    target.orderCancle = finder.castView(view, R.id.orderCancle, "field 'orderCancle'");
    view = finder.findRequiredView(source, R.id.orderCancleTime, "field 'orderCancleTime'");
    target.orderCancleTime = finder.castView(view, R.id.orderCancleTime, "field 'orderCancleTime'");
    // ll_cancle_result fills cancleResultRelativeLayout, so it must be a RelativeLayout in the
    // layout despite the ll prefix.
    view = finder.findRequiredView(source, R.id.ll_cancle_result, "field 'cancleResultRelativeLayout'");
    target.cancleResultRelativeLayout = finder.castView(view, R.id.ll_cancle_result, "field 'cancleResultRelativeLayout'");
    view = finder.findRequiredView(source, R.id.cancleResult, "field 'cancleResult'");
    target.cancleResult = finder.castView(view, R.id.cancleResult, "field 'cancleResult'");
    // Reached only after every lookup succeeded; callers keep this object to release the fields
    // later.
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass binder can return its own InnerUnbinder subclass without
   * rewriting bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Static nested class, so it holds no reference to the binder, only to the activity passed in.
   */
  protected static class InnerUnbinder<T extends com.alnelio.agency.activity.OrderDetailActivity> implements Unbinder {
    /**
     * Doubles as the cleared flag: non-null means the fields are still bound, and null means
     * unbind already ran.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so any later call lands here and throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, because the protected overload needs
      // the target to reach them.
      unbind(target);
      target = null;
    }

    /**
     * Subclasses that bind extra fields override this and should call super so that these fields
     * are still cleared.
     */
    protected void unbind(T target) {
      // Nulling each field assigned in bind releases the activity's view references. After this,
      // any code touching these fields hits a NullPointerException, so call it only once the views
      // are no longer used.
      target.mTitleLeftImage = null;
      target.mTitle = null;
      target.mCancle = null;
      target.mHeadPortrait = null;
      target.mCustomName = null;
      target.mAddress = null;
      target.mOrderNumber = null;
      target.mOrderState = null;
      target.mRlState = null;
      target.mOrderTime = null;
      target.mOrderCropName = null;
      target.mOrderCropPrice = null;
      target.addressIcon = null;
      target.mWorkaddressName = null;
      target.llWorkaddress = null;
      target.mTransTime = null;
      target.mtTransDes = null;
      target.llTransDes = null;
      target.mOrderCropHeight = null;
      target.mOrderCropType = null;
      target.mOrderBill = null;
      target.mChargeServer = null;
      target.llCharge = null;
      target.mWorkmanServer = null;
      target.companyDisplayOther = null;
      target.mOrderSumMoney = null;
      target.llBottom = null;
      target.mPayMethod = null;
      target.mPhone = null;
      target.mSumArea = null;
      target.mExpectWorkTime = null;
      target.mRegulationsWorkTime = null;
      target.mAdvantageGridView = null;
      target.mOpenRelativeLayout = null;
      target.mCloseRelativeLayout = null;
      target.mCustomAddress = null;
      target.reservationService = null;
      target.reservationServiceTime = null;
      target.waitWork = null;
      target.waitWorkTime = null;
      target.workFinish = null;
      target.workFinishTime = null;
      target.waitSpray = null;
      target.waitSprayTime = null;
      target.sprayFinish = null;
      target.sprayFinishTime = null;
      target.orderFinish = null;
      target.orderFinishTime = null;
      target.orderCancle = null;
      target.orderCancleTime = null;
      target.cancleResultRelativeLayout = null;
      target.cancleResult = null;
    }
  }
}
