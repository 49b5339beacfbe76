/*
 * Lists FAQ question summaries by category in tabs and adds shortcuts to account actions, feedback
 * and customer service. init adds a local "热点" tab, then loadFaqTable2 requests the categories,
 * and loadFaqTable appends one tab per entry. Selecting a tab either requests its summaries
 * through loadFaqSummary2, which answer in loadFaqSummary, or reuses the list cached for that
 * category. Tapping a summary opens AnswerActivity with its id, question and answer.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.google.android.material.tabs.TabLayout;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.CheckActivity;
import com.taltalio.healthlinyi.home.activity.RealNameVerifyActivity;
import com.taltalio.healthlinyi.home.bean.FaqSummaryResponseEntity;
import com.taltalio.healthlinyi.home.bean.FaqSummaryResponseEntity.Param;
import com.taltalio.healthlinyi.home.presenter.FaqPresenter;
import com.taltalio.healthlinyi.home.view.FaqView;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.mine.adapter.FaqSummaryAdapter;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.LoginUtils;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaqActivity extends BaseActivity<FaqPresenter> implements FaqView, TabLayout.OnTabSelectedListener, BaseRecyclerAdapter.OnItemClickListener<Param> {

    @BindView(R.id.tl_faq_table)
    TabLayout mFaqTab;
    @BindView(R.id.rv_faq_summary)
    RecyclerView mSummaryRv;
    @BindView(R.id.tv_faq_name)
    TextView mUserName;

    private FaqSummaryAdapter mFaqSummaryAdapter;

    /**
     * Caches the first non-empty summary list per parent category id from the response.
     * onTabSelected looks entries up by the tab tag, so reuse only happens when that id equals the
     * tag string.
     */
    private Map<String, List<Param>> faqSummary;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_faq;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .hideDivider()
                .setTitleBold()
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Routes the title-bar back arrow through doBack.
                        doBack();
                    }
                })
                .build();
        init();
        showDialog();
        getPresenter().loadFaqTable2();
    }

    private void init() {
        faqSummary = new ArrayMap<>();
        mSummaryRv.setLayoutManager(new LinearLayoutManager(this));
        // 0 is TabLayout.MODE_SCROLLABLE, so many category tabs can scroll sideways.
        mFaqTab.setTabMode(0);
        // The listener is added before the first tab, because TabLayout selects the first tab
        // added. That fires onTabSelected for "redian" and requests its summaries.
        mFaqTab.addOnTabSelectedListener(this);
        mFaqTab.addTab(mFaqTab.newTab().setText("热点").setTag("redian"));

        // The view's layout text is used as the format pattern, with the display name filled into
        // it.
        mUserName.setText(String.format(mUserName.getText().toString(), UserSession.getInstance().getDisplayName()));
    }

    @Override
    public void loadFaqTable(Map<String, String> map) {
        dismissDialog();
        Set<String> keys = map.keySet();
        // Each key becomes the tab text and its value the tag sent to loadFaqSummary2. Tabs follow
        // the map's key iteration order, after "热点".
        for (String id : keys) {
            mFaqTab.addTab(mFaqTab.newTab().setText(id).setTag(map.get(id)));
        }
    }

    @Override
    public void loadFaqSummary(FaqSummaryResponseEntity faqSummaryResponseEntity) {
        dismissDialog();
        List<Param> summary = faqSummaryResponseEntity.getParam();
        // The first result creates the adapter and item click listener. Later results replace its
        // data in place, so the listener is set only once.
        if (mFaqSummaryAdapter == null) {
            mFaqSummaryAdapter = new FaqSummaryAdapter(this, R.layout.item_faq_summary, summary);
            mSummaryRv.setAdapter(mFaqSummaryAdapter);
            mFaqSummaryAdapter.setOnItemClickListener(this);
        } else {
            mFaqSummaryAdapter.getData().clear();
            mFaqSummaryAdapter.getData().addAll(summary);
            mFaqSummaryAdapter.notifyDataSetChanged();
        }
        // An empty list is shown but not cached, so selecting that tab again makes a new request.
        if (summary.size() == 0) {
            ToastUtils2.show("暂无数据");
        } else {
            if (!faqSummary.containsKey(faqSummaryResponseEntity.getParentCateId())) {
                List<Param> params = new ArrayList<>();
                // A separate copy is cached, so clearing the adapter's list on later loads does
                // not empty the cached list.
                params.addAll(summary);
                faqSummary.put(faqSummaryResponseEntity.getParentCateId(), params);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        dismissDialog();
        ToastUtils2.showError(errorMsg);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without a tag gives the string "null" here.
        String cateId = String.valueOf(tab.getTag());
        if (!faqSummary.containsKey(cateId)) {
            showDialog();
            getPresenter().loadFaqSummary2(String.valueOf(tab.getTag()));
        } else {
            // reuse the summaries already loaded for this category
            List<Param> summary = new ArrayList<>();
            summary.addAll(faqSummary.get(cateId));
            // The adapter exists here, because a cache entry is only written in loadFaqSummary
            // after the adapter has been created.
            mFaqSummaryAdapter.getData().clear();
            mFaqSummaryAdapter.getData().addAll(summary);
            mFaqSummaryAdapter.notifyDataSetChanged();
        }
        // Runs at once, even when the new data only arrives later from the presenter.
        mSummaryRv.scrollToPosition(0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick(R.id.tv_faq_modify_phone)
    void modifyPhone() {
        // Channel 1 is the phone channel, the same value ConfirmationInfoActivity maps to the
        // phone number.
        ActivityUtils2.startActivityWithIntent(this, IdentifyPwdActivity.getIntent(this, 1));
    }

    @OnClick(R.id.tv_faq_modify_psw)
    void modifyPayPsw() {
        ActivityUtils2.startActivityByClass(this, ChangeLoginPwdActivity.class);
    }

    @OnClick(R.id.tv_faq_real_name)
    void realNameVerify() {
        // requireBoundCard decides whether to continue; when it returns false nothing is opened
        // here.
        if (UserSession.getInstance().requireBoundCard(this)) {
            ActivityUtils2.startActivityByClass(this, RealNameVerifyActivity.class);
        }
    }

    @OnClick(R.id.tv_faq_my_bill)
    void myBill() {
        if (UserSession.getInstance().requireBoundCard(this)) {
            ActivityUtils2.startActivityByClass(this, CheckActivity.class);
        }
    }

    @OnClick(R.id.bt_faq_feedback)
    void faqFeedBack() {
        ActivityUtils2.startActivityByClass(this, FeedbackActivity.class);
    }

    @OnClick(R.id.bt_faq_online)
    void faqOnline() {
        showToast("敬请期待");
    }

    @OnClick(R.id.bt_faq_service)
    void faqService() {
        // Logged-in users get a dial option. ACTION_DIAL opens the dialer with the number filled
        // in but does not place the call. Other users only see the notice with a single button.
        if (UserSession.getInstance().isLoggedIn()) {
            new ConfirmDialog.Creater()
                    .setMessage(getResources().getString(R.string.customer_service_tip))
                    .setTitle("温馨提示")
                    .setPositiveButton("立即拨打", new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            Uri uri = Uri.parse("tel:0000-0000000");
                            Intent intent= new Intent(Intent.ACTION_DIAL, uri);
                            ActivityUtils2.startActivityWithIntent(FaqActivity.this, intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show(this);
        } else {
            new ConfirmDialog.Creater()
                    .setMessage(getResources().getString(R.string.customer_service_tip))
                    .setTitle("温馨提示")
                    .setPositiveButton("知道了", null)
                    .hidenNegativeButton(true)
                    .create().show(this);
        }
    }

    @Override
    public void onItemClick(View view, Param param, int position) {
        // AnswerActivity.getIntent takes no context; the activity passes the intent to
        // ActivityUtils2 to start it.
        ActivityUtils2.startActivityWithIntent(this, AnswerActivity.getIntent(param.getId(), param.getQuestion(), param.getAnswer()));
    }
}
