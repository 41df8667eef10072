/*
 * Holds the payment-status reply from postOrderIsSucceed, which is just an errorCode and an info
 * text.
 */
package com.alnelio.bean;

public class OrderIsSucceedBean {
    private int errorCode;
    private String info;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }
}
