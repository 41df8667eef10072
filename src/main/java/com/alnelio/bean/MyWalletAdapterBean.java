/*
 * Mirrors the four text fields of MyWalletBean's WalletDetailsBean (changeMoney, changeTime,
 * orderNumber and remarks) but adds setters. That lets a wallet row be built and edited in code
 * instead of only being parsed from a reply.
 */
package com.alnelio.bean;

public class MyWalletAdapterBean {
    private String changeMoney;
    private String changeTime;
    private String orderNumber;
    private String remarks;

    public String getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(String changeMoney) {
        this.changeMoney = changeMoney;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        // Each value is printed as stored, so a null field shows up as the word null.
        return "MyWalletAdapterBean{changeMoney=" + changeMoney +
                ", changeTime=" + changeTime +
                ", orderNumber=" + orderNumber +
                ", remarks=" + remarks + "}";
    }
}
