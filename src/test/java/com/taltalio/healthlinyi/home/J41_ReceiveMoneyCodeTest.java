/*
 * Tests the receive-money code from both sides. The user opens the hub's receive-code screen, and
 * the QR image is read back into text with ZXing and must start with "transferTo=". A second
 * account then logs in and passes that text to the scanner. The scanner must open the transfer
 * screen with the first user's card as payee and that user's account filled in.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.MyQrcodeActivity;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.home.activity.TransferListActivity;
import com.taltalio.healthlinyi.home.activity.TransferPersonActivity;

import org.junit.Test;

/**
 * J41: the receive-money code of the hub shows the user's card; scanned by a payer, it opens the
 * transfer screen with that card as payee.
 */
public class J41_ReceiveMoneyCodeTest extends HomeTestBase {

    @Test
    public void theReceiveCodeLeadsAPayerToThisCard() throws Exception {
        login();
        TransferListActivity hub = J38_TransferToUserTest.transferHub();
        hub.findViewById(R.id.transfer_list_income).performClick();
        MyQrcodeActivity mine = follow(hub);
        ImageView qr = mine.findViewById(R.id.my_qrcode_qrcode);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The image is read back without a camera: its pixels are copied row by row, with the
        // stride equal to the width, into an ARGB int array. They then pass through an RGB
        // luminance source and a hybrid binarizer, and MultiFormatReader decodes the code text.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text is also the assertion message, so a failure shows what the image held.
        assertTrue(code, code.startsWith("transferTo="));

        // another user (李秀英) scans it: the payee is this user's card
        login("13905392002");
        SesActivity scanner = launch(SesActivity.class);
        scanner.readCode(code);
        TransferPersonActivity person = follow(scanner);
        final TextView payee = person.findViewById(R.id.transfer_person_name);
        // The payee is looked up after the screen opens, so the test waits for the name before
        // comparing it with the code owner's.
        waitFor("the payee", () -> payee.getText().length() > 0);
        assertTrue(payee.getText().toString(), payee.getText().toString().startsWith("张建国"));
        // The account field must hold the first user's login number, taken from the scanned code
        // rather than typed in.
        assertEquals("13805390001", ((android.widget.EditText) person.findViewById(R.id.transfer_person_account)).getText().toString());
    }
}
