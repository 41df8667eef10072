/*
 * Holds the reply of the salesman-clients request made by NetWorkManager.getApprovedClient:
 * errorCode, info and a datas wrapper listing one UserListBean per client. All nested types have
 * only getters, and their toString methods nest, so printing the datas wrapper dumps every client.
 */
package com.alnelio.bean;

import java.util.List;

public class OrderClientBean {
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
         * Declared as List, so whatever list type the parser picks is accepted; it is null when
         * nothing fills it.
         */
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        @Override
        public String toString() {
            return "DatasBean{userList=" + userList + "}";
        }

        public static class UserListBean {
            private String accountId;
            private String name;
            private String phone;
            /**
             * address, detailed_address and province are three separate strings that nothing here
             * joins, so a full address has to be put together by the caller.
             */
            private String address;
            private String detailed_address;
            private String province;

            public String getAccountId() {
                return accountId;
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

            public String getDetailed_address() {
                return detailed_address;
            }

            public String getProvince() {
                return province;
            }

            @Override
            public String toString() {
                return "UserListBean{accountId=" + accountId +
                        ", name=" + name +
                        ", phone=" + phone +
                        ", address=" + address +
                        ", detailed_address=" + detailed_address +
                        ", province=" + province + "}";
            }
        }
    }
}
