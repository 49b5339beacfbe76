/*
 * Checks rules of the home screens one test at a time, partly on adapters built without an
 * activity and partly on launched screens after a login through HomeTestBase. The e-card test
 * swaps RxJava's computation scheduler for a TestScheduler, so the screen's timers move only when
 * the test triggers or advances the clock. The payee test waits a fixed time to show that nothing
 * happens for input that is not a phone number.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.EhcActivity;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.home.activity.TransferPersonActivity;
import com.taltalio.healthlinyi.home.adapter.CardRecordAdapter;
import com.taltalio.healthlinyi.home.adapter.ChargeStepAdapter;
import com.taltalio.healthlinyi.home.bean.CardRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the home jobs rest on: month grouping of card records, the quick-amount selection, the
 * code refresh and card-use polling of the e-card screen after a pause, the payee lookup by phone
 * only, and an empty scan.
 */
public class HomeRulesTest extends HomeTestBase {

    /**
     * Sets only the year-month, in yyyyMM form; the tests below depend on nothing else.
     */
    private static CardRecord.Record record(String yearMonth) throws Exception {
        CardRecord.Record r = new CardRecord.Record();
        r.setYearMonth(yearMonth);
        return r;
    }

    @Test
    public void cardRecordsOfOneMonthShareTheirHeader() throws Exception {
        CardRecordAdapter adapter = new CardRecordAdapter();
        // Two records of 202405 then one of 202404: rows 0 and 1 share a month, and row 2 starts a
        // new one.
        List<CardRecord.Record> rows = new ArrayList<>(Arrays.asList(record("202405"), record("202405"), record("202404")));
        adapter.setData(RuntimeEnvironment.getApplication(), rows);
        assertEquals(3, adapter.getCount());
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The header of row 2, month 202404, reads 2024年04月.
        TextView header = adapter.getHeaderView(2, null, parent).findViewById(R.id.tv_card_record_month);
        assertEquals("2024年04月", header.getText().toString());
        // the adapter shows the caller's list as it changes
        rows.add(record("202403"));
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void quickAmountsKeepOneSelection() {
        ChargeStepAdapter adapter = new ChargeStepAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("100", "300", "500"), R.layout.item_charge_step_one_grid);
        // -1 stands for no amount selected before any choice.
        assertEquals(-1, adapter.getSelectedPosition());
        adapter.setSelectedPosition(1);
        assertEquals("300", adapter.getItem(adapter.getSelectedPosition()));
        View cell = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        // The cell adds the currency suffix: 300 reads 300元.
        assertEquals("300元", ((TextView) cell.findViewById(R.id.item_charge_step_amount)).getText().toString());
    }

    @Test
    public void afterAPauseTheEcardScreenStillRefreshesTheCode() throws Exception {
        // the screen's timers run on a test clock
        TestScheduler clock = new TestScheduler();
        // The handler replaces every computation scheduler, so the finally block must clear it or
        // later tests would keep the frozen clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            login();
            // setup drives the screen to resumed, and the controller is kept to pause and resume
            // it later.
            org.robolectric.android.controller.ActivityController<EhcActivity> controller =
                    org.robolectric.Robolectric.buildActivity(EhcActivity.class).setup();
            final EhcActivity ehc = controller.get();
            final Field code = EhcActivity.class.getDeclaredField("mQrcode");
            code.setAccessible(true);
            // triggerActions runs only the tasks due at the current clock time, here the first
            // load, without moving time on.
            clock.triggerActions();
            waitFor("the QR code", () -> code.get(ehc) != null);
            final Object paused = code.get(ehc);
            // Pausing and resuming through the controller calls the lifecycle methods, which is
            // what restarts the loop.
            controller.pause().resume();
            // the new loop reloads the code at once and again at 40 s
            clock.triggerActions();
            waitFor("a new code on resume", () -> !paused.equals(code.get(ehc)));
            final Object resumed = code.get(ehc);
            // Moving the clock 40 s ahead reaches the loop's next reload.
            clock.advanceTimeBy(40, TimeUnit.SECONDS);
            waitFor("a new code at 40 s", () -> !resumed.equals(code.get(ehc)));
            final Object before = code.get(ehc);

            Map<String, String> read = new HashMap<>();
            read.put("qrcode", (String) before);
            // The code is read as a terminal would; 000000 is the success code, as
            // HomeTestBase.login also expects.
            assertEquals("000000", call("portal.app.verifyEhcQrcode", read).getRespCode());
            // 3 s on the clock lets the polling see the read and load a new code.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            waitFor("a new code after the read", () -> code.get(ehc) != null && !before.equals(code.get(ehc)));
            // The window brightness is held at full, 1f, within 0.001.
            assertEquals(1f, ehc.getWindow().getAttributes().screenBrightness, 0.001f);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void thePayeeIsLookedUpByPhoneNumberOnly() {
        login();
        TransferPersonActivity person = launch(TransferPersonActivity.class);
        EditText account = person.findViewById(R.id.transfer_person_account);
        TextView payee = person.findViewById(R.id.transfer_person_name);
        // an ID number is no phone number: nothing is looked up
        account.setText("371302195608121238");
        // 800 ms gives a lookup time to run if it would; afterwards neither the payee field nor a
        // toast shows anything.
        pause(800);
        assertEquals("", payee.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        account.setText("13605397007");
        waitFor("the payee", () -> payee.getText().length() > 0);
        // startsWith, since the shown name may carry more than the name itself.
        assertTrue(payee.getText().toString().startsWith("刘洋"));
    }

    @Test
    public void anEmptyScanIsRefused() {
        SesActivity scanner = launch(SesActivity.class);
        // readCode is called directly with null, as an empty scan result.
        scanner.readCode(null);
        assertEquals("二维码内容为空", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }
}
