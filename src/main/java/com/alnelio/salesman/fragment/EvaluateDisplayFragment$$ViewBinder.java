/*
 * Connects an EvaluateDisplayFragment to the views of its inflated layout and later releases them.
 * bind looks up each view by resource id through the Finder, casts it to the declared field type,
 * stores it on the target and returns the unbinder made by createUnbinder. That unbinder's unbind
 * clears the same fields, and the target's fields stay null until bind has run.
 */
package com.alnelio.salesman.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class EvaluateDisplayFragment$$ViewBinder<T extends EvaluateDisplayFragment> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted field name rather than leaving a null field behind.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Made before the lookups and returned at the end; it only holds the target, so unbind can
    // later null the fields assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each lookup; castView converts each found view to the field's own type, such as
    // ImageButton, EditText or CheckBox, before it is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_start1, "field 'iv_start1'");
    target.iv_start1 = finder.castView(view, R.id.iv_start1, "field 'iv_start1'");
    view = finder.findRequiredView(source, R.id.iv_start2, "field 'iv_start2'");
    target.iv_start2 = finder.castView(view, R.id.iv_start2, "field 'iv_start2'");
    view = finder.findRequiredView(source, R.id.iv_start3, "field 'iv_start3'");
    target.iv_start3 = finder.castView(view, R.id.iv_start3, "field 'iv_start3'");
    view = finder.findRequiredView(source, R.id.iv_start4, "field 'iv_start4'");
    target.iv_start4 = finder.castView(view, R.id.iv_start4, "field 'iv_start4'");
    view = finder.findRequiredView(source, R.id.iv_start5, "field 'iv_start5'");
    target.iv_start5 = finder.castView(view, R.id.iv_start5, "field 'iv_start5'");
    view = finder.findRequiredView(source, R.id.company_display_peoplenum, "field 'company_display_peoplenum'");
    target.company_display_peoplenum = finder.castView(view, R.id.company_display_peoplenum, "field 'company_display_peoplenum'");
    view = finder.findRequiredView(source, R.id.company_display_orderpeoplenum, "field 'company_display_orderpeoplenum'");
    target.company_display_orderpeoplenum = finder.castView(view, R.id.company_display_orderpeoplenum, "field 'company_display_orderpeoplenum'");
    view = finder.findRequiredView(source, R.id.company_display_other, "field 'company_display_other'");
    target.company_display_other = finder.castView(view, R.id.company_display_other, "field 'company_display_other'");
    view = finder.findRequiredView(source, R.id.cb_carbad, "field 'cb_carbad'");
    target.cb_carbad = finder.castView(view, R.id.cb_carbad, "field 'cb_carbad'");
    view = finder.findRequiredView(source, R.id.cb_planebad, "field 'cb_planebad'");
    target.cb_planebad = finder.castView(view, R.id.cb_planebad, "field 'cb_planebad'");
    view = finder.findRequiredView(source, R.id.cb_peoplebad, "field 'cb_peoplebad'");
    target.cb_peoplebad = finder.castView(view, R.id.cb_peoplebad, "field 'cb_peoplebad'");
    view = finder.findRequiredView(source, R.id.cb_weatherbad, "field 'cb_weatherbad'");
    target.cb_weatherbad = finder.castView(view, R.id.cb_weatherbad, "field 'cb_weatherbad'");
    view = finder.findRequiredView(source, R.id.cb_wuguzhang, "field 'cb_wuguzhang'");
    target.cb_wuguzhang = finder.castView(view, R.id.cb_wuguzhang, "field 'cb_wuguzhang'");
    view = finder.findRequiredView(source, R.id.cb_zhunshidao, "field 'cb_zhunshidao'");
    target.cb_zhunshidao = finder.castView(view, R.id.cb_zhunshidao, "field 'cb_zhunshidao'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can supply its own InnerUnbinder, for example one that
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only until unbind, so the fragment is no longer reachable from here
   * afterwards.
   */
  protected static class InnerUnbinder<T extends EvaluateDisplayFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * One-shot: the first call clears the fields and drops the target, and any second call throws
     * IllegalStateException because target is then null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same fields that bind assigned, so the fragment keeps no references to views of a
     * discarded layout; overridable so subclasses can clear more.
     */
    protected void unbind(T target) {
      target.iv_start1 = null;
      target.iv_start2 = null;
      target.iv_start3 = null;
      target.iv_start4 = null;
      target.iv_start5 = null;
      target.company_display_peoplenum = null;
      target.company_display_orderpeoplenum = null;
      target.company_display_other = null;
      target.cb_carbad = null;
      target.cb_planebad = null;
      target.cb_peoplebad = null;
      target.cb_weatherbad = null;
      target.cb_wuguzhang = null;
      target.cb_zhunshidao = null;
      target.commit = null;
    }
  }
}
