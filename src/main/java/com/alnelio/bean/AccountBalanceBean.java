/*
 * Holds a balance reply: an error code, an info message and a datas object whose one field is the
 * wallet amount as a string.
 */
package com.alnelio.bean;

public class AccountBalanceBean {
    private int errorCode;
    private String info;
    private AccountBalanceBeanDatas datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public AccountBalanceBeanDatas getDatas() {
        return datas;
    }

    public static class AccountBalanceBeanDatas {
        /**
         * The balance is kept as text, so any arithmetic on it needs parsing by the caller.
         */
        private String userWallet;

        public String getUserWallet() {
            return userWallet;
        }

        @Override
        public String toString() {
            return "AccountBalanceBeanDatas{userWallet=" + userWallet + "}";
        }
    }
}
