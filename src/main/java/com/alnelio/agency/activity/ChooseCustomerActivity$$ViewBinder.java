/*
 * Binds the activity's six annotated view fields to views found by resource id, and returns an
 * unbinder that nulls them again. bind looks each view up in the source through the finder, casts
 * it to the field's type and assigns it to the target. The unbinder keeps the target until unbind
 * is first called; a second call throws.
 */
package com.alnelio.agency.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class ChooseCustomerActivity$$ViewBinder<T extends ChooseCustomerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup and wraps the same target whose fields are set
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every view is looked up as required, with the field name passed beside the id, and then cast
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.choose_swiprefleshlayout, "field 'chooseSwiprefleshlayout'");
    target.chooseSwiprefleshlayout = (SwipeRefreshLayout) finder.castView(view, R.id.choose_swiprefleshlayout, "field 'chooseSwiprefleshlayout'");
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
    target.titleLeftImage = (ImageView) finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
    target.saleTitle = (TextView) finder.castView(view, R.id.sale_title, "field 'saleTitle'");
    view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
    target.saleAdd = (TextView) finder.castView(view, R.id.sale_add, "field 'saleAdd'");
    view = finder.findRequiredView(source, R.id.ll_choose_customer, "field 'llChooseCustomer'");
    target.llChooseCustomer = (RelativeLayout) finder.castView(view, R.id.ll_choose_customer, "field 'llChooseCustomer'");
    view = finder.findRequiredView(source, R.id.choose_customer_listview, "field 'chooseCustomerListview'");
    target.chooseCustomerListview = (ListView) finder.castView(view, R.id.choose_customer_listview, "field 'chooseCustomerListview'");
    return unbinder;
  }

  /**
   * Subclasses may override this to supply their own unbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseCustomerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws rather than clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.chooseSwiprefleshlayout = null;
      target.titleLeftImage = null;
      target.saleTitle = null;
      target.saleAdd = null;
      target.llChooseCustomer = null;
      target.chooseCustomerListview = null;
    }
  }
}
