/*
 * Shows one notice's title and body, taken from the Notice that NoticeActivity's item click puts
 * in the notice extra. A missing extra, an empty title or empty content leaves the layout's own
 * text in place.
 */
package com.taltalio.healthlinyi.home.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.Notice;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

/**
 * <pre>
 *     desc   : 通知详情
 * </pre>
 */
public class NoticeDetailActivity extends BaseActivity{
    Notice mNotice;

    @BindView(R.id.notice_detail_title)
    TextView mTitle;
    @BindView(R.id.notice_detail_content)
    TextView mContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setTitleView(TextViewFactory.createText("", R.color.topbar_text_color_black)).build();
        mNotice = (Notice) getIntent().getSerializableExtra("notice");
        if (mNotice != null) {
            if (!StringUtils2.isEmpty(mNotice.getTitle())) {
                mTitle.setText(mNotice.getTitle());
            }
            if (!StringUtils2.isEmpty(mNotice.getContent())) {
                // Content containing a newline is shown as plain text so its line breaks survive,
                // because Html.fromHtml treats newlines as whitespace; any other content is parsed
                // as HTML.
                if (mNotice.getContent().contains("\n")) {
                    mContent.setText(mNotice.getContent());
                } else {
                    mContent.setText(Html.fromHtml(mNotice.getContent()));
                }

            }
        }
    }
}
