package com.valterio.plugin.familyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valterio.plugin.PluginTestBase;
import com.valterio.plugin.familyDoctor.activity.SignSummaryActivity;

import org.junit.Test;

/**
 * J85: the server menu item "家庭医生" opens the family-doctor home, which lists the user's current
 * signings (the signed one with its doctor, signer and state badge) and offers "sign now".
 */
public class J85_SignSummaryTest extends PluginTestBase {

    @Test
    public void menuOpensTheSigningsOfTheUser() {
        SignSummaryActivity summary = openMenu("家庭医生");

        RecyclerView list = waitForRows((RecyclerView) summary.findViewById(R.id.rv_sign_summary), 1);
        String rows = text(list);
        assertTrue(rows, rows.contains("孟庆华|签约人：张志强|已签约|"));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.rl_guide_sign_now).getVisibility());
        assertTrue(text(summary.getWindow().getDecorView()).contains("家庭医生"));
    }
}
