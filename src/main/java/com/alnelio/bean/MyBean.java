/*
 * Mutable holder for a DatasBean, an int errorCode and an info text, where DatasBean wraps a
 * single BusinessWolistBean of ten String values. The accessors only store and return references
 * without checking or converting anything. Unset values therefore read as null or 0, so callers
 * null-check datas and then businessWolist. Only the innermost BusinessWolistBean implements
 * Serializable, so it can go through Java serialization on its own while the two wrappers cannot.
 */
package com.alnelio.bean;

import java.io.Serializable;

public class MyBean {

    private DatasBean datas;
    /**
     * Reads 0 when never set, the same as an explicit 0.
     */
    private int errorCode;
    private String info;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public static class DatasBean {

        private BusinessWolistBean businessWolist;

        public BusinessWolistBean getBusinessWolist() {
            return businessWolist;
        }

        public void setBusinessWolist(BusinessWolistBean businessWolist) {
            this.businessWolist = businessWolist;
        }

        /**
         * All ten fields are Strings, which are themselves Serializable, so an instance serializes
         * as a whole. Values such as demoNumber or completeOrder are returned exactly as set, with
         * no parsing or range check.
         */
        public static class BusinessWolistBean implements Serializable{

            private String complete;
            private String spraying;
            private String demoNumber;
            private String id;
            /**
             * The snake_case names carry into the accessors, giving getSalesman_address and
             * getSalesman_name.
             */
            private String salesman_address;
            private String salesman_name;
            private String stayWork;
            private String userNumber;
            private String NoOrder;
            /**
             * The field name starts with an upper-case letter, while its accessors are getNoOrder
             * and setNoOrder like the others.
             */
            private String completeOrder;

            public String getNoOrder() {
                return NoOrder;
            }

            public void setNoOrder(String noOrder) {
                // No this prefix is needed because the parameter noOrder differs in case from the
                // field NoOrder.
                NoOrder = noOrder;
            }

            public String getComplete() {
                return complete;
            }

            public void setComplete(String complete) {
                this.complete = complete;
            }

            public String getCompleteOrder() {
                return completeOrder;
            }

            public void setCompleteOrder(String completeOrder) {
                this.completeOrder = completeOrder;
            }

            public String getSpraying() {
                return spraying;
            }

            public void setSpraying(String spraying) {
                this.spraying = spraying;
            }

            public String getDemoNumber() {
                return demoNumber;
            }

            public void setDemoNumber(String demoNumber) {
                this.demoNumber = demoNumber;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSalesman_address() {
                return salesman_address;
            }

            public void setSalesman_address(String salesman_address) {
                this.salesman_address = salesman_address;
            }

            public String getSalesman_name() {
                return salesman_name;
            }

            public void setSalesman_name(String salesman_name) {
                this.salesman_name = salesman_name;
            }

            public String getStayWork() {
                return stayWork;
            }

            public void setStayWork(String stayWork) {
                this.stayWork = stayWork;
            }

            public String getUserNumber() {
                return userNumber;
            }

            public void setUserNumber(String userNumber) {
                this.userNumber = userNumber;
            }
        }
    }
}
