package com.valterio.plugin.familyDoctor.network;

import com.ylz.ehui.http.config.HttpConfig;
import com.ylz.ehui.http.handler.HttpHandler;
import com.ylz.ehui.http.interceptor.HttpLoggingInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Fixed client settings for this plugin: 60 for each timeout, logging on at the ALL level, no
 * extra interceptors, and no handler or cookie jar.
 */
public class DefaultHttpConfig implements HttpConfig {

    @Override
    public HttpHandler getHttpHandler() {
        return null;
    }

    @Override
    public long getReadTimeout() {
        return 60L;
    }

    @Override
    public long getWriteTimeout() {
        return 60L;
    }

    @Override
    public long getConnectTimeout() {
        return 60L;
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public HttpLoggingInterceptor.Level getLogLevel() {
        return HttpLoggingInterceptor.Level.ALL;
    }

    /**
     * Left empty, so the builder is used exactly as handed in.
     */
    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public Interceptor[] getInterceptors() {
        return new Interceptor[0];
    }

    @Override
    public CookieJar getCookieJar() {
        return null;
    }
}
