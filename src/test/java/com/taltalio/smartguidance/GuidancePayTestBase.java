package com.taltalio.smartguidance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taltalio.healthlinyi.AppTestBase;
import com.taltalio.healthlinyi.MyApplication;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.ylz.ehui.utils.AppContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Shared steps of the smart-guidance and pay-module tests: the user 张建国 of the stand-in's data
 * logged in as the login screen does, activities followed as the system would start them, and
 * views found by their text. The app runs in its own Application, MyApplication.
 */
@Config(application = MyApplication.class)
public abstract class GuidancePayTestBase extends AppTestBase {

    protected static final String PHONE = "13805390001";
    protected static final String PASSWORD = "Lyjk2024";

    @Before
    public void setUpApp() {
        // what the Application does before the first screen (MyApplication)
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.init(app);
        AppContextHolder.init(app);
        Utils.init(app);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app).build());
        }
        ARouter.init(app);
        UserSession.getInstance().clearUserData();
    }

    /** Logs in with the password as LoginActivity does and keeps the session. */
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

    /** The next activity from started (waiting at most 10 s), taken off its queue. */
    protected static Intent nextStarted(Activity from) {
        waitFor(from.getClass().getSimpleName() + " to start an activity", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next activity the application started (a route), taken off its queue. */
    protected static Intent nextStartedFromApp() {
        final Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<Intent> found = new AtomicReference<>();
        waitFor("the app to start an activity", () -> {
            found.set(shadowOf(app).getNextStartedActivity());
            return found.get() != null && found.get().getComponent() != null;
        });
        return found.get();
    }

    /** The view with the text on the activity's screen, waiting for it at most 10 s. */
    protected static View waitForText(Activity activity, String text) {
        final View root = activity.getWindow().getDecorView();
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> findByText(root, text) != null);
        return findByText(root, text);
    }

    /** Taps the view showing text (or the nearest enclosing view that takes taps). */
    protected static void tap(View textView) {
        View v = textView;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing takes a tap on " + textView);
        }
        v.performClick();
        idle();
    }
}
