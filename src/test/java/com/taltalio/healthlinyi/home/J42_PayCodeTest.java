/*
 * Drives the pay-code screen from the services list: after login it opens the all-services screen
 * and taps the "付款码" entry. It checks the shown code and that both code images hold bitmaps. It
 * then refreshes to a second code and follows the receive-money link. The refresh assertion passes
 * only if clicking refresh puts a different code into the same TextView.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.AllServiceActivity;
import com.taltalio.healthlinyi.home.activity.MyQrcodeActivity;
import com.taltalio.healthlinyi.home.activity.PayCodeActivity;
import com.taltalio.healthlinyi.utils.AppPrefs;

import org.junit.Test;

/**
 * J42: the "付款码" service shows a bar code and a QR code of the pay code, refreshes it, and links
 * to the receive-money code.
 */
public class J42_PayCodeTest extends HomeTestBase {

    @Test
    public void payCodeIsShownAndRefreshed() {
        login();
        // The guide view is switched off before any screen launches, so it is not shown during the
        // test.
        AppPrefs.saveShowGuideView(false);
        AllServiceActivity all = launch(AllServiceActivity.class);
        // waitForText waits until the entry with that text exists, since the service list may fill
        // in after launch.
        View entry = waitForText(all, "付款码");
        tap(entry);
        // follow returns the activity that the tap on the services screen started.
        PayCodeActivity pay = follow(all);
        TextView code = pay.findViewById(R.id.pay_code_code);
        assertEquals("3879 8723 4658 1923", code.getText().toString());
        // A BitmapDrawable shows that a bitmap was set on the bar-code view, not left empty.
        assertTrue(((ImageView) pay.findViewById(R.id.pay_code_barcode)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) pay.findViewById(R.id.pay_code_qrcode)).getDrawable() instanceof BitmapDrawable);
        // The assertion below reads the same TextView right after the click, with no wait in
        // between.
        pay.findViewById(R.id.pay_code_refresh).performClick();
        assertEquals("0989 3783 4234 5892", code.getText().toString());
        pay.findViewById(R.id.pay_code_income).performClick();
        // The income button only starts an activity, so nextStarted hands back that intent to
        // compare its target class.
        assertEquals(MyQrcodeActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
    }
}
