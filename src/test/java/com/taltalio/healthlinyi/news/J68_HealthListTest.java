/*
 * One test walks the encyclopedia two levels deep. It opens HealthListActivity without extras and
 * taps a top-level node. It checks that the same activity is started again with type and mId
 * extras. It then follows that start and taps a leaf, which must start HealthInfoDetailActivity.
 */
package com.taltalio.healthlinyi.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taltalio.healthlinyi.family.FamilyTestBase;
import com.taltalio.healthlinyi.news.activity.HealthInfoDetailActivity;
import com.taltalio.healthlinyi.news.activity.HealthListActivity;

import org.junit.Test;

/**
 * J68: the encyclopedia (menu "健康百科", no extras): a node drills down into the next level, a
 * leaf opens its article.
 */
public class J68_HealthListTest extends FamilyTestBase {

    @Test
    public void drillDownToAnArticle() {
        HealthListActivity top = launch(HealthListActivity.class);
        waitForText(top, "常见疾病");
        waitForText(top, "急救常识");
        clickItem(J67_HealthInfoListTest.recycler(top), "常见疾病");
        Intent next = started(top);
        assertEquals(HealthListActivity.class.getName(), next.getComponent().getClassName());
        // The drilled-down level is identified only by these extras: "13" as its type and the
        // node's id 1501 as mId.
        assertEquals("13", next.getStringExtra("type"));
        assertEquals("1501", next.getStringExtra("mId"));

        HealthListActivity level2 = follow(top);
        waitForText(level2, "高血压");
        clickItem(J67_HealthInfoListTest.recycler(level2), "高血压");
        assertEquals(HealthInfoDetailActivity.class.getName(), started(level2).getComponent().getClassName());
        HealthInfoDetailActivity detail = follow(level2);
        waitForText(detail, "高血压");
    }
}
