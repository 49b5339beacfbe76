/*
 * Shows a white title bar titled 健康资讯 with a back arrow, and fills the fragment container with a
 * new NewsFragment that supplies the content.
 */
package com.taltalio.healthlinyi.home.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.news.NewsFragment;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

public class HealthKnowledgeActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_health_knowledge;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
            .setLeftIcon(R.drawable.arrow_gray_back)
            .setTitleView(TextViewFactory.createText("健康资讯",R.color.topbar_text_color_black))
            .setBackgroundColor(R.color.white)
            .build();
        // replace puts a fresh NewsFragment into the container on each onInitialization, and
        // commit schedules the change instead of running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, new NewsFragment());
        transaction.commit();

    }
}
