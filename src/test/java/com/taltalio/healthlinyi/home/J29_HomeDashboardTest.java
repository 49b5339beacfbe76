/*
 * Launches MainActivity, picks out HomePageFragment2 and reads the home tab's views, once signed
 * in and once signed out. Menus load in the background, so the signed-in test polls until the
 * my-service adapter has items before counting. Taps then go through HomeTestBase.tap and
 * nextStarted, which check the started intents without launching them.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.CheckActivity;
import com.taltalio.healthlinyi.home.activity.EhcActivity;
import com.taltalio.healthlinyi.home.fragment.HomePageFragment2;

import org.junit.Test;

/**
 * J29: the home tab shows the signed-in user and the server's menus (my services, hospital
 * services, records, health management); a menu entry and a quick button open their screens.
 */
public class J29_HomeDashboardTest extends HomeTestBase {

    @Test
    public void homeTabShowsTheMenusAndOpensAnEntry() {
        login();
        MainActivity main = launch(MainActivity.class);
        HomePageFragment2 home = fragmentOf(main, HomePageFragment2.class);
        View root = home.getView();
        final RecyclerView myService = root.findViewById(R.id.rv_home_my_service);
        // Both the adapter and its items are waited on, as the adapter may be unset until the
        // menus arrive.
        waitFor("my services", () -> myService.getAdapter() != null && myService.getAdapter().getItemCount() > 0);
        // the home menus of the stand-in: seven services and "更多服务"
        assertEquals(8, myService.getAdapter().getItemCount());
        assertTrue(((RecyclerView) root.findViewById(R.id.rv_home_recommend_hosp)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) root.findViewById(R.id.rc_head_news)).getAdapter().getItemCount() > 0);
        assertEquals("张建国", ((TextView) root.findViewById(R.id.home_user_name)).getText().toString());
        assertEquals("已实名", ((TextView) root.findViewById(R.id.home_user_real_name)).getText().toString());

        // a type-2 menu entry names its screen
        drainStarted(main);
        // Intents started before were dropped just above, so nextStarted returns the one this tap
        // starts.
        View bill = findByText(myService, "我的账单");
        tap(bill);
        Intent next = nextStarted(main);
        assertEquals(CheckActivity.class.getName(), next.getComponent().getClassName());

        // the e-card quick button
        root.findViewById(R.id.tv_ehc).performClick();
        // nextStarted took the bill intent off the queue, so this one is the e-card button's.
        assertEquals(EhcActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutHomeOffersLogin() {
        // No login: the session was cleared before the test, so the home tab shows the signed-out
        // state.
        MainActivity main = launch(MainActivity.class);
        HomePageFragment2 home = fragmentOf(main, HomePageFragment2.class);
        TextView name = home.getView().findViewById(R.id.home_user_name);
        assertEquals("立即登录", name.getText().toString());
        assertNotNull(home.getView().findViewById(R.id.lin_fragment_home_page2_get_health_card));
        // The get-health-card entry is present and visible for a signed-out user.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.lin_fragment_home_page2_get_health_card).getVisibility());
    }
}
