/*
 * Binds the views of SettingPasswordActivity. bind looks up each required view by id in source,
 * casts it and assigns it to the matching field on the target, then returns an unbinder that holds
 * that target. The unbinder's unbind nulls the same five fields and drops its target, so a second
 * call throws IllegalStateException.
 */
package com.alnelio.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class SettingPasswordActivity$$ViewBinder<T extends com.alnelio.login.SettingPasswordActivity> implements ViewBinder<T> {
  /**
   * Each description string names the field, so the failure for a required view missing from the
   * layout says which field it was.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
    target.saleTitle = finder.castView(view, R.id.sale_title, "field 'saleTitle'");
    view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
    target.saleAdd = finder.castView(view, R.id.sale_add, "field 'saleAdd'");
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'");
    target.editNewPassword = finder.castView(view, R.id.edit_new_password, "field 'editNewPassword'");
    view = finder.findRequiredView(source, R.id.edit_affirm_password, "field 'editAffirmPassword'");
    target.editAffirmPassword = finder.castView(view, R.id.edit_affirm_password, "field 'editAffirmPassword'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.alnelio.login.SettingPasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, which makes a repeat call detectable here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list the same fields that bind sets, so no views are still held after unbinding.
     */
    protected void unbind(T target) {
      target.titleLeftImage = null;
      target.saleTitle = null;
      target.saleAdd = null;
      target.editNewPassword = null;
      target.editAffirmPassword = null;
    }
  }
}
