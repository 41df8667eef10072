/*
 * Holds a reply with a status code, an info text and, in datas, the id of a withdrawal.
 */
package com.alnelio.bean;

public class CarryCashInfoBean {
    /**
     * This field is named status here, not errorCode as in the other reply beans, so code reading
     * it must call getStatus.
     */
    private int status;
    private String info;
    private DatasBean datas;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String withdrawalid;

        public String getWithdrawalid() {
            return withdrawalid;
        }

        @Override
        public String toString() {
            return "DatasBean{withdrawalid=" + withdrawalid + "}";
        }
    }
}
