/*
 * Holds a reply that lists partnership entries under datas, each with a name, address, phone and
 * state as strings, plus the error code and info text. toString nests each entry's own toString
 * output, for logging.
 */
package com.alnelio.bean;

import java.util.ArrayList;

public class AllCustomerBean {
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
         * This is null when nothing filled it, so getDatas().getPartnership() needs a null check
         * at each step before iterating.
         */
        private ArrayList<PartnershipBean> partnership;

        public ArrayList<PartnershipBean> getPartnership() {
            return partnership;
        }

        @Override
        public String toString() {
            return "DatasBean{partnership=" + partnership + "}";
        }

        /**
         * Unlike the entries in ApproverCustomerBean, this class is not Serializable, so it cannot
         * be put into an Intent extra as it is.
         */
        public static class PartnershipBean {
            private String name;
            private String address;
            private String phone;
            /**
             * The state is kept as raw text, and no meaning is given to its values here.
             */
            private String state;

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getState() {
                return state;
            }

            @Override
            public String toString() {
                return "PartnershipBean{name=" + name +
                        ", address=" + address +
                        ", phone=" + phone +
                        ", state=" + state + "}";
            }
        }
    }
}
