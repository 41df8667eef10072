/*
 * Flat, mutable holder of thirty-four String values with no nesting and no logic beyond getters
 * and setters. Coordinates and farmland values are stored as text, so nothing is parsed, checked
 * or defaulted, and unset values read as null. Most fields have package-private access, so other
 * classes in com.alnelio.bean can read or write them directly without the setters; salesmanId is
 * the only private one. The class does not override toString.
 */
package com.alnelio.bean;

public class PlaceDirectPlaceOrderBrean {


    /**
     * The coordinates are Strings, so no check keeps latitude within -90 to 90 or longitude within
     * -180 to 180, and any numeric use needs them parsed first.
     */
    String latitude; //纬度
    String longitude; //经度
    /**
     * farmlandArea and farmlands are independent Strings, and nothing ties the count of plots to
     * the area or to block below.
     */
    String farmlandArea; //耕地面积
    String farmlands; //耕地块数
    String teleAddress; //详细地址
    /**
     * Several names here, such as order_number, transitionsNumber, orderType, invoice, coolie and
     * label, match fields of OrderDetailBean.DatasBean.OrderBean, though the two classes share no
     * common type.
     */
    String order_number;
    String transitionsNumber;
    String transitionsDescribe;
    String orderType;
    String invoice;
    String charging;
    String obstacles;
    String coolie;
    String coolieService;
    String orderNote;
    String label;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFarmlandArea() {
        return farmlandArea;
    }

    public void setFarmlandArea(String farmlandArea) {
        this.farmlandArea = farmlandArea;
    }

    public String getFarmlands() {
        return farmlands;
    }

    public void setFarmlands(String farmlands) {
        this.farmlands = farmlands;
    }

    public String getTeleAddress() {
        return teleAddress;
    }

    public void setTeleAddress(String teleAddress) {
        this.teleAddress = teleAddress;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getTransitionsNumber() {
        return transitionsNumber;
    }

    public void setTransitionsNumber(String transitionsNumber) {
        this.transitionsNumber = transitionsNumber;
    }

    public String getTransitionsDescribe() {
        return transitionsDescribe;
    }

    public void setTransitionsDescribe(String transitionsDescribe) {
        this.transitionsDescribe = transitionsDescribe;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getCharging() {
        return charging;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public String getCoolie() {
        return coolie;
    }

    public void setCoolie(String coolie) {
        this.coolie = coolie;
    }

    public String getCoolieService() {
        return coolieService;
    }

    public void setCoolieService(String coolieService) {
        this.coolieService = coolieService;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    /**
     * These accessors refer to invoicLooked, which is declared further down; Java lets methods use
     * fields declared later in the class.
     */
    public String getInvoicLooked() {
        return invoicLooked;
    }

    public void setInvoicLooked(String invoicLooked) {
        this.invoicLooked = invoicLooked;
    }

    String invoicLooked; //是否需要发票
    /**
     * telephone and phone are separate fields with separate accessors, so setting one does not
     * fill the other.
     */
    String telephone;
    /**
     * This is the only private field, so unlike its neighbours it can be reached from the rest of
     * the package only through getSalesmanId and setSalesmanId.
     */
    private String salesmanId;
    /**
     * order_money and unit_price are text, and no arithmetic in this class links them to each
     * other or to the area fields.
     */
    String order_money;
    String accountId;
    String unit_price;
    /**
     * type is a separate field from orderType above, and each has its own accessors.
     */
    String type;
    String name;
    String province;
    String phone;
    /**
     * customer and name are distinct fields, as are address, province and teleAddress, and none is
     * derived from another.
     */
    String customer;
    String address;
    String continuous; //地块是否连片
    String block; //地块大小
    String area; //种植时长
    String crops_highly; //农作物高度
    String crops_name; //农作物种类
    String spraying_time; //喷洒时间
    /**
     * The accessors below follow no fixed order relative to the declarations, but every field
     * still has exactly one getter and one setter.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContinuous() {
        return continuous;
    }

    public void setContinuous(String continuous) {
        this.continuous = continuous;
    }

    public String getObstacles() {
        return obstacles;
    }

    public void setObstacles(String obstacles) {
        this.obstacles = obstacles;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCrops_highly() {
        return crops_highly;
    }

    public void setCrops_highly(String crops_highly) {
        this.crops_highly = crops_highly;
    }

    public String getCrops_name() {
        return crops_name;
    }

    public void setCrops_name(String crops_name) {
        this.crops_name = crops_name;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpraying_time() {
        return spraying_time;
    }

    /**
     * Stores the text as given; like every setter here, it accepts null and empty strings without
     * complaint.
     */
    public void setSpraying_time(String spraying_time) {
        this.spraying_time = spraying_time;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
