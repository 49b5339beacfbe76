package com.taltalio.healthlinyi.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.AppTestBase;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;

/**
 * Steps shared by the guide tests: a logged-in user of the stand-in's data (13805390001, card 20001
 * of 临沂市人民医院's patient 张建国), a hospital as the server lists it, starting and following
 * screens as the system would, and finding what a screen shows.
 */
public abstract class GuideTestBase extends AppTestBase {

    static final String PHONE = "13805390001";
    static final String PASSWORD = "Lyjk2024";
    /** 临沂市人民医院 in the stand-in's data. */
    static final String PEOPLES_HOSPITAL = "3713010003";

    @Before
    public void logIn() {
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
    }

    /** A hospital as app.findMedicalGuideApp lists it. */
    static MedicalGuideDTO hospital(String merchId) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        List<MedicalGuideDTO> list = ResponseParser.parseList(call("app.findMedicalGuideApp", params), MedicalGuideDTO.class);
        for (MedicalGuideDTO dto : list) {
            if (merchId.equals(dto.getMerchId())) {
                return dto;
            }
        }
        throw new AssertionError("no hospital " + merchId);
    }

    /** The next activity from started (waiting at most 10 s), or an error. */
    static Intent started(Activity from) {
        final AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(from.getClass().getSimpleName() + " to start a screen", () -> {
            next.set(shadowOf(from).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /** Launches the next activity from started. */
    static <T extends Activity> T follow(Activity from) {
        return launch(started(from));
    }

    /** The first shown text view under root whose text contains text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the activity shows the text. */
    static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shows(activity, text));
    }

    /** The list of a RecyclerView or of a pull-to-refresh RecyclerViewWithRefresh. */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerViewWithRefresh) {
            return ((RecyclerViewWithRefresh) view).getRecyclerView();
        }
        return (RecyclerView) view;
    }

    /** Lays a list out so its rows exist, and returns its row count. */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the shown row of the list that contains the text. */
    static void tapRow(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text) != null) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row with \"" + text + "\"");
    }

    /** The root views of every window on screen (activities, dialogs, popups), topmost last. */
    @SuppressWarnings("unchecked")
    static List<View> windowRoots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first shown view with the id in any window, the topmost window first. */
    @SuppressWarnings("unchecked")
    static <T extends View> T findInWindows(int id) {
        List<View> roots = windowRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return (T) v;
            }
        }
        return null;
    }

    /** The first shown text view containing the text in any window, the topmost window first. */
    static TextView findTextInWindows(String text) {
        List<View> roots = windowRoots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView v = findText(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The document reached the PDF view: it is shown and has its pages. */
    static boolean pdfShown(View pdfView) {
        return pdfView.getVisibility() == View.VISIBLE && ((ViewGroup) pdfView).getChildCount() > 0;
    }

    /** The texts of the shown text views under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
