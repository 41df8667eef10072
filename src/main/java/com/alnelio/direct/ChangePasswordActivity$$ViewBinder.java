/*
 * Binds the eight view fields of ChangePasswordActivity to views looked up by id in the given
 * source, and clears them again. bind assigns each field in turn and returns an unbinder made by
 * createUnbinder that holds the target. That unbinder's unbind nulls the same eight fields and
 * then drops the target, so each binding can be undone only once.
 */
package com.alnelio.direct;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.alnelio.direct.ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and a subclass can change its type by overriding
    // createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines first finds the required view by id, then castView converts it to the
    // field's declared type. The quoted string names the field in the error raised when the lookup
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
    target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
    view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
    target.saleTitle = finder.castView(view, R.id.sale_title, "field 'saleTitle'");
    view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
    target.saleAdd = finder.castView(view, R.id.sale_add, "field 'saleAdd'");
    view = finder.findRequiredView(source, R.id.img_view, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.img_view, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.login_bt_getVF, "field 'loginBtGetVF'");
    target.loginBtGetVF = finder.castView(view, R.id.login_bt_getVF, "field 'loginBtGetVF'");
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword'");
    target.editNewPassword = finder.castView(view, R.id.edit_new_password, "field 'editNewPassword'");
    view = finder.findRequiredView(source, R.id.edit_affirm_password, "field 'editAffirmPassword'");
    target.editAffirmPassword = finder.castView(view, R.id.edit_affirm_password, "field 'editAffirmPassword'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.alnelio.direct.ChangePasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns, or that view stays referenced after unbind.
     */
    protected void unbind(T target) {
      target.titleLeftImage = null;
      target.saleTitle = null;
      target.saleAdd = null;
      target.imgView = null;
      target.editCode = null;
      target.loginBtGetVF = null;
      target.editNewPassword = null;
      target.editAffirmPassword = null;
    }
  }
}
