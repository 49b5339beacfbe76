package com.taltalio.paysdk.net;

/**
 * Where the pay module's server (cashier and trade gateway) is, and the merchant values the
 * cashier was started with. ApiClient sends every URL through the app's backend override.
 */
public class ApiConfig {

    /** The cashier server (scheme://host, no trailing slash). */
    public static String baseUrl = "https://onepay.example";

    /** Path of the trade gateway (op.* methods) under baseUrl. */
    public static final String GATEWAY_PATH = "/onepay-app/gateway";

    public static String orgId = "";
    public static String productOrgNo = "";
    public static String appId = "";

    /** Kept for the requests that follow; null values are kept as "". */
    public static void saveCashierParams(String org, String productOrg, String app) {
        orgId = org == null ? "" : org;
        productOrgNo = productOrg == null ? "" : productOrg;
        appId = app == null ? "" : app;
    }
}
