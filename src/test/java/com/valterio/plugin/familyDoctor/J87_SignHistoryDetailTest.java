/*
 * Follows the signing history from the family-doctor home through a signing's detail and its team
 * page to cancelling a pending application. Each screen the app starts is launched with follow, so
 * the steps must run in this order, and the detail screen stays in use after the team page is
 * closed. The summary opened after the cancel is checked to no longer list the cancelled doctor.
 */
package com.valterio.plugin.familyDoctor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valterio.plugin.PluginTestBase;
import com.valterio.plugin.familyDoctor.activity.SignDetailActivity;
import com.valterio.plugin.familyDoctor.activity.SignHistoryActivity;
import com.valterio.plugin.familyDoctor.activity.SignSummaryActivity;
import com.valterio.plugin.familyDoctor.activity.TeamMemberActivity;
import com.ylz.ehui.ui.dialog.ConfirmDialog;

import org.junit.Test;

/**
 * J87: the history icon lists every signing with its state; a signing opens its detail (doctor,
 * signer, services); the team icon lists the team's doctors; cancelling the pending application
 * sends the cancel and returns to the summary, which no longer lists it.
 */
public class J87_SignHistoryDetailTest extends PluginTestBase {

    @Test
    public void historyDetailTeamAndCancel() {
        SignSummaryActivity summary = openMenu("家庭医生");
        waitForRows((RecyclerView) summary.findViewById(R.id.rv_sign_summary), 1);
        // The title's right icon on the summary starts the history screen.
        click(summary, com.ylz.ehui.R.id.ehui_title_right);

        SignHistoryActivity history = (SignHistoryActivity) follow();
        RecyclerView records = waitForRows((RecyclerView) history.findViewById(com.ylz.ehui.R.id.ehui_flexible_recycler), 3);
        String all = text(records);
        assertTrue(all, all.contains("徐静|签约人：张建国|已解约|"));
        assertTrue(all, all.contains("庞文|签约人：张建国|待签约|"));
        // The pending signing is found by its doctor's name with rowWith, so the test does not
        // depend on its position in the history.
        click(rowWith(records, "庞文"));

        SignDetailActivity detail = (SignDetailActivity) follow();
        String page = text(detail.getWindow().getDecorView());
        assertTrue(page, page.contains("盛庄家医团队|当前签约医生：庞文|"));
        assertTrue(page, page.contains("张建国|"));
        assertTrue(page, page.contains("老年人服务包|"));

        click(detail, com.ylz.ehui.R.id.ehui_title_right);
        TeamMemberActivity members = (TeamMemberActivity) follow();
        RecyclerView doctors = waitForRows((RecyclerView) members.findViewById(com.ylz.ehui.R.id.ehui_flexible_recycler), 1);
        assertTrue(text(doctors), text(doctors).contains("庞文|全科医生|医生简介|儿童保健、预防接种|"));
        // Closing the team page leaves the detail screen current again, whose cancel entry is used
        // next.
        close(members);

        click(detail, R.id.rl_sign_detail_cancel);
        ConfirmDialog confirm = dialogOf(detail, ConfirmDialog.class);
        // The test presses the negative button of the confirm dialog, and that leads on to the
        // summary.
        click(confirm.getView().findViewById(com.ylz.ehui.R.id.ehui_confirm_negative));
        // The condition idles on each pass so the work queued by the cancel can run;
        // peekNextStartedActivity does not take the intent off the queue, so follow can still
        // launch it.
        waitFor("the summary after cancelling", () -> {
            idle();
            return org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null;
        });
        Activity after = follow();
        assertTrue(after instanceof SignSummaryActivity);
        RecyclerView current = waitForRows((RecyclerView) after.findViewById(R.id.rv_sign_summary), 1);
        assertFalse(text(current), text(current).contains("庞文"));
    }

    /**
     * Walks the adapter positions in order, laying out each row through row (which scrolls to it
     * when needed), and returns the first whose visible text contains the string; with no match it
     * throws AssertionError, so a missing row fails the test rather than returning null.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }
}
