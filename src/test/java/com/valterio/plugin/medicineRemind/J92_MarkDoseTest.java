/*
 * Walks the medication screens as a user would: it opens the plan list, taps the 降压用药 plan and
 * follows to its summary page, then taps one drug's 08:00 dose twice. After each tap it checks two
 * things. The icon's drawable level must change on screen, and statusOf, which asks the plan
 * service again, must report the matching status for that same dose.
 */
package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.common.bean.CommonUserInfos;
import com.valterio.plugin.medicineRemind.activity.DrugRemindActivity;
import com.valterio.plugin.medicineRemind.activity.DrugSummaryActivity;
import com.valterio.plugin.medicineRemind.api.ReminderService;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * J92: on a plan's page each drug shows today's doses on a timeline; tapping a dose that is due
 * marks it taken (and the server records it), tapping it again takes the mark back.
 */
public class J92_MarkDoseTest extends MedicineTestSteps {

    @Test
    public void tapADueDoseToMarkItTaken() throws Exception {
        DrugRemindActivity plans = openPlans();
        click(rowWith(listOf(plans), "降压用药"));
        // The cast fails at once if tapping the plan row started some other screen.
        DrugSummaryActivity page = (DrugSummaryActivity) follow();
        RecyclerView drugs = waitForRows(listOf(page), 2);

        View drug = rowWith(drugs, "苯磺酸氨氯地平片");
        // The row's own text is the assertion message, so a failure shows what the row actually
        // held.
        assertTrue(text(drug), text(drug).contains("08:00|"));
        ImageView dose = drug.findViewById(R.id.cb_journey_status);
        // The assertion messages here name the icon levels: 3 is due but not taken, and 1 is
        // taken.
        assertEquals("due, not taken", 3, dose.getDrawable().getLevel());

        Thread.sleep(650); // the dose marks ignore taps within 600 ms of the last one
        click(dose);
        assertEquals("taken", 1, dose.getDrawable().getLevel());
        // ST9101 and 0800 are the setting id and dose time of this drug in the service's reply;
        // the wait holds until statusOf finds "1" there.
        waitFor("the server records it", () -> "1".equals(statusOf("ST9101", "0800")));

        Thread.sleep(650);
        click(dose);
        // Taking the mark back restores level 3, the level the icon had before the first tap.
        assertEquals(3, dose.getDrawable().getLevel());
        waitFor("the server takes it back", () -> "3".equals(statusOf("ST9101", "0800")));
    }

    /** The dose's status as loadPlans answers it now. */
    private static String statusOf(String settingId, String time) {
        Map<String, String> params = new HashMap<>();
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        AtomicReference<DrugPlanEntity> reply = new AtomicReference<>();
        // Subscribing with reply::set and waiting until reply is non-null makes the asynchronous
        // call blocking; reply holds only the last item emitted.
        new ReminderService().loadPlans(params).subscribe(reply::set);
        waitFor("loadPlans", () -> reply.get() != null);
        // Only the child whose id equals settingId is searched, and the first timetable entry with
        // this exact time string gives the answer.
        for (DrugDetailEntity.PlanDetailGroup group : reply.get().getParam().getList()) {
            for (DrugDetailEntity.PlanDetailChild child : group.getChilds()) {
                if (settingId.equals(child.getId())) {
                    for (DrugDetailEntity.TimeTable t : child.getTimetables()) {
                        if (time.equals(t.getTime())) {
                            return t.getStatus();
                        }
                    }
                }
            }
        }
        // No such setting or time gives null, so a waitFor comparing with "1" or "3" just keeps
        // waiting.
        return null;
    }
}
