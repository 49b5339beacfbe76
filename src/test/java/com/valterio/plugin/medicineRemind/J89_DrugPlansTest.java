package com.valterio.plugin.medicineRemind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.valterio.plugin.medicineRemind.activity.DrugRemindActivity;

import org.junit.Test;

/**
 * J89: the server menu item "用药提醒" opens the plan list. The device is registered for push
 * messages first, then the plans load: each plan with its start date and reminder state, followed
 * by its drugs.
 */
public class J89_DrugPlansTest extends MedicineTestSteps {

    @Test
    public void menuOpensThePlansWithTheirDrugs() {
        DrugRemindActivity plans = openMenu("用药提醒");
        RecyclerView list = waitForRows(listOf(plans), 3);

        String shown = text(list);
        assertTrue(shown, shown.contains("降压用药|"));
        assertTrue(shown, shown.contains("苯磺酸氨氯地平片|"));
        assertTrue(shown, shown.contains("阿托伐他汀钙片|"));
        ToggleButton state = rowWith(list, "降压用药").findViewById(R.id.tb_remind_status);
        assertTrue(state.isChecked());
        assertEquals("已开启", state.getText().toString());
        assertEquals(View.GONE, plans.findViewById(R.id.rl_medicine_common_tip).getVisibility());
    }
}
