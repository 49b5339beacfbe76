/*
 * Tests the medication screens' rules one piece at a time, mostly without the server. It builds
 * plan groups from JSON and feeds them straight to adapters, the plan comparator, the cycle
 * parser, the pickers and the summary activity. Row views are read only after layout() so that the
 * RecyclerView has bound them. Dialogs are found through latestDialog() and their wheels through
 * wheelsOf(), so each picker must be shown before it is inspected.
 */
package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.valterio.plugin.medicineRemind.activity.DrugSummaryActivity;
import com.valterio.plugin.medicineRemind.adapter.DrugPlanAdapter;
import com.valterio.plugin.medicineRemind.adapter.DrugSummaryAdapter;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;
import com.valterio.plugin.medicineRemind.utils.DrugTimeUtils;
import com.valterio.plugin.medicineRemind.widget.PlanGroupComparator;
import com.valterio.plugin.medicineRemind.widget.picker.builder.OptionsPickerBuilder;
import com.valterio.plugin.medicineRemind.widget.picker.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Rules of the medicine-remind screens: plan states and order, the cycle texts, the pickers'
 * results, the dose timeline's connectors, and the plan summary opened again for another plan.
 */
public class MedicineRemindRulesTest extends MedicineTestSteps {

    private static DrugDetailEntity.PlanDetailGroup group(String json) {
        // Fields absent from a test's JSON keep whatever PlanDetailGroup gives them, so each test
        // states only what it checks.
        return new Gson().fromJson(json, DrugDetailEntity.PlanDetailGroup.class);
    }

    @Test
    public void planStatesKeepTheirLabels() {
        NothingActivity host = hostScreen();
        List<DrugPlanBaseEntity> plans = new ArrayList<>();
        // Status "3" means expired whatever ringFlag says; status "1" is labelled by ringFlag, off
        // (0) or on (1). The labels array below follows this order.
        plans.add(group("{\"name\":\"过期\",\"startDate\":\"20240101\",\"status\":\"3\",\"ringFlag\":\"1\"}"));
        plans.add(group("{\"name\":\"关闭\",\"startDate\":\"20240101\",\"status\":\"1\",\"ringFlag\":\"0\"}"));
        plans.add(group("{\"name\":\"开启\",\"startDate\":\"20240101\",\"status\":\"1\",\"ringFlag\":\"1\"}"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new DrugPlanAdapter(host, plans));
        host.setContentView(list);
        // Rows exist only after layout, and row(list, i) relies on that.
        layout(list);
        String[] labels = {"已过期", "已关闭", "已开启"};
        for (int i = 0; i < labels.length; i++) {
            ToggleButton state = row(list, i).findViewById(R.id.tb_remind_status);
            assertEquals(labels[i], state.getText().toString());
            // Only the third plan, running with ringing on, leaves its toggle checked.
            assertEquals(i == 2, state.isChecked());
        }
        // The off text is cleared after the state is shown: the label stays, but a later switch
        // back to off shows no text.
        ToggleButton expired = row(list, 0).findViewById(R.id.tb_remind_status);
        assertEquals("", expired.getTextOff().toString());
    }

    @Test
    public void runningPlansComeFirstLatestStartFirst() {
        // Trace: a is status 3 and goes last even though it starts latest. b and c are both status
        // 1, and c starts a month after b, so the order is c, b, a.
        List<DrugDetailEntity.PlanDetailGroup> plans = new ArrayList<>(Arrays.asList(
                group("{\"name\":\"a\",\"startDate\":\"20240301\",\"status\":\"3\"}"),
                group("{\"name\":\"b\",\"startDate\":\"20240101\",\"status\":\"1\"}"),
                group("{\"name\":\"c\",\"startDate\":\"20240201\",\"status\":\"1\"}")));
        Collections.sort(plans, new PlanGroupComparator());
        assertEquals("c", plans.get(0).getName());
        assertEquals("b", plans.get(1).getName());
        assertEquals("a", plans.get(2).getName());
    }

    @Test
    public void everyCycleOptionReadsAsDays() {
        String[] options = {"长期", "3 天", "1 周", "2 周", "3 周", "1 个月", "2 个月", "3 个月", "半年", "7 天"};
        // Weeks count as 7 days and months as 30, so 2 个月 gives 60 and 半年 gives 183; 长期 gives 0.
        // "1 周" and "7 天" both give 7.
        int[] days = {0, 3, 7, 14, 21, 30, 60, 90, 183, 7};
        for (int i = 0; i < options.length; i++) {
            assertEquals(options[i], days[i], DrugTimeUtils.parseDurationDays(options[i]));
        }
    }

    @Test
    public void pickersReportTheirWheels() {
        NothingActivity host = hostScreen();
        Calendar start = Calendar.getInstance();
        start.set(2030, Calendar.MARCH, 10, 9, 0, 0);
        Calendar end = (Calendar) start.clone();
        // The range runs 30 days from start, inside a single year.
        end.add(Calendar.DAY_OF_YEAR, 30);
        AtomicReference<Date> picked = new AtomicReference<>();
        // The builder's callback stores the chosen date in picked; show() must come before
        // latestDialog() can find the dialog.
        new TimePickerBuilder(host, (date, v) -> picked.set(date)).setRangeDate(start, end).build().show();
        android.app.Dialog dates = latestDialog();
        assertEquals("year, month, day", 3, wheelsOf(dates).size());
        // Wheel 1 is the month; index 0 is January, which lies before the range, so confirming
        // must clamp to the start time exactly.
        wheelsOf(dates).get(1).setCurrentItem(0); // January: before the range
        confirmPicker(dates);
        assertEquals(start.getTime(), picked.get());
        // Confirming also closes the dialog.
        assertFalse(dates.isShowing());

        AtomicReference<Integer> option = new AtomicReference<>();
        com.valterio.plugin.medicineRemind.widget.picker.view.OptionsPickerView<String> options =
                new OptionsPickerBuilder(host, (o1, o2, o3, v) -> option.set(o1)).setSelectedIndex(1).build();
        options.setPicker(Arrays.asList("长期", "3 天", "1 周"));
        options.show();
        android.app.Dialog cycles = latestDialog();
        assertEquals(1, wheelsOf(cycles).get(0).getCurrentItem());
        wheelsOf(cycles).get(0).setCurrentItem(2);
        // The callback's first argument is the index on wheel 0, so moving to 1 周 reports 2.
        confirmPicker(cycles);
        assertEquals(Integer.valueOf(2), option.get());
    }

    @Test
    public void aDoseNotDueGreysTheLineLeadingToItFromAMiddleNode() {
        NothingActivity host = hostScreen();
        // Doses 08:00 and 12:00 have status "1", and 21:00 has status "0".
        DrugDetailEntity.PlanDetailGroup plan = group("{\"name\":\"p\",\"cycles\":14,\"settingDTOs\":[{\"id\":\"s\",\"medicineName\":\"m\","
                + "\"dosage\":\"1 片\",\"times\":3,\"timetables\":[{\"time\":\"0800\",\"status\":\"1\"},{\"time\":\"1200\",\"status\":\"1\"},"
                + "{\"time\":\"2100\",\"status\":\"0\"}]}]}");
        DrugDetailEntity.PlanDetailChild child = plan.getChilds().get(0);
        // The child's own JSON has no cycles; the 14 in 共14天 is the plan's, reached through the
        // group set here.
        child.setGroup(plan);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new DrugSummaryAdapter(host, R.layout.medicine_item_medicine_remind_summary, plan.getChilds()));
        host.setContentView(list);
        layout(list);
        View row = row(list, 0);
        assertTrue(text(row), text(row).contains("每日3次，每次1 片，共14天|08:00|12:00|21:00|"));
        android.view.ViewGroup nodes = row.findViewById(R.id.ll_remind_summary_journey);
        // Each node but the last looks at the next dose.
        View middleRight = nodes.getChildAt(1).findViewById(R.id.v_journey_split_line_right);
        // Trace: node 1 is the 12:00 dose and the next dose is 21:00 with status "0", so its right
        // line is grey (0xFFF0F0F0). Node 0's next dose is 12:00 with status "1", so its line is
        // blue (0xFF2F80ED).
        assertEquals(0xFFF0F0F0, ((ColorDrawable) middleRight.getBackground()).getColor());
        View firstRight = nodes.getChildAt(0).findViewById(R.id.v_journey_split_line_right);
        assertEquals(0xFF2F80ED, ((ColorDrawable) firstRight.getBackground()).getColor());
    }

    @Test
    public void theSummaryOpenedAgainForAnotherPlanShowsAndKeepsThatPlan() {
        ActivityController<DrugSummaryActivity> summary = Robolectric.buildActivity(DrugSummaryActivity.class,
                DrugSummaryActivity.createIntent(group("{\"name\":\"降压\",\"settingDTOs\":[]}"))).setup();
        Intent again = DrugSummaryActivity.createIntent(group("{\"name\":\"降糖\",\"settingDTOs\":[]}"));
        // The same activity instance receives a second intent for another plan, as when the
        // summary is opened again while it is still on screen.
        summary.newIntent(again);
        // Work posted by the new-intent handling runs only after the looper is idled.
        idle();
        DrugSummaryActivity screen = summary.get();
        // The screen must now show the second plan's name.
        assertTrue(findByText(screen.getWindow().getDecorView(), "降糖") != null);
        // getIntent() must return the new intent, so anything that reads the intent later sees the
        // second plan and not the first.
        assertEquals(again, screen.getIntent());
    }
}
