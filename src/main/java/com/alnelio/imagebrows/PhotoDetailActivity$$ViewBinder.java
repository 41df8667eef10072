/*
 * Binds the seven view fields of a PhotoDetailActivity by finding each required view by its id in
 * the source and casting it to the field's type, then returns an unbinder that later sets those
 * same fields back to null. bind obtains its unbinder through the overridable createUnbinder, so a
 * subclass can supply an InnerUnbinder that also clears fields of its own. The unbinder keeps the
 * target only until its first unbind, and any later call throws instead of clearing the fields
 * again.
 */
package com.alnelio.imagebrows;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error Butter Knife raises when the view is
    // missing or has the wrong type, so a layout without one of these ids fails here at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_loadingmsg, "field 'tvLoadingmsg'");
    target.tvLoadingmsg = finder.castView(view, R.id.tv_loadingmsg, "field 'tvLoadingmsg'");
    view = finder.findRequiredView(source, R.id.vdi_ll_progress, "field 'vdiLlProgress'");
    target.vdiLlProgress = finder.castView(view, R.id.vdi_ll_progress, "field 'vdiLlProgress'");
    view = finder.findRequiredView(source, R.id.tv_img_current_index, "field 'tvImgCurrentIndex'");
    target.tvImgCurrentIndex = finder.castView(view, R.id.tv_img_current_index, "field 'tvImgCurrentIndex'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tvImgCount'");
    target.tvImgCount = finder.castView(view, R.id.tv_img_count, "field 'tvImgCount'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind is what makes a second call hit this guard.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected and separate from unbind() so subclasses can extend it while the null check and
     * target reset in unbind() stay fixed.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.progressBar = null;
      target.tvLoadingmsg = null;
      target.vdiLlProgress = null;
      target.tvImgCurrentIndex = null;
      target.tvImgCount = null;
      target.tvContent = null;
    }
  }
}
