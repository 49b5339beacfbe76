package com.taltalio.healthlinyi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the program as its users start it. With the backend stand-in
 * running, it launches the manifest's launcher activity through MyApplication and follows what the
 * app does: the consent dialog (taps "同意并继续"), the splash timer, the three guide pages (taps
 * the button of the last one) and MainActivity (allowing the location it asks for, skipping its
 * first-use tips), whose four tabs it visits in turn. Each screen is
 * saved as a PNG and its visible text under target/screens (property screens.dir).
 *
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Its name is not a surefire test name, so the plain test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        ScreenRecorder screens = new ScreenRecorder(dir);
        Application app = RuntimeEnvironment.getApplication();

        Activity screen = ScreenRecorder.launch(launcherIntent(app));
        ScreenRecorder.idleFor(300);
        if (!ScreenRecorder.openDialogs().isEmpty()) {
            screens.save("consent_dialog", screen);
            Dialog consent = ScreenRecorder.openDialogs().get(0);
            View agree = ScreenRecorder.findByText(consent.getWindow().getDecorView(), "同意并继续");
            if (agree == null) {
                throw new AssertionError("the consent dialog has no 同意并继续 button");
            }
            agree.performClick();
            ScreenRecorder.idle();
        }
        screens.save("splash", screen);

        screen = ScreenRecorder.follow(screen, 5000);
        if (screen instanceof SwiftActivity) {
            ViewPager pager = screen.findViewById(R.id.vp_splash);
            for (int page = 0; page < 3; page++) {
                pager.setCurrentItem(page);
                ScreenRecorder.idleFor(600);
                screens.save("guide_page_" + (page + 1), screen);
            }
            View submit = ScreenRecorder.findShown(screen.getWindow().getDecorView(), R.id.swift_submit);
            if (submit == null) {
                throw new AssertionError("the last guide page has no button");
            }
            submit.performClick();
            screen = ScreenRecorder.follow(screen, 3000);
        }

        ScreenRecorder.idleFor(1000);
        ScreenRecorder.allowRequestedPermissions(screen);
        ScreenRecorder.idleFor(2000);
        View skip = ScreenRecorder.findByText(screen.getWindow().getDecorView(), "跳过");
        if (skip != null) {
            // the first-use tips over the home page: looked at, then skipped
            screens.save("main_tips", screen);
            skip.performClick();
            ScreenRecorder.idleFor(300);
        }
        screens.save("main_tab_home", screen);
        int[] tabs = {R.id.main_tab_guide, R.id.main_tab_ehc, R.id.main_tab_mine};
        String[] names = {"main_tab_guide", "main_tab_ehc", "main_tab_mine"};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            ScreenRecorder.idleFor(1000);
            if (ScreenRecorder.allowRequestedPermissions(screen)) {
                ScreenRecorder.idleFor(1500);
            }
            ScreenRecorder.idleFor(1500);
            screens.save(names[i], screen);
        }
        System.out.println("StartApp: screens saved in " + dir.getAbsolutePath());
    }

    /** The MAIN/LAUNCHER activity of the manifest. */
    private static Intent launcherIntent(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null && intent.getComponent() != null) {
            return intent;
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        return main.setComponent(new ComponentName(app.getPackageName(), info.activityInfo.name));
    }
}
