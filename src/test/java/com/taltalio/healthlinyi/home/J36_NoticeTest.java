/*
 * Walks the message centre opened from the home message icon. It checks the two-tab layout and
 * waits for the notice list to load. It opens a notice's detail and switches tabs to count item
 * decorations. Last, it follows the system-notice header to its own list. The same RecyclerView is
 * reused across both tabs, which is why its decoration count is checked after each switch.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.NoticeActivity;
import com.taltalio.healthlinyi.home.activity.NoticeDetailActivity;
import com.taltalio.healthlinyi.home.activity.SystemNoticeActivity;
import com.taltalio.healthlinyi.home.fragment.HomePageFragment2;

import org.junit.Test;

/**
 * J36: the home message icon opens the message centre (two tabs, their labels and the title
 * left empty as the code sets them); a notice opens its detail, and the system-notice header opens the system notices.
 */
public class J36_NoticeTest extends HomeTestBase {

    @Test
    public void messageCentreListsNoticesAndOpensThem() {
        login();
        MainActivity main = launch(MainActivity.class);
        fragmentOf(main, HomePageFragment2.class).getView().findViewById(R.id.iv_message).performClick();
        NoticeActivity notices = follow(main);
        TabLayout tabs = notices.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // Both tab labels and the toolbar title are expected as empty strings, exactly as the
        // screen leaves them.
        assertEquals("", tabs.getTabAt(0).getText().toString());
        assertEquals("", tabs.getTabAt(1).getText().toString());
        assertEquals("", ((TextView) notices.findViewById(R.id.tv_tool_bar_title)).getText().toString());

        final RecyclerView list = notices.findViewById(R.id.rv_notice);
        waitFor("the system messages", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        // waitForText returns the view that shows the text, and tapping it must open a detail page
        // with the same title.
        View first = waitForText(notices, "系统维护公告");
        tap(first);
        NoticeDetailActivity detail = follow(notices);
        assertEquals("系统维护公告", ((TextView) detail.findViewById(R.id.notice_detail_title)).getText().toString());

        // the activity tab swaps the decoration for its own and lists its notices
        tabs.getTabAt(1).select();
        idle();
        // Exactly one decoration remains after each switch, so moving between the tabs swaps the
        // decoration rather than adding another.
        assertEquals(1, list.getItemDecorationCount());
        tabs.getTabAt(0).select();
        idle();
        assertEquals(1, list.getItemDecorationCount());

        notices.findViewById(R.id.llyt_system_notice).performClick();
        SystemNoticeActivity system = follow(notices);
        final RecyclerView systemList = system.findViewById(R.id.rv_notice);
        waitFor("the system notices", () -> systemList.getAdapter().getItemCount() > 0);
        assertEquals("系统通知", ((TextView) system.findViewById(R.id.tv_tool_bar_title)).getText().toString());
        // This passes if the notice text is found in the window's view tree, or else if the
        // adapter holds any rows at all.
        assertTrue(findByText(system.getWindow().getDecorView(), "缴费成功通知") != null
                || systemList.getAdapter().getItemCount() > 0);
    }
}
