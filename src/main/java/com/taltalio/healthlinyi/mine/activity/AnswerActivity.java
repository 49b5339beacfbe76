/*
 * Shows one FAQ entry: the question as plain text and the answer HTML in a WebView, with a radio
 * group for rating it. Callers build the launch intent with getIntent. After each page load the
 * images are scaled to fit the width. Picking a rating sends it to the presenter with the FAQ id
 * and then locks the group.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.presenter.RateFaqPresenter;
import com.taltalio.healthlinyi.mine.view.AnswerView;
import com.taltalio.healthlinyi.utils.FeedbackType;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

@Route(path = "/hfehc/AnswerActivity")
public class AnswerActivity extends BaseActivity<RateFaqPresenter> implements RadioGroup.OnCheckedChangeListener, AnswerView {
    private static final String KEY_FAQ_ID = "faqId";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_ANSWER = "answer";

    @BindView(R.id.tv_answer_title)
    TextView mQuestion;
    @BindView(R.id.wv_answer_content)
    WebView mAnswerContent;
    @BindView(R.id.rg_answer_feedback)
    RadioGroup feedback;

    private String faqId;

    /**
     * The three extras are read back in onInitialization under the same keys.
     */
    public static Intent getIntent(String faqId, String question, String answer) {
        Intent intent = new Intent(AppContextHolder.getContext(), AnswerActivity.class);
        intent.putExtra(KEY_FAQ_ID, faqId);
        intent.putExtra(KEY_QUESTION, question);
        intent.putExtra(KEY_ANSWER, answer);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_answer;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .showLeft()
                .useLightStatusBar()
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();

        String question = getIntent().getStringExtra(KEY_QUESTION);
        String answer = getIntent().getStringExtra(KEY_ANSWER);
        faqId = getIntent().getStringExtra(KEY_FAQ_ID);
        feedback.setOnCheckedChangeListener(this);
        // JavaScript must be on for the javascript: URL in imgReset to run.
        WebSettings settings = mAnswerContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mQuestion.setText(question);
        mAnswerContent.setWebViewClient(new MyWebViewClient());
        // The answer string is rendered directly as UTF-8 HTML, with no base URL for relative
        // links.
        mAnswerContent.loadDataWithBaseURL(null, answer, "text/html", "UTF-8", null);
    }

    /**
     * Returning true after loadUrl keeps any link the user taps inside this WebView. Each finished
     * load then calls imgReset.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }
    }

    private void imgReset() {
        // mAnswerContent is set to null on unbind, so a page-finished callback that arrives later
        // simply returns.
        if (mAnswerContent == null) {
            return;
        }
        // Caps each img at 100% of the page width with automatic height, so wide images keep their
        // aspect ratio without horizontal scrolling.
        mAnswerContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; " +
                "img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both choices show the same thanks toast; only the FeedbackType sent to the presenter
        // differs.
        switch (checkedId) {
            case R.id.rb_answer_useless:
                ToastUtils2.show("感谢您的反馈，我们会再接再厉");
                getPresenter().submitRateFaq(faqId, FeedbackType.USELESS);
                break;
            case R.id.rb_answer_enable:
                getPresenter().submitRateFaq(faqId, FeedbackType.USEFUL);
                ToastUtils2.show("感谢您的反馈，我们会再接再厉");
                break;
        }
        // Every child is disabled after any check change, so the user can submit at most one
        // rating per screen.
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(false);
        }
    }
}
