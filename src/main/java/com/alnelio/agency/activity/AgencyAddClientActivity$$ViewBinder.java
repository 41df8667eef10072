/*
 * Binds the add-client screen's views to the fields of an AgencyAddClientActivity and clears them
 * again. bind looks up each of the thirteen views by id in the given source, casts it to the
 * field's declared type and stores it in the target. It then hands back an InnerUnbinder holding
 * that same target. Calling unbind on that object nulls every field bind set and drops the target,
 * so a second unbind call throws. bind must run after the layout holding these ids is in place,
 * which the activity does by binding right after setContentView.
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

public class AgencyAddClientActivity$$ViewBinder<T extends AgencyAddClientActivity> implements ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id stops binding with an error naming the field from
     * the quoted description. A view whose class does not match the field's type fails at castView
     * rather than later inside the activity.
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
        view = finder.findRequiredView(source, R.id.flag_name, "field 'flagName'");
        target.flagName = finder.castView(view, R.id.flag_name, "field 'flagName'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.flag_phone, "field 'flagPhone'");
        target.flagPhone = finder.castView(view, R.id.flag_phone, "field 'flagPhone'");
        view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
        target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
        view = finder.findRequiredView(source, R.id.bussiness, "field 'bussiness'");
        target.bussiness = finder.castView(view, R.id.bussiness, "field 'bussiness'");
        view = finder.findRequiredView(source, R.id.bussinessrl, "field 'bussinessrl'");
        target.bussinessrl = finder.castView(view, R.id.bussinessrl, "field 'bussinessrl'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.detail_address, "field 'detailAddress'");
        target.detailAddress = finder.castView(view, R.id.detail_address, "field 'detailAddress'");
        view = finder.findRequiredView(source, R.id.tv_kongbai, "field 'tvKongbai'");
        target.tvKongbai = finder.castView(view, R.id.tv_kongbai, "field 'tvKongbai'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own InnerUnbinder that also clears extra
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AgencyAddClientActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final so the guard and the clearing of target stay in one place. The null check turns a
         * repeated unbind into an IllegalStateException instead of a silent no-op.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Overridable hook that does the actual clearing. The activity must not touch these views
         * after this runs, since each one is then null.
         */
        protected void unbind(T target) {
            target.titleLeftImage = null;
            target.saleTitle = null;
            target.saleAdd = null;
            target.flagName = null;
            target.name = null;
            target.flagPhone = null;
            target.phoneNumber = null;
            target.bussiness = null;
            target.bussinessrl = null;
            target.address = null;
            target.rl = null;
            target.detailAddress = null;
            target.tvKongbai = null;
        }
    }
}
