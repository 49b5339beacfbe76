/*
 * Walks one plan through create, edit and delete on the medicine-reminder screens. Creating
 * submits the plan form and leads on to the first drug's screen, which is closed before the plan
 * list is opened again; the new plan raises the list to 4 rows, and deleting it brings the list
 * back to 3. Each later screen is reached with follow in order, and the name set here, "J90 计划",
 * is what every later row lookup searches by.
 */
package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.widget.wheel.WheelView;
import com.valterio.plugin.medicineRemind.activity.DrugInfoActivity;
import com.valterio.plugin.medicineRemind.activity.DrugRemindActivity;
import com.valterio.plugin.medicineRemind.activity.DrugSummaryActivity;
import com.valterio.plugin.medicineRemind.activity.PlanInfoActivity;
import com.ylz.ehui.ui.dialog.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * J90: a new plan (name, start date, cycle from the picker, ring) is saved and goes on to its first
 * drug; editing it from the plan page renames it and returns to the list; deleting it removes it
 * from the list.
 */
public class J90_PlanEditTest extends MedicineTestSteps {

    @Test
    public void createEditAndDeleteAPlan() {
        DrugRemindActivity plans = openPlans();
        // The add button opens the plan form in its "新增计划" state.
        click(plans, R.id.btn_medicine_safe_add_plan);

        PlanInfoActivity add = (PlanInfoActivity) follow();
        assertTrue(text(add.getWindow().getDecorView()).contains("新增计划"));
        ((EditText) add.findViewById(R.id.et_malady_plan_name)).setText("J90 计划");
        click(add, R.id.rl_create_remind_date);
        // The date picker is confirmed without turning it, and the field then shows today in the
        // yyyy-MM-dd pattern the test formats.
        confirmPicker(latestDialog());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, ((TextView) add.findViewById(R.id.tv_malady_infos_date)).getText().toString());
        click(add, R.id.rl_malady_infos_cycles);
        Dialog cycles = latestDialog();
        // The cycle picker has a single wheel.
        List<WheelView> wheels = wheelsOf(cycles);
        assertEquals(1, wheels.size());
        // Item 2 of the wheel is confirmed and shown as "1 周"; the edit form later reads the same
        // cycle back as "7 天".
        wheels.get(0).setCurrentItem(2);
        confirmPicker(cycles);
        assertEquals("1 周", ((TextView) add.findViewById(R.id.tv_malady_infos_cycles)).getText().toString());
        click(add, R.id.btn_plan_info_submit);
        // The next screen is started only after the submit's work runs, so the test waits until an
        // intent is queued; peeking leaves it for follow.
        waitFor("the first drug's screen", () -> org.robolectric.Shadows.shadowOf(add).peekNextStartedActivity() != null);

        DrugInfoActivity firstDrug = (DrugInfoActivity) follow();
        assertTrue(text(firstDrug.getWindow().getDecorView()).contains("J90 计划"));
        // The drug screen is left without adding a drug, and the plan list is reopened to see the
        // saved plan.
        close(firstDrug);

        // the list shows it; its page has the edit icon
        DrugRemindActivity list = openPlans();
        // Four rows: the three the plan list shows beforehand plus the new plan.
        RecyclerView rows = waitForRows(listOf(list), 4);
        click(rowWith(rows, "J90 计划"));
        DrugSummaryActivity page = (DrugSummaryActivity) follow();
        // The title's right icon on the plan page opens the form in its "编辑计划" state.
        click(page, com.ylz.ehui.R.id.ehui_title_right);

        PlanInfoActivity edit = (PlanInfoActivity) follow();
        assertTrue(text(edit.getWindow().getDecorView()).contains("编辑计划"));
        EditText name = edit.findViewById(R.id.et_malady_plan_name);
        assertEquals("J90 计划", name.getText().toString());
        // The cycle chosen as "1 周" comes back as "7 天" in the edit form.
        assertEquals("7 天", ((TextView) edit.findViewById(R.id.tv_malady_infos_cycles)).getText().toString());
        name.setText("J90 计划（改）");
        click(edit, R.id.btn_plan_info_submit);
        // Saving the edit leads back to the plan list, so the test waits for the started screen
        // before following it.
        waitFor("back to the list", () -> org.robolectric.Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        DrugRemindActivity renamed = (DrugRemindActivity) follow();
        RecyclerView after = waitForRows(listOf(renamed), 4);
        // Rows can be present before the renamed text is, so the new name is polled for
        // separately.
        waitFor("renamed plan", () -> text(after).contains("J90 计划（改）|"));

        // delete it from its page
        click(rowWith(after, "J90 计划（改）"));
        DrugSummaryActivity page2 = (DrugSummaryActivity) follow();
        click(page2, com.ylz.ehui.R.id.ehui_title_right);
        PlanInfoActivity edit2 = (PlanInfoActivity) follow();
        // On the edit form the title's right icon starts deleting and asks for confirmation.
        click(edit2, com.ylz.ehui.R.id.ehui_title_right);
        ConfirmDialog confirm = dialogOf(edit2, ConfirmDialog.class);
        // The negative button of the confirm dialog is the one that goes ahead with the delete.
        click(confirm.getView().findViewById(com.ylz.ehui.R.id.ehui_confirm_negative));
        waitFor("deleted", () -> org.robolectric.Shadows.shadowOf(edit2).peekNextStartedActivity() != null);
        // The toast is read only after the next screen is queued, so it belongs to the delete.
        assertEquals("删除成功", latestToast());
        DrugRemindActivity without = (DrugRemindActivity) follow();
        // Back to the 3 rows the list had before the plan was added.
        RecyclerView last = waitForRows(listOf(without), 3);
        assertFalse(text(last), text(last).contains("J90"));
    }
}
