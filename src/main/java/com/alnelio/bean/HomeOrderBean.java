/*
 * Holds the reply to an order-list request: an int errorCode, an info text and a datas wrapper
 * whose order list has one OrderBean per order. NetWorkManager uses this class as the reply type
 * for both getAllOrder and getSaleManOrders, so both paths share this shape. There is no setter
 * and no constructor with arguments, so the fields can only be filled by reflection when a reply
 * is parsed. Anything left unfilled stays null, or 0 for errorCode.
 */
package com.alnelio.bean;

import java.util.ArrayList;
import java.io.Serializable;

public class HomeOrderBean {
    private int errorCode;
    private String info;
    private DatasBean datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * This is a concrete ArrayList rather than a List, and it stays null, not empty, when
         * nothing fills it, so check it before iterating.
         */
        private ArrayList<OrderBean> order;

        public ArrayList<OrderBean> getOrder() {
            return order;
        }

        @Override
        public String toString() {
            // Prints each OrderBean through its own toString, which gives a readable dump of the
            // whole list.
            return "DatasBean{order=" + order + "}";
        }

        /**
         * Unlike its enclosing classes this implements Serializable, so a single order can be put
         * into an Intent extra or a Bundle on its own; every field is a String, so nothing else is
         * needed for that.
         */
        public static class OrderBean implements Serializable {
            private String state;
            private String area;
            private String name;
            private String crops_name;
            private String create_time;
            /**
             * Money, unit price, area and times all arrive as text, so callers must parse them
             * before doing any arithmetic.
             */
            private String order_money;
            private String spraying_time;
            private String address;
            private String unit_price;
            private String orderNumber;
            private String customer;
            private String partner_headUrl;
            private String teleAddress;
            private String phone;
            private String accountId;

            public String getState() {
                return state;
            }

            public String getArea() {
                return area;
            }

            public String getName() {
                return name;
            }

            public String getCrops_name() {
                return crops_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getOrder_money() {
                return order_money;
            }

            public String getSpraying_time() {
                return spraying_time;
            }

            public String getAddress() {
                return address;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getCustomer() {
                return customer;
            }

            public String getPartner_headUrl() {
                return partner_headUrl;
            }

            public String getTeleAddress() {
                return teleAddress;
            }

            public String getPhone() {
                return phone;
            }

            public String getAccountId() {
                return accountId;
            }

            @Override
            public String toString() {
                // Every field except accountId appears in this text.
                return "OrderBean{state=" + state +
                        ", area=" + area +
                        ", name=" + name +
                        ", crops_name=" + crops_name +
                        ", create_time=" + create_time +
                        ", order_money=" + order_money +
                        ", spraying_time=" + spraying_time +
                        ", address=" + address +
                        ", unit_price=" + unit_price +
                        ", orderNumber=" + orderNumber +
                        ", customer=" + customer +
                        ", partner_headUrl=" + partner_headUrl +
                        ", teleAddress=" + teleAddress +
                        ", phone=" + phone + "}";
            }
        }
    }
}
