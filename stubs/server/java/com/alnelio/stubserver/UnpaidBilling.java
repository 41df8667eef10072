package com.alnelio.stubserver;

/**
 * STAND-IN for the payment provider: no money is ever taken, so every order stays unpaid. Only a
 * test may install another {@link Billing} (see StubServer#setBilling).
 */
public class UnpaidBilling implements Billing {

    @Override
    public boolean isPaid(String orderNumber, String orderMoney) {
        return false;
    }
}
