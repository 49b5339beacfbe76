/*
 * Checks where the scanner sends a code it reads, judged by the class of the next activity it
 * starts. Each routed code gets a fresh scanner, opened from the home page's scan button with the
 * camera permission granted. Plain text is the only case followed into its page, to read the text
 * shown there. A second test opens the scanner with a forResult extra and checks that the code is
 * returned to the caller as the activity result.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.home.activity.ReadEhCardActivity;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.home.activity.SesResultActivity;
import com.taltalio.healthlinyi.home.activity.TransferPersonActivity;
import com.taltalio.healthlinyi.home.activity.UseEhcAuthActivity;
import com.taltalio.healthlinyi.home.fragment.HomePageFragment2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J33: the home scan button opens the scanner (camera allowed), and a code read is routed by its
 * content: e-card, authorisation, receive-money code, web link or plain text.
 */
public class J33_ScanCodeTest extends HomeTestBase {

    private static SesActivity scanner() {
        // Camera permission is granted on the application shadow before the main screen launches,
        // so the scanner is opened with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch(MainActivity.class);
        fragmentOf(main, HomePageFragment2.class).getView().findViewById(R.id.tv_scan).performClick();
        return follow(main);
    }

    private static String routed(SesActivity scanner, String code) {
        scanner.readCode(code);
        // The route is read from the started intent's component, so the target screens are never
        // actually run in this check.
        Intent next = nextStarted(scanner);
        return next.getComponent().getClassName();
    }

    @Test
    public void codesAreRoutedByTheirContent() {
        login();
        // Each kind of content is checked once. An E-prefixed code with colon-separated parts goes
        // to the card reader, and a link with encdata goes to authorisation. A transferTo= code
        // goes to the transfer screen, and any other web link to the in-app browser.
        assertEquals(ReadEhCardActivity.class.getName(), routed(scanner(), "E3713000000207:1:0A1B2C"));
        assertEquals(UseEhcAuthActivity.class.getName(), routed(scanner(), "https://open.example.cn/auth?encdata=AUTH2024000101"));
        assertEquals(TransferPersonActivity.class.getName(), routed(scanner(), "transferTo=abc"));
        assertEquals(ShareWebViewActivity.class.getName(), routed(scanner(), "https://www.example.cn/page"));

        // Text that fits no route is shown unchanged on a result page, which is followed so its
        // content view can be read.
        SesActivity scanner = scanner();
        scanner.readCode("床位 12-3");
        SesResultActivity result = follow(scanner);
        assertEquals("床位 12-3", ((TextView) result.findViewById(R.id.ses_result_content)).getText().toString());
    }

    @Test
    public void forResultTheCodeGoesBackToTheCaller() {
        // Launched with forResult set to true, the scanner sets RESULT_OK and places the code
        // under "code" inside the "bundle" extra of its result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SesActivity.class).putExtra("forResult", true);
        SesActivity scanner = launch(intent);
        scanner.readCode("13800138000");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("13800138000", shadowOf(scanner).getResultIntent().getBundleExtra("bundle").getString("code"));
    }
}
