/*
 * Placeholder screen that shows only a title bar with a back arrow, titled from the "title" intent
 * extra.
 */
package com.taltalio.healthlinyi.base.activity;

import android.os.Bundle;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

/**
 * 空界面
 */
public class NothingActivity extends BaseActivity {
    String title;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_nothing;
    }

    @Override
    protected void onInitialization(Bundle paramBundle) {
        title = getIntent().getStringExtra("title");
        // When the caller passes no usable title, the screen falls back to a generic "stay tuned"
        // text.
        if (StringUtils2.isEmpty(title)) {
            title = "敬请期待";
        }
        // The title is resolved first because the bar's text view is built from it.
        TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView());
        builder.setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText(title, R.color.topbar_text_color_black))
                .build();
    }
}
