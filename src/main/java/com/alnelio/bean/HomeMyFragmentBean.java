/*
 * Holds a reply whose datas holds wallet details, plus the error code and info text. The details
 * are the head image URL, name, industry, balance, address, detailed address, user number and
 * order counts, all as strings. None of the classes is Serializable and none has a setter, so the
 * object cannot be changed through its methods once filled. It also cannot go into an Intent extra
 * as a whole.
 */
package com.alnelio.bean;

public class HomeMyFragmentBean {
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
         * This is null when nothing filled it, so getDatas().getWalletDetails() needs a null check
         * at each step.
         */
        private WalletDetailsBean walletDetails;

        public WalletDetailsBean getWalletDetails() {
            return walletDetails;
        }

        @Override
        public String toString() {
            return "DatasBean{walletDetails=" + walletDetails + "}";
        }

        public static class WalletDetailsBean {
            /**
             * This field is spelled partner_headUrl, while CompanyInfoBean uses partnerHeadUrl, so
             * the getter names of the two beans differ.
             */
            private String partner_headUrl;
            private String name;
            private String partnerIndustry;
            /**
             * The balance is text, so parse it before comparing or adding.
             */
            private String balance;
            private String address;
            private String detailedAddress;
            private String userNumber;
            /**
             * The counts complete and completeOrder are separate strings, and each must be parsed
             * before arithmetic. A count that was never filled stays null.
             */
            private String complete;
            private String noOrder;
            private String stayWork;
            private String completeOrder;

            public String getPartner_headUrl() {
                return partner_headUrl;
            }

            public String getName() {
                return name;
            }

            public String getPartnerIndustry() {
                return partnerIndustry;
            }

            public String getBalance() {
                return balance;
            }

            public String getAddress() {
                return address;
            }

            public String getDetailedAddress() {
                return detailedAddress;
            }

            public String getUserNumber() {
                return userNumber;
            }

            public String getComplete() {
                return complete;
            }

            public String getNoOrder() {
                return noOrder;
            }

            public String getStayWork() {
                return stayWork;
            }

            public String getCompleteOrder() {
                return completeOrder;
            }

            @Override
            public String toString() {
                // Lists all eleven fields for logging.
                return "WalletDetailsBean{partner_headUrl=" + partner_headUrl +
                        ", name=" + name +
                        ", partnerIndustry=" + partnerIndustry +
                        ", balance=" + balance +
                        ", address=" + address +
                        ", detailedAddress=" + detailedAddress +
                        ", userNumber=" + userNumber +
                        ", complete=" + complete +
                        ", noOrder=" + noOrder +
                        ", stayWork=" + stayWork +
                        ", completeOrder=" + completeOrder + "}";
            }
        }
    }
}
