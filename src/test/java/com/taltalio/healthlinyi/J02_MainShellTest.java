/*
 * Runs the start path from LaunchActivity through SwiftActivity to MainActivity, moving along each
 * started activity with ScreenRecorder.follow, and checks that MainActivity's pager and radio tabs
 * stay in step. Preferences saved through AppPrefs before launching pick the path: a stored
 * privacy agreement skips the consent, SP_SPLASH_SCANED false skips the guide, and a stored login
 * token is used to log in again. Login state is read from the UserSession singleton.
 */
package com.taltalio.healthlinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.taltalio.healthlinyi.guide.fragment.GuideFragment;
import com.taltalio.healthlinyi.home.fragment.EhcFragment;
import com.taltalio.healthlinyi.home.fragment.HomePageFragment2;
import com.taltalio.healthlinyi.mine.MineFragment2;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.weight.viewpager.LazyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J02: a first run goes through the three guide pages to MainActivity, whose four tabs each show
 * their page; a later run goes straight to MainActivity, logged in again with the stored token.
 */
public class J02_MainShellTest extends StartTestBase {

    @Test
    public void firstRunGoesThroughTheGuideToTheFourTabs() {
        AppPrefs.savePrivacyAgreement(true);
        LaunchActivity launch = launchApp();
        SwiftActivity guide = ScreenRecorder.follow(launch, 5000);
        ViewPager pages = guide.findViewById(R.id.vp_splash);
        assertEquals(3, pages.getAdapter().getCount());
        // Pages 1 and 2 are selected in turn, with 600 ms of idling each so the page change
        // settles before the last page is checked.
        for (int page = 1; page <= 2; page++) {
            pages.setCurrentItem(page);
            ScreenRecorder.idleFor(600);
        }
        assertEquals(View.GONE, guide.findViewById(R.id.flyt_indicator).getVisibility());
        // findShown requires the view to be visible, so the submit button only counts once the
        // last page shows it.
        View submit = ScreenRecorder.findShown(guide.getWindow().getDecorView(), R.id.swift_submit);
        assertNotNull("the last page's button", submit);
        submit.performClick();
        // Clicking stores SP_SPLASH_SCANED as false; the default TRUE passed here makes a missing
        // key fail the assertion.
        assertFalse(AppPrefs.getValue("SP_SPLASH_SCANED", Boolean.TRUE));

        MainActivity main = ScreenRecorder.follow(guide, 3000);
        // The extra 800 ms lets the guide's own finish run before isFinishing is checked.
        ScreenRecorder.idleFor(800);
        assertTrue("the guide closes itself", guide.isFinishing());
        LazyViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_guide, R.id.main_tab_ehc, R.id.main_tab_mine};
        Class<?>[] pagesOfTabs = {HomePageFragment2.class, GuideFragment.class, EhcFragment.class, MineFragment2.class};
        // Going from the last tab back to the first makes every click a real page change, so a tab
        // that was merely selected already cannot pass.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            ScreenRecorder.idleFor(300);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(tabs[i], ((RadioGroup) main.findViewById(R.id.main_radio_group)).getCheckedRadioButtonId());
            // shownFragmentOf requires the fragment's view to be shown, not just attached, because
            // the pager also keeps fragments of other pages.
            assertTrue(pagesOfTabs[i].getSimpleName() + " shown",
                    shownFragmentOf(main, pagesOfTabs[i]));
        }
    }

    @Test
    public void laterRunGoesStraightToMainLoggedIn() {
        AppPrefs.savePrivacyAgreement(true);
        AppPrefs.saveValue("SP_SPLASH_SCANED", Boolean.FALSE);
        // a login on an earlier run: only its login token is kept on the device
        com.taltalio.healthlinyi.home.bean.UserLoginToken token = login().getUserLoginToken();
        UserSession.getInstance().clearUserData();
        AppPrefs.saveUserLoginToken(token);
        assertFalse(UserSession.getInstance().isLoggedIn());

        LaunchActivity launch = launchApp();
        // The auto login reply comes on another thread, so the main looper is idled until the
        // session reports a login.
        waitFor("auto login", () -> UserSession.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), nextStarted(launch, 5000));
    }

    @Test
    public void aTabCanBeOpenedFromAnIntentAndATabThatDoesNotExistIsIgnored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenRecorder.idle();
        LazyViewPager pager = main.findViewById(R.id.main_pager);
        // The param extra carries the tab index as a string; "3" is the mine tab, the last of the
        // four.
        Intent intent = new Intent(main, MainActivity.class).putExtra("param", "3");
        main.onNewIntent(intent);
        ScreenRecorder.idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.id.main_tab_mine, ((RadioGroup) main.findViewById(R.id.main_radio_group)).getCheckedRadioButtonId());
        // "4" is past the last index (0 to 3) and "x" is not a number; the asserts check that
        // neither moves the pager or the checked tab away from 3.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("param", "4"));
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("param", "x"));
        ScreenRecorder.idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_mine)).isChecked());
    }

    @Test
    public void anExpiredTokenLeavesTheUserLoggedOutAndStillOpensMain() {
        AppPrefs.savePrivacyAgreement(true);
        AppPrefs.saveValue("SP_SPLASH_SCANED", Boolean.FALSE);
        // A token the backend never issued: the auto login fails, yet start still reaches
        // MainActivity logged out.
        com.taltalio.healthlinyi.home.bean.UserLoginToken stale = new com.taltalio.healthlinyi.home.bean.UserLoginToken();
        stale.setTokenLogin("T-not-issued");
        AppPrefs.saveUserLoginToken(stale);
        LaunchActivity launch = launchApp();
        assertEquals(MainActivity.class.getName(), nextStarted(launch, 5000));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /**
     * True if any fragment of the given type in the support fragment manager has a view that is
     * currently shown.
     */
    private static boolean shownFragmentOf(MainActivity main, Class<?> type) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return true;
            }
        }
        return false;
    }
}
