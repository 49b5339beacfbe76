/*
 * Each test opens HealthInfoActivity through listOf with a type extra, waits until a known title
 * appears, then checks the shown text or taps a row by its title and inspects the intent the list
 * starts. listOf builds the intent the way the home page does. recycler reaches the inner
 * RecyclerView inside the refresh wrapper, and J68 reuses it for its own lists.
 */
package com.taltalio.healthlinyi.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.family.FamilyTestBase;
import com.taltalio.healthlinyi.news.activity.HealthInfoActivity;
import com.taltalio.healthlinyi.news.activity.HealthInfoDetailActivity;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J67: the health-info lists of tab 0 ("更多": type 11, notices: type 08). A row without a url opens
 * the article in the app, a row with a url its web page.
 */
public class J67_HealthInfoListTest extends FamilyTestBase {

    @Test
    public void theNewsListOpensAnArticle() {
        HealthInfoActivity list = launch(listOf("11"));
        waitForText(list, "我市新增三家互联网医院");
        String shown = text(list);
        assertTrue(shown, shown.contains("健康科普"));
        assertTrue(shown, shown.contains("市人民医院开通夜间门诊"));

        clickItem(recycler(list), "我市新增三家互联网医院");
        Intent next = started(list);
        assertEquals(HealthInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        HealthInfoDetailActivity detail = follow(list);
        waitForText(detail, "我市新增三家互联网医院。");
    }

    @Test
    public void noticesUseTheNoticeRows() {
        HealthInfoActivity list = launch(listOf("08"));
        waitForText(list, "关于调整门诊时间的通知");
        assertTrue(text(list).contains("通知公告"));
    }

    @Test
    public void anEntryWithAUrlOpensItsWebPage() {
        // Type 09 is used here because its list holds an entry with a url.
        HealthInfoActivity list = launch(listOf("09"));
        waitForText(list, "电子健康卡使用攻略");
        clickItem(recycler(list), "电子健康卡使用攻略");
        Intent next = started(list);
        assertEquals(ShareWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Only the ending of the url extra is checked, so the host part of the address can vary
        // without breaking the test.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/ehc-portal-web/news?id=1002"));
    }

    /** The list as HomePageFragment2 opens it: extra "type". */
    static Intent listOf(String type) {
        // The type is put as a String so that a code such as "08" keeps its leading zero.
        return new Intent(RuntimeEnvironment.getApplication(), HealthInfoActivity.class).putExtra("type", type);
    }

    static RecyclerView recycler(android.app.Activity activity) {
        // The rows and adapter positions belong to the inner RecyclerView that the wrapper
        // returns, so row lookups go through getRecyclerView.
        return ((RecyclerViewWithRefresh) activity.findViewById(R.id.rc_with_refresh)).getRecyclerView();
    }
}
