/*
 * Holds a reply that describes one large customer under datas, with the partner's name, phone,
 * address, detailed address and province as strings, plus the error code and info text.
 */
package com.alnelio.bean;

public class DirecdPlaceOrderInfo {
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
         * This is null when nothing filled it, so getDatas().getBigCustomers() needs a null check
         * at each step.
         */
        private BigCustomersBean bigCustomers;

        public BigCustomersBean getBigCustomers() {
            return bigCustomers;
        }

        @Override
        public String toString() {
            return "DatasBean{bigCustomers=" + bigCustomers + "}";
        }

        /**
         * This class is not Serializable, unlike the approver entries, so it cannot be put into an
         * Intent extra as a whole, and its fields must be passed one by one.
         */
        public static class BigCustomersBean {
            private String partner_name;
            private String partner_phone;
            private String partner_address;
            /**
             * The address and the detailed address are separate fields, so a full-address display
             * has to join them itself.
             */
            private String partner_detailed_address;
            private String province;

            public String getPartner_name() {
                return partner_name;
            }

            public String getPartner_phone() {
                return partner_phone;
            }

            public String getPartner_address() {
                return partner_address;
            }

            public String getPartner_detailed_address() {
                return partner_detailed_address;
            }

            public String getProvince() {
                return province;
            }

            @Override
            public String toString() {
                // Lists all five fields, so a logged reply shows the full customer record.
                return "BigCustomersBean{partner_name=" + partner_name +
                        ", partner_phone=" + partner_phone +
                        ", partner_address=" + partner_address +
                        ", partner_detailed_address=" + partner_detailed_address +
                        ", province=" + province + "}";
            }
        }
    }
}
