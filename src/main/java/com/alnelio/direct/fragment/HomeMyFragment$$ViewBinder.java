/*
 * Binds the five view fields of HomeMyFragment to views with matching ids in a layout, and returns
 * an unbinder that clears them again. bind creates the unbinder first, then looks up each view as
 * required and casts it to the field's type. The unbinder keeps the target until unbind is called.
 * unbind nulls every field and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.alnelio.direct.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class HomeMyFragment$$ViewBinder<T extends com.alnelio.direct.fragment.HomeMyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a required view is missing, findRequiredView
    // throws and no unbinder is returned.
    HomeMyFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword'");
    target.tvChangePassword = finder.castView(view, R.id.tv_change_password, "field 'tvChangePassword'");
    return unbinder;
  }

  /**
   * A subclass can return its own InnerUnbinder here whose unbind(T) clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.alnelio.direct.fragment.HomeMyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind set, so the fragment holds no views after its view is
     * gone.
     */
    protected void unbind(T target) {
      target.ivIcon = null;
      target.tvName = null;
      target.tvAddress = null;
      target.rlHead = null;
      target.tvChangePassword = null;
    }
  }
}
