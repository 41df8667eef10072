/*
 * Holds a reply that lists partnership entries, each with an id, name, address, phone, province
 * and partner name, plus the error code and info text. Only the entry class is Serializable. A
 * single entry can therefore be passed between screens, while the wrapper and DatasBean cannot be
 * serialized as they are.
 */
package com.alnelio.bean;

import java.util.ArrayList;
import java.io.Serializable;

public class ApproverCustomerBean {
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
         * This is null when nothing filled it, so check getDatas() and then this list before
         * reading entries.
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
         * The class has no explicit serialVersionUID, so the runtime computes one from the class
         * shape. Adding or removing a field changes it and breaks reading entries serialized
         * before the change.
         */
        public static class PartnershipBean implements Serializable {
            private String ID;
            private String name;
            private String address;
            private String phone;
            private String province;
            private String partner_name;

            public String getID() {
                return ID;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getPartner_name() {
                return partner_name;
            }

            @Override
            public String toString() {
                // Prints every field, the id included, so a logged entry can be matched to the
                // list.
                return "PartnershipBean{ID=" + ID +
                        ", name=" + name +
                        ", address=" + address +
                        ", phone=" + phone +
                        ", province=" + province +
                        ", partner_name=" + partner_name + "}";
            }
        }
    }
}
