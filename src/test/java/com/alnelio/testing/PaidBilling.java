package com.alnelio.testing;

import com.alnelio.stubserver.Billing;

/** Test billing: every order counts as paid. */
public class PaidBilling implements Billing {

    @Override
    public boolean isPaid(String orderNumber, String orderMoney) {
        return true;
    }
}
