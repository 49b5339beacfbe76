/*
 * The screen reads sex and age from the intent and builds the title bar. It sets up a one-page
 * pager that holds the symptom table, then asks the presenter for the age ranges. When they
 * arrive, showAgeRanges fills the code and text lists and, while no range is in force, picks the
 * one containing the user's age and broadcasts it on EventBus. onMessageEvent takes each posted
 * triple, records the sex and matching range, and rewrites the sex/age button. A triple made
 * before the table's view exists waits in pendingTriple and is posted from the fragment lifecycle
 * callback.
 */
package com.taltalio.smartguidance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.entity.AgeRangeEntity;
import com.taltalio.smartguidance.model.StringTriple;
import com.taltalio.smartguidance.presenter.HomePagePresenter;
import com.taltalio.smartguidance.symptomtable.SymptomTableFragment;
import com.taltalio.smartguidance.view.HomePageView;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.ylz.ehui.utils.ToastUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the smart guidance (symptom self-check), opened by the server menu "smartGuidance" with
 * the user's sex ("1"/"2") and age in years. It loads the age ranges, picks the user's, and tells
 * the symptom table (StringTriple: sex, age code, age text); the sex/age button changes them
 * (SelectGenderAgeDialog).
 */
@Route(path = "/smartGuidance/HomePageActivity")
public class HomePageActivity extends BaseActivity<HomePagePresenter> implements HomePageView {

    /** Age-range codes and texts, in the same order (the dialog's wheel). */
    ArrayList<String> ageList = new ArrayList<>();
    ArrayList<String> ageDisplayList = new ArrayList<>();
    String selectedSex;
    /**
     * Set only in onMessageEvent, when a posted age code matches a loaded range. Once set, later
     * loads keep it instead of picking again.
     */
    AgeRangeEntity.AgeRange selectedAgeRange;
    ViewPager viewPager;
    /** Sex and age of the page in view; a page per tab (firstTabData for tab 0, secondTabData for a second tab). */
    StringTriple currentTabData;
    StringTriple firstTabData;
    StringTriple secondTabData;

    private final List<AgeRangeEntity.AgeRange> ageRanges = new ArrayList<>();
    /**
     * -1 when the intent's age is missing or not a number. Then no range matches unless one covers
     * -1, and the first range is used.
     */
    private int age = -1;
    private TextView sexAgeView;
    private SymptomTableFragment symptomTable;
    /** Sex and age waiting for the symptom table's view. */
    private StringTriple pendingTriple;

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_activity_home_page;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.guidanceColorPrimary;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Any other value, including a missing extra, counts as "1".
        selectedSex = "2".equals(getIntent().getStringExtra("sex")) ? "2" : "1";
        try {
            // parseInt(null) also throws NumberFormatException, so a missing extra lands in the
            // catch.
            age = Integer.parseInt(getIntent().getStringExtra("age"));
        } catch (NumberFormatException e) {
            age = -1;
        }

        TextView title = new TextView(this);
        title.setText("智能导诊");
        title.setTextSize(18);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.guidance_arrow_white_left)
                .setBackgroundColor(R.color.guidanceColorPrimary)
                .setTitleView(title)
                .build();

        sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
        sexAgeView.setText(sexText(selectedSex));
        sexAgeView.setOnClickListener(new View.OnClickListener() {
            private final AgeSelectClickListener dialogOpener = new AgeSelectClickListener(HomePageActivity.this);

            @Override
            public void onClick(View v) {
                // The dialog needs the age ranges.
                if (ageList.isEmpty()) {
                    // Before the ranges have loaded, a tap only re-requests them. The user must
                    // tap again after they arrive to open the dialog.
                    getPresenter().requestAgeRanges();
                    return;
                }
                dialogOpener.onClick(v);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.vp_guidance);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page in view reaches RESUMED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the adapter finds no fragment for the position. After a
                // recreation the FragmentManager restores the old table without calling it, which
                // is why the lifecycle callback below also captures the table.
                symptomTable = new SymptomTableFragment();
                return symptomTable;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "症状自查";
            }
        });
        // Registered non-recursively (false), so only fragments directly under this activity's
        // manager are seen. When the table's view is created, a triple that arrived earlier is
        // posted then.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (f instanceof SymptomTableFragment) {
                    symptomTable = (SymptomTableFragment) f;
                }
                if (f == symptomTable && pendingTriple != null) {
                    postWhenShown(pendingTriple);
                }
            }
        }, false);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_guidance);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        tabLayout.setupWithViewPager(viewPager);

        // Requested at start so the user's range is picked without a tap; the answer comes back
        // through showAgeRanges.
        getPresenter().requestAgeRanges();
    }

    @Override
    public void showAgeRanges(List<AgeRangeEntity.AgeRange> list) {
        // A null or empty answer keeps the ranges loaded before, because the return comes before
        // the lists are cleared.
        if (list == null || list.isEmpty()) {
            ToastUtils2.show("获取年龄段失败");
            return;
        }
        ageRanges.clear();
        ageRanges.addAll(list);
        ageList.clear();
        ageDisplayList.clear();
        for (AgeRangeEntity.AgeRange range : list) {
            ageList.add(range.getAgeRange());
            ageDisplayList.add(range.getAgeRangeDisplay());
        }
        // Once a range is in force, a reload only refreshes the lists and keeps the user's choice.
        if (selectedAgeRange != null) {
            return;
        }
        // The user's own range, else the first.
        AgeRangeEntity.AgeRange mine = list.get(0);
        for (AgeRangeEntity.AgeRange range : list) {
            // Bounds are inclusive at both ends and the first match wins. With ranges 0–6 and
            // 6–14, age 6 picks 0–6.
            if (age >= range.getMinAge() && age <= range.getMaxAge()) {
                mine = range;
                break;
            }
        }
        postWhenShown(new StringTriple(selectedSex, mine.getAgeRange(), mine.getAgeRangeDisplay()));
    }

    /** Posts the sex and age now, or once the symptom table's view is there to get them. */
    private void postWhenShown(StringTriple triple) {
        // Stored first and cleared only when it can be posted. A newer triple replaces an older
        // one still waiting.
        pendingTriple = triple;
        // getView() is null before the fragment's onCreateView has run and after its view is
        // destroyed.
        if (symptomTable != null && symptomTable.getView() != null) {
            pendingTriple = null;
            EventBus.getDefault().post(triple);
        }
    }

    /** The sex and age now in force (from here or from the dialog). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StringTriple event) {
        if (!TextUtils.isEmpty(event.first)) {
            // An empty sex leaves the current one in place.
            selectedSex = event.first;
        }
        // There is no break, so if codes repeat the last match wins. An unknown code leaves
        // selectedAgeRange unchanged.
        for (AgeRangeEntity.AgeRange range : ageRanges) {
            if (TextUtils.equals(range.getAgeRange(), event.second)) {
                selectedAgeRange = range;
            }
        }
        // Both point at the same triple: with a single page, the first tab is always the current
        // one.
        firstTabData = event;
        currentTabData = event;
        // For example, sex "2" with text X shows 女 followed by two spaces and X. An empty text
        // shows only the sex.
        sexAgeView.setText(sexText(selectedSex) + (TextUtils.isEmpty(event.third) ? "" : "  " + event.third));
    }

    private static String sexText(String sex) {
        // Any value but "2", null included, shows as 男, matching the "1" default taken from the
        // intent.
        return "2".equals(sex) ? "女" : "男";
    }
}
