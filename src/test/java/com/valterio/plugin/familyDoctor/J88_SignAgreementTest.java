/*
 * Opens the first signing from the family-doctor home, goes on to its agreement from the detail
 * screen, and checks that the agreement shows rendered text and hides the confirm bar.
 */
package com.valterio.plugin.familyDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valterio.plugin.PluginTestBase;
import com.valterio.plugin.familyDoctor.activity.SignDetailActivity;
import com.valterio.plugin.familyDoctor.activity.SignProtocolActivity;
import com.valterio.plugin.familyDoctor.activity.SignSummaryActivity;

import org.junit.Test;

/**
 * J88: from a signing's detail, "查看《家庭医生签约服务协议》" opens the agreement of that signing,
 * rendered from the server's HTML, without the confirm bar.
 */
public class J88_SignAgreementTest extends PluginTestBase {

    @Test
    public void detailOpensTheAgreement() {
        SignSummaryActivity summary = openMenu("家庭医生");
        RecyclerView list = waitForRows((RecyclerView) summary.findViewById(R.id.rv_sign_summary), 1);
        // Position 0 is the first signing the summary lists.
        click(row(list, 0));
        SignDetailActivity detail = (SignDetailActivity) follow();
        click(detail.findViewById(R.id.rl_sign_protocol));

        SignProtocolActivity agreement = (SignProtocolActivity) follow();
        TextView protocol = agreement.findViewById(R.id.tv_sign_protocol);
        // The agreement text is filled in after the screen starts, so it is read only once the
        // view is non-empty.
        waitFor("agreement text", () -> protocol.getText().length() > 0);
        String shown = protocol.getText().toString();
        assertTrue(shown, shown.startsWith("家庭医生签约服务协议"));
        assertTrue(shown, shown.contains("签约周期为一年"));
        // A literal "<p>" in the text would mean the HTML was shown as source instead of rendered.
        assertTrue("HTML is rendered, not shown", !shown.contains("<p>"));
        // Opened from a detail the confirm bar is GONE, whereas the agreement reached by signing
        // up shows it.
        assertEquals(View.GONE, agreement.findViewById(R.id.rl_protocol_confirm).getVisibility());
    }
}
