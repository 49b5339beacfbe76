package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.widget.wheel.WheelView;
import com.valterio.plugin.PluginTestBase;
import com.valterio.plugin.medicineRemind.activity.DrugRemindActivity;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the medicine-remind tests. */
public abstract class MedicineTestSteps extends PluginTestBase {

    /** The plan list of DrugRemindActivity (and the drug list of DrugSummaryActivity). */
    protected static RecyclerView listOf(Activity activity) {
        return activity.findViewById(R.id.rv_medicine_common_summary);
    }

    /** Opens "用药提醒" and waits for the plan list. */
    protected static DrugRemindActivity openPlans() {
        DrugRemindActivity plans = openMenu("用药提醒");
        waitForRows(listOf(plans), 1);
        return plans;
    }

    /** The row of the list showing this text. */
    protected static View rowWith(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + text(list));
    }

    /** The wheels of the open picker dialog, left to right. */
    protected static List<WheelView> wheelsOf(Dialog dialog) {
        List<WheelView> wheels = new ArrayList<>();
        collectWheels(dialog.getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Presses the picker's confirm button. */
    protected static void confirmPicker(Dialog dialog) {
        View submit = dialog.findViewById(R.id.medicine_picker_submit);
        assertNotNull(submit);
        click(submit);
    }
}
