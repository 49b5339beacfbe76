/*
 * Passes each request down the OkHttp chain unchanged and, only at level ALL, writes one debug
 * line before sending it and one after the reply arrives.
 */
package com.ylz.ehui.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its reply under the tag "HttpLog": at ALL the method, URL, JSON request body,
 * status and reply body; at NONE nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, ALL
    }

    private final Level level;

    public HttpLoggingInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Any level other than ALL, a null level included, skips logging and only forwards the
        // request.
        if (level != Level.ALL) {
            return chain.proceed(request);
        }
        String body = "";
        // Only a body whose media subtype is exactly "json" is copied into a buffer and logged;
        // any other body logs as an empty string.
        if (request.body() != null && request.body().contentType() != null
                && "json".equals(request.body().contentType().subtype())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d("HttpLog", "--> " + request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        // peekBody copies at most 64 KiB of the reply without consuming it, so the caller can
        // still read the whole body.
        Log.d("HttpLog", "<-- " + response.code() + " " + request.url() + " "
                + response.peekBody(64 * 1024).string());
        return response;
    }
}
