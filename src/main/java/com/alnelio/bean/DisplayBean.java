/*
 * Carries one display application as a Serializable object, with times as long values and the
 * state as an int code. The fourteen-argument constructor fills every field. The five-argument one
 * sets only state, name, address and the two times, leaving the other nine strings null. All
 * fields are strings or primitives, so the whole bean serializes as one unit.
 */
package com.alnelio.bean;

import java.io.Serializable;

/**
 * 展示申请的一个Bean
 */
public class DisplayBean implements Serializable {
    private String displayName;
    private String displayAddress;
    /**
     * Both times are longs in whatever unit the caller supplies, and nothing here converts them.
     */
    private long displayApplyTime;
    private long displayTime;
    /**
     * Both constructors set it, so it never holds the default 0 unless a caller passes 0.
     */
    private int displayState;
    /**
     * Counts are strings, so "3" and "03" are kept as given and need parsing before arithmetic.
     */
    private String peopleNum;
    private String displayRemark;
    private String display_flyNum; //供需的飞手数量
    /**
     * Holds a count, while display_planeNumber holds an identifier; the similar names are easy to
     * swap.
     */
    private String display_PlaneNum; //植保机的数量
    private String display_carNum; //车辆的数量
    private String display_other; //其他的数量
    private String display_flyName; //套餐名称
    private String display_planeNumber;//植保机编号
    private String display_carNumber;//车辆编号

    /**
     * The first seven arguments follow the field order, then the seven display_ strings follow in
     * declaration order.
     */
    public DisplayBean(String displayName, String displayAddress, long displayApplyTime, long displayTime, int displayState, String peopleNum, String displayRemark,
                       String display_flyNum, String display_PlaneNum, String display_carNum, String display_other, String display_flyName, String display_planeNumber, String display_carNumber) {

        this.displayName = displayName;
        this.displayAddress = displayAddress;
        this.displayApplyTime = displayApplyTime;
        this.displayTime = displayTime;
        this.displayState = displayState;
        this.peopleNum = peopleNum;
        this.displayRemark = displayRemark;

        this.display_flyNum = display_flyNum;
        this.display_PlaneNum = display_PlaneNum;
        this.display_carNum = display_carNum;
        this.display_other = display_other;
        this.display_flyName = display_flyName;
        this.display_planeNumber = display_planeNumber;
        this.display_carNumber = display_carNumber;
    }

    /**
     * State comes first here but fifth in the full constructor. Beans built this way return null
     * from getPeopleNum, getDisplayRemark and every display_ getter.
     */
    public DisplayBean(int displayState, String displayName, String displayAddress, long displayApplyTime, long displayTime) {
        this.displayState = displayState;
        this.displayName = displayName;
        this.displayAddress = displayAddress;
        this.displayApplyTime = displayApplyTime;
        this.displayTime = displayTime;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getDisplayRemark() {
        return displayRemark;
    }

    public void setDisplayRemark(String displayRemark) {
        this.displayRemark = displayRemark;
    }

    public String getDisplay_flyNum() {
        return display_flyNum;
    }

    public void setDisplay_flyNum(String display_flyNum) {
        this.display_flyNum = display_flyNum;
    }

    public String getDisplay_PlaneNum() {
        return display_PlaneNum;
    }

    public void setDisplay_PlaneNum(String display_PlaneNum) {
        this.display_PlaneNum = display_PlaneNum;
    }

    public String getDisplay_carNum() {
        return display_carNum;
    }

    public void setDisplay_carNum(String display_carNum) {
        this.display_carNum = display_carNum;
    }

    public String getDisplay_other() {
        return display_other;
    }

    public void setDisplay_other(String display_other) {
        this.display_other = display_other;
    }

    public String getDisplay_flyName() {
        return display_flyName;
    }

    public void setDisplay_flyName(String display_flyName) {
        this.display_flyName = display_flyName;
    }

    public String getDisplay_planeNumber() {
        return display_planeNumber;
    }

    public void setDisplay_planeNumber(String display_planeNumber) {
        this.display_planeNumber = display_planeNumber;
    }

    public String getDisplay_carNumber() {
        return display_carNumber;
    }

    public void setDisplay_carNumber(String display_carNumber) {
        this.display_carNumber = display_carNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public void setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
    }

    public long getDisplayApplyTime() {
        return displayApplyTime;
    }

    public void setDisplayApplyTime(long displayApplyTime) {
        this.displayApplyTime = displayApplyTime;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public int getDisplayState() {
        return displayState;
    }

    /**
     * Replaces the code without checking its range.
     */
    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }
}
