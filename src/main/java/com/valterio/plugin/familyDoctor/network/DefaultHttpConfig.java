/*
 * Implements HttpConfigProvider with constant answers, so each method returns the same value on
 * every call and the calls may come in any order.
 */
package com.valterio.plugin.familyDoctor.network;

import com.ylz.ehui.http.config.HttpConfigProvider;
import com.ylz.ehui.http.handler.RequestHandler;
import com.ylz.ehui.http.interceptor.HttpLoggingInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Fixed client settings for this plugin: 60 for each timeout, debug logging off, no
 * extra interceptors, and no handler or cookie jar.
 */
public class DefaultHttpConfig implements HttpConfigProvider {

    @Override
    public RequestHandler requestHandler() {
        return null;
    }

    @Override
    public long readTimeout() {
        return 60L;
    }

    @Override
    public long writeTimeout() {
        return 60L;
    }

    @Override
    public long connectTimeout() {
        return 60L;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public HttpLoggingInterceptor.Level logLevel() {
        return HttpLoggingInterceptor.Level.ALL;
    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public Interceptor[] interceptors() {
        // Returns a new zero-length array on each call, not null.
        return new Interceptor[0];
    }

    @Override
    public CookieJar cookieJar() {
        return null;
    }
}
