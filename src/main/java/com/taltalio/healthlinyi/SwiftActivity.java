/*
 * Runs a three-page swipeable introduction. It builds three SwiftFragment pages for positions 0 to
 * 2 and hands them to a ViewPager through a FragmentPagerAdapter that serves them straight from
 * the shared mFs list. A row of page markers is kept in step with the selected page, while the
 * pages themselves draw their pictures and, on the last one, the button that leaves the
 * introduction.
 */
package com.taltalio.healthlinyi;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ylz.ehui.ui.mvp.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SwiftActivity extends BaseActivity {

    @BindView(R.id.vp_splash)
    ViewPager mViewPager;

    @BindView(R.id.flyt_indicator)
    FrameLayout flytIndicator;

    @BindView(R.id.swift_select_0)
    View select0;

    @BindView(R.id.swift_select_1)
    View select1;

    @BindView(R.id.swift_select_2)
    View select2;

    /**
     * Holds the pages in display order. The adapter's count and items read this list directly, so
     * it must be filled before setAdapter is called, as onInitialization does.
     */
    List<SwiftFragment> mFs= new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_swift;
    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mFs.add(SwiftFragment.newInstance(0));
        mFs.add(SwiftFragment.newInstance(1));
        mFs.add(SwiftFragment.newInstance(2));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public int getCount() {
                return mFs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFs.get(position);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one marker is VISIBLE at a time, and INVISIBLE rather than GONE keeps
                // the others' space so the row does not shift. On page 2 the whole indicator frame
                // is GONE, and swiping back to 0 or 1 shows it again. The pager does not call this
                // for the page it starts on, so the first page's markers come from the layout.
                switch (position) {
                    case 0:
                        flytIndicator.setVisibility(View.VISIBLE);
                        select0.setVisibility(View.VISIBLE);
                        select1.setVisibility(View.INVISIBLE);
                        select2.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        flytIndicator.setVisibility(View.VISIBLE);
                        select0.setVisibility(View.INVISIBLE);
                        select1.setVisibility(View.VISIBLE);
                        select2.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        flytIndicator.setVisibility(View.GONE);
                        select0.setVisibility(View.INVISIBLE);
                        select1.setVisibility(View.INVISIBLE);
                        select2.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
