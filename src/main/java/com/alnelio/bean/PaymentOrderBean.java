/*
 * Holds the payment-info reply that NetWorkManager.getPaymentOrderTnfo requests: errorCode, info
 * and, under datas, a single PaymentBean rather than a list. The PaymentBean has the order amount,
 * a qrCode text, the order number, a tradingName and a unit. All nested types have only getters.
 */
package com.alnelio.bean;

public class PaymentOrderBean {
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
        private PaymentBean payment;

        public PaymentBean getPayment() {
            return payment;
        }

        @Override
        public String toString() {
            return "DatasBean{payment=" + payment + "}";
        }

        public static class PaymentBean {
            /**
             * This is text rather than a number, so it is shown as sent and must be parsed before
             * any calculation.
             */
            private String order_money;
            /**
             * Kept exactly as received; nothing here turns it into an image.
             */
            private String qrCode;
            private String order_number;
            private String tradingName;
            private String unit;

            public String getOrder_money() {
                return order_money;
            }

            public String getQrCode() {
                return qrCode;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getTradingName() {
                return tradingName;
            }

            public String getUnit() {
                return unit;
            }

            @Override
            public String toString() {
                return "PaymentBean{order_money=" + order_money +
                        ", qrCode=" + qrCode +
                        ", order_number=" + order_number +
                        ", tradingName=" + tradingName +
                        ", unit=" + unit + "}";
            }
        }
    }
}
