/*
 * Checks the path from the 用药提醒 notice to the reminder cards and the answer "已服用". It first saves,
 * through the services the plan screens use, a plan with one dose at 00:00 for the logged-in user.
 * It then opens the notice and compares the stack's size with the "n/total" tip. It taps taken on
 * the top card and expects the stack to lose that card, or a new screen to start when it was the
 * only one. Finally it asks the service for pending reminders and checks that none still carries
 * the answered dose's message id.
 */
package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.common.bean.CommonUserInfos;
import com.valterio.plugin.medicineRemind.activity.PushPlanInfoActivity;
import com.valterio.plugin.medicineRemind.api.DrugSettingService;
import com.valterio.plugin.medicineRemind.api.PlanService;
import com.valterio.plugin.medicineRemind.api.ReminderService;
import com.valterio.plugin.medicineRemind.entity.AddPlanEntity;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * J93: the user's notice "用药提醒" opens the reminder cards (one per dose that has rung and is not
 * answered); "已服用" answers the top card, which leaves the stack, and the server no longer
 * reminds of it.
 */
public class J93_ReminderCardsTest extends MedicineTestSteps {

    @Test
    public void noticeOpensTheCardsAndTakenAnswersOne() {
        login();
        // 00:00 is the first minute of the day, so whenever the test runs this dose's time has
        // already come.
        String setting = planWithDoseAtMidnight("J93 计划", "叶酸片");

        PushPlanInfoActivity cards = openNotice("用药提醒");
        RecyclerView stack = waitForRows((RecyclerView) cards.findViewById(R.id.rv_push_plan_info), 1);
        // Other reminders of the same user may also be in the stack, so every count below is taken
        // relative to total.
        int total = stack.getAdapter().getItemCount();
        TextView tip = cards.findViewById(R.id.tv_push_tip);
        assertEquals(total + "/" + total, tip.getText().toString());
        // The card the test treats as the top is the adapter's last row, index total - 1.
        String top = text(row(stack, total - 1));
        assertTrue(top, top.contains("J93 计划|") && top.contains("叶酸片|每次1 片; 饭后|"));

        click(cards, R.id.btn_drug_taken);
        // With more cards the answered one leaves and the tip's first number drops by one, e.g.
        // 3/3 becomes 2/3. With one card there is nothing left to show, so the test waits for the
        // next activity instead.
        if (total > 1) {
            waitFor("the card leaves", () -> stack.getAdapter().getItemCount() == total - 1);
            assertEquals((total - 1) + "/" + total, tip.getText().toString());
        } else {
            waitFor("the list opens", () -> org.robolectric.Shadows.shadowOf(cards).peekNextStartedActivity() != null);
        }
        // The expected message id is the setting id, "_", today's date as yyyyMMdd and the dose
        // time 0000, for example ST9101_yyyyMMdd0000 with today's digits.
        String answered = setting + "_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "0000";
        // A pending message with that id would mean the service still reminds of the dose that was
        // just answered.
        for (DrugPushEntity.PushMsg msg : pending()) {
            assertTrue(msg.getMessageId(), !answered.equals(msg.getMessageId()));
        }
    }

    /** A ringing plan from today with one drug due at 00:00, saved as the plan screens save it. */
    private static String planWithDoseAtMidnight(String plan, String drug) {
        // The plan is saved first because the drug setting below needs the plan id from the
        // savePlan reply.
        Map<String, String> p = new HashMap<>();
        p.put("extUserId", CommonUserInfos.getInstance().getUserId());
        p.put("name", plan);
        // startDate is today, so the plan's first day includes the midnight dose.
        p.put("startDate", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        p.put("cycles", "0");
        p.put("ringFlag", "1");
        p.put("status", "0");
        AtomicReference<AddPlanEntity> saved = new AtomicReference<>();
        new PlanService().savePlan(p).subscribe(saved::set);
        waitFor("savePlan", () -> saved.get() != null);

        Map<String, Object> s = new HashMap<>();
        s.put("extUserId", CommonUserInfos.getInstance().getUserId());
        s.put("planId", saved.get().getParam().getId());
        s.put("medicineName", drug);
        s.put("dosage", "1 片");
        s.put("remark", "饭后");
        s.put("times", "1");
        List<DrugDetailEntity.TimeTable> times = new ArrayList<>();
        // Times go in as four digits, HHmm, so 0000 is midnight.
        times.add(new DrugDetailEntity.TimeTable("0000"));
        s.put("timetables", times);
        AtomicReference<DrugDetailEntity> group = new AtomicReference<>();
        new DrugSettingService().saveSettingRPD(s).subscribe(group::set);
        waitFor("saveSettingRPD", () -> group.get() != null);
        // The reply lists the plan's drugs; the new one is found by medicine name, so the first
        // child with that name wins.
        for (DrugDetailEntity.PlanDetailChild child : group.get().getParam().getChilds()) {
            if (drug.equals(child.getMedicineName())) {
                return child.getId();
            }
        }
        // Stops the test before any screen is opened if the drug is missing from the reply.
        throw new AssertionError("drug not saved");
    }

    private static List<DrugPushEntity.PushMsg> pending() {
        Map<String, String> params = new HashMap<>();
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        AtomicReference<DrugPushEntity> reply = new AtomicReference<>();
        // Same subscribe-then-wait pattern as the other service calls; the result is the reminder
        // list the service reports for this user now.
        new ReminderService().loadMsg(params).subscribe(reply::set);
        waitFor("loadMsg", () -> reply.get() != null);
        return reply.get().getParam().getList();
    }
}
