package com.alnelio.stubserver;

/** Tells whether the payment behind an order's QR code has been received. */
public interface Billing {

    boolean isPaid(String orderNumber, String orderMoney);
}
