package com.taltalio.healthlinyi.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltalio.healthlinyi.base.CoreUiTestBase;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

import org.junit.Test;

/**
 * J100: server menu items of the stand-in's home menus open their targets through the menu proxy:
 * "就诊结算" (type 2, class#param) opens MisListActivity with param "01" and the hospital extras;
 * "预约挂号" (type 6, ARouter plug-in "appointment") opens the booking route with funcType "book".
 */
public class J100_MenuItemTest extends CoreUiTestBase {

    @Test
    public void classAndPluginItemsOpenTheirScreens() {
        login();
        NothingActivity host = hostScreen();

        MedicalIndexDTO settle = homeMenu("就诊结算", MedicalIndexDTO.class);
        GuideProxyManager.getInstance().getProxy().openIndex(host, settle, new Intent());
        Intent opened = nextStarted();
        assertEquals("com.taltalio.healthlinyi.guide.activity.MisListActivity", className(opened));
        assertEquals("01", opened.getStringExtra("param"));
        assertNotNull(opened.getStringExtra("merchId"));
        assertNotNull(opened.getStringExtra("merchName"));

        MedicalIndexDTO book = homeMenu("预约挂号", MedicalIndexDTO.class);
        GuideProxyManager.getInstance().getProxy().openIndex(host, book, new Intent());
        Intent booking = nextStarted();
        assertNotNull("the booking route opens", booking);
        assertTrue(className(booking), className(booking).startsWith("com.module.appointment.activity."));
        assertEquals("book", booking.getStringExtra("funcType"));
    }
}
