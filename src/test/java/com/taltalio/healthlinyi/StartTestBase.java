package com.taltalio.healthlinyi;

import android.app.Activity;
import android.content.Intent;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Shared steps of the start-up tests: a phone-sized screen, a user of the stand-in's data, logging
 * in through the app's own request client, and calling a service the way the app does.
 */
@Config(qualifiers = "w360dp-h720dp-xhdpi")
abstract class StartTestBase extends AppTestBase {

    /** Each test starts as a fresh install: the session of an earlier test is not kept. */
    @Before
    public void freshInstall() {
        UserSession.getInstance().clearUserData();
    }

    /** A user of the stand-in's data (backend/data.json). */
    static final String PHONE = "13805390001";
    static final String PASSWORD = "Lyjk2024";

    /** Logs in with the password as LoginActivity does and keeps the session and login token. */
    static LoginVO login() {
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

    /** Stores the user's server preference (portal.app.updateUserPreference). */
    static void savePreference(String key, boolean value) {
        Map<String, String> params = new HashMap<>();
        params.put("preferenceKey", key);
        params.put("preferenceValue", String.valueOf(value));
        XBaseResponse response = call("portal.app.updateUserPreference", params);
        if (!"000000".equals(response.getRespCode())) {
            throw new AssertionError("preference not saved: " + response.getRespMsg());
        }
    }

    /** Launches LaunchActivity as the launcher does. */
    static LaunchActivity launchApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication().getPackageName(), LaunchActivity.class.getName());
        return ScreenRecorder.launch(intent);
    }

    /** The class of the next activity that from started, waiting for it at most timeoutMs. */
    static String nextStarted(Activity from, long timeoutMs) {
        Intent next = ScreenRecorder.awaitStarted(from, timeoutMs);
        return next == null ? null : next.getComponent().getClassName();
    }
}
