/*
 * Shows the full list for one result category that a search passed in by intent. itemType picks
 * both the title and the adapter: 1 is first-level departments in a two-column grid, 2 is
 * second-level departments, 4 is doctors and 5 is guides. onInitialization reads the extras,
 * builds a title page with refresh and load-more disabled, colours the search keyword inside each
 * item through the entities' span setters, and then installs the adapter. The highlighting runs
 * before createAdapter, so the adapter is given items that already carry their spans.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import com.module.appointment.R;
import com.module.appointment.adapter.DepartmentFirstAdapter;
import com.module.appointment.adapter.DepartmentSecondAdapter;
import com.module.appointment.adapter.SearchDoctorAdapter;
import com.module.appointment.adapter.FaqAdapter;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 更多
 */
public class PolymerLookoverMoreActivity extends com.ylz.ehui.ui.mvp.view.BaseActivity {
    /**
     * These keys are shared by createIntent and onInitialization and must stay identical in both.
     */
    private static final String ITEM_TYPE_EXTRA = "itemType";
    private static final String PLOYMER_EXTRA = "ploymer";
    private static final String KEYWORD_EXTRA = "keyword";
    private int itemType;
    private String keyword;
    /**
     * This is a raw list whose element type depends on itemType: DeptInfo for 1 and 2, DoctorInfo
     * for 4, FaqInfo for 5.
     */
    private ArrayList summaries;

    private CommonFlexibleSpaceTitleManager page;

    /**
     * Any other itemType, such as 3, gives an empty title.
     */
    private String getTitleText() {
        switch (itemType) {
            case 1:
                return "相关一级科室";
            case 2:
                return "相关二级科室";
            case 4:
                return "相关医生";
            case 5:
                return "相关指南";
        }
        return "";
    }

    /**
     * Each element must be Parcelable and must match the entity type that itemType implies, or the
     * casts in highlightKeyword fail.
     */
    public static Intent createIntent(String keyword, int itemType, ArrayList polymerSearchSummaries) {
        Intent intent = new Intent(AppContextHolder.getContext(), PolymerLookoverMoreActivity.class);
        intent.putExtra(ITEM_TYPE_EXTRA, itemType);
        intent.putExtra(KEYWORD_EXTRA, keyword);
        intent.putParcelableArrayListExtra(PLOYMER_EXTRA, polymerSearchSummaries);
        return intent;
    }

    /**
     * @Desc 高亮关键字
     */
    private void highlightKeyword() {
        // A null or empty keyword leaves every item without spans.
        if (StringUtils2.isEmpty(keyword)) return;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF196FFA"));
        // The span runs from the first match for the keyword's length. For example, keyword "内科"
        // in "心内科" gives index 1, so the span covers 1 to 3. Later matches in the same text are
        // not coloured.
        int keyWordLength = keyword.length();
        switch (itemType) {
            case 1:
            case 2:
                if (summaries == null || summaries.size() <= 0) {
                    break;
                }
                // The unchecked cast only fails while iterating, with a ClassCastException, if the
                // list holds another entity type.
                for (PolymerSearchResponseEntity.DeptInfo info : (List<PolymerSearchResponseEntity.DeptInfo>) summaries) {
                    int index = -1;
                    if (!StringUtils2.isEmpty(info.getDepartName())) {
                        index = info.getDepartName().indexOf(keyword);
                    }
                    // A span setter is only called on a match, so unmatched items keep whatever
                    // span value they already had.
                    if (index != -1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(info.getDepartName());
                        builder.setSpan(colorSpan, index, index + keyWordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        info.setDepartName2Span(builder);
                    }
                }
                break;
            case 4:
                if (summaries == null || summaries.size() <= 0) {
                    break;
                }

                // For doctors, department, specialty and name are each searched on their own.
                // index is reset between them so one field's match never carries over to the next.
                for (PolymerSearchResponseEntity.DoctorInfo info : (List<PolymerSearchResponseEntity.DoctorInfo>) summaries) {
                    int index = -1;
                    if (!StringUtils2.isEmpty(info.getDepartName())) {
                        index = info.getDepartName().indexOf(keyword);
                    }
                    if (index != -1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(info.getDepartName());
                        builder.setSpan(colorSpan, index, index + keyWordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        info.setDepartName2Span(builder);
                    }
                    index = -1;
                    if (!StringUtils2.isEmpty(info.getSpecialty())) {
                        index = info.getSpecialty().indexOf(keyword);
                    }
                    if (index != -1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(info.getSpecialty());
                        builder.setSpan(colorSpan, index, index + keyWordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        info.setSpecialty2Span(builder);
                    }
                    index = -1;
                    if (!StringUtils2.isEmpty(info.getDoctorName())) {
                        index = info.getDoctorName().indexOf(keyword);
                    }
                    if (index != -1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(info.getDoctorName());
                        builder.setSpan(colorSpan, index, index + keyWordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        info.setDoctorName2Span(builder);
                    }

                }
                break;
            case 5:
                if (summaries == null || summaries.size() <= 0) {
                    break;
                }
                // For guides, only the question text is searched and highlighted.
                for (PolymerSearchResponseEntity.FaqInfo faqInfo : (List<PolymerSearchResponseEntity.FaqInfo>) summaries) {
                    int index = -1;
                    if (!StringUtils2.isEmpty(faqInfo.getQuestion())) {
                        index = faqInfo.getQuestion().indexOf(keyword);
                    }
                    if (index != -1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(faqInfo.getQuestion());
                        builder.setSpan(colorSpan, index, index + keyWordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        faqInfo.setQuestion2Span(builder);
                    }
                }
                break;
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        summaries = getIntent().getParcelableArrayListExtra(PLOYMER_EXTRA);
        // When the extra is missing, itemType falls back to 1, the first-level department view.
        itemType = getIntent().getIntExtra(ITEM_TYPE_EXTRA, 1);
        keyword = getIntent().getStringExtra(KEYWORD_EXTRA);

        page = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showTitleBar()
                .showBack()
                .disableRefresh()
                .disableLoadMore()
                .setTitle(getTitleText())
                .build();

        highlightKeyword();

        // A rounded white background with wrap_content height makes the list size to its items
        // instead of filling the page.
        page.getRecyclerView().setBackgroundResource(R.drawable.appointment_shape_white_round_8);
        ((FrameLayout.LayoutParams) page.getRecyclerView().getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
        page.setAdapter(createAdapter());
        page.setContentPadding(DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(15f), 0);
    }

    private RecyclerBaseAdapter createAdapter() {
        RecyclerBaseAdapter adapter = null;
        switch (itemType) {
            case 1:
                // Only first-level departments switch to a two-column grid. The other types keep
                // the recycler view's existing layout manager.
                page.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new DepartmentFirstAdapter(this, R.layout.item_department_first_child, summaries, true);
                return adapter;
            case 2:
                adapter = new DepartmentSecondAdapter(this, R.layout.item_department_second_child, summaries, true);
                return adapter;
            case 4:
                adapter = new SearchDoctorAdapter(this, R.layout.appointment_item_search_doctor_summary, summaries, true);
                return adapter;
            case 5:
                adapter = new FaqAdapter(this, R.layout.item_search_faq_summary_child, summaries, true);
                return adapter;
        }
        // An itemType outside 1, 2, 4 and 5 reaches this line and passes null to setAdapter.
        return adapter;
    }
}
