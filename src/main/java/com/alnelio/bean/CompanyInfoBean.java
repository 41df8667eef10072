/*
 * Holds a profile reply whose datas holds one user map, plus the error code and info text. The map
 * carries profile fields, order counts and account details, all as strings. Only the user map is
 * Serializable, so it can be passed between screens on its own. Its two setters let a caller
 * change the type and the head image URL on the held object.
 */
package com.alnelio.bean;

import java.io.Serializable;

public class CompanyInfoBean {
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
         * This is null when nothing filled it, so getDatas().getUserMap() needs a null check at
         * each step.
         */
        private UserMapBean userMap;

        public UserMapBean getUserMap() {
            return userMap;
        }

        @Override
        public String toString() {
            return "DatasBean{userMap=" + userMap + "}";
        }

        /**
         * The class has no explicit serialVersionUID, so the runtime computes one from the class
         * shape. Adding a field breaks reading maps serialized before the change.
         */
        public static class UserMapBean implements Serializable {
            private String type;
            private String partnerHeadUrl;
            private String name;
            private String phone;
            private String address;
            /**
             * Two address fields differ only in spelling, each with its own getter. Nothing here
             * says which one is filled, so a reader may need to check both.
             */
            private String detailedAddress;
            private String detailed_address;
            private String partnerIndustry;
            private String institutionsName;
            private String userNumber;
            /**
             * The order counts are strings, so they must be parsed before any arithmetic. A count
             * that was never filled stays null.
             */
            private String complete;
            private String completeOrder;
            private String noOrder;
            private String stayWork;
            /**
             * This field keeps its underscore spelling in the getter too, unlike the camel-case
             * fields around it.
             */
            private String partner_payment_account;
            private String sex;
            private String contractNo;

            public String getType() {
                return type;
            }

            /**
             * The type and the head URL are the only fields with setters, so they are the only
             * ones a caller can change after the object is filled.
             */
            public void setType(String type) {
                this.type = type;
            }

            public String getPartnerHeadUrl() {
                return partnerHeadUrl;
            }

            public void setPartnerHeadUrl(String partnerHeadUrl) {
                this.partnerHeadUrl = partnerHeadUrl;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getDetailedAddress() {
                return detailedAddress;
            }

            public String getDetailed_address() {
                return detailed_address;
            }

            public String getPartnerIndustry() {
                return partnerIndustry;
            }

            public String getInstitutionsName() {
                return institutionsName;
            }

            public String getUserNumber() {
                return userNumber;
            }

            public String getComplete() {
                return complete;
            }

            public String getCompleteOrder() {
                return completeOrder;
            }

            public String getNoOrder() {
                return noOrder;
            }

            public String getStayWork() {
                return stayWork;
            }

            public String getPartner_payment_account() {
                return partner_payment_account;
            }

            public String getSex() {
                return sex;
            }

            public String getContractNo() {
                return contractNo;
            }

            @Override
            public String toString() {
                // Lists all seventeen fields for logging, both address spellings included.
                return "UserMapBean{type=" + type +
                        ", partnerHeadUrl=" + partnerHeadUrl +
                        ", name=" + name +
                        ", phone=" + phone +
                        ", address=" + address +
                        ", detailedAddress=" + detailedAddress +
                        ", detailed_address=" + detailed_address +
                        ", partnerIndustry=" + partnerIndustry +
                        ", institutionsName=" + institutionsName +
                        ", userNumber=" + userNumber +
                        ", complete=" + complete +
                        ", completeOrder=" + completeOrder +
                        ", noOrder=" + noOrder +
                        ", stayWork=" + stayWork +
                        ", partner_payment_account=" + partner_payment_account +
                        ", sex=" + sex +
                        ", contractNo=" + contractNo + "}";
            }
        }
    }
}
