/*
 * Holds the withdrawal-progress reply from getWithdrawalSchedule: errorCode, info and, under
 * datas, one WithdrawalBean with three text fields. The nested types have only getters and print
 * their contents through nested toString calls.
 */
package com.alnelio.bean;

public class WithdrawalScheduleBean {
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
        private WithdrawalBean withdrawal;

        /**
         * Null when nothing fills the withdrawal block.
         */
        public WithdrawalBean getWithdrawal() {
            return withdrawal;
        }

        @Override
        public String toString() {
            return "DatasBean{withdrawal=" + withdrawal + "}";
        }

        public static class WithdrawalBean {
            /**
             * All three times are kept as text exactly as received, so comparing or formatting
             * them needs parsing by the caller.
             */
            private String creation_time;
            private String predict_account_time;
            private String predict_time;

            public String getCreation_time() {
                return creation_time;
            }

            public String getPredict_account_time() {
                return predict_account_time;
            }

            public String getPredict_time() {
                return predict_time;
            }

            @Override
            public String toString() {
                return "WithdrawalBean{creation_time=" + creation_time +
                        ", predict_account_time=" + predict_account_time +
                        ", predict_time=" + predict_time + "}";
            }
        }
    }
}
