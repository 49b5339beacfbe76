/*
 * Both request paths share one lazily built OkHttp client with 30-second connect and read
 * timeouts. get applies the override, enqueues the request and hands back the raw body text. post
 * wraps the params in the envelope and serialises it with Gson. It then turns the reply's param
 * into the type read from the callback's generic interface. Success and error are both posted to
 * the main handler, so callbacks never run on OkHttp's threads.
 */
package com.taltalio.paysdk.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ylz.ehui.http.manager.BaseUrlManager;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The pay module's HTTP client. get fetches a URL as text (the cashier's /cashier/* calls); post
 * sends one op.* method to the trade gateway as {method, appId, orgId, productOrgNo, timestamp,
 * param} and reads the reply {respCode ("000000" = OK), respMsg, param}, param becoming the
 * callback's type. Every URL takes the app's backend override (BaseUrlManager.applyOverride);
 * answers come on the main thread.
 */
public class ApiClient {

    private static final String NET_ERROR = "网络连接失败，请稍后重试";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    /**
     * Synchronized so concurrent first calls share one client, with its connection pool and
     * threads, instead of each building their own.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void get(final String url, final ResponseCallback<String> callback) {
        // Only the request uses target; callbacks get the caller's original url as their code.
        final String target = BaseUrlManager.applyOverride(url);
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException on a malformed URL; that is
            // reported as the network error instead of reaching the caller.
            request = new Request.Builder().url(target).get().build();
        } catch (IllegalArgumentException e) {
            error(callback, url, NET_ERROR);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, url, NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check because string() also closes the
                // response, even on the failure branch.
                final String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // For example, an HTTP 502 gives the code url and the message 服务异常(502).
                    error(callback, url, "服务异常(" + response.code() + ")");
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code is the URL and the message is empty; the body goes to the
                        // caller unparsed.
                        callback.onSuccess(url, "", body);
                    }
                });
            }
        });
    }

    public static <T> void post(String method, TreeMap<String, Object> params, final ResponseCallback<T> callback) {
        // LinkedHashMap keeps the envelope keys in insertion order in the JSON. Because params is
        // a TreeMap, param's keys come out sorted.
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("method", method);
        envelope.put("appId", ApiConfig.appId);
        envelope.put("orgId", ApiConfig.orgId);
        envelope.put("productOrgNo", ApiConfig.productOrgNo);
        // Fourteen digits on the 24-hour clock, in the device's default time zone.
        envelope.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new java.util.Date()));
        envelope.put("param", params);
        final Gson gson = new Gson();
        Request request = new Request.Builder()
                .url(BaseUrlManager.applyOverride(ApiConfig.baseUrl + ApiConfig.GATEWAY_PATH))
                .post(RequestBody.create(JSON, gson.toJson(envelope)))
                .build();
        // Read on the calling thread before enqueueing. It yields the real type only when the
        // callback's own class declares ResponseCallback with a concrete argument.
        final Type dataType = dataType(callback);
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(callback, "", NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                final JsonObject reply;
                try {
                    // Gson throws a RuntimeException (JsonSyntaxException) on a body that is not a
                    // JSON object, such as an HTML error page; the HTTP status then becomes the
                    // error code.
                    reply = gson.fromJson(body, JsonObject.class);
                } catch (RuntimeException e) {
                    error(callback, String.valueOf(response.code()), "服务异常，请稍后重试");
                    return;
                }
                // fromJson returns null for an empty body. A reply without respCode counts as
                // unreadable too.
                if (reply == null || !reply.has("respCode")) {
                    error(callback, String.valueOf(response.code()), "服务异常，请稍后重试");
                    return;
                }
                final String code = reply.get("respCode").getAsString();
                final String msg = reply.has("respMsg") && !reply.get("respMsg").isJsonNull()
                        ? reply.get("respMsg").getAsString() : "";
                // Any other code goes to onError with the server's own code and respMsg. For
                // example, respCode "100001" gives onError("100001", respMsg).
                if (!"000000".equals(code)) {
                    error(callback, code, msg);
                    return;
                }
                JsonElement param = reply.get("param");
                // A missing or JSON-null param means onSuccess gets null data. Otherwise param is
                // converted to T; when T could not be read it is Object, and Gson builds its
                // generic map/list form.
                final T data = param == null || param.isJsonNull() ? null : gson.<T>fromJson(param, dataType);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(code, msg, data);
                    }
                });
            }
        });
    }

    /** The T of the callback's ResponseCallback<T> (Object when it can't be read). */
    private static Type dataType(ResponseCallback<?> callback) {
        // Only interfaces the callback's own class declares are checked. An anonymous new
        // ResponseCallback<Foo>() gives Foo, but a lambda or a subclass of an implementing class
        // falls through to Object.
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ResponseCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    private static void error(final ResponseCallback<?> callback, final String code, final String msg) {
        // Posted even from the main thread, so onError never runs inside the caller's own get or
        // post call. This matters for the malformed-URL case, which reports synchronously.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }
}
