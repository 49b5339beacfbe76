package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.fragment.EhcFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J31: the e-card tab shows the current card's QR code at full brightness; a code read by a
 * terminal is noticed by the polling and replaced; after a pause the restarted timer reloads the
 * code at once and every 40 s, and still replaces a code once a terminal has read it.
 */
public class J31_EhcQrCodeTest extends HomeTestBase {

    /** The refresh timer's clock: it ticks when the test says, after the tab's views are attached. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void timersOnTheTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void realTimers() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private static String shownCode(EhcFragment fragment) throws Exception {
        Field f = EhcFragment.class.getDeclaredField("qrCodeText");
        f.setAccessible(true);
        return (String) f.get(fragment);
    }

    @Test
    public void ecardTabShowsTheCodeAndReplacesAUsedOne() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_ehc).performClick();
        idle();
        final EhcFragment ehc = fragmentOf(main, EhcFragment.class);
        final ImageView qr = ehc.getView().findViewById(R.id.ech_qrcode);
        clock.triggerActions();
        waitFor("the QR code", () -> qr.getVisibility() == View.VISIBLE && qr.getDrawable() instanceof BitmapDrawable);
        final String first = shownCode(ehc);
        assertTrue(first, first.startsWith("E3713000000201:1:"));
        assertEquals("姓  名：张建国", ((TextView) ehc.getView().findViewById(R.id.ehc_name)).getText().toString());
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0.001f);

        // a terminal reads the code: the next poll sees the record and loads a new code
        Map<String, String> read = new HashMap<>();
        read.put("qrcode", first);
        assertEquals("000000", call("portal.app.verifyEhcQrcode", read).getRespCode());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        waitFor("a new code after the read", () -> shownCode(ehc) != null && !first.equals(shownCode(ehc)));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("识读"));
    }

    @Test
    public void afterAPauseTheCodeIsStillRefreshed() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_ehc).performClick();
        idle();
        final EhcFragment ehc = fragmentOf(main, EhcFragment.class);
        clock.triggerActions();
        waitFor("the QR code", () -> shownCode(ehc) != null);
        final String paused = shownCode(ehc);
        ehc.onPause();
        ehc.onResume();
        // the restarted timer reloads the code at once and again at 40 s
        clock.triggerActions();
        waitFor("a new code on resume", () -> !paused.equals(shownCode(ehc)));
        final String resumed = shownCode(ehc);
        clock.advanceTimeBy(40, TimeUnit.SECONDS);
        waitFor("a new code at 40 s", () -> !resumed.equals(shownCode(ehc)));
        final String before = shownCode(ehc);

        Map<String, String> read = new HashMap<>();
        read.put("qrcode", before);
        assertEquals("000000", call("portal.app.verifyEhcQrcode", read).getRespCode());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        waitFor("a new code after the read", () -> shownCode(ehc) != null && !before.equals(shownCode(ehc)));
    }
}
