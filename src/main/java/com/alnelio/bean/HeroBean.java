/*
 * Holds a ranking reply that lists businesses under datas, each with an id, name, address, ranking
 * and order money as strings, plus the error code and info text.
 */
package com.alnelio.bean;

import java.util.List;

public class HeroBean {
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
         * This is null when nothing filled it, so check it before iterating.
         */
        private List<BusinesslistBean> businesslist;

        public List<BusinesslistBean> getBusinesslist() {
            return businesslist;
        }

        public static class BusinesslistBean {
            private String id;
            private String name;
            private String address;
            /**
             * The ranking is text, so sorting it as strings puts "10" before "2". Parse it to sort
             * by number.
             */
            private String ranking;
            /**
             * The order money is a string and needs parsing for any total.
             */
            private String order_money;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * The name is the only field with a setter, so a caller can relabel an entry after the
             * reply is read.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public String getRanking() {
                return ranking;
            }

            public String getOrder_money() {
                return order_money;
            }

            @Override
            public String toString() {
                return "BusinesslistBean{id=" + id +
                        ", name=" + name +
                        ", address=" + address +
                        ", ranking=" + ranking +
                        ", order_money=" + order_money + "}";
            }
        }
    }
}
