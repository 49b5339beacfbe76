/*
 * Tests rules the guidance relies on, mostly outside the menu-to-result path. The booking helper
 * reaches only the listener set through the service builder. The age dialog posts one StringTriple
 * on the default EventBus, with the chosen sex, an age code and the shown range. A symptom page
 * set by reflection to load-more and answered empty keeps the rows and the page number. Unknown
 * ids end in the server's failure and empty-answer toasts.
 */
package com.taltalio.smartguidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taltalio.smartguidance.activity.DiseaseDetailActivity;
import com.taltalio.smartguidance.activity.HomePageActivity;
import com.taltalio.smartguidance.activity.SelfCheckResultActivity;
import com.taltalio.smartguidance.dialog.SelectGenderAgeDialog;
import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.model.StringTriple;
import com.taltalio.smartguidance.symptomtable.SymptomTableFragment;
import com.ylz.ehui.http.manager.BaseUrlManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the guidance rests on: the booking button reaches the listener the host set (and
 * nothing without one), the guidance server is the one registered under its key, the age dialog
 * posts the code of the age it shows, an empty symptom page counts as failed and is asked again,
 * and the error and empty answers of the guidance server.
 */
public class SmartGuidanceRulesTest extends GuidancePayTestBase {

    /**
     * Records each StringTriple posted on the default EventBus while registered, so the test can
     * count posts and read their fields.
     */
    public static class Events {
        final List<StringTriple> seen = new ArrayList<>();

        @Subscribe
        public void on(StringTriple event) {
            seen.add(event);
        }
    }

    @Test
    public void bookingGoesToTheHostsListenerOnly() {
        DiseaseEntity.Disease disease = new Gson().fromJson("{\"id\":\"DZ01\",\"diseaseName\":\"高血压\"}", DiseaseEntity.Disease.class);
        DiseaseEntity.Depart depart = new Gson().fromJson("{\"departName\":\"心血管内科\",\"status\":\"0\"}", DiseaseEntity.Depart.class);
        // The listener is static and may still be set by an earlier test, so it is cleared first;
        // reserve must then do nothing and throw nothing.
        GuidanceConfig.diseaseSelectListener = null;
        GuidanceConfig.ReservationHelper.reserve(disease, depart);

        final Object[] got = new Object[2];
        // build() installs the listener; the asserts below require reserve to hand over the very
        // objects it got, not copies.
        new GuidanceConfig.SmartGuidanceService().setListener((d, p) -> {
            got[0] = d;
            got[1] = p;
        }).build();
        GuidanceConfig.ReservationHelper.reserve(disease, depart);
        assertSame(disease, got[0]);
        assertSame(depart, got[1]);
        // the guidance APIs' "baseUrl: smartGuidance" resolves to the backend the app uses
        assertTrue(BaseUrlManager.getInstance().getBaseUrl(GuidanceConfig.appName)
                .startsWith(System.getProperty("backend.url")));
    }

    @Test
    public void theAgeDialogPostsTheAgeItShowsAndTheSexChosen() throws Exception {
        HomePageActivity home = J78_SymptomSelfCheckTest.openGuidanceFromMenu();
        final TextView sexAge = home.findViewById(R.id.tv_sex_age);
        waitFor("the age range", () -> sexAge.getText().toString().contains("岁"));
        // Leaves only the age range, e.g. "男 18-40岁" gives "18-40岁".
        String shown = sexAge.getText().toString().replaceFirst("^男\\s*", "");

        Events events = new Events();
        EventBus.getDefault().register(events);
        // The finally block unregisters the subscriber even when a lookup or click fails, so later
        // tests on the shared bus do not feed it.
        try {
            sexAge.performClick();
            idle();
            SelectGenderAgeDialog dialog = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectGenderAgeDialog) {
                    dialog = (SelectGenderAgeDialog) f;
                }
            }
            // The confirm button's root view is the dialog window's root, where the sex icon and
            // confirm button are looked up.
            View content = dialog.getDialog().findViewById(R.id.btn_confirm).getRootView();
            // One tap switches the sex from the user's 男 to 女, which is why the posted first field
            // must be "2".
            content.findViewById(R.id.iv_sex).performClick();
            content.findViewById(R.id.btn_confirm).performClick();
            idle();
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Exactly one post is allowed per confirm.
        assertEquals(1, events.seen.size());
        StringTriple posted = events.seen.get(0);
        assertEquals("2", posted.first);
        assertEquals(shown, posted.third);
        // the code is the one of the text shown (data.json: ageRanges)
        String[][] ranges = {{"1", "0-6岁"}, {"2", "7-17岁"}, {"3", "18-40岁"}, {"4", "41-65岁"}, {"5", "66岁以上"}};
        // The code is checked only when the posted text is in the table; e.g. "18-40岁" must come
        // with "3". A text outside the table passes without a check.
        for (String[] r : ranges) {
            if (r[1].equals(posted.third)) {
                assertEquals(r[0], posted.second);
            }
        }
        // The header shows the new sex only after the post, so it is waited for.
        waitFor("the sex shown", () -> sexAge.getText().toString().startsWith("女"));
    }

    @Test
    public void anEmptyLoadMorePageKeepsTheRowsAndThePageNumber() throws Exception {
        HomePageActivity home = J78_SymptomSelfCheckTest.openGuidanceFromMenu();
        RecyclerView symptoms = J78_SymptomSelfCheckTest.symptomsOf(home);
        SymptomTableFragment table = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SymptomTableFragment) {
                table = (SymptomTableFragment) f;
            }
        }
        // a full first page, then the load-more request gets an empty page
        List<SymptomEntity.Symptom> page = new ArrayList<>();
        // Twenty rows make a full first page, so a further page is asked for.
        for (int i = 0; i < 20; i++) {
            page.add(new Gson().fromJson("{\"symptomId\":\"X" + i + "\",\"symptomName\":\"症状" + i + "\"}", SymptomEntity.Symptom.class));
        }
        table.showSymptoms(page);
        Field refresh = SymptomTableFragment.class.getDeclaredField("isRefresh");
        refresh.setAccessible(true);
        // With isRefresh false, the next showSymptoms call is handled as a load-more answer, not
        // as a first page.
        refresh.setBoolean(table, false);
        Field pageNum = SymptomTableFragment.class.getDeclaredField("pageNum");
        pageNum.setAccessible(true);
        // The page number is read before the empty answer, to show that it is not advanced by it.
        int next = pageNum.getInt(table);
        ShadowToast.reset();
        table.showSymptoms(new ArrayList<SymptomEntity.Symptom>());
        idle();

        // told as the end of the list: the rows stay in view, and so does the page number
        assertTrue(home.findViewById(R.id.tv_empty_view).getVisibility() != View.VISIBLE);
        assertEquals(next, pageNum.getInt(table));
        // The adapter counts one item beyond the rows, so 20 rows give 21.
        assertEquals(20, symptoms.getAdapter().getItemCount() - 1);
    }

    @Test
    public void anUnknownDiseaseAndNoMatchingDiseaseAreToldSo() {
        login();
        ShadowToast.reset();
        // DZ99 is expected to fail on the server, leaving the section text empty.
        DiseaseDetailActivity detail = launch(DiseaseDetailActivity.newIntent("DZ99", "未知"));
        waitFor("the failure toast", () -> "获取疾病详情失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_description)).getText().toString());

        ShadowToast.reset();
        // S99 is expected to match no disease, so the empty answer and its toast follow.
        SelfCheckResultActivity result = launch(SelfCheckResultActivity.createIntent("无", "S99", "", "3", "1"));
        waitFor("the empty answer", () -> "未查询到相关疾病".equals(ShadowToast.getTextOfLatestToast()));
        Button again = (Button) waitForText(result, "重新自查");
        // 重新自查 closes the result page instead of starting a new one.
        again.performClick();
        idle();
        assertTrue(result.isFinishing());
    }
}
