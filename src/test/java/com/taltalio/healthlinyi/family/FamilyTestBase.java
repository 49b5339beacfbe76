package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.AppTestBase;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps shared by the family, news and old-booking tests: log in as a user of the stand-in's data
 * (backend/data.json: 张建国, with the family members 张志强 and 张欣怡), call a service the way the
 * app does, open screens the way the app starts them and read what they show. The screen is a
 * tall phone, so the lists show all their rows.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class FamilyTestBase extends AppTestBase {

    protected static final String PHONE = "13805390001";
    protected static final String PASSWORD = "Lyjk2024";

    /**
     * Runs with animations off, as test devices do: an endless animation (the intro's barrage)
     * would otherwise keep Robolectric's main looper busy for ever.
     */
    @Before
    public void animationsOff() throws Exception {
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /** Logs in with the password as LoginActivity does and keeps the session and login token. */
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

    /** The user's family members as the server has them now. */
    protected static List<FamilyVO> families() {
        XBaseResponse response = call("portal.family.getFamilyNew", new HashMap<String, Object>());
        List<FamilyVO> list = ResponseParser.parseList(response, FamilyVO.class);
        return list == null ? new ArrayList<FamilyVO>() : list;
    }

    protected static FamilyVO family(String name) {
        for (FamilyVO vo : families()) {
            if (vo.getMedicalCardDTO() != null && name.equals(vo.getMedicalCardDTO().getName())) {
                return vo;
            }
        }
        return null;
    }

    /**
     * Unlinks the member if the user has it, so a test that adds a shared person (a registry
     * relative, a card of the stand-in) starts and ends with it not linked, whatever ran before.
     */
    protected static void unlink(String name) {
        FamilyVO vo = family(name);
        if (vo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("familyId", vo.getFamily().getFamilyId());
            call("portal.family.offFamily", params);
        }
    }

    /** An 18-digit ID number with a valid check digit, from its first 17 digits. */
    protected static String idNo(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * w[i];
        }
        return first17 + check[sum % 11];
    }

    /** The next activity that from started (waiting up to 15 s), or null. */
    protected static Intent started(Activity from) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            sleep();
        }
    }

    /** Takes the next activity that from started and launches it. */
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = started(from);
        assertNotNull(from.getClass().getSimpleName() + " started no activity", next);
        shadowOf(from).getNextStartedActivity();
        return launch(next);
    }

    /** The visible text of the activity and its open dialogs. */
    protected static String text(Activity activity) {
        idle();
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                collect(d.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    protected static void waitForText(final Activity activity, final String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> text(activity).contains(text));
    }

    /** Clicks the shown view with this text in the activity or one of its open dialogs. */
    protected static void clickText(Activity activity, String text) {
        idle();
        View view = findByText(activity.getWindow().getDecorView(), text);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (view == null && d.isShowing()) {
                view = findByText(d.getWindow().getDecorView(), text);
            }
        }
        assertNotNull("\"" + text + "\" shown", view);
        view.performClick();
        idle();
    }

    /** Taps the row (or grid cell) of the list that shows text, as a finger on the row would. */
    protected static void clickItem(android.widget.AdapterView<?> list, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (findByText(child, text) != null) {
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /** Taps the row of the RecyclerView that shows text. */
    protected static void clickItem(androidx.recyclerview.widget.RecyclerView list, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (findByText(child, text) != null) {
                child.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
