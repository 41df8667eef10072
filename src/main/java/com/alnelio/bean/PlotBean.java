/*
 * Describes one plot of farmland: its number, address, area, position, slope, apron, obstacles,
 * remarks, picture URL, owner and inputPeople, plus a selection flag. addFarmland in
 * NetWorkManager turns a whole PlotBean into JSON with Gson as the data part of its upload, and
 * PlotInfoBean and PlotListBean carry plots back in replies. farmlandNumber and pictureUrl have
 * getters only, so code here can read them but not set them.
 */
package com.alnelio.bean;

public class PlotBean {
    private String farmlandNumber;
    private String address;
    private String area;
    /**
     * Longitude and latitude are text, so no parsing or range check happens here.
     */
    private String longitude;
    private String latitude;
    private String slope;
    private String apron;
    private String obstacles;
    private String remarks;
    private String pictureUrl;
    private String userId;
    private String inputPeople;
    /**
     * Gson serializes every non-static, non-transient field, so this flag also goes into
     * addFarmland's data JSON; it is false unless setIsCheck was called.
     */
    private boolean isCheck;

    public String getFarmlandNumber() {
        return farmlandNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSlope() {
        return slope;
    }

    public void setSlope(String slope) {
        this.slope = slope;
    }

    public String getApron() {
        return apron;
    }

    public void setApron(String apron) {
        this.apron = apron;
    }

    public String getObstacles() {
        return obstacles;
    }

    public void setObstacles(String obstacles) {
        this.obstacles = obstacles;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInputPeople() {
        return inputPeople;
    }

    public void setInputPeople(String inputPeople) {
        this.inputPeople = inputPeople;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
