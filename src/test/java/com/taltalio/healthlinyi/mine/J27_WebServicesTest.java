package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;

import org.junit.Test;

/**
 * J27: the personal web services of tab 3 open their pages: health self-test (with the user's
 * hospital and title), chronic-disease management and "my promotion" with the first saved login
 * phone.
 */
public class J27_WebServicesTest extends MineTestBase {

    @Test
    public void theRowsOpenTheirPages() {
        login(PHONE2, PASSWORD);
        com.taltalio.healthlinyi.utils.AppPrefs.saveLoginPhone(PHONE);
        MainActivity main = J26_WalletTest.mineTab();

        click(main, R.id.mine_health_test);
        Intent test = started(main, 3000);
        assertEquals(ShareWebViewActivity.class.getName(), test.getComponent().getClassName());
        assertTrue(test.getStringExtra("url"), test.getStringExtra("url").contains("/healthTest") && test.getStringExtra("url").contains("medicalId="));

        click(main, R.id.mine_low_disease_manage);
        assertTrue(started(main, 3000).getStringExtra("url").contains("/healthysigns/diseaseManagement"));

        click(main, R.id.llyt_my_promotion);
        String url = started(main, 3000).getStringExtra("url");
        assertTrue("the first saved login phone: " + url, url.contains("phoneNumber=" + PHONE));
    }
}
