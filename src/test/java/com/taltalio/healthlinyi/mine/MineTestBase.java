package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.AppTestBase;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps shared by the account ("mine") tests: users of the stand-in's data (backend/data.json),
 * logging in the way LoginActivity does, opening screens as the app starts them, and reading and
 * tapping what they show (also inside dialogs).
 */
public abstract class MineTestBase extends AppTestBase {

    /** 张建国: master card 20001, family 张志强/张欣怡, two bank cards, wallet open. */
    static final String PHONE = "13805390001";
    static final String PASSWORD = "Lyjk2024";
    static final String ID_NO = "371302198503152314";
    /** 李秀英. */
    static final String PHONE2 = "13905392002";

    private static int phoneSeq;

    @Before
    public void loggedOut() {
        UserSession.getInstance().clearUserData();
    }

    /** A phone number no account of the stand-in uses yet. */
    static String newPhone() {
        return "1370539" + String.format("%04d", (int) (System.nanoTime() % 10000 + phoneSeq++) % 10000);
    }

    /** An ID number (18 digits with a valid check digit) that no card of the stand-in has yet. */
    static String newIdNo() {
        String body = String.format("3713021990%02d%02d%03d", 1 + (phoneSeq % 12), 1 + (phoneSeq % 28), (int) (System.nanoTime() % 1000));
        phoneSeq++;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * w[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** The SMS code the stand-in last "sent" to the phone. */
    static String smsCode(String phone) {
        String code = backend.BackendStub.sentCode(phone);
        if (code == null) {
            throw new AssertionError("no SMS code was sent to " + phone);
        }
        return code;
    }

    /** Does what sends an SMS to the phone and gives the new code (the one before it may still be kept). */
    static String newSmsCode(String phone, Runnable send) {
        String before = backend.BackendStub.sentCode(phone);
        send.run();
        waitFor("an SMS to " + phone, () -> {
            String now = backend.BackendStub.sentCode(phone);
            return now != null && !now.equals(before);
        });
        return backend.BackendStub.sentCode(phone);
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Logs in with the password as LoginActivity does: keeps the session and the login token. */
    static LoginVO login(String phone, String password) {
        XBaseResponse response = call("portal.app.login", params("phone", phone, "password", password));
        if (!"000000".equals(response.getRespCode())) {
            throw new AssertionError("login refused: " + response.getRespMsg());
        }
        LoginVO vo = ResponseParser.parse(response, LoginVO.class);
        AppPrefs.saveUserLoginToken(vo.getUserLoginToken());
        UserSession.getInstance().setLoginInfo(vo);
        return vo;
    }

    /** Registers a new account with an SMS code and keeps its session (as RegisterCodePresenter does). */
    static LoginVO register(String phone) {
        return register(phone, "");
    }

    /** The same with a scanned card's ehcId: the account starts with that card. */
    static LoginVO register(String phone, String ehcId) {
        call("portal.v2account.sendCode", params("phone", phone, "codeType", "REGISTER"));
        XBaseResponse response = call("portal.v2account.registerWithCode",
                params("phone", phone, "verifyCode", smsCode(phone), "codeType", "REGISTER", "ehcId", ehcId));
        if (!"000000".equals(response.getRespCode())) {
            throw new AssertionError("register refused: " + response.getRespMsg());
        }
        LoginVO vo = ResponseParser.parse(response, LoginVO.class);
        AppPrefs.saveUserLoginToken(vo.getUserLoginToken());
        UserSession.getInstance().setLoginInfo(vo);
        return vo;
    }

    /** Signs in again with the stored login token (portal.app.autoLogin) and keeps the new session. */
    static LoginVO refreshSession() {
        XBaseResponse response = call("portal.app.autoLogin", params("token", AppPrefs.getUserLoginToken().getTokenLogin()));
        LoginVO vo = ResponseParser.parse(response, LoginVO.class);
        AppPrefs.saveUserLoginToken(vo.getUserLoginToken());
        UserSession.getInstance().setLoginInfo(vo);
        return vo;
    }

    /** A new account that has verified name and ID (a new card, level 3); returns its phone. */
    static String newCardHolder(String name) {
        String phone = newPhone();
        register(phone);
        call("portal.app.authCode", params());
        XBaseResponse r = call("portal.sms.confirmdVerifyCode", params("phone", phone, "verifyCode", smsCode(phone),
                "codeType", "HIGHCERT", "name", name, "idNo", newIdNo()));
        if (!"000000".equals(r.getRespCode())) {
            throw new AssertionError("certify refused: " + r.getRespMsg());
        }
        refreshSession();
        return phone;
    }

    static LoginVO login() {
        return login(PHONE, PASSWORD);
    }

    /** Creates, starts and resumes the activity, as the system does with startActivity. */
    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Launches the activity the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and moves its clock on by ms (delayed posts and timers run). */
    static void advance(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Waits (at most timeoutMs) for the next activity that from starts, and takes it off the queue. */
    static Intent started(Activity from, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            advance(100);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() == null && next.getAction() != null
                    && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
                continue; // a runtime-permission request, not a screen
            }
            if (next != null) {
                return next;
            }
            if (System.currentTimeMillis() > end) {
                fail(from.getClass().getSimpleName() + " started no activity in " + timeoutMs + " ms");
            }
            sleep(20);
        }
    }

    /** The class name of the next activity from starts. */
    static String startedName(Activity from) {
        return started(from, 8000).getComponent().getClassName();
    }

    /** Takes the next activity from starts and launches it. */
    static <T extends Activity> T follow(Activity from) {
        return open(started(from, 8000));
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The view with the id in the activity, or in a dialog or dialog fragment shown over it. */
    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity a, int id) {
        for (View root : roots(a)) {
            View v = root.findViewById(id);
            if (v != null) {
                return (V) v;
            }
        }
        throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
    }

    static void setText(Activity a, int id, String text) {
        ((TextView) view(a, id)).setText(text);
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static void click(Activity a, int id) {
        View v = view(a, id);
        if (!v.performClick()) {
            v.callOnClick();
        }
        idle();
    }

    /** Lays the list out and gives the row at position. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Lays the list out and taps the row at position. */
    static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Taps the right side of the title bar ("完成" and the like). */
    static void clickTitleRight(Activity a) {
        click(a, com.ylz.ehui.R.id.ehui_title_right);
    }

    /** Taps the shown view (in the activity or an open dialog) whose text is text. */
    static void clickText(Activity a, String text) {
        View v = byText(a, text);
        assertNotNull("no view \"" + text + "\" on " + a.getClass().getSimpleName(), v);
        // a label without a listener of its own is tapped through the row that holds it
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    static View byText(Activity a, String text) {
        List<View> roots = roots(a);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findByText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All visible text of the activity and what is shown over it. */
    static String screen(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (View root : roots(a)) {
            collect(root, sb);
        }
        return sb.toString();
    }

    private static List<View> roots(Activity a) {
        List<View> out = new ArrayList<>();
        out.add(a.getWindow().getDecorView());
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    out.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                out.add(d.getWindow().getDecorView());
            }
        }
        return out;
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
