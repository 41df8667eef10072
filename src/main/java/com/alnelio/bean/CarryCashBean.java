/*
 * Holds a reply whose datas holds one payment account, with the balance, the partner's name and
 * the account it pays to, all as strings. The error code and info text sit beside it.
 */
package com.alnelio.bean;

public class CarryCashBean {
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
        private PaymentAccountBean paymentAccount;

        public PaymentAccountBean getPaymentAccount() {
            return paymentAccount;
        }

        @Override
        public String toString() {
            return "DatasBean{paymentAccount=" + paymentAccount + "}";
        }

        public static class PaymentAccountBean {
            /**
             * The balance is text. Compare or add it only after parsing.
             */
            private String balance;
            private String partnerName;
            /**
             * This field shares its name with the DatasBean field that holds this object, so
             * getDatas().getPaymentAccount().getPaymentAccount() reaches the account string.
             */
            private String paymentAccount;

            public String getBalance() {
                return balance;
            }

            public String getPartnerName() {
                return partnerName;
            }

            public String getPaymentAccount() {
                return paymentAccount;
            }

            @Override
            public String toString() {
                return "PaymentAccountBean{balance=" + balance +
                        ", partnerName=" + partnerName +
                        ", paymentAccount=" + paymentAccount + "}";
            }
        }
    }
}
