package com.taltalio.healthlinyi.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.AppTestBase;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;

/**
 * Shared steps of the home-area tests: a user of the stand-in's data (backend/data.json), logging
 * in through the app's own request client, following the activity a screen started, and finding
 * views by their text.
 */
public abstract class HomeTestBase extends AppTestBase {

    static final String PHONE = "13805390001";
    static final String PASSWORD = "Lyjk2024";
    /** Pay password of that user in the stand-in's data. */
    static final String PAY_PASSWORD = "147258";

    /** Each test starts signed out (the session is kept in a singleton). */
    @Before
    public void signOut() {
        UserSession.getInstance().clearUserData();
    }

    /** Forgets the activities from started so far. */
    static void drainStarted(Activity from) {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Logs in the first user of the stand-in (张建国, card 20001). */
    static LoginVO login() {
        return login(PHONE);
    }

    /** Logs in with the password as LoginActivity does and keeps the session. */
    static LoginVO login(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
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
     * The next activity from started (waiting at most 10 s), taken off its queue. System requests
     * without a component (permission requests) are skipped.
     */
    static Intent nextStarted(Activity from) {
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

    /** Launches the next activity that from started. */
    static <T extends Activity> T follow(Activity from) {
        return launch(nextStarted(from));
    }

    /** The view with the text on the activity's screen, waiting for it at most 10 s. */
    static View waitForText(Activity activity, String text) {
        final View root = activity.getWindow().getDecorView();
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> findByText(root, text) != null);
        return findByText(root, text);
    }

    /** The fragment of the type the activity shows. */
    static <F extends Fragment> F fragmentOf(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getClass().getSimpleName());
    }

    /** Taps the view showing text (or the nearest enclosing view that takes taps). */
    static void tap(View textView) {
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

    /** Taps the text (a title-bar button of the wallet screens) on the activity's screen. */
    static void tapTitleText(Activity activity, String text) {
        tap(waitForText(activity, text));
        pause(100);
    }

    /** Types the pay password into the password dialog that is showing. */
    static void typePayPassword(String password) {
        com.taltalio.healthlinyi.weight.dialog.PasswordInputDialog dialog = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.taltalio.healthlinyi.weight.dialog.PasswordInputDialog && d.isShowing()) {
                dialog = (com.taltalio.healthlinyi.weight.dialog.PasswordInputDialog) d;
            }
        }
        if (dialog == null) {
            throw new AssertionError("no pay password dialog is showing");
        }
        for (char c : password.toCharArray()) {
            dialog.inputKey(c - '0');
        }
    }
}
