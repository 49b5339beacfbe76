package com.ylz.ehui.http.manager;

import android.content.Context;

import com.ylz.ehui.utils.AppContextHolder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The registry of base URLs. One default base URL (setBaseUrl) serves every service interface;
 * a module that talks to its own server registers it under a key (putBaseUrl) and marks its
 * service methods with the header "baseUrl: key". The interceptor of this class moves such a
 * request onto the registered base URL and drops the header.
 *
 * Backend override: when the System property "backend.url" is set (for example
 * http://127.0.0.1:8080), or else the stored address "url_address" (SharedPreferences
 * "yht_payment_sp", written by AppPrefs.saveUrlAddress), every URL handed out here and every
 * request that passes the interceptor has its scheme://host:port replaced by that address; the
 * path and query stay.
 */
public class BaseUrlManager {

    public static final String OVERRIDE_PROPERTY = "backend.url";
    private static final String PREFS_NAME = "yht_payment_sp";
    private static final String PREFS_KEY = "url_address";
    private static final String HEADER = "baseUrl";

    private static volatile BaseUrlManager instance;

    private final Map<String, String> baseUrls = new ConcurrentHashMap<>();
    private volatile String defaultBaseUrl;

    private BaseUrlManager() {
    }

    public static BaseUrlManager getInstance() {
        if (instance == null) {
            synchronized (BaseUrlManager.class) {
                if (instance == null) {
                    instance = new BaseUrlManager();
                }
            }
        }
        return instance;
    }

    public void putBaseUrl(String key, String url) {
        baseUrls.put(key, url);
    }

    public void setBaseUrl(String url) {
        defaultBaseUrl = url;
    }

    /** The default base URL, with the override applied; null if none was set. */
    public String getBaseUrl() {
        return defaultBaseUrl == null ? null : applyOverride(defaultBaseUrl);
    }

    /** The base URL registered under key, with the override applied; null if none. */
    public String getBaseUrl(String key) {
        String url = baseUrls.get(key);
        return url == null ? null : applyOverride(url);
    }

    public HttpUrl getHttpUrl(String key) {
        String url = getBaseUrl(key);
        return url == null ? null : HttpUrl.parse(url);
    }

    /**
     * The override address, or null when neither the System property nor the stored address is
     * set (or it is not an http(s) URL).
     */
    public static HttpUrl getOverride() {
        String value = System.getProperty(OVERRIDE_PROPERTY);
        if (value == null || value.trim().length() == 0) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                value = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_KEY, null);
            }
        }
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    /**
     * url with its scheme, host and port replaced by the override; unchanged when there is no
     * override or url is not an absolute http(s) URL.
     */
    public static String applyOverride(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl override = getOverride();
        HttpUrl parsed = HttpUrl.parse(url);
        if (override == null || parsed == null) {
            return url;
        }
        return withHost(parsed, override).toString();
    }

    private static HttpUrl withHost(HttpUrl url, HttpUrl host) {
        return url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
    }

    /**
     * Interceptor for the HTTP client: applies the "baseUrl" header, then the override.
     */
    public Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                Request.Builder builder = request.newBuilder();
                String key = request.header(HEADER);
                if (key != null) {
                    builder.removeHeader(HEADER);
                    String base = baseUrls.get(key.trim());
                    HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
                    if (baseUrl != null) {
                        url = rebase(url, baseUrl);
                    }
                }
                HttpUrl override = getOverride();
                if (override != null) {
                    url = withHost(url, override);
                }
                return chain.proceed(builder.url(url).build());
            }
        };
    }

    /**
     * Moves url from the default base URL onto base: the part of the path below the default
     * base's path is put below base's path.
     */
    private HttpUrl rebase(HttpUrl url, HttpUrl base) {
        String path = url.encodedPath();
        HttpUrl defaultBase = defaultBaseUrl == null ? null : HttpUrl.parse(defaultBaseUrl);
        String defaultPath = defaultBase == null ? "/" : defaultBase.encodedPath();
        if (!defaultPath.endsWith("/")) {
            defaultPath = defaultPath + "/";
        }
        String relative = path.startsWith(defaultPath) ? path.substring(defaultPath.length()) : path.substring(1);
        String basePath = base.encodedPath();
        if (!basePath.endsWith("/")) {
            basePath = basePath + "/";
        }
        return url.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .encodedPath(basePath + relative)
                .build();
    }
}
