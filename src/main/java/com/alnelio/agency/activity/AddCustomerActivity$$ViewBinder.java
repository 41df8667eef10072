/*
 * Fills the activity's view fields from a layout and clears them again later. bind looks up each
 * required view by its id in the source, casts it to the field's type and stores it on the target.
 * It then returns an InnerUnbinder holding the same target. Calling unbind on that object sets
 * every bound field back to null and drops the target, so it can run only once per bind.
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

public class AddCustomerActivity$$ViewBinder<T extends AddCustomerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source and names the field from the
    // given description, so a layout that drops any of these ids breaks binding here.
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
    target.saleTitle = finder.castView(view, R.id.sale_title, "field 'saleTitle'");
    view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
    target.saleAdd = finder.castView(view, R.id.sale_add, "field 'saleAdd'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.detail_address, "field 'detailAddress'");
    target.detailAddress = finder.castView(view, R.id.detail_address, "field 'detailAddress'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.horizontalLine = view;
    view = finder.findRequiredView(source, R.id.tv_kongbai, "field 'tv_kongbai'");
    target.tv_kongbai = finder.castView(view, R.id.tv_kongbai, "field 'tv_kongbai'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears fields of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddCustomerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws rather than clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleLeftImage = null;
      target.saleTitle = null;
      target.saleAdd = null;
      target.name = null;
      target.phoneNumber = null;
      target.address = null;
      target.detailAddress = null;
      target.rl = null;
      target.horizontalLine = null;
      target.tv_kongbai = null;
    }
  }
}
