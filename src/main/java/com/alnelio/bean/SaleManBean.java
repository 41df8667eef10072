/*
 * A plain holder for a salesman's name, address, phone and origanizationName. Each field has a
 * getter and a setter with no checks, so any value, including null, is stored as given.
 */
package com.alnelio.bean;

public class SaleManBean {
    private String name;
    private String address;
    private String phone;
    private String origanizationName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getOriganizationName() {
        return origanizationName;
    }

    public void setOriganizationName(String origanizationName) {
        this.origanizationName = origanizationName;
    }
}
