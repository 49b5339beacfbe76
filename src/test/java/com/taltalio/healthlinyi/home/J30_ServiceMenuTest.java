package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.AllServiceActivity;
import com.taltalio.healthlinyi.home.activity.ManageAllServiceActivity;
import com.taltalio.healthlinyi.home.fragment.HomePageFragment2;
import com.taltalio.healthlinyi.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J30: "更多服务" on the home tab lists my services and all services; managing them adds a service
 * to the home tab (up to 7), and "完成" saves it, so the home tab shows it.
 */
public class J30_ServiceMenuTest extends HomeTestBase {

    @Test
    public void aServiceAddedInTheManagerShowsOnHome() {
        login();
        AppPrefs.saveShowGuideView(false);
        MainActivity main = launch(MainActivity.class);
        HomePageFragment2 home = fragmentOf(main, HomePageFragment2.class);
        final RecyclerView homeMenus = home.getView().findViewById(R.id.rv_home_my_service);
        waitFor("home menus", () -> homeMenus.getAdapter() != null && homeMenus.getAdapter().getItemCount() > 0);
        final int before = homeMenus.getAdapter().getItemCount();

        View more = waitForText(main, "更多服务");
        tap(more);
        AllServiceActivity all = follow(main);
        final RecyclerView mine = all.findViewById(R.id.rv_my_service);
        final RecyclerView groups = all.findViewById(R.id.rv_all_menu);
        waitFor("all services", () -> groups.getAdapter().getItemCount() > 0);
        assertEquals(before - 1, mine.getAdapter().getItemCount());
        waitForText(all, "便民服务");

        all.findViewById(R.id.tv_manage).performClick();
        ManageAllServiceActivity manage = follow(all);
        RecyclerView manageMine = manage.findViewById(R.id.rv_my_service);
        assertEquals(before - 1, manageMine.getAdapter().getItemCount());
        // home holds at most 7: a full list refuses "转账" (convenience) ...
        View transfer = waitForText(manage, "转账");
        tap(transfer);
        idle();
        assertEquals(7, manageMine.getAdapter().getItemCount());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("最多展示7个"));
        // ... until "报告单" is taken off
        View report = findByText(manageMine, "报告单");
        tap(report);
        idle();
        assertEquals(6, manageMine.getAdapter().getItemCount());
        tap(transfer);
        idle();
        assertEquals(7, manageMine.getAdapter().getItemCount());
        manage.findViewById(R.id.tv_complete).performClick();
        waitFor("the manager to close", manage::isFinishing);

        // the saved menus reach the home tab (event 127 reloads it)
        waitFor("home with the new service", () -> findByText(homeMenus, "转账") != null);
        assertEquals(before, homeMenus.getAdapter().getItemCount());
        assertTrue(findByText(homeMenus, "报告单") == null);
    }
}
