/*
 * The first test launches HealthKnowledgeActivity, checks the loaded home text and polls the baike
 * adapter until it holds two items. It then taps the more button and inspects the intent that is
 * started. The second test drives NewsFragmentState directly on NewsFragment instances built with
 * no activity: it saves one fragment into a Bundle and restores that Bundle into a second
 * fragment.
 */
package com.taltalio.healthlinyi.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.FamilyTestBase;
import com.taltalio.healthlinyi.home.activity.HealthKnowledgeActivity;
import com.taltalio.healthlinyi.news.activity.HealthInfoActivity;
import com.taltalio.healthlinyi.news.bean.HealthInfoPro;

import org.junit.Test;

/**
 * J69: the health-info home (menu "健康资讯" → HealthKnowledgeActivity + NewsFragment): today's
 * date, the baike pictures, the first knowledge entries and "更多" for the knowledge list (type
 * 14). Its home data survives a recreation through NewsFragmentState.
 */
public class J69_HealthInfoHomeTest extends FamilyTestBase {

    @Test
    public void showsTheHomeAndMoreOpensTheKnowledgeList() {
        HealthKnowledgeActivity host = launch(HealthKnowledgeActivity.class);
        waitForText(host, "糖尿病饮食课堂");
        assertTrue(text(host).contains("孕期营养知识"));
        RecyclerView baike = host.findViewById(R.id.rc_head_baike);
        // The adapter can still be null before data arrives, so the check guards it before
        // counting exactly two pictures.
        waitFor("baike pictures", () -> baike.getAdapter() != null && baike.getAdapter().getItemCount() == 2);

        host.findViewById(R.id.knowledge_load_more).performClick();
        Intent next = started(host);
        assertEquals(HealthInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("14", next.getStringExtra("type"));
    }

    @Test
    public void theHomeDataIsSavedAndRestored() {
        // No host or lifecycle is needed: the fragment is constructed directly, and its
        // healthInfoPro field is set by hand, which this test can do from the same package.
        NewsFragment fragment = new NewsFragment();
        fragment.healthInfoPro = new HealthInfoPro();
        Bundle state = new Bundle();
        NewsFragmentState.saveState(fragment, state);
        assertNotNull(state.getSerializable("mHealthInfoPro"));

        NewsFragment recreated = new NewsFragment();
        NewsFragmentState.restoreState(recreated, state);
        assertNotNull(recreated.healthInfoPro);
        // assertSame requires the restored field to be the very instance stored under
        // "mHealthInfoPro", not an equal copy.
        assertSame(state.getSerializable("mHealthInfoPro"), recreated.healthInfoPro);
    }
}
