/*
 * Holds the reply to the wallet-details request that NetWorkManager.getMyWalletInfo posts:
 * errorCode, info and a datas wrapper with one WalletDetailsBean per entry. The nested classes
 * have only getters, so their contents are read-only once parsed; MyWalletAdapterBean carries the
 * same four fields with setters.
 */
package com.alnelio.bean;

import java.util.ArrayList;

public class MyWalletBean {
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
         * Stays null, not empty, when nothing fills it, so check it before looping.
         */
        private ArrayList<WalletDetailsBean> walletDetails;

        public ArrayList<WalletDetailsBean> getWalletDetails() {
            return walletDetails;
        }

        @Override
        public String toString() {
            return "DatasBean{walletDetails=" + walletDetails + "}";
        }

        public static class WalletDetailsBean {
            /**
             * Kept as text, so any sum or comparison needs parsing first.
             */
            private String changeMoney;
            private String changeTime;
            private String orderNumber;
            private String remarks;

            public String getChangeMoney() {
                return changeMoney;
            }

            public String getChangeTime() {
                return changeTime;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getRemarks() {
                return remarks;
            }

            @Override
            public String toString() {
                return "WalletDetailsBean{changeMoney=" + changeMoney +
                        ", changeTime=" + changeTime +
                        ", orderNumber=" + orderNumber +
                        ", remarks=" + remarks + "}";
            }
        }
    }
}
