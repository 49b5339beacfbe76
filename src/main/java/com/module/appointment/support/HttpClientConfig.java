/*
 * Supplies fixed HTTP client settings through HttpConfigProvider: 60 for the connect, read and
 * write timeouts, no extra interceptors, ALL logging and debug on. The cookie jar and request
 * handler are both null.
 */
package com.module.appointment.support;

import com.ylz.ehui.http.config.HttpConfigProvider;
import com.ylz.ehui.http.handler.RequestHandler;
import com.ylz.ehui.http.interceptor.HttpLoggingInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientConfig implements HttpConfigProvider {
    @Override
    public long connectTimeout() {
        return 60L;
    }

    @Override
    public Interceptor[] interceptors() {
        return new Interceptor[0];
    }

    @Override
    public HttpLoggingInterceptor.Level logLevel() {
        return HttpLoggingInterceptor.Level.ALL;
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
    public CookieJar cookieJar() {
        // Returns null here and in requestHandler; what null means is up to the caller of this
        // provider.
        return null;
    }

    /**
     * Adds nothing to the OkHttp builder.
     */
    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public RequestHandler requestHandler() {
        return null;
    }
}
