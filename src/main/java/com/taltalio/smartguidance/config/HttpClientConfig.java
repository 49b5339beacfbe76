/*
 * Supplies fixed HTTP client settings through HttpConfigProvider: logging at the ALL level with
 * debug enabled, no interceptors, no cookie jar or extra config, and the same value of 60 for
 * connect, read and write timeouts.
 */
package com.taltalio.smartguidance.config;

import com.ylz.ehui.http.config.HttpConfigProvider;
import com.ylz.ehui.http.interceptor.HttpLoggingInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * module：http模块 配置选项
 */
public class HttpClientConfig implements HttpConfigProvider {

    /**
     * Leaves the builder as passed in, so any client tuning must come from the other methods'
     * return values.
     */
    @Override
    public void configureClient(OkHttpClient.Builder builder) {
    }

    @Override
    public HttpLoggingInterceptor.Level logLevel() {
        return HttpLoggingInterceptor.Level.ALL;
    }

    @Override
    public Interceptor[] interceptors() {
        return new Interceptor[0];
    }

    @Override
    public boolean debugEnabled() {
        return true;
    }

    @Override
    public com.ylz.ehui.http.extra.ExtraConfig extraConfig() {
        return null;
    }

    @Override
    public CookieJar cookieJar() {
        return null;
    }

    @Override
    public long connectTimeout() {
        return 60;
    }

    @Override
    public long readTimeout() {
        return 60;
    }

    @Override
    public long writeTimeout() {
        return 60;
    }
}
