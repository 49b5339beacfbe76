/*
 * Displays the raw text of a scanned code, passed in under "content", beneath a white title bar
 * titled "扫码结果". mSesContent is bound by SesResultActivity_ViewBinding. If the content is empty or
 * missing, the text view keeps whatever its layout gives it.
 */
package com.taltalio.healthlinyi.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

public class SesResultActivity extends BaseActivity {

    @BindView(R.id.ses_result_content)
    TextView mSesContent;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("扫码结果", R.color.topbar_text_color_black))
                .build();

        String content = getIntent().getStringExtra("content");
        // The text is set only when it is non-empty, so the view is left untouched in the other
        // cases.
        if (!TextUtils.isEmpty(content)) {
            mSesContent.setText(content);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ses_result;
    }
}
