package com.kaozhibao.mylibrary.net;

import android.os.Handler;
import android.os.Looper;

import com.ylz.ehui.http.manager.BaseUrlManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The one HTTP client of the app, shared by ApiClient and every BaseApi service: 60 s timeouts,
 * the base-URL registry's interceptor (module base URLs and the backend override), and an
 * in-memory cookie jar that keeps the server session. reset() ends the session
 * before a new login: it cancels the running calls and forgets the cookies.
 */
public class HttpManager {

    private static volatile HttpManager instance;

    private final List<Cookie> cookies = new ArrayList<>();
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                        synchronized (cookies) {
                            for (Cookie cookie : list) {
                                for (int i = cookies.size() - 1; i >= 0; i--) {
                                    Cookie old = cookies.get(i);
                                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                            && old.path().equals(cookie.path())) {
                                        cookies.remove(i);
                                    }
                                }
                                cookies.add(cookie);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> result = new ArrayList<>();
                        synchronized (cookies) {
                            for (Cookie cookie : cookies) {
                                if (cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) {
                                    result.add(cookie);
                                }
                            }
                        }
                        return result;
                    }
                })
                .addInterceptor(BaseUrlManager.getInstance().interceptor())
                .build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Runs r on the main thread (at once when already there). */
    public void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public void reset() {
        client.dispatcher().cancelAll();
        synchronized (cookies) {
            cookies.clear();
        }
    }
}
