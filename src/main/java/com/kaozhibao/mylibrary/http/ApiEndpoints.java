package com.kaozhibao.mylibrary.http;

import android.net.Uri;
import android.text.TextUtils;

import com.ylz.ehui.http.manager.BaseUrlManager;

import java.util.Map;

/**
 * Where the app's server lives, and how paths from the server become full URLs.
 *
 * baseHost is the portal server (scheme://host[:port], no trailing slash); apiUrl is its unified
 * API. Both start from the release host and take the backend override of BaseUrlManager (System
 * property "backend.url", else the stored "url_address"), so with an override every URL below
 * points at it. The login screen's debug switch may reassign both fields.
 *
 * Paths: resolveAppUrl puts a relative path (images, packages) under baseHost; resolveWebUrl and
 * resolveApiUrl put a relative page path under the web root baseHost + "/ehc-portal-web" (the
 * agreement page "/appointAgreement" is ehc-portal-web/appointAgreement, as in the appointment
 * module). Absolute URLs are kept, with the override applied to their host.
 */
public class ApiEndpoints {

    private static final String RELEASE_HOST = "https://portal.example";
    private static final String WEB_PATH = "/ehc-portal-web";

    public static String baseHost = stripSlash(BaseUrlManager.applyOverride(RELEASE_HOST));

    public static String apiUrl = baseHost + "/ehc-portal-app/app/unifyapi";

    /** The file upload service (the path FeedbackApi posts files to). */
    public static String uploadPath = "/basis-app/file/uploads";

    // Web pages of the personal centre, opened through resolveWebUrl. The code base does not name
    // their paths; these are the page routes the local backend serves.
    public static final String REPORT_LIST_URL = "/reportList";
    public static final String PATIENT_RECORD_URL = "/patientRecord";
    public static final String TREATMENT_RECORD_URL = "/treatmentRecord";
    public static final String HEALTH_TEST_URL = "/healthTest";
    public static final String HEALTH_WALLET_URL = "/healthWallet";

    public static String resolveAppUrl(String url) {
        return resolve(url, "");
    }

    public static String resolveWebUrl(String url) {
        return resolve(url, WEB_PATH);
    }

    public static String resolveApiUrl(String url) {
        return resolve(url, WEB_PATH);
    }

    /**
     * url with params appended as a query (values URL-encoded; null values skipped). Works for
     * URLs that already have a query, also after a "#" route.
     */
    public static String appendParams(String url, Map<String, ?> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        String tail = url.contains("#") ? url.substring(url.indexOf('#')) : url;
        char sep = tail.contains("?") ? '&' : '?';
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(sep).append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(String.valueOf(entry.getValue())));
            sep = '&';
        }
        return sb.toString();
    }

    private static String resolve(String url, String prefix) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return BaseUrlManager.applyOverride(url);
        }
        String host = stripSlash(BaseUrlManager.applyOverride(baseHost));
        return host + prefix + (url.startsWith("/") ? url : "/" + url);
    }

    private static String stripSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
