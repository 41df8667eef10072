/*
 * Binds the views that AddClientFragment's layout needs to the fragment's fields, using Butter
 * Knife's Finder, and gives back an unbinder that clears them again. bind looks up each view by id
 * in the source, casts it to its field's type and stores it on the target. The unbinder is meant
 * for a single use: after its one call to unbind, every one of those fields is null again.
 */
package com.alnelio.salesman.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class AddClientFragment$$ViewBinder<T extends AddClientFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, but it is only returned once all nine fields
        // are bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A required view that is missing from the source makes binding fail, and the quoted field
        // description is used to name it in the error.
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
        target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.detail_address, "field 'detailAddress'");
        target.detailAddress = finder.castView(view, R.id.detail_address, "field 'detailAddress'");
        view = finder.findRequiredView(source, R.id.company_origanizationName, "field 'company_origanizationName'");
        target.company_origanizationName = finder.castView(view, R.id.company_origanizationName, "field 'company_origanizationName'");
        view = finder.findRequiredView(source, R.id.sale_add, "field 'sale_add'");
        target.sale_add = finder.castView(view, R.id.sale_add, "field 'sale_add'");
        view = finder.findRequiredView(source, R.id.tv_kongbai, "field 'tv_kongbai'");
        target.tv_kongbai = finder.castView(view, R.id.tv_kongbai, "field 'tv_kongbai'");
        view = finder.findRequiredView(source, R.id.flag_name, "field 'flag_name'");
        target.flag_name = finder.castView(view, R.id.flag_name, "field 'flag_name'");
        view = finder.findRequiredView(source, R.id.flag_phone, "field 'flag_phone'");
        target.flag_phone = finder.castView(view, R.id.flag_phone, "field 'flag_phone'");
        return unbinder;
    }

    /**
     * Kept protected and separate so that a subclass can supply an unbinder that also clears its
     * own fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind is first called, and then drops it, so that a second call can
     * be detected.
     */
    protected static class InnerUnbinder<T extends AddClientFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Only the first unbind does any work; a repeat call throws instead of clearing the
            // fields a second time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls the same nine fields that bind assigns, so that the released views are no longer
         * reachable from the fragment.
         */
        protected void unbind(T target) {
            target.name = null;
            target.phoneNumber = null;
            target.address = null;
            target.detailAddress = null;
            target.company_origanizationName = null;
            target.sale_add = null;
            target.tv_kongbai = null;
            target.flag_name = null;
            target.flag_phone = null;
        }
    }
}
