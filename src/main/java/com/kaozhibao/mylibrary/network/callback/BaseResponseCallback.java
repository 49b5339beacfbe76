package com.kaozhibao.mylibrary.network.callback;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of an ApiClient request; T is the type the reply body is read as (in this app the
 * reply envelope XBaseResponse). Every method runs on the main thread, in this order: onBefore,
 * inProgress (uploads), then onResponse with the parsed reply or onError (no connection, HTTP
 * error status, a body that is not the expected JSON), then onAfter. id is the request id, 0 for
 * the app's requests.
 */
public abstract class BaseResponseCallback<T> {

    protected final Context context;

    public BaseResponseCallback(Context context) {
        this.context = context;
    }

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** progress is the sent fraction (0..1) of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * Reads the reply body as T: the text itself for String, otherwise JSON. Runs on the network
     * thread; a body that cannot be read as T throws.
     */
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        Type type = responseType();
        if (type == String.class) {
            return (T) body;
        }
        T result = JSON.parseObject(body, type);
        if (result == null) {
            throw new IllegalStateException("服务器返回数据为空");
        }
        return result;
    }

    private Type responseType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != BaseResponseCallback.class) {
            c = c.getSuperclass();
        }
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return com.kaozhibao.mylibrary.http.XBaseResponse.class;
    }
}
