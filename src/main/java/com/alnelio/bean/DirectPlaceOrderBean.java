/*
 * Holds a place-order reply whose datas holds a payment with a QR code string and an order number,
 * plus the error code and info text.
 */
package com.alnelio.bean;

public class DirectPlaceOrderBean {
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
         * This is null when nothing filled it, so check it before reading the QR code.
         */
        private PaymentBean payment;

        public PaymentBean getPayment() {
            return payment;
        }

        @Override
        public String toString() {
            return "DatasBean{payment=" + payment + "}";
        }

        /**
         * This class has no toString, so DatasBean.toString prints the default class name and hash
         * for it.
         */
        public static class PaymentBean {
            private String qrCode;
            private String order_number;

            public String getQrCode() {
                return qrCode;
            }

            public String getOrder_number() {
                return order_number;
            }
        }
    }
}
