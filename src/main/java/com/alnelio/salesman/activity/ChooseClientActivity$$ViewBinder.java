/*
 * Binds six views of the ChooseClientActivity layout to the activity's fields and clears them
 * again. bind finds each required view by id in the source through the Finder, casts it to the
 * field's type and assigns it. It then returns an InnerUnbinder that holds the target. Calling
 * unbind on that object nulls the same six fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.alnelio.salesman.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alnelio.R;

public class ChooseClientActivity$$ViewBinder<T extends ChooseClientActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created through the protected createUnbinder, so a subclass binder can
        // return its own InnerUnbinder subclass.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted description names the field in the error Butter Knife raises when this id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.choose_swiprefleshlayout, "field 'chooseSwiprefleshlayout'");
        target.chooseSwiprefleshlayout = finder.castView(view, R.id.choose_swiprefleshlayout, "field 'chooseSwiprefleshlayout'");
        view = finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'");
        target.titleLeftImage = finder.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'");
        view = finder.findRequiredView(source, R.id.sale_title, "field 'saleTitle'");
        target.saleTitle = finder.castView(view, R.id.sale_title, "field 'saleTitle'");
        view = finder.findRequiredView(source, R.id.sale_add, "field 'saleAdd'");
        target.saleAdd = finder.castView(view, R.id.sale_add, "field 'saleAdd'");
        view = finder.findRequiredView(source, R.id.ll_choose_customer, "field 'llChooseCustomer'");
        target.llChooseCustomer = finder.castView(view, R.id.ll_choose_customer, "field 'llChooseCustomer'");
        view = finder.findRequiredView(source, R.id.choose_customer_listview, "field 'chooseCustomerListview'");
        target.chooseCustomerListview = finder.castView(view, R.id.choose_customer_listview, "field 'chooseCustomerListview'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ChooseClientActivity> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Nulls exactly the fields that bind assigned. It is protected so that a subclass can
         * clear further fields.
         */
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
