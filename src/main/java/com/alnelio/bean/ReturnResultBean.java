/*
 * A bare reply like ReturnBean, except that its code is read from status instead of errorCode.
 */
package com.alnelio.bean;

public class ReturnResultBean {
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
