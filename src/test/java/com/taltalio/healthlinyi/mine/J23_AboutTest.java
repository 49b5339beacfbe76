package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.mine.activity.AboutActivity;

import org.junit.Test;

/**
 * J23: "关于" shows the version, the official-account QR codes and the agreements; ten taps on the
 * logo show the diagnostics (base URL, versions, module builds).
 */
public class J23_AboutTest extends MineTestBase {

    @Test
    public void versionQrCodesAgreementsAndDiagnostics() {
        AboutActivity a = open(AboutActivity.class);
        assertEquals("Version 2.3.6", text(a, R.id.about_version));

        click(a, R.id.llyt_user_protocol);
        Intent page = started(a, 3000);
        assertEquals(ShareWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/ehc-portal-web/userServiceAgreement"));

        for (int i = 0; i < 10; i++) {
            click(a, R.id.iv_qr);
        }
        String shown = screen(a);
        assertTrue(shown, shown.contains("[VERSION_NAME]2.3.6.120") && shown.contains("/medicineRemind/202205171641"));
    }
}
