/*
 * Describes one client for a list ordered by the uppercase pinyin of the client's name. Each of
 * the four constructors derives that key from name through PinyinUtil, and compareTo compares the
 * keys. setName does not recompute the key, so a renamed client keeps its old place unless
 * setPinyin is also called.
 */
package com.alnelio.bean;

import com.alnelio.utils.PinyinUtil;

public class ClientBean implements Comparable<ClientBean> {
    private String name;
    private String address;
    /**
     * Sort key set by every constructor from name.
     */
    private String pinyin;
    private String phoneNumber;
    private String state;
    /**
     * Boxed; the first two constructors autobox a primitive, while the last two accept null.
     */
    private Boolean ischeck;
    private String province;
    private String accountId;
    private String detailed_address;

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(Boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Leaves province, accountId and detailed_address null.
     */
    public ClientBean(String name, String address, String phoneNumber, String state, boolean ischeck) {
        this.name = name;
        this.address = address;
        this.pinyin = PinyinUtil.getPinyin(name).toUpperCase();
        this.phoneNumber = phoneNumber;
        this.state = state;
        this.ischeck = ischeck;
    }
    /**
     * Takes detailed_address third, before phoneNumber, unlike the eight-argument form.
     */
    public ClientBean(String name, String address,String detailed_address, String phoneNumber, String state, boolean ischeck) {
        this.name = name;
        this.address = address;
        this.pinyin = PinyinUtil.getPinyin(name).toUpperCase();
        this.phoneNumber = phoneNumber;
        this.state = state;
        this.ischeck = ischeck;
        this.detailed_address = detailed_address;
    }
    /**
     * Leaves detailed_address null.
     */
    public ClientBean(String name, String address, String phoneNumber, String state, String province, String accountId, Boolean ischeck) {
        this.name = name;
        this.accountId = accountId;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.province = province;
        this.ischeck = ischeck;
        this.state = state;
        this.pinyin = PinyinUtil.getPinyin(name).toUpperCase();
    }
    /**
     * Takes detailed_address after state, so moving arguments between constructors without
     * reordering puts values in the wrong fields.
     */
    public ClientBean(String name, String address, String phoneNumber, String state,String detailed_address, String province, String accountId, Boolean ischeck) {
        this.name = name;
        this.accountId = accountId;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.province = province;
        this.ischeck = ischeck;
        this.state = state;
        this.pinyin = PinyinUtil.getPinyin(name).toUpperCase();
        this.detailed_address = detailed_address;
    }

    public String getName() {
        return name;
    }

    /**
     * Call setPinyin as well to keep sorting in step with the new name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int compareTo(ClientBean another) {
        // Uses String.compareTo on the keys, so LI sorts before ZHANG. Two clients with the same
        // key compare as 0, and a sorted set would keep only one of them.
        return this.pinyin.compareTo(another.pinyin);
    }
}
