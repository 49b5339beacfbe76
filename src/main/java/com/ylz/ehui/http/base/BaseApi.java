package com.ylz.ehui.http.base;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.net.HttpManager;
import com.ylz.ehui.http.manager.BaseUrlManager;
import com.ylz.ehui.utils.AppInfoUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the Retrofit APIs. S is the service interface named in the subclass's
 * "extends BaseApi<S>"; getService returns its Retrofit proxy on the shared HTTP client, with
 * Gson bodies and RxJava2 Observables, against the default base URL of BaseUrlManager (else
 * ApiEndpoints.baseHost). A service method marked "baseUrl: key" goes to the module base URL
 * registered under key.
 *
 * buildRequest wraps the request fields in the unified-API envelope; transform subscribes on the
 * IO scheduler and delivers on the main thread. The reply entity reaches the subscriber whatever
 * its respCode (the callers test it); network failures and unreadable replies arrive as errors.
 */
public abstract class BaseApi<S> {

    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    private S service;

    protected S getService() {
        if (service == null) {
            service = retrofit().create(serviceClass());
        }
        return service;
    }

    protected Map buildRequest(Map params, String serviceId) {
        return AppInfoUtils.buildRequestParams(params, serviceId);
    }

    protected <T> Observable<T> transform(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Retrofit retrofit() {
        String base = BaseUrlManager.getInstance().getBaseUrl();
        if (base == null) {
            base = BaseUrlManager.applyOverride(ApiEndpoints.baseHost);
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        Retrofit retrofit = RETROFITS.get(base);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(HttpManager.getInstance().getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(base, retrofit);
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    private Class<S> serviceClass() {
        Class<?> c = getClass();
        while (c.getSuperclass() != BaseApi.class) {
            c = c.getSuperclass();
        }
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<S>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }
}
