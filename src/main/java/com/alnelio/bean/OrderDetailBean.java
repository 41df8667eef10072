/*
 * Mutable holder for an info text, an int errorCode and a DatasBean, where DatasBean wraps one
 * OrderBean of forty-two String fields. Every accessor only stores or returns a reference, so
 * nothing is parsed, validated or copied. Times, amounts and flags all remain raw text. Unset
 * values read back as null, or 0 for errorCode, so callers go from getDatas to getOrder with null
 * checks before reading any field. OrderBean's toString prints twenty-nine of the fields for
 * logging.
 */
package com.alnelio.bean;

public class OrderDetailBean {

    private String info;
    /**
     * This is a primitive, so it defaults to 0 and an unset code cannot be told apart from 0.
     */
    private int errorCode;
    /**
     * This is null unless assigned, and getDatas creates no default, so a chained call such as
     * getDatas().getOrder() throws NullPointerException when it is missing.
     */
    private DatasBean datas;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * This is a static nested wrapper that can be created on its own; it holds the single
     * OrderBean and adds no logic.
     */
    public static class DatasBean {


        /**
         * Like datas above, this is null unless assigned, so readers must check it before calling
         * any OrderBean getter.
         */
        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            // Replaces the held reference; the previous OrderBean is dropped, and no fields are
            // merged.
            this.order = order;
        }

        /**
         * Field names mix snake_case (order_money, create_time) and camelCase (orderType,
         * cancelTime), and each accessor copies its field's spelling, as in getOrder_money and
         * getCancelTime. Renaming a field means renaming its pair of accessors and any code that
         * matches on those names.
         */
        public static class OrderBean {

            private String name;
            private String obstacles;
            /**
             * headUrl and picture_url are plain Strings; nothing here checks that they form valid
             * URLs.
             */
            private String headUrl;
            private String phone;
            private String block;
            /**
             * order_money and unit_price are Strings, so this class does no arithmetic or
             * rounding, and any calculation needs the text parsed first.
             */
            private String order_money;
            /**
             * crops_name and crops_highly are raw Strings like the rest; the bean keeps whatever
             * text it is given, including empty strings.
             */
            private String crops_name;
            private String unit_price;
            private String institutions;
            private String crops_highly;
            private String area;
            /**
             * create_time and order_time are text like every other time field here, so comparing
             * two of them as Strings orders them correctly only if both share one fixed-width
             * format.
             */
            private String create_time;
            private String order_number;
            private String continuous;
            private String state;
            private String cropsTime;
            private String charging;
            private String cancelTime;
            /**
             * orderType is an unconstrained String, and this class attaches no meaning to
             * particular values.
             */
            private String orderType;
            private String number;
            private String invoice;
            private String coolieService;
            /**
             * coolie and coolieService are independent fields, so setting one leaves the other
             * unchanged.
             */
            private String coolie;
            private String orderNote;
            private String label;
            private String invoicLooked;
            private String address;
            private String payMethod;
            private String order_time;
            /**
             * isPay is a String, not a boolean, so readers compare text, and an unset value is
             * null rather than false.
             */
            private String isPay;
            private String teleAddress;
            private String note;



            /**
             * These ten fields, from workStartTime down, are declared after note. Of them, only
             * transitionsNumber, transitionsDescribe, picture_url and endTime appear in toString.
             */
            private String workStartTime;
            private String transitionsNumber;
            private String transitionsDescribe;
            private String picture_url;
            private String spraying_time;
            private String endTime;
            /**
             * The four check and finish times are separate fields, each set on its own, and
             * nothing here requires one to come before another.
             */
            private String workFinishCheckTime;
            private String orderFinish_time;
            private String againFinishCheckTime;
            private String workResultCheckTime;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getWorkFinishCheckTime() {
                return workFinishCheckTime;
            }

            public void setWorkFinishCheckTime(String workFinishCheckTime) {
                this.workFinishCheckTime = workFinishCheckTime;
            }

            /**
             * orderFinish_time mixes camelCase with a snake_case suffix, and its accessors
             * getOrderFinish_time and setOrderFinish_time follow it exactly.
             */
            public String getOrderFinish_time() {
                return orderFinish_time;
            }

            public void setOrderFinish_time(String orderFinish_time) {
                this.orderFinish_time = orderFinish_time;
            }

            public String getAgainFinishCheckTime() {
                return againFinishCheckTime;
            }

            public void setAgainFinishCheckTime(String againFinishCheckTime) {
                this.againFinishCheckTime = againFinishCheckTime;
            }

            public String getWorkResultCheckTime() {
                return workResultCheckTime;
            }

            public void setWorkResultCheckTime(String workResultCheckTime) {
                this.workResultCheckTime = workResultCheckTime;
            }

            /**
             * Setting cancelTime does not change state, which must be updated separately.
             */
            public String getCancelTime() {
                return cancelTime;
            }

            public void setCancelTime(String cancelTime) {
                this.cancelTime = cancelTime;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            /**
             * number is a separate field from order_number and transitionsNumber, and each has its
             * own accessors.
             */
            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            /**
             * workStartTime has no link to endTime here, so an end time before the start time is
             * accepted.
             */
            public String getWorkStartTime() {
                return workStartTime;
            }

            public void setWorkStartTime(String workStartTime) {
                this.workStartTime = workStartTime;
            }

            public String getSpraying_time() {
                return spraying_time;
            }

            public void setSpraying_time(String spraying_time) {
                this.spraying_time = spraying_time;
            }

            public String getIsPay() {
                return isPay;
            }

            public void setIsPay(String isPay) {
                this.isPay = isPay;
            }

            public String getPayMethod() {
                return payMethod;
            }

            public void setPayMethod(String payMethod) {
                this.payMethod = payMethod;
            }

            /**
             * teleAddress is separate from address; both are kept as given, and neither is derived
             * from the other.
             */
            public String getTeleAddress() {
                return teleAddress;
            }

            public void setTeleAddress(String teleAddress) {
                this.teleAddress = teleAddress;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getInvoicLooked() {
                return invoicLooked;
            }

            public void setInvoicLooked(String invoicLooked) {
                this.invoicLooked = invoicLooked;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }

            public String getTransitionsDescribe() {
                return transitionsDescribe;
            }

            public void setTransitionsDescribe(String transitionsDescribe) {
                this.transitionsDescribe = transitionsDescribe;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getOrderNote() {
                return orderNote;
            }

            public void setOrderNote(String orderNote) {
                this.orderNote = orderNote;
            }

            public String getCoolieService() {
                return coolieService;
            }

            public void setCoolieService(String coolieService) {
                this.coolieService = coolieService;
            }

            public String getCoolie() {
                return coolie;
            }

            public void setCoolie(String coolie) {
                this.coolie = coolie;
            }

            public String getInvoice() {
                return invoice;
            }

            public void setInvoice(String invoice) {
                this.invoice = invoice;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getTransitionsNumber() {
                return transitionsNumber;
            }

            public void setTransitionsNumber(String transitionsNumber) {
                this.transitionsNumber = transitionsNumber;
            }

            public String getCharging() {
                return charging;
            }

            public void setCharging(String charging) {
                this.charging = charging;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getObstacles() {
                return obstacles;
            }

            public void setObstacles(String obstacles) {
                this.obstacles = obstacles;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getOrder_money() {
                return order_money;
            }

            public void setOrder_money(String order_money) {
                this.order_money = order_money;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }

            public String getCrops_name() {
                return crops_name;
            }

            public void setCrops_name(String crops_name) {
                this.crops_name = crops_name;
            }

            public String getInstitutions() {
                return institutions;
            }

            public void setInstitutions(String institutions) {
                this.institutions = institutions;
            }

            public String getCrops_highly() {
                return crops_highly;
            }

            public void setCrops_highly(String crops_highly) {
                this.crops_highly = crops_highly;
            }

            public String getContinuous() {
                return continuous;
            }

            public void setContinuous(String continuous) {
                this.continuous = continuous;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBlock() {
                return block;
            }

            public void setBlock(String block) {
                this.block = block;
            }

            public String getCropsTime() {
                return cropsTime;
            }

            public void setCropsTime(String cropsTime) {
                this.cropsTime = cropsTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getState() {
                return state;
            }

            /**
             * state is free text, and nothing here restricts which values or transitions are
             * allowed.
             */
            public void setState(String state) {
                this.state = state;
            }

            @Override
            public String toString() {
                // Prints twenty-nine of the forty-two fields, starting with area, in an order
                // unlike the declarations. cancelTime, number, payMethod, order_time, isPay,
                // teleAddress, note, workStartTime, spraying_time and the four check or finish
                // times never appear. Null fields print as the text null inside quotes, so with
                // only area set to 5 the output begins OrderBean{area='5', create_time='null'. A
                // field added to the class appears here only when it is also added to this chain.
                return "OrderBean{" +
                            "area='" + area + '\'' +
                            ", create_time='" + create_time + '\'' +
                            ", order_number='" + order_number + '\'' +
                            ", obstacles='" + obstacles + '\'' +
                            ", headUrl='" + headUrl + '\'' +
                            ", order_money='" + order_money + '\'' +
                            ", unit_price='" + unit_price + '\'' +
                            ", crops_name='" + crops_name + '\'' +
                            ", institutions='" + institutions + '\'' +
                            ", crops_highly='" + crops_highly + '\'' +
                            ", continuous='" + continuous + '\'' +
                            ", name='" + name + '\'' +
                            ", block='" + block + '\'' +
                            ", cropsTime='" + cropsTime + '\'' +
                            ", endTime='" + endTime + '\'' +
                            ", state='" + state + '\'' +
                            ", charging='" + charging + '\'' +
                            ", transitionsNumber='" + transitionsNumber + '\'' +
                            ", transitionsDescribe='" + transitionsDescribe + '\'' +
                            ", orderType='" + orderType + '\'' +
                            ", invoice='" + invoice + '\'' +
                            ", coolie='" + coolie + '\'' +
                            ", coolieService='" + coolieService + '\'' +
                            ", orderNote='" + orderNote + '\'' +
                            ", label='" + label + '\'' +
                            ", phone='" + phone + '\'' +
                            ", address='" + address + '\'' +
                            ", invoicLooked='" + invoicLooked + '\'' +
                            ", picture_url='" + picture_url + '\'' +
                            '}';
                }
            }
        }
    }
