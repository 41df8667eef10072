/*
 * Builds full server URLs by appending an endpoint path to a base URL. The base is read on every
 * call: a JVM system property "alnelio.base.url" overrides the build-time BuildConfig.BASE_URL, so
 * it can be switched at runtime without rebuilding. Every path constant starts with "/", so a base
 * ending in a slash would produce a double slash. The app-version and QR-code addresses are fixed
 * paths built the same way.
 */
package com.alnelio.network.utils;

import com.alnelio.BuildConfig;

public class UrlUtils {

    /**
     * Endpoint paths meant for getUrl; each starts with "/" and carries no host.
     */
    public static final String SMS_CODE = "/sms/code";
    public static final String SMS_CODE_WITHDRAW = "/sms/code/withdraw";
    public static final String LOGIN_SMS = "/login/sms";
    public static final String LOGIN_PASSWORD = "/login/password";
    public static final String PASSWORD_SET = "/password/set";
    public static final String PASSWORD_CHANGE = "/password/change";
    public static final String ORDERS_LIST = "/orders/list";
    public static final String ORDERS_SALESMAN_LIST = "/orders/salesman/list";
    public static final String ORDERS_DETAIL = "/orders/detail";
    public static final String ORDERS_CANCEL = "/orders/cancel";
    public static final String ORDERS_CREATE = "/orders/create";
    public static final String ORDERS_SALESMAN_CREATE = "/orders/salesman/create";
    public static final String ORDERS_COMPLETE = "/orders/complete";
    public static final String CROPS = "/crops";
    public static final String BIGCUSTOMER_INFO = "/bigcustomer/info";
    public static final String PAYMENT_INFO = "/payment/info";
    public static final String PAYMENT_STATUS = "/payment/status";
    public static final String PARTNER_CUSTOMERS = "/partner/customers";
    public static final String PARTNER_CUSTOMERS_APPROVED = "/partner/customers/approved";
    public static final String PARTNER_CUSTOMERS_ADD = "/partner/customers/add";
    public static final String PARTNER_HOME = "/partner/home";
    public static final String WALLET_BALANCE = "/wallet/balance";
    public static final String WALLET_DETAILS = "/wallet/details";
    public static final String WALLET_ACCOUNT = "/wallet/account";
    public static final String WALLET_WITHDRAW = "/wallet/withdraw";
    public static final String WALLET_WITHDRAW_PROGRESS = "/wallet/withdraw/progress";
    public static final String SALESMAN_CLIENTS = "/salesman/clients";
    public static final String SALESMAN_COMPANIES = "/salesman/companies";
    public static final String SALESMAN_COMPANIES_INFO = "/salesman/companies/info";
    public static final String SALESMAN_NEWS = "/salesman/news";
    public static final String SALESMAN_NEWS_CHECK = "/salesman/news/check";
    public static final String SALESMAN_RANKING = "/salesman/ranking";
    public static final String SALESMAN_INFO = "/salesman/info";
    public static final String FARMLAND_LIST = "/farmland/list";
    public static final String FARMLAND_BY_ORDER = "/farmland/by-order";
    public static final String FARMLAND_INFO = "/farmland/info";
    public static final String FARMLAND_ADD = "/farmland/add";
    public static final String DEMO_LIST = "/demo/list";
    public static final String DEMO_INFO = "/demo/info";
    public static final String DEMO_APPLY = "/demo/apply";
    public static final String DEMO_REPORT = "/demo/report";

    /**
     * Read fresh on each call, so setting the property later affects the next URL built, not ones
     * already built.
     */
    public static String getBaseUrl() {
        return System.getProperty("alnelio.base.url", BuildConfig.BASE_URL);
    }

    /**
     * No separator is added: with base B, getUrl(ORDERS_LIST) gives B + "/orders/list".
     */
    public static String getUrl(String path) {
        return getBaseUrl() + path;
    }

    /**
     * Version-check endpoint, built from the same base as the path constants.
     */
    public static String getUpdateUrl() {
        return getBaseUrl() + "/app/version";
    }

    /**
     * Despite the name this returns a full URL, pointing at the download QR-code image.
     */
    public static String getDownloadPath() {
        return getBaseUrl() + "/app/download-qrcode.png";
    }
}
