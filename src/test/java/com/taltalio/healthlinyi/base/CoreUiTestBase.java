package com.taltalio.healthlinyi.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.AppTestBase;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Steps shared by the core-ui tests: log in as a user of the stand-in's data, read its menus and
 * notices the way the app requests them, open screens as the system does, and play a web page's
 * part against the in-app browser's WebView.
 */
public abstract class CoreUiTestBase extends AppTestBase {

    protected static final String PHONE = "13805390001";
    protected static final String PASSWORD = "Lyjk2024";

    /** Logs in with the password as LoginActivity does. */
    protected static LoginVO login() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", PHONE);
        params.put("password", PASSWORD);
        XBaseResponse response = call("portal.app.login", params);
        if (!"000000".equals(response.getRespCode())) {
            throw new AssertionError("login refused: " + response.getRespMsg());
        }
        LoginVO vo = ResponseParser.parse(response, LoginVO.class);
        AppPrefs.saveUserLoginToken(vo.getUserLoginToken());
        UserSession.getInstance().setLoginInfo(vo);
        return vo;
    }

    /**
     * The menu item with this title, as portal.app.getMedicalIndexApp (home page) or
     * portal.app.getEditPageMenusByUser (all services) sends it.
     */
    protected static <T> T homeMenu(String title, Class<T> type) {
        XBaseResponse response = call("portal.app.getMedicalIndexApp", new HashMap<String, Object>());
        JSONObject data = JSON.parseObject(JSON.toJSONString(response.getParam()));
        for (String key : data.keySet()) {
            Object list = data.get(key);
            if (!(list instanceof JSONArray)) {
                continue;
            }
            for (Object o : (JSONArray) list) {
                JSONObject item = (JSONObject) o;
                if (title.equals(item.getString("title"))) {
                    return new Gson().fromJson(item.toJSONString(), type);
                }
            }
        }
        // Not on the home page: the all-services screen lists every item by section.
        XBaseResponse all = call("portal.app.getEditPageMenusByUser", new HashMap<String, Object>());
        for (Object section : JSON.parseArray(JSON.toJSONString(all.getParam()))) {
            JSONArray list = ((JSONObject) section).getJSONArray("list");
            for (int i = 0; list != null && i < list.size(); i++) {
                if (title.equals(list.getJSONObject(i).getString("title"))) {
                    return new Gson().fromJson(list.getJSONObject(i).toJSONString(), type);
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The notice of the given type and title, as portal.app.getSystemInfoList sends it. */
    protected static <T> T notice(String type, String title, Class<T> cls) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        XBaseResponse response = call("portal.app.getSystemInfoList", params);
        for (T n : ResponseParser.parseList(response, cls)) {
            if (title.equals(JSON.parseObject(JSON.toJSONString(n)).getString("title"))) {
                return n;
            }
        }
        throw new AssertionError("no notice " + title);
    }

    /** A plain app screen to run menu actions from (an ylz BaseActivity, as the callers are). */
    protected static NothingActivity hostScreen() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), NothingActivity.class));
    }

    /** The next activity the app started from any screen, or null. */
    protected static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String className(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The WebView the in-app browser shows. */
    protected static WebView webViewOf(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's side: the WebView asks its client whether the app takes over this link. */
    protected static boolean pageOpens(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        boolean handled = client.shouldOverrideUrlLoading(webView, url);
        idle();
        return handled;
    }
}
