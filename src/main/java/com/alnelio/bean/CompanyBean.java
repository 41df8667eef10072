/*
 * Holds a server reply listing company staff: info, errorCode and a datas object whose userList
 * carries the people. Each UserListBean keeps an uppercase pinyin key derived from its name, and
 * compareTo orders entries by that key. Unlike ClientBean, setName refreshes the key. The
 * nine-argument constructor ignores the pinyin it is given and derives its own.
 */
package com.alnelio.bean;

import com.alnelio.utils.PinyinUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 公司人员
 */
public class CompanyBean {

    private DatasBean datas;
    private String info;
    /**
     * An int, so a reply without a code reads as 0.
     */
    private int errorCode;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public static class DatasBean {
        /**
         * Null until set; callers iterating it must check first.
         */
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * Serializable, so every field must stay a serializable type; all are strings now.
         */
        public static class UserListBean implements Serializable, Comparable<UserListBean> {
            private String phone;
            private String type;
            private String address;
            private String name;
            private String detailed_address;
            private String accountId;
            /**
             * compareTo needs this set on both sides, and the no-argument constructor leaves it
             * null until setName or setPinyin runs.
             */
            private String pinyin;
            private String institutionsName;
            private String partnerHeadUrl;

            /**
             * Leaves every field null; filling the bean through setName computes the key, while
             * setting name any other way does not.
             */
            public UserListBean() {
            }

            @Override
            public String toString() {
                return "UserListBean{" +
                        "accountId='" + accountId + '\'' +
                        ", detailed_address='" + detailed_address + '\'' +
                        ", address='" + address + '\'' +
                        ", phone='" + phone + '\'' +
                        ", name='" + name + '\'' +
                        ", type='" + type + '\'' +
                        ", pinyin='" + pinyin + '\'' +
                        ", institutionsName='" + institutionsName + '\'' +
                        ", partnerHeadUrl='" + partnerHeadUrl + '\'' +
                        '}';
            }

            /**
             * The pinyin parameter is never stored; the key is always rebuilt from name, so any
             * value passed there has no effect.
             */
            public UserListBean(String accountId, String detailed_address, String address, String phone, String name, String type, String pinyin, String institutionsName, String partnerHeadUrl) {
                this.accountId = accountId;
                this.detailed_address = detailed_address;
                this.address = address;
                this.phone = phone;
                this.name = name;
                this.type = type;
                this.pinyin = PinyinUtil.getPinyin(name).toUpperCase();
                this.institutionsName = institutionsName;
                this.partnerHeadUrl = partnerHeadUrl;
            }

            public String getPartnerHeadUrl() {
                return partnerHeadUrl;
            }

            public void setPartnerHeadUrl(String partnerHeadUrl) {
                this.partnerHeadUrl = partnerHeadUrl;
            }

            public String getInstitutionsName() {
                return institutionsName;
            }

            public void setInstitutionsName(String institutionsName) {
                this.institutionsName = institutionsName;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getDetailed_address() {
                return detailed_address;
            }

            public void setDetailed_address(String detailed_address) {
                this.detailed_address = detailed_address;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                // The key is computed before name is stored, so if getPinyin throws, name keeps
                // its old value.
                this.pinyin = PinyinUtil.getPinyin(name).toUpperCase();
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public int compareTo(UserListBean saleManBean) {
                // Orders by the key; WANGFANG precedes ZHAOLEI because W precedes Z, and equal
                // keys return 0.
                return this.pinyin.compareTo(saleManBean.pinyin);
            }
        }
    }
}
