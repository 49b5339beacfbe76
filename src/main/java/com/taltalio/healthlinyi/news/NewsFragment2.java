/*
 * Builds a health news screen with an image banner on top and two tabs, each a
 * NewsFragmentInnerTab, inside a ScrollableLayout. onInitView creates both tab fragments over this
 * fragment's newsList and scienceList, links the tabs to the pager, then asks HealthInfoPresenter
 * to load data. Results arrive through showHealthInfo, which stores the payload and calls
 * bindData. bindData refills the two shared lists in place, notifies each tab's adapter and
 * rebuilds the banner from the slideshow. Banner auto-play follows onStart and onStop, and its
 * page listener is cleared in onDestroyView.
 */
package com.taltalio.healthlinyi.news;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.google.android.material.tabs.TabLayout;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.umeng.analytics.MobclickAgent;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.news.activity.HealthInfoActivity;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.taltalio.healthlinyi.news.bean.HealthInfoPro;
import com.taltalio.healthlinyi.news.presenter.HealthInfoPresenter;
import com.taltalio.healthlinyi.news.view.HealthInfoView;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.weight.TabLayoutBuilder;
import com.taltalio.healthlinyi.weight.indicator.CircleTipIndicator;
import com.taltalio.healthlinyi.weight.viewpager.XViewPager;
import com.taltalio.healthlinyi.weight.viewpager.banner.Banner;
import com.taltalio.healthlinyi.weight.viewpager.banner.listener.OnBannerListener;
import com.taltalio.healthlinyi.weight.viewpager.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument makes getPresenter() return a HealthInfoPresenter, and implementing
 * HealthInfoView lets that presenter report results back here.
 */
public class NewsFragment2 extends BaseFragment<HealthInfoPresenter> implements View.OnClickListener,HealthInfoView, OnBannerListener {

    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.banner_indicator)
    CircleTipIndicator mBannerIndicator;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout mScrollLayout;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pager)
    XViewPager mVpPager;
    @BindView(R.id.iv_to_top)
    ImageView iv_to_top;

    /**
     * Two slots, one per tab; the pager's page count is this array's length, so adding a tab means
     * growing both this array and tabTitles.
     */
    NewsFragmentInnerTab[] tabFragments = new NewsFragmentInnerTab[2];
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Handed to tabFragments[0] at construction; bindData refills this same instance instead of
     * replacing it, and scienceList does the same for tabFragments[1].
     */
    private List<HealthInfoDTO> newsList = new ArrayList<>();
    private List<HealthInfoDTO> scienceList = new ArrayList<>();
    private HealthInfoPro healthInfoPro;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news2;
    }

    /**
     * Titles are added in the same order as tabFragments, because getPageTitle indexes tabTitles
     * by pager position.
     */
    private void initTabLayout() {
        tabTitles.add("卫健要闻");
        tabTitles.add("健康科普");
        new TabLayoutBuilder.Builder(getActivity(), mTabLayout)
                .setIndicatorColor(getResources().getColor(R.color.color_006DFF))
                .setIndicatorHeight(SizeUtils.dp2px(3f)).setIndicatorWidth(SizeUtils.dp2px(21f))
                .setIndicatorDrawable(R.drawable.bg_tab_theme)
                .setNormalTextColor(getResources().getColor(R.color.color_666666))
                .setSelectedTextColor(getResources().getColor(R.color.color_006DFF))
                .setNormalTextBold(false).setSelectedTextBold(true).setNormalTextSize(15f).setSelectedTextSize(18f).setTabPadding(0)
                .setTabMargin(0).build();
        // 0 is TabLayout.MODE_SCROLLABLE.
        mTabLayout.setTabMode(0);
        // Tabs are linked before initViewPager sets the adapter; TabLayout builds its tabs from
        // the adapter when it is set on the pager.
        mTabLayout.setupWithViewPager(mVpPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Logs one Umeng analytics event per tab; positions other than 0 and 1 log
                // nothing.
                switch (tab.getPosition()) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), "healthInfo_healthNews");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), "healthInfo_healthScience");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initViewPager() {
        mVpPager.setScrollEnabled(false);
        // getItem returns the instances built in onInitView instead of creating new ones, so both
        // tabs keep the lists they were given.
        mVpPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return tabFragments[position];
            }
        });
        // Each page change hands that tab's RecyclerView to the ScrollableLayout helper, so
        // vertical drags scroll the visible list.
        mVpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mScrollLayout.getHelper().setCurrentScrollableContainer(tabFragments[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting page 0 while already on it fires no onPageSelected, so the first container is
        // set explicitly on the next line.
        mVpPager.setCurrentItem(0);
        mScrollLayout.getHelper().setCurrentScrollableContainer(tabFragments[0]);//默认把第一个fragment中的recyclerview设置给mScrollLayout
    }
    /**
     * Starts HealthInfoActivity with the module code under the key "type".
     */
    private void openHealthInfoList(String module) {
        ContentValues values = new ContentValues();
        values.put("type", module);
        ActivityUtils2.startActivityWithParams(getActivity(), HealthInfoActivity.class, values);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        tvToolBarTitle.setText("健康资讯");
        // Both tabs are created here and keep references to the lists that bindData later refills.
        tabFragments[0] = new NewsFragmentInnerTab(newsList);
        tabFragments[1] = new NewsFragmentInnerTab(scienceList);
        mBanner.setBannerStyle(6);
        mBanner.setImageLoader(new BannerImageLoader());
        initTabLayout();
        initViewPager();
        loadHealthInfo();
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The back-to-top button appears once the layout has scrolled past one screen
                // height, for example beyond 1920 px on a 1920 px-tall screen, and hides again
                // below it.
                if (currentY > ScreenUtils.getScreenHeight())
                    iv_to_top.setVisibility(View.VISIBLE);
                else
                    iv_to_top.setVisibility(View.GONE);
            }
        });
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling to the top brings the banner and tab header back into view.
                mScrollLayout.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        BarUtils.setStatusBarLightMode(getActivity(), false);
    }

    public void loadHealthInfo() {
        // The presenter does the loading; showHealthInfo, from HealthInfoView, is the method that
        // receives the payload.
        getPresenter().loadHealthInfo();
    }

    private void bindData() {
        if (this.healthInfoPro == null) {
            return;
        }
        // A null list in the payload leaves that tab's previous contents; a non-null one replaces
        // them, even when it is empty.
        List<HealthInfoDTO> news = healthInfoPro.getNews();
        if (news != null) {
            newsList.clear();
            newsList.addAll(news);
        }
        List<HealthInfoDTO> sciences = healthInfoPro.getHealthScience();
        if (sciences != null) {
            scienceList.clear();
            scienceList.addAll(sciences);
        }
        List<HealthInfoDTO> slideList = healthInfoPro.getSlideshow();
        // The banner is set up only when the payload has a slideshow list; otherwise it keeps its
        // earlier images.
        if (slideList != null) {
            mBanner.setOnBannerListener(this);
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (mBannerIndicator != null) {
                        // Keeps the dot indicator on the same index as the banner page.
                        mBannerIndicator.setCurrentIndex(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // urls and titles stay index-aligned with slideList, so a banner position maps back to
            // the same slideshow item in onBannerClick.
            List<String> urls = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (HealthInfoDTO Model : slideList) {
                urls.add(ApiEndpoints.resolveAppUrl(Model.getImgUrl()));
                titles.add(Model.getTitle());
            }
            mBanner.setImages(urls);
            // The indicator gets one dot per image, matching the count passed to setImages.
            mBannerIndicator.setTotalNums(urls.size());
            mBanner.hideTitleView();
            mBanner.setBannerTitles(titles);
            mBanner.start();
        }
        // Both tabs must have run onInitView by now, since getAdapter returns null until
        // initAdapter has created the adapter.
        tabFragments[0].getAdapter().notifyDataSetChanged();
        tabFragments[1].getAdapter().notifyDataSetChanged();
    }


    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void showHealthInfo(HealthInfoPro healthInfoPro) {
        // Stores the payload even when it is null; bindData then returns without changing
        // anything.
        this.healthInfoPro = healthInfoPro;
        bindData();
    }

    private class BannerImageLoader implements ImageLoaderInterface {
        private BannerImageLoader() {
        }

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            ImageLoaderHelper.getDefaultLoader().displayImage((String) path, (ImageView) imageView);

        }

        @Override
        public View createImageView(Context context) {
            return null;
        }
    }

    @Override
    public void onBannerClick(int position) {
        if (healthInfoPro != null) {
            List<HealthInfoDTO> slideList = healthInfoPro.getSlideshow();
            // A slide with an empty URL is ignored; otherwise its URL opens in
            // ShareWebViewActivity.
            if (StringUtils2.isEmpty(slideList.get(position).getUrl())) {
                return;
            }
            startActivity(ShareWebViewActivity.getIntent(getActivity(), slideList.get(position).getUrl()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started; onStop stops it again.
        mBanner.startAutoPlay();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; only the load-more id opens the list screen with type "14".
        switch (view.getId()) {
            case R.id.knowledge_load_more:
                openHealthInfoList("14");
                break;
            default:
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBanner != null) {
            // Removes the banner page listener set in bindData, which refers back to this
            // fragment, once the view is gone.
            mBanner.setOnPageChangeListener(null);
        }
    }
}
