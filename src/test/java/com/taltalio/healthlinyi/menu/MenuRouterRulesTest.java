/*
 * Checks the menu dispatcher through the proxy held by GuideProxyManager. A guide menu opened
 * while logged out goes to the login screen instead of its target. Each menu type reaches its own
 * target: 2 is class#param, 3 is another app with a browser fallback, 4 is a static method, and an
 * unknown class shows a toast. MenuRouter.applyNeedLoginRules fills needLogin by title. Items come
 * from guideMenu, which stores the type through setIsAndroidUrl, and every started intent is read
 * back with nextStarted in call order.
 */
package com.taltalio.healthlinyi.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.taltalio.healthlinyi.base.CoreUiTestBase;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.menu.route.MenuRouter;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules of the menu dispatcher: the login gate of guide menus, the type dispatch (class#param,
 * other app with browser fallback, static method, unknown class), and the needLogin table.
 */
public class MenuRouterRulesTest extends CoreUiTestBase {

    /**
     * androidUrl holds the class, class#method or link target, and url holds the package name that
     * type 3 tries first.
     */
    private static MedicalGuideMenuDTO guideMenu(String type, String androidUrl, String url) {
        MedicalGuideMenuDTO m = new MedicalGuideMenuDTO();
        m.setIsAndroidUrl(type);
        m.setAndroidUrl(androidUrl);
        m.setUrl(url);
        m.setTitle("测试");
        return m;
    }

    @Test
    public void guideMenuNeedsLoginFirst() {
        // Clearing the user data logs the session out before the menu opens.
        UserSession.getInstance().clearUserData();
        NothingActivity host = hostScreen();
        GuideProxyManager.getInstance().getProxy().openMenu(host,
                guideMenu("2", NothingActivity.class.getName() + "#x", null), new Intent());
        assertEquals(LoginActivity.class.getName(), className(nextStarted()));
        // The second nextStarted returns null, which shows that only the login screen started and
        // not the item's class.
        assertNull("the item's screen does not open", nextStarted());
    }

    @Test
    public void typesDispatchToTheirTargets() {
        login();
        NothingActivity host = hostScreen();

        // The text after '#' becomes the "param" extra, and the merchId extra on the passed intent
        // is carried into the started intent.
        GuideProxyManager.getInstance().getProxy().openMenu(host,
                guideMenu("2", NothingActivity.class.getName() + "#门诊", null), new Intent().putExtra("merchId", "M1"));
        Intent byClass = nextStarted();
        assertEquals(NothingActivity.class.getName(), className(byClass));
        assertEquals("门诊", byClass.getStringExtra("param"));
        assertEquals("M1", byClass.getStringExtra("merchId"));

        // The package in url is not installed, so type 3 falls back to a VIEW intent on
        // androidUrl.
        GuideProxyManager.getInstance().getProxy().openMenu(host,
                guideMenu("3", "https://web.example/app-download", "com.example.notinstalled"), new Intent());
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://web.example/app-download"), browser.getData());

        GuideProxyManager.getInstance().getProxy().openMenu(host,
                guideMenu("4", "com.taltalio.healthlinyi.utils.ActivityUtils2#finishActivity", null), new Intent());
        idle();
        assertTrue("the static method ran on the screen", host.isFinishing());

        // A fresh host is needed because the static method call finished the previous one.
        NothingActivity other = hostScreen();
        GuideProxyManager.getInstance().getProxy().openMenu(other,
                guideMenu("2", "com.example.NoSuchActivity", null), new Intent());
        idle();
        assertNull(nextStarted());
        assertEquals("该功能暂未上线，敬请等待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void needLoginTableFillsOnlyMissingValues() {
        // The items are parsed with Gson so any field missing from the JSON stays null.
        MedicalIndexDTO book = new Gson().fromJson("{\"title\":\"预约挂号\"}", MedicalIndexDTO.class);
        MedicalIndexDTO more = new Gson().fromJson("{\"title\":\"更多服务\"}", MedicalIndexDTO.class);
        MedicalIndexDTO test = new Gson().fromJson("{\"title\":\"健康自测\"}", MedicalIndexDTO.class);
        MedicalIndexDTO set = new Gson().fromJson("{\"title\":\"预约挂号\",\"needLogin\":\"0\"}", MedicalIndexDTO.class);
        MedicalIndexDTO other = new Gson().fromJson("{\"title\":\"其他\"}", MedicalIndexDTO.class);
        // Worked cases: "预约挂号" without needLogin gets "2", "更多服务" gets "0" and "健康自测" gets "1".
        // The same title sent with needLogin "0" keeps "0", because only missing values are
        // filled. An unlisted title stays null.
        MenuRouter.applyNeedLoginRules(java.util.Arrays.asList(book, more, test, set, other));
        assertEquals("2", book.getNeedLogin());
        assertEquals("0", more.getNeedLogin());
        assertEquals("1", test.getNeedLogin());
        assertEquals("0", set.getNeedLogin());
        assertNull(other.getNeedLogin());
    }
}
