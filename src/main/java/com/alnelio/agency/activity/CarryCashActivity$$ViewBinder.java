/*
 * Binds CarryCashActivity's views for the ButterKnife library. bind finds each required view by
 * resource id in source and casts it into the matching activity field. For four of those views it
 * also installs a debouncing click listener that forwards to target.onClick. The returned
 * InnerUnbinder keeps those four views so that unbind can later detach their listeners and null
 * every bound field. bind needs the layout to be in place, because findRequiredView fails on an id
 * it cannot find, and unbind works only once.
 */
package com.alnelio.agency.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;
import com.alnelio.widget.SmsButton;

public class CarryCashActivity$$ViewBinder<T extends CarryCashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // bound. createUnbinder is the hook a subclass can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used to name the field and method in the error raised when
    // the id is missing from source.
    view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage' and method 'onClick'");
    target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
    // Stored so unbind can still reach the view to clear its listener after the target field has
    // been nulled.
    unbinder.titleLeftImageView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only found and cast, and nothing is stored for them in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.sale_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.sale_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.account_name_text, "field 'accountNameText'");
    target.accountNameText = finder.castView(view, R.id.account_name_text, "field 'accountNameText'");
    view = finder.findRequiredView(source, R.id.account_name_card_text, "field 'accountNameCardText'");
    target.accountNameCardText = finder.castView(view, R.id.account_name_card_text, "field 'accountNameCardText'");
    view = finder.findRequiredView(source, R.id.account_type_rl, "field 'accountTypeRl' and method 'onClick'");
    target.accountTypeRl = finder.castView(view, R.id.account_type_rl, "field 'accountTypeRl'");
    unbinder.accountTypeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_edit, "field 'moneyEdit'");
    target.moneyEdit = finder.castView(view, R.id.money_edit, "field 'moneyEdit'");
    view = finder.findRequiredView(source, R.id.verification_edit, "field 'verificationEdit'");
    target.verificationEdit = finder.castView(view, R.id.verification_edit, "field 'verificationEdit'");
    view = finder.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onClick'");
    target.verificationCodeBtn = finder.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'");
    unbinder.verificationCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_number, "field 'cardNumber'");
    target.cardNumber = finder.castView(view, R.id.card_number, "field 'cardNumber'");
    view = finder.findRequiredView(source, R.id.card_name, "field 'cardName'");
    target.cardName = finder.castView(view, R.id.card_name, "field 'cardName'");
    view = finder.findRequiredView(source, R.id.sale_add, "field 'sale_add'");
    target.sale_add = finder.castView(view, R.id.sale_add, "field 'sale_add'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target together with the four views that received listeners, which is
   * everything needed to undo bind.
   */
  protected static class InnerUnbinder<T extends CarryCashActivity> implements Unbinder {
    private T target;

    View titleLeftImageView;

    View accountTypeRlView;

    View verificationCodeBtnView;

    View btnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second call throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target drops the reference to the activity and makes the next call fail the
      // check above.
      target = null;
    }

    /**
     * Follows bind's order, removing each listener before nulling the field. The clickable views
     * come from this unbinder rather than the target, so they are still reachable here.
     */
    protected void unbind(T target) {
      titleLeftImageView.setOnClickListener(null);
      target.titleLeftImage = null;
      target.titleText = null;
      target.accountNameText = null;
      target.accountNameCardText = null;
      accountTypeRlView.setOnClickListener(null);
      target.accountTypeRl = null;
      target.moneyEdit = null;
      target.verificationEdit = null;
      verificationCodeBtnView.setOnClickListener(null);
      target.verificationCodeBtn = null;
      btnSubmitView.setOnClickListener(null);
      target.btn_submit = null;
      target.cardNumber = null;
      target.cardName = null;
      target.sale_add = null;
    }
  }
}
