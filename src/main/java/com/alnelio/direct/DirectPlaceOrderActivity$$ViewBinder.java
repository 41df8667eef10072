/*
 * Binds the activity's view fields to views found by resource ID, and returns an unbinder that
 * clears them again. bind looks up each required view in the given source through the Finder,
 * casts it to the field's type and stores it in the target. The unbinder, created before any
 * lookup, holds the target until unbind runs once, then nulls every field that bind set.
 */
package com.alnelio.direct;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

/**
 * Generic over the activity type, so any subclass of DirectPlaceOrderActivity can be bound through
 * the same field assignments.
 */
public class DirectPlaceOrderActivity$$ViewBinder<T extends DirectPlaceOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and returned at the end; if a required view is missing, a
    // lookup throws and no unbinder is returned.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView fails, naming the quoted field, when the ID is
    // absent from the source, and castView converts the view to the field's declared type, e.g.
    // EditText for edAreaNumber.
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
    target.saleTitle = finder.castView(view, R.id.sale_title, "field 'saleTitle'");
    view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
    target.saleAdd = finder.castView(view, R.id.sale_add, "field 'saleAdd'");
    view = finder.findRequiredView(source, R.id.tv_crop, "field 'tvCrop'");
    target.tvCrop = finder.castView(view, R.id.tv_crop, "field 'tvCrop'");
    view = finder.findRequiredView(source, R.id.ll_crop_name, "field 'llCropName'");
    target.llCropName = finder.castView(view, R.id.ll_crop_name, "field 'llCropName'");
    view = finder.findRequiredView(source, R.id.ed_area_number, "field 'edAreaNumber'");
    target.edAreaNumber = finder.castView(view, R.id.ed_area_number, "field 'edAreaNumber'");
    view = finder.findRequiredView(source, R.id.ll_area_number, "field 'llAreaNumber'");
    target.llAreaNumber = finder.castView(view, R.id.ll_area_number, "field 'llAreaNumber'");
    view = finder.findRequiredView(source, R.id.tv_worktime_definite, "field 'tvWorktimeDefinite'");
    target.tvWorktimeDefinite = finder.castView(view, R.id.tv_worktime_definite, "field 'tvWorktimeDefinite'");
    view = finder.findRequiredView(source, R.id.ll_worktime, "field 'llWorktime'");
    target.llWorktime = finder.castView(view, R.id.ll_worktime, "field 'llWorktime'");
    view = finder.findRequiredView(source, R.id.tv_end_time_definite, "field 'tvEndTimeDefinite'");
    target.tvEndTimeDefinite = finder.castView(view, R.id.tv_end_time_definite, "field 'tvEndTimeDefinite'");
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime'");
    target.llEndTime = finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.et_crop_price, "field 'et_crop_price'");
    target.et_crop_price = finder.castView(view, R.id.et_crop_price, "field 'et_crop_price'");
    view = finder.findRequiredView(source, R.id.tv_work_place_real, "field 'tvWorkPlaceReal'");
    target.tvWorkPlaceReal = finder.castView(view, R.id.tv_work_place_real, "field 'tvWorkPlaceReal'");
    view = finder.findRequiredView(source, R.id.ll_work_place, "field 'llWorkPlace'");
    target.llWorkPlace = finder.castView(view, R.id.ll_work_place, "field 'llWorkPlace'");
    view = finder.findRequiredView(source, R.id.tv_worktime_hour, "field 'tvWorktimeHour'");
    target.tvWorktimeHour = finder.castView(view, R.id.tv_worktime_hour, "field 'tvWorktimeHour'");
    view = finder.findRequiredView(source, R.id.ll_worktime_precise, "field 'llWorktimePrecise'");
    target.llWorktimePrecise = finder.castView(view, R.id.ll_worktime_precise, "field 'llWorktimePrecise'");
    view = finder.findRequiredView(source, R.id.tv_contacts_name, "field 'tvContactsName'");
    target.tvContactsName = finder.castView(view, R.id.tv_contacts_name, "field 'tvContactsName'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only until the first unbind, so the bound views are released exactly once.
   */
  protected static class InnerUnbinder<T extends DirectPlaceOrderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference after the fields are nulled is what makes any later call fail the
      // check above.
      target = null;
    }

    /**
     * Nulls each field that bind assigned, in the same order; when a field is added to bind it
     * must be cleared here too.
     */
    protected void unbind(T target) {
      target.titleLeftImage = null;
      target.saleTitle = null;
      target.saleAdd = null;
      target.tvCrop = null;
      target.llCropName = null;
      target.edAreaNumber = null;
      target.llAreaNumber = null;
      target.tvWorktimeDefinite = null;
      target.llWorktime = null;
      target.tvEndTimeDefinite = null;
      target.llEndTime = null;
      target.tvMoney = null;
      target.tvOrder = null;
      target.et_crop_price = null;
      target.tvWorkPlaceReal = null;
      target.llWorkPlace = null;
      target.tvWorktimeHour = null;
      target.llWorktimePrecise = null;
      target.tvContactsName = null;
    }
  }
}
