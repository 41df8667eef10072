package com.alnelio.stubserver;

import java.util.Date;

/**
 * STAND-IN for the bank transfer of a withdrawal: nothing is sent to any bank. It only logs the
 * transfer and answers the arrival it would be expected at (one day after the request).
 */
public class BankTransfer {

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    public Date transfer(String card, String amount, Date requested) {
        System.out.println("[bank transfer stand-in] " + amount + " to card " + card);
        return new Date(requested.getTime() + ONE_DAY);
    }
}
