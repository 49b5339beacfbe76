/*
 * Home tab that builds the health-news lists, a swipeable menu grid, recommended hospitals and two
 * fixed community shortcuts, then routes taps to other screens. onInitView wires adapters and
 * scroll listeners, asks the presenter for data and requests location permission; the presenter
 * answers through the HealthInfoView callbacks, which fill the lists and rebuild the menu pages.
 * Menu entries whose Android URL matches the health-pass rule go through a permission check, a GPS
 * check and a one-shot location fix; the fix's converted coordinates are appended to the URL
 * before the entry is opened. pendingMenuItem, pendingMenuUrl and locationRequestCount carry that
 * flow across its asynchronous callbacks.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.guide.activity.GuideActivity;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentDTO;
import com.taltalio.healthlinyi.home.adapter.CommunityAdapter;
import com.taltalio.healthlinyi.home.adapter.HomeMenuPagerAdapter;
import com.taltalio.healthlinyi.home.adapter.MedicalMenuAdapter;
import com.taltalio.healthlinyi.home.activity.CheckActivity;
import com.taltalio.healthlinyi.home.activity.EhcActivity;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.home.bean.CommunityEntity;
import com.taltalio.healthlinyi.home.presenter.HomeMedicalPresenter;
import com.taltalio.healthlinyi.home.view.HealthInfoView;
import com.taltalio.healthlinyi.adapter.HospitalAdapter;
import com.taltalio.healthlinyi.menu.GuideProxyManager;
import com.taltalio.healthlinyi.menu.route.MenuRouter;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.news.activity.HealthInfoActivity;
import com.taltalio.healthlinyi.news.adapter.HealthInfoAdapter;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.taltalio.healthlinyi.news.bean.HealthInfoPro;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.CoordinateConverter;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.GeoHelper;
import com.taltalio.healthlinyi.utils.LocationUtils;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.indicator.LineTipIndicator;
import com.taltalio.healthlinyi.weight.textview.ADTextView;
import com.taltalio.healthlinyi.weight.viewpager.XViewPager;
import com.taltalio.healthlinyi.weight.viewpager.banner.listener.OnBannerListener;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页首个tab
 */
public class HomePageFragment extends BaseFragment<HomeMedicalPresenter> implements
        ADTextView.ADClickListener, OnBannerListener, View.OnClickListener, HealthInfoView, com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<MedicalGuideDTO> {

    @BindView(R.id.llyt_top_bar)
    LinearLayout llytTopBar;

    @BindView(R.id.app_bar_layout_home)
    AppBarLayout appBarLayout;
    @BindView(R.id.rc_head_news)
    RecyclerView mHeadNews;
    @BindView(R.id.rc_health_science)
    RecyclerView mHealthScience;
    @BindView(R.id.rv_home_recommend_hosp)
    RecyclerView mRecommendHosp;
    @BindView(R.id.home_hosp_load_more)
    LinearLayout hospLoadMoreView;
    @BindView(R.id.rv_home_recommend_community)
    RecyclerView mRecommendCommunity;
    @BindView(R.id.view_toolbar_expand)
    View viewToolbarExpand;
    @BindView(R.id.view_toolbar_collapse)
    View viewToolbarCollapse;
    @BindView(R.id.toolbar_home)
    Toolbar mToolbar;
    @BindView(R.id.head_news_load_more)
    View headNewsLoadMore;
    @BindView(R.id.health_science_load_more)
    View healthScienceLoadMore;
    @BindView(R.id.home_vp)
    XViewPager homeVp;

    /**
     * Full menu list from the presenter. It is annotated for saved-state restoration, and onResume
     * reloads it only while it is empty.
     */
    @io.github.prototypez.savestate.core.annotation.AutoRestore
    List<MedicalIndexDTO> menuItems = new ArrayList<>();


    /**
     * Accumulates every hospital batch passed to loadHospitalSummary; it is appended to on each
     * call and never cleared in this class.
     */
    @io.github.prototypez.savestate.core.annotation.AutoRestore
    List<MedicalGuideDTO> guideHospitals = new ArrayList<>();

    @BindView(R.id.menu_indicator)
    LineTipIndicator menuIndicator;
    /**
     * Recreated on every hospital callback rather than updated, so the RecyclerView always shows
     * the latest batch.
     */
    private HospitalAdapter hospitalAdapter;

    /**
     * Last payload from the presenter. refreshHealthInfoLists and onBannerClick both read it, and
     * both return early while it is still null.
     */
    private HealthInfoPro healthInfo;
    private HealthInfoAdapter newsAdapter;
    private HealthInfoAdapter healthScienceAdapter;
    /**
     * Backing list owned by newsAdapter. It is cleared and refilled in place so the adapter keeps
     * the same list reference.
     */
    private List<HealthInfoDTO> newsList = new ArrayList<>();
    private List<HealthInfoDTO> healthScienceList = new ArrayList<>();
    /**
     * Created lazily on first use and reused afterwards, so repeated GPS prompts never stack
     * dialogs.
     */
    private CommonDialog gpsDialog;
    /**
     * Menu entry waiting for a location fix. The location callbacks overwrite its Android URL with
     * the coordinate-extended one.
     */
    private MedicalIndexDTO pendingMenuItem;
    /**
     * Untouched URL of pendingMenuItem, kept so coordinates are always appended to the original
     * and the item can be restored when another entry is picked.
     */
    private String pendingMenuUrl;
    /**
     * Reset to 0 on each qualifying menu tap; onLocationFound opens the page only when the count
     * reaches exactly 1.
     */
    private int locationRequestCount = 0;  // 记录定位回调次数，防止重复跳转

    // 相机请求码
    private static final int REQUEST_CODE_CAMERA = 101;

    /**
     * With 4 columns, 8 items per page give two rows per menu page.
     */
    private final int MENU_ITEMS_PER_PAGE = 8; // 每页固定 8 个菜单项
    private final int MENU_COLUMN_COUNT = 4;  // 每行 4 个

    /**
     * Rebuilt by renderMenuPages on every call and handed to the pager adapter as its page list.
     */
    private List<FrameLayout> menuPages = new ArrayList<>(); // 记录所有子页面

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_page;
    }

    /**
     * 更新资讯数据
     */
    private void refreshHealthInfoLists() {
        // Each section keeps at most the first three items, and the two adapters must already
        // exist, which onInitView guarantees before any presenter call.
        if (healthInfo == null) {
            return;
        }

        // A null section leaves its previous list untouched; only a non-null one is cleared and
        // refilled.
        List<HealthInfoDTO> news = healthInfo.getNews();

        if (news != null) {
            //健康头条数据

            newsList.clear();
            // Example: 7 news items give subList(0, 3), so indices 0–2 are copied; 2 items are
            // copied whole.
            if (news.size() > 3) {
                List<HealthInfoDTO> list = news.subList(0, 3);
                newsList.addAll(list);
            } else {
                newsList.addAll(news);
            }

        }
        List<HealthInfoDTO> healthScience = healthInfo.getHealthScience();
        if (healthScience != null) {
            // 健康科普

            healthScienceList.clear();
            if (healthScience.size() > 3) {
                List<HealthInfoDTO> list = healthScience.subList(0, 3);
                healthScienceList.addAll(list);
            } else {
                healthScienceList.addAll(healthScience);
            }
        }

        List<HealthInfoDTO> notice = healthInfo.getNotice();
        if (notice != null && notice.size() > 0) {
            // 公告标题
            List<String> list = new ArrayList<>(notice.size());

            for (HealthInfoDTO healthInfo : notice) {
                list.add(healthInfo.getTitle());
            }

        }

        // Both adapters are notified even when only one list changed.
        newsAdapter.notifyDataSetChanged();
        healthScienceAdapter.notifyDataSetChanged();
    }

    private void showGpsSettingsDialog() {
        // Builds the prompt once; later calls only re-show it if it is hidden.
        if (gpsDialog == null) {
            // 创建自定义提示框
            gpsDialog = new CommonDialog.CommonDialogBuilder(getActivity())
                    .setContentText(getResources().getString(R.string.open_gps_tip2))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setConfirmText(getResources().getString(R.string.go_to_open))
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            // Request code 1001 sends the user's return into onActivityResult,
                            // which checks GPS again.
                            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(i, 1001);
                        }
                    })
                    .create();
        }
        // Guards against calling show on a dialog that is already visible.
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    /**
     * Kept as a field so each callback can stop the tracker it belongs to.
     */
    private LocationTracker locationTracker;

    /**
     * Starts a tracker that uses GPS, network and passive providers with a 2000 ms timeout. The
     * update interval is 30 × 60 × 1000 = 1,800,000 ms (30 minutes), with a 100 m minimum
     * distance. Exactly one of the two callbacks is expected to finish the flow. Both dismiss the
     * dialog shown here, append coordinates and stop listening.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        showDialog();
        TrackerSettings locationRequest = new TrackerSettings().setUseGPS(true).setUseNetwork(true).setUsePassive(true)
                .setTimeout(2000).setTimeBetweenUpdates(30 * 60 * 1000).setMetersBetweenUpdates(100);
        locationTracker = new LocationTracker(getActivity(), locationRequest) {
            @Override
            public void onLocationFound(@NonNull Location location) {
                dismissDialog();
                // Counting fixes makes a second fix, delivered before stopListening takes effect,
                // update the URL without opening the page again.
                locationRequestCount++;
                // 坐标系转换
                double[] dl = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                // The converter's result is read as [0] = longitude, [1] = latitude, matching the
                // argument order passed in.
                Map<String, String> params = new HashMap<>();
                // Skips appending when the URL is empty. A key already present anywhere in the URL
                // text is not added again, e.g. a URL containing "latitude=" gets only longitude.
                if (!StringUtils2.isEmpty(pendingMenuUrl)) {
                    if (!pendingMenuUrl.contains("longitude")) {//如果包含，则不传
                        params.put("longitude", "" + dl[0]);
                    }
                    if (!pendingMenuUrl.contains("latitude")) {//如果包含，则不传
                        params.put("latitude", "" + dl[1]);
                    }
                }
                //合并跳转地址
                pendingMenuItem.setAndroidUrl(ApiEndpoints.appendParams(pendingMenuUrl, params));

                // Navigation happens only on the first fix of the current request, because the
                // counter was reset to 0 when the menu item was tapped.
                if (locationRequestCount == 1) {
                    // 首次定位成功后跳转
                    Intent intent = new Intent();
                    GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), pendingMenuItem, intent);
                }
                // 结束定位
                locationTracker.stopListening();
            }

            @Override
            public void onTimeout() {
                // On timeout the last stored position from GeoHelper is used instead, in the same
                // longitude/latitude order, so the page still opens, just with older coordinates.
                dismissDialog();
                // Index 0 is passed to the converter as longitude and index 1 as latitude, the
                // same order onLocationFound uses.
                double[] lastLocation = GeoHelper.getInstance().getLastLocation();
                // 坐标系转换
                double[] dl = CoordinateConverter.convert(lastLocation[0], lastLocation[1]);

                // Same key rule as onLocationFound: each coordinate is added only if its name is
                // absent from the original URL.
                Map<String, String> params = new HashMap<>();

                if (!StringUtils2.isEmpty(pendingMenuUrl)) {
                    if (!pendingMenuUrl.contains("longitude")) {//如果包含，则不传
                        params.put("longitude", "" + dl[0]);
                    }
                    if (!pendingMenuUrl.contains("latitude")) {//如果包含，则不传
                        params.put("latitude", "" + dl[1]);
                    }
                }

                //合并跳转地址
                pendingMenuItem.setAndroidUrl(ApiEndpoints.appendParams(pendingMenuUrl, params));

                // Unlike onLocationFound, this path opens the page without consulting
                // locationRequestCount.
                Intent intent = new Intent();
                GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), pendingMenuItem, intent);

                locationTracker.stopListening(); // 结束定位
            }
        };

        // Results arrive asynchronously in onLocationFound or onTimeout.
        locationTracker.startListening();
    }

    // 有定位权限且GPS已开启时开始定位
    @AfterPermissionGranted(110)
    private void startLocationWithPermission() {
        // Annotated with code 110, which requestLocationPermission shares, so EasyPermissions may
        // rerun this after the startup grant too. This guard then stops a location run when no
        // menu item is waiting. With permission it starts tracking if GPS is on, or shows the
        // settings prompt; without it, it requests permission, and a grant calls this method
        // again.
        if (pendingMenuItem == null) {
            return;
        }

        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            if (LocationUtils.isGpsEnabled()) {
                startLocation();
            } else {
                showGpsSettingsDialog();
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。", 110, perms);
        }
    }

    /**
     * Views exist here, so all adapters, listeners and the empty menu pager are set up before the
     * presenter is asked for data. The presenter callbacks rely on those adapters existing.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The adapter wraps newsList directly, which is why refreshHealthInfoLists mutates that
        // list instead of replacing it.
        newsAdapter = new HealthInfoAdapter(getContext(), newsList);
        mHeadNews.setLayoutManager(new LinearLayoutManager(getContext()));
        mHeadNews.setNestedScrollingEnabled(false);
        mHeadNews.setAdapter(newsAdapter);
        // Taps pass type "10", the same code the news "load more" button uses in onClick.
        newsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                HealthInfoDTO healthInfo = (HealthInfoDTO) item;
                if (null == healthInfo) {
                    return;
                }
                // A null item is ignored before this call.
                GenderUtils.openHealthInfo(getActivity(), healthInfo, "10");
            }
        });

        healthScienceAdapter = new HealthInfoAdapter(getContext(), healthScienceList);
        mHealthScience.setLayoutManager(new LinearLayoutManager(getContext()));
        mHealthScience.setNestedScrollingEnabled(false);
        mHealthScience.setAdapter(healthScienceAdapter);
        healthScienceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                HealthInfoDTO healthInfo = (HealthInfoDTO) item;
                if (null == healthInfo) {
                    return;
                }
                GenderUtils.openHealthInfo(getActivity(), healthInfo, "11");
            }
        });

        // Both load-more views are routed to this fragment's onClick, which switches on view id.
        headNewsLoadMore.setOnClickListener(this);
        healthScienceLoadMore.setOnClickListener(this);

        mRecommendHosp.setNestedScrollingEnabled(false);
        mRecommendHosp.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecommendCommunity.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecommendCommunity.setNestedScrollingEnabled(false);
        // The two community entries are fixed locally; their area code, empty for the first, is
        // passed to GuideActivity.
        List<CommunityEntity> communityEntities = new ArrayList<>();
        communityEntities.add(new CommunityEntity("临沂市", "", R.drawable.community_yaohai));
        communityEntities.add(new CommunityEntity("沂水县", "371323", R.drawable.community_luyang));
        com.ylz.ehui.ui.adapter.BaseRecyclerAdapter<CommunityEntity> communityAdapter = new CommunityAdapter(getContext(), R.layout.item_community, communityEntities);
        mRecommendCommunity.setAdapter(communityAdapter);
        communityAdapter.setOnItemClickListener(new com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<CommunityEntity>() {
            @Override
            public void onItemClick(View view, CommunityEntity item, int position) {
                Intent intent = GuideActivity.getIntent(item.getAreaCode());
                com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(getActivity(), intent);
            }
        });
        // Starts with no pages; renderMenuPages supplies them through setPages once menu data
        // arrives.
        HomeMenuPagerAdapter adapter = new HomeMenuPagerAdapter(getContext());// 菜单

        homeVp.setScrollEnabled(true);
        homeVp.setAdapter(adapter);
        homeVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                           @Override
                                           public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                           }

                                           @Override
                                           public void onPageSelected(int position) {
                                               // Keeps the line indicator on the same index as the
                                               // visible menu page.
                                               menuIndicator.setCurrentIndex(position);

                                           }

                                           @Override
                                           public void onPageScrollStateChanged(int state) {

                                           }
                                       }
        );

        // Cross-fades the two toolbar views as the app bar collapses. Example: total range 400 and
        // offset -300 give position 300. That is above 200, so the toolbar shows. Rate is 0.75, so
        // the expanded view's alpha is 0.75 and the collapsed view's is 0.25.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while collapsing, so its absolute value
                // measures how far the bar has scrolled.
                int currPosition = Math.abs(verticalOffset);
                int total = appBarLayout.getTotalScrollRange();
                // The toolbar stays hidden until more than half the scroll range is used.
                if (currPosition <= total / 2) {
                    mToolbar.setVisibility(View.GONE);
                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                }
                float rate = currPosition / (float) total;
                viewToolbarExpand.setAlpha(rate);
                viewToolbarCollapse.setAlpha(1 - rate);
            }
        });

        // The three loads answer through loadHealthInfo, loadMedicalIndexList and
        // loadHospitalSummary. The menu itself is requested in onResume.
        getPresenter().loadHealthInfo();
        getPresenter().loadRecentMedical();
        getPresenter().loadNearbyHospitals();
        // Asked up front so a later health-pass tap usually already has permission.
        requestLocationPermission();
    }

    /**
     * Opens the info list screen with the given type code as its "type" parameter.
     */
    private void openHealthInfo(String newsType) {
        ContentValues params = new ContentValues();
        params.put("type", newsType);
        ActivityUtils2.startActivityWithParams(getActivity(), HealthInfoActivity.class, params);
    }



    @Override
    public void onAdClick(String url, int index) {
        // Every ad entry opens the list with type "08"; the url and index arguments are ignored.
        openHealthInfo("08");
    }

    @Override
    public void loadMedicalIndexList(List<MedicalIndexDTO> menuItems) {
        // Replaced in place because the field keeps its list instance across state restoration.
        this.menuItems.clear();
        this.menuItems.addAll(menuItems);
        renderMenuPages();
    }

    @Override
    public void loadHealthInfo(HealthInfoPro healthInfo) {
        this.healthInfo = healthInfo;
        refreshHealthInfoLists();
    }

    @Override
    public void loadHospitalSummary(List<MedicalGuideDTO> hosps) {
        // Stores the complete batch even when only five are displayed.
        guideHospitals.addAll(hosps);

        // Example: 8 hospitals show indices 0–4 and make the load-more view visible and clickable;
        // 5 or fewer are shown in full.
        if (hosps.size() > 5) {
            List<MedicalGuideDTO> summaries = hosps.subList(0, 5);
            hospLoadMoreView.setVisibility(View.VISIBLE);
            hospLoadMoreView.setOnClickListener(this);
            hospitalAdapter = new HospitalAdapter(getContext(), R.layout.item_treat_hospital2, summaries);
        } else {
            hospitalAdapter = new HospitalAdapter(getContext(), R.layout.item_treat_hospital2, hosps);
        }
        hospitalAdapter.setOnItemClickListener(this);
        mRecommendHosp.setAdapter(hospitalAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GPS settings return is handled. It starts tracking if GPS is now on, otherwise
        // it shows the same tip as a toast.
        if (requestCode == 1001) {
            if (LocationUtils.isGpsEnabled()) {
                startLocation();
            } else {
                ToastUtils2.showRes(R.string.open_gps_tip2);
            }
        }
    }

    @Override
    public void onBannerClick(int position) {
        if (healthInfo == null) {
            return;
        }
        // position is used directly as an index into the slideshow of the last loaded payload.
        List<HealthInfoDTO> slideshow = healthInfo.getSlideshow();
        HealthInfoDTO model = slideshow.get(position);
        GenderUtils.openHealthInfo(getActivity(), model, "09");
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three load-more views. The hospital one opens GuideActivity with an empty
        // area code.
        switch (v.getId()) {
            case R.id.head_news_load_more:
                openHealthInfo("10");
                break;
            case R.id.health_science_load_more:
                openHealthInfo("11");
                break;
            case R.id.home_hosp_load_more:
                Intent intent = GuideActivity.getIntent("");
                com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(getActivity(), intent);
                break;
        }
    }


    @Override
    public void onError(String error) {
        ToastUtils2.showError(error);
    }

    @OnClick({R.id.tv_scan, R.id.tv_bill, R.id.tv_ehc, R.id.tv_report, R.id.iv_scan2,
            R.id.iv_bill2, R.id.iv_ehc2, R.id.iv_report2})
    public void onViewClicked(View view) {
        // Paired ids are the expanded and collapsed toolbar variants of the same action, so each
        // pair shares one case.
        switch (view.getId()) {
            case R.id.tv_ehc:
            case R.id.iv_ehc2:
                // The card check runs first; the screen opens only if it passes. Bill uses a
                // variant without the toast flag.
                if (UserSession.getInstance().requireBoundCardWithToast(getActivity(), true)) {
                    ActivityUtils2.startActivityByClass(getActivity(), EhcActivity.class);
                }
                break;
            case R.id.tv_bill:
            case R.id.iv_bill2:
                if (UserSession.getInstance().requireBoundCard(getActivity())) {
                    ActivityUtils2.startActivityByClass(getActivity(), CheckActivity.class);
                }
                break;
            case R.id.tv_scan:
            case R.id.iv_scan2:
                openScanner();
                break;
            case R.id.iv_report2:
            case R.id.tv_report:
                if (UserSession.getInstance().requireBoundCardWithToast(getActivity(), true)) {
                    Map<String, String> params = new HashMap<>();
                    // The report page gets the recent hospital's merchant id when one is saved
                    // with a non-empty id, and a fixed id otherwise.
                    MedicalRecentDTO recentHospital = AppPrefs.getRecentHospital();
                    if (recentHospital != null && !StringUtils2.isEmpty(recentHospital.getMerchId())) {
                        params.put("medicalId", recentHospital.getMerchId());
                    } else {
                        params.put("medicalId", "3713010003");
                    }
                    // The page also receives an encrypted session token and a title before opening
                    // on top.
                    params.put("PWEBAPPLOGIN", new RsaEncryptor().encryptSessionToken());
                    params.put("title", "报告单");
                    MenuRouter.openWebPageOnTop(ApiEndpoints.REPORT_LIST_URL, params);
                }

                break;

        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Menu data is fetched on each resume until a non-empty list exists, so a failed load is
        // retried on the next resume.
        if (menuItems.size() <= 0) {
            getPresenter().loadMedicalIndex();
        }
    }

    @Override
    public void onItemClick(View view, MedicalGuideDTO medicalGuideDTO, int position) {
        // Recommended hospital rows open the hospital index screen for the tapped entry.
        com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(getActivity(), IndexNewActivity.getIntent(medicalGuideDTO));
    }


    /**
     * 打开内置扫一扫
     * 开启相机权限
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    public void openScanner() {
        // Opens the scanner when camera permission is held. Otherwise it requests it with code
        // 101, and EasyPermissions reruns this method once the grant arrives.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            ActivityUtils2.startActivityByClass(getActivity(), SesActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "使用扫一扫需要打开相机，请前往授权。", REQUEST_CODE_CAMERA, perms);
        }
    }

    // 请求定位权限
    @AfterPermissionGranted(110)
    public void requestLocationPermission() {
        // Only requests permission when it is missing; holding it already needs no action here.
        String[] locationPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), locationPermission)) {
            // 有权限则不处理
        } else {
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。", 110, locationPermission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions is what triggers the @AfterPermissionGranted
        // reruns for codes 101 and 110.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将权限请求结果交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void renderMenuPages() {
        // Views need an attached context, so the menu is not built while the fragment is detached.
        if (getContext() == null || !isAdded()) return; // Fragment 还没 Attach 到 Activity，直接返回
        if (menuItems == null) {
            return;
        }
        // Page count rounds up: 13 items give 13 % 8 = 5, so 13 / 8 + 1 = 2 pages, and 16 items
        // give exactly 2.
        int total = menuItems.size();
        FrameLayout page;
        if (total > 0) {
            // 计算需要多少页子视图
            int pageCount = total % MENU_ITEMS_PER_PAGE == 0 ? total / MENU_ITEMS_PER_PAGE : (total / MENU_ITEMS_PER_PAGE) + 1;
            // The indicator is reset to the first page each time the menu is rebuilt.
            menuIndicator.setTotalNums(pageCount);
            menuIndicator.setCurrentIndex(0);
            // 清空旧的子视图数据
            menuPages.clear();
            // 创建子页面
            for (int p = 0; p < pageCount; p++) {
                // 获取当前分页数据
                List<MedicalIndexDTO> pageData = new ArrayList<>();
                // Page p takes items from p × 8 up to, but not including, (p + 1) × 8, stopping
                // early at total. For 13 items, page 1 holds indices 8–12.
                int startIndex = p * MENU_ITEMS_PER_PAGE;
                int endIndex = startIndex + MENU_ITEMS_PER_PAGE;
                for (int i = startIndex; i < total && i < endIndex; i++) {
                    pageData.add(menuItems.get(i));
                }
                // 创建一个 FrameLayout 作为子视图
                page = new FrameLayout(getContext());
                page.setPadding(DensityUtils.dp2px(getContext(), 10), 0, DensityUtils.dp2px(getContext(), 10), 0);
                // 创建 GridView
                MedicalMenuAdapter menuAdapter = new MedicalMenuAdapter(getActivity(), pageData, R.layout.item_home_menu_list);
                GridView gridView = new GridView(getContext());
                gridView.setSelector(R.color.transparent); // 取消点击背景颜色
                // The 4-column grid shows each page's up to 8 items as two rows.
                gridView.setNumColumns(MENU_COLUMN_COUNT);
                gridView.setAdapter(menuAdapter);
                gridView.setPadding(DensityUtils.dp2px(getContext(), 10), 0, DensityUtils.dp2px(getContext(), 10), 0);
                gridView.setHorizontalScrollBarEnabled(false);
                gridView.setVerticalScrollBarEnabled(false);
                gridView.setGravity(Gravity.CENTER_VERTICAL);
                // 设置点击事件
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int localIndex, long id) {
                        // Maps the grid position back to the full list using the pager's current
                        // page, e.g. page 1, local index 2 gives 1 × 8 + 2 = 10.
                        int index = homeVp.getCurrentItem() * MENU_ITEMS_PER_PAGE + localIndex;
                        MedicalIndexDTO index_tag = menuItems.get(index);

                        // An entry with an empty isAndroidUrl value counts as not yet available
                        // and only shows a notice.
                        if (index_tag == null || StringUtils2.isEmpty(index_tag.getIsAndroidUrl())) {
                            ToastUtils2.show("该功能暂未上线，敬请等待！");
                        } else {
                            // The health-pass entries are recognised by "healthPassphrase" in the
                            // URL or by that exact literal; only they need a location fix first.
                            if (!StringUtils2.isEmpty(index_tag.getAndroidUrl()) &&
                                    (index_tag.getAndroidUrl().contains("healthPassphrase") ||
                                    TextUtils.equals(index_tag.getAndroidUrl(), "健康出行码"))) {
                                // 暂存点击的菜单项
                                if (pendingMenuItem != null) {
                                    // Restores the previously pending item's original URL before
                                    // switching. If the same item is tapped again, its URL is
                                    // restored before being re-read, so coordinates are not
                                    // appended twice.
                                    pendingMenuItem.setAndroidUrl(pendingMenuUrl);
                                }
                                pendingMenuItem = index_tag;
                                pendingMenuUrl = index_tag.getAndroidUrl();
                                locationRequestCount = 0; // 重置计数
                                // 请求定位权限
                                startLocationWithPermission();
                            } else {
                                // Any other entry opens immediately with an empty intent.
                                Intent intent = new Intent();
                                GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), index_tag, intent);
                            }
                        }
                    }
                });
                // Each page is a padded FrameLayout holding one grid; the finished list replaces
                // the pager's pages below.
                page.addView(gridView);
                menuPages.add(page);
            }
            // 更新 ViewPager 数据
            HomeMenuPagerAdapter adapter = (HomeMenuPagerAdapter) homeVp.getAdapter();
            adapter.setPages(menuPages);
        } else {
            // With no items the pager gets a single blank page; the indicator is not updated in
            // this branch.
            page = new FrameLayout(getContext());
            menuPages.clear();
            menuPages.add(page);
            HomeMenuPagerAdapter adapter = (HomeMenuPagerAdapter) homeVp.getAdapter();
            adapter.setPages(menuPages);
        }
    }
}
