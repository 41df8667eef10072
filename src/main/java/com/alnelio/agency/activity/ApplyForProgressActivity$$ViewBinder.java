/*
 * Binds the withdrawal-progress screen's twelve views to an ApplyForProgressActivity and clears
 * them again. bind looks each id up in the source, casts the view to the field's type where needed
 * and stores it. It then returns an InnerUnbinder holding the same target. unbind on that object
 * nulls every field bind set and forgets the target, so a second call throws. Binding has to
 * follow the inflation of the layout that contains these ids.
 */
package com.alnelio.agency.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class ApplyForProgressActivity$$ViewBinder<T extends ApplyForProgressActivity> implements ViewBinder<T> {
    /**
     * Every view is required, so a missing id fails the whole bind with an error that names the
     * field.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
        target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
        view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
        target.saleTitle = finder.castView(view, R.id.sale_title, "field 'saleTitle'");
        view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
        target.saleAdd = finder.castView(view, R.id.sale_add, "field 'saleAdd'");
        view = finder.findRequiredView(source, R.id.account_text, "field 'accountText'");
        target.accountText = finder.castView(view, R.id.account_text, "field 'accountText'");
        view = finder.findRequiredView(source, R.id.img_yellow, "field 'imgYellow'");
        target.imgYellow = finder.castView(view, R.id.img_yellow, "field 'imgYellow'");
        view = finder.findRequiredView(source, R.id.application_succeed, "field 'applicationSucceed'");
        target.applicationSucceed = finder.castView(view, R.id.application_succeed, "field 'applicationSucceed'");
        view = finder.findRequiredView(source, R.id.application_time, "field 'applicationTime'");
        target.applicationTime = finder.castView(view, R.id.application_time, "field 'applicationTime'");
        view = finder.findRequiredView(source, R.id.img_gay, "field 'imgGay'");
        target.imgGay = finder.castView(view, R.id.img_gay, "field 'imgGay'");
        view = finder.findRequiredView(source, R.id.tv_withdrawal_success, "field 'tvWithdrawalSuccess'");
        target.tvWithdrawalSuccess = finder.castView(view, R.id.tv_withdrawal_success, "field 'tvWithdrawalSuccess'");
        view = finder.findRequiredView(source, R.id.tv_successd_time, "field 'tv_succeed_time'");
        // The field name and the id differ, tv_succeed_time against tv_successd_time. The quoted
        // description uses the field name, while the lookup uses the resource id.
        target.tv_succeed_time = finder.castView(view, R.id.tv_successd_time, "field 'tv_succeed_time'");
        view = finder.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
        // horizontalLine is declared as a plain View, so the found view is stored without a cast
        // and any view type is accepted.
        target.horizontalLine = view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply an unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ApplyForProgressActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The null check makes a second unbind throw IllegalStateException instead of doing
         * nothing. target is cleared only after the fields are.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * After this runs every bound view field is null, so code running later must not touch
         * them.
         */
        protected void unbind(T target) {
            target.titleLeftImage = null;
            target.saleTitle = null;
            target.saleAdd = null;
            target.accountText = null;
            target.imgYellow = null;
            target.applicationSucceed = null;
            target.applicationTime = null;
            target.imgGay = null;
            target.tvWithdrawalSuccess = null;
            target.tv_succeed_time = null;
            target.horizontalLine = null;
            target.btnSubmit = null;
        }
    }
}
