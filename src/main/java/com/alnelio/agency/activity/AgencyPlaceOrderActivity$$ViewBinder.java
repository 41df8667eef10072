/*
 * Connects the order-entry screen's views to the activity's fields, and later releases them.
 * bind() looks up each view in the given source by resource id, casts it to the field's declared
 * type and stores it on the target. It then returns an Unbinder made by createUnbinder().
 * InnerUnbinder keeps the target until unbind() is called and then nulls the same twenty fields
 * that bind() set, so a field added to one list must also be added to the other.
 */
package com.alnelio.agency.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class AgencyPlaceOrderActivity$$ViewBinder<T extends AgencyPlaceOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair first finds the view by id in source and then casts it to the target field's type.
    // The quoted field name is used only in the error message when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
    target.saleTitle = finder.castView(view, R.id.sale_title, "field 'saleTitle'");
    view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
    target.saleAdd = finder.castView(view, R.id.sale_add, "field 'saleAdd'");
    view = finder.findRequiredView(source, R.id.tv_chooer_customer, "field 'tvChooerCustomer'");
    target.tvChooerCustomer = finder.castView(view, R.id.tv_chooer_customer, "field 'tvChooerCustomer'");
    view = finder.findRequiredView(source, R.id.ll_choose_customer, "field 'llChooseCustomer'");
    target.llChooseCustomer = finder.castView(view, R.id.ll_choose_customer, "field 'llChooseCustomer'");
    view = finder.findRequiredView(source, R.id.tv_crop, "field 'tvCrop'");
    target.tvCrop = finder.castView(view, R.id.tv_crop, "field 'tvCrop'");
    view = finder.findRequiredView(source, R.id.ll_crop_name, "field 'llCropName'");
    target.llCropName = finder.castView(view, R.id.ll_crop_name, "field 'llCropName'");
    view = finder.findRequiredView(source, R.id.ed_area_number, "field 'edAreaNumber'");
    target.edAreaNumber = finder.castView(view, R.id.ed_area_number, "field 'edAreaNumber'");
    view = finder.findRequiredView(source, R.id.tv_contacts_name, "field 'tvContactsName'");
    target.tvContactsName = finder.castView(view, R.id.tv_contacts_name, "field 'tvContactsName'");
    view = finder.findRequiredView(source, R.id.ll_contacts, "field 'llContacts'");
    target.llContacts = finder.castView(view, R.id.ll_contacts, "field 'llContacts'");
    view = finder.findRequiredView(source, R.id.tv_worktime_definite, "field 'tvWorktimeDefinite'");
    target.tvWorktimeDefinite = finder.castView(view, R.id.tv_worktime_definite, "field 'tvWorktimeDefinite'");
    view = finder.findRequiredView(source, R.id.ll_worktime, "field 'llWorktime'");
    target.llWorktime = finder.castView(view, R.id.ll_worktime, "field 'llWorktime'");
    view = finder.findRequiredView(source, R.id.tv_end_time_definite, "field 'tvEndTimeDefinite'");
    target.tvEndTimeDefinite = finder.castView(view, R.id.tv_end_time_definite, "field 'tvEndTimeDefinite'");
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime'");
    target.llEndTime = finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
    // The layout id et_crop_price feeds the field et_price, so the id and the field name differ
    // here. Only the field name appears in the error text.
    view = finder.findRequiredView(source, R.id.et_crop_price, "field 'et_price'");
    target.et_price = finder.castView(view, R.id.et_crop_price, "field 'et_price'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.tv_worktime_hour, "field 'tvWorktimeHour'");
    target.tvWorktimeHour = finder.castView(view, R.id.tv_worktime_hour, "field 'tvWorktimeHour'");
    view = finder.findRequiredView(source, R.id.ll_worktime_precise, "field 'llWorktimePrecise'");
    target.llWorktimePrecise = finder.castView(view, R.id.ll_worktime_precise, "field 'llWorktimePrecise'");
    // The id is named like a text view, but the activity declares this field as an EditText, and
    // castView takes its result type from the field.
    view = finder.findRequiredView(source, R.id.tv_work_place_real, "field 'tv_work_place_real'");
    target.tv_work_place_real = finder.castView(view, R.id.tv_work_place_real, "field 'tv_work_place_real'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can override it to return an InnerUnbinder that clears additional
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AgencyPlaceOrderActivity> implements Unbinder {
    /**
     * The only state. A null value marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call throws instead of clearing the fields again. The target is dropped
      // only after its fields have been nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind() assigned, so the activity no longer holds references to
     * the views.
     */
    protected void unbind(T target) {
      target.titleLeftImage = null;
      target.saleTitle = null;
      target.saleAdd = null;
      target.tvChooerCustomer = null;
      target.llChooseCustomer = null;
      target.tvCrop = null;
      target.llCropName = null;
      target.edAreaNumber = null;
      target.tvContactsName = null;
      target.llContacts = null;
      target.tvWorktimeDefinite = null;
      target.llWorktime = null;
      target.tvEndTimeDefinite = null;
      target.llEndTime = null;
      target.et_price = null;
      target.tvMoney = null;
      target.tvOrder = null;
      target.tvWorktimeHour = null;
      target.llWorktimePrecise = null;
      target.tv_work_place_real = null;
    }
  }
}
