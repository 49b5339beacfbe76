package com.ylz.ehui.http.config;

import com.ylz.ehui.http.extra.ExtraConfig;
import com.ylz.ehui.http.handler.RequestHandler;
import com.ylz.ehui.http.interceptor.HttpLoggingInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * HTTP client settings a module can provide. Every setting has a default, so a module overrides
 * only what it needs: timeouts (seconds) 60, no extra interceptors, no logging, no cookie jar and
 * no request handler.
 */
public interface HttpConfigProvider {

    default long connectTimeout() {
        return 60L;
    }

    default long readTimeout() {
        return 60L;
    }

    default long writeTimeout() {
        return 60L;
    }

    default Interceptor[] interceptors() {
        return new Interceptor[0];
    }

    default HttpLoggingInterceptor.Level logLevel() {
        return HttpLoggingInterceptor.Level.NONE;
    }

    default boolean isDebug() {
        return false;
    }

    default boolean debugEnabled() {
        return false;
    }

    default CookieJar cookieJar() {
        return null;
    }

    default RequestHandler requestHandler() {
        return null;
    }

    default ExtraConfig extraConfig() {
        return null;
    }

    /** Last chance to change the client builder; the default leaves it as it is. */
    default void configureClient(OkHttpClient.Builder builder) {
    }
}
