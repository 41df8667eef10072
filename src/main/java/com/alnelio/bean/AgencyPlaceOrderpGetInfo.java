/*
 * Holds a reply that lists crops under datas, each with a name and a price, along with the error
 * code and info text.
 */
package com.alnelio.bean;

import java.util.ArrayList;

public class AgencyPlaceOrderpGetInfo {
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
         * This is null when the object was filled without a crops entry, so check it before
         * iterating.
         */
        private ArrayList<CropsBean> crops;

        public ArrayList<CropsBean> getCrops() {
            return crops;
        }

        @Override
        public String toString() {
            return "DatasBean{crops=" + crops + "}";
        }

        public static class CropsBean {
            private String name;
            /**
             * The price is a string, not a number, so it is shown as sent and must be parsed
             * before any sum.
             */
            private String price;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            @Override
            public String toString() {
                return "CropsBean{name=" + name +
                        ", price=" + price + "}";
            }
        }
    }
}
