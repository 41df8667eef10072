/*
 * Holds one text value, msg_snippet, with a plain getter and setter.
 */
package com.alnelio.bean;

public class SMSBean {
    private String msg_snippet;

    public String getMsg_snippet() {
        return msg_snippet;
    }

    public void setMsg_snippet(String msg_snippet) {
        this.msg_snippet = msg_snippet;
    }
}
