package com.taltalio.healthlinyi.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltalio.healthlinyi.base.CoreUiTestBase;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.home.bean.Notice;

import org.junit.Test;

/**
 * J101: a notice of the stand-in's data routes to its target as the system-notice list does it
 * (menu proxy, showNotice): "缴费成功通知" opens the bill screen named by class, "系统维护公告"
 * opens its page in the in-app browser.
 */
public class J101_NoticeRoutingTest extends CoreUiTestBase {

    @Test
    public void noticesOpenTheirTargets() {
        login();
        NothingActivity host = hostScreen();

        Notice paid = notice("21", "缴费成功通知", Notice.class);
        GuideProxyManager.getInstance().getProxy().showNotice(host, paid);
        Intent bills = nextStarted();
        assertEquals("com.taltalio.healthlinyi.home.activity.CheckActivity", className(bills));
        assertTrue((bills.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Notice maintenance = notice("24", "系统维护公告", Notice.class);
        GuideProxyManager.getInstance().getProxy().showNotice(host, maintenance);
        Intent page = nextStarted();
        assertEquals(ShareWebViewActivity.class.getName(), className(page));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/ehc-portal-web/notice?id=4"));
    }
}
