/*
 * Adds a drug to the "降压用药" plan, fills each field of the drug form through its dialogs and the
 * camera screen, then edits and deletes that drug. Screens are reached with follow in order, and
 * the same form screen serves adding, editing and deleting, each time started from the plan page
 * or one of its rows. The drug name "维生素D滴剂" is what every later row lookup searches by.
 */
package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.widget.wheel.WheelView;
import com.valterio.plugin.medicineRemind.activity.DrugInfoActivity;
import com.valterio.plugin.medicineRemind.activity.DrugRemindActivity;
import com.valterio.plugin.medicineRemind.activity.DrugSummaryActivity;
import com.valterio.plugin.medicineRemind.activity.MyTakePhotoActivity;
import com.valterio.plugin.medicineRemind.activity.PhotoViewActivity;
import com.valterio.plugin.medicineRemind.dialog.DosageDialog;
import com.ylz.ehui.ui.dialog.ConfirmDialog;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * J91: on a plan's page a drug is added with its dosage (amount and unit), a reminder time from the
 * time picker, a remark and a photo from the camera screen (the stand-in camera hands back a
 * placeholder picture, which is uploaded); it is then edited and deleted.
 */
public class J91_DrugEditTest extends MedicineTestSteps {

    @Test
    public void addEditAndDeleteADrug() {
        DrugRemindActivity plans = openPlans();
        click(rowWith(listOf(plans), "降压用药"));
        DrugSummaryActivity page = (DrugSummaryActivity) follow();
        click(page, R.id.btn_drug_summary_add_drug);

        DrugInfoActivity add = (DrugInfoActivity) follow();
        ((EditText) add.findViewById(R.id.iv_add_drug_name)).setText("维生素D滴剂");

        click(add, R.id.tv_drug_info_dosage);
        // The dosage dialog is found by its class-name tag on the form screen.
        DosageDialog dosage = dialogOf(add, DosageDialog.class);
        ((EditText) dosage.getView().findViewById(R.id.et_dosage_input)).setText("2");
        ((WheelView) dosage.getView().findViewById(R.id.wl_patient_summary)).setCurrentItem(3);
        // Amount "2" with unit wheel item 3 is confirmed and shown as "2 滴": the amount, a space,
        // then the unit.
        click(dosage.getView().findViewById(R.id.btn_source_num_confirm));
        assertEquals("2 滴", ((TextView) add.findViewById(R.id.tv_drug_info_dosage)).getText().toString());

        click(add, R.id.tv_create_remind_add_times);
        Dialog timePicker = latestDialog();
        // The time picker has two wheels, hour and minute.
        List<WheelView> wheels = wheelsOf(timePicker);
        assertEquals("hour and minute", 2, wheels.size());
        // Hour item 8 and minute item 30 give one time shown as "08:30", with the count "1 次" and
        // a single row in the time list.
        wheels.get(0).setCurrentItem(8);
        wheels.get(1).setCurrentItem(30);
        confirmPicker(timePicker);
        assertEquals("1 次", ((TextView) add.findViewById(R.id.tv_create_remind_time_count)).getText().toString());
        assertEquals("08:30|", text(add.findViewById(R.id.rv_create_remind_times)));

        ((EditText) add.findViewById(R.id.iv_add_drug_remark)).setText("饭后");

        // the photo: camera screen, shutter, back with the picture
        grantCamera();
        // With no photo yet, tapping the picture opens the camera screen.
        click(add, R.id.iv_add_drug_pic);
        MyTakePhotoActivity camera = (MyTakePhotoActivity) follow();
        click(camera, R.id.medicine_camera_capture);
        // The camera screen finishes itself once the photo is saved, so isFinishing is polled.
        waitFor("photo saved", camera::isFinishing);
        // A second tap on the same picture, now holding a photo, opens the viewer instead of the
        // camera.
        click(add, R.id.iv_add_drug_pic);
        Intent viewer = nextStarted();
        assertEquals(PhotoViewActivity.class.getName(), className(viewer));
        // The viewer's intent carries the file path under "imagePath"; the file must exist, end in
        // .png and be non-empty.
        File photo = new File(viewer.getStringExtra("imagePath"));
        assertTrue(photo.getName(), photo.isFile() && photo.getName().endsWith(".png") && photo.length() > 0);
        // The viewer is launched and closed so the form is the current screen again for the
        // submit.
        Activity shown = launch(viewer);
        assertNotNull(shown.findViewById(R.id.photo_view));
        close(shown);

        click(add, R.id.btn_add_drug_submit);
        // After the submit a confirm dialog asks whether to add another drug; its negative button
        // declines and leads to the plan page.
        waitFor("added", () -> add.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()) != null);
        ConfirmDialog more = dialogOf(add, ConfirmDialog.class);
        assertTrue(text(more.getView()).contains("添加成功，是否继续添加"));
        click(more.getView().findViewById(com.ylz.ehui.R.id.ehui_confirm_negative));

        DrugSummaryActivity summary = (DrugSummaryActivity) follow();
        RecyclerView drugs = waitForRows(listOf(summary), 3);
        String row = text(rowWith(drugs, "维生素D滴剂"));
        // The row joins the reminder count (one time a day), the dosage "2 滴" and "长期服用".
        assertTrue(row, row.contains("每日1次，每次2 滴，长期服用|"));
        assertTrue(row, row.contains("08:30|"));

        // edit: the form comes filled in; a new remark is saved
        click(rowWith(drugs, "维生素D滴剂"));
        // Tapping the drug's row opens the same form, filled in with the saved name, dosage and
        // remark.
        DrugInfoActivity edit = (DrugInfoActivity) follow();
        assertEquals("维生素D滴剂", ((EditText) edit.findViewById(R.id.iv_add_drug_name)).getText().toString());
        assertEquals("2 滴", ((TextView) edit.findViewById(R.id.tv_drug_info_dosage)).getText().toString());
        assertEquals("饭后", ((EditText) edit.findViewById(R.id.iv_add_drug_remark)).getText().toString());
        ((EditText) edit.findViewById(R.id.iv_add_drug_remark)).setText("早饭后");
        click(edit, R.id.btn_add_drug_submit);
        // Saving the edit leads back to the plan page, so the test waits for the started screen
        // before following it.
        waitFor("saved", () -> org.robolectric.Shadows.shadowOf(edit).peekNextStartedActivity() != null);
        DrugSummaryActivity edited = (DrugSummaryActivity) follow();
        waitForRows(listOf(edited), 3);

        // delete it
        click(rowWith(listOf(edited), "维生素D滴剂"));
        DrugInfoActivity remove = (DrugInfoActivity) follow();
        // Opening the drug again shows "早饭后", which proves the edited remark was saved.
        assertEquals("早饭后", ((EditText) remove.findViewById(R.id.iv_add_drug_remark)).getText().toString());
        // On the filled-in form the title's right icon starts deleting and asks for confirmation.
        click(remove, com.ylz.ehui.R.id.ehui_title_right);
        ConfirmDialog sure = dialogOf(remove, ConfirmDialog.class);
        click(sure.getView().findViewById(com.ylz.ehui.R.id.ehui_confirm_negative));
        waitFor("deleted", () -> org.robolectric.Shadows.shadowOf(remove).peekNextStartedActivity() != null);
        assertEquals("删除成功", latestToast());
        // Unlike the edit, deleting leads back to the plan list rather than the plan page, which
        // again waits for 3 rows.
        DrugRemindActivity back = (DrugRemindActivity) follow();
        RecyclerView list = waitForRows(listOf(back), 3);
        assertFalse(text(list), text(list).contains("维生素D滴剂"));
    }
}
