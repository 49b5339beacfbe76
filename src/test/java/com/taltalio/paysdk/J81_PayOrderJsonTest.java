package com.taltalio.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.RechargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J81: the top-up screen orders a top-up (portal.app.charge) and hands the order JSON to
 * PayManager.payByJson; its channel ALI_APP goes to Alipay, which on this device (no Alipay app,
 * no account) ends as cancelled (6001); the top-up screen shows that and opens no success page.
 */
public class J81_PayOrderJsonTest extends PayTestBase {

    @Test
    public void aTopUpGoesToAlipayAndComesBackCancelled() {
        login();
        afterTheLastLaunch();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RechargeActivity.class);
        intent.putExtra("merchId", "3713010003");
        intent.putExtra("merchName", "临沂市人民医院");
        RechargeActivity recharge = launch(intent);
        final RecyclerView channels = recharge.findViewById(R.id.channel_list);
        waitFor("the pay channels", () -> findByText(channels, "支付宝支付") != null);
        tap(findByText(channels, "支付宝支付"));
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("50");
        idle();

        ShadowToast.reset();
        recharge.findViewById(R.id.recharge_submit).performClick();
        waitFor("the pay result on the top-up screen", () -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        Intent next;
        while ((next = shadowOf(recharge).getNextStartedActivity()) != null) {
            assertTrue("no success page: " + next, next.getComponent() == null
                    || !next.getComponent().getClassName().endsWith("SuccessActivity"));
        }
        assertEquals(false, recharge.isFinishing());
    }
}
