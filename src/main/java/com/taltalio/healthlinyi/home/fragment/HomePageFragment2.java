/*
 * Drives the app's home screen: a user header, a banner carousel and several grids of service
 * menus, all filled from the HomeDataEntity that the presenter passes to loadHomeData. Every menu
 * tap goes through onMenuItemClick, which logs an analytics event, checks the item's needLogin
 * level and calls openMenuTarget. Targets whose Android URL contains needLocated=1 first pass
 * through the location permission, a GPS check and a LocationTracker, and coordinates are appended
 * to the URL only for that one opening. The fields pendingMenuItem and locationRequestCount carry
 * that pending item across the asynchronous permission, settings-screen and location callbacks,
 * while onResume and EventBus messages trigger data reloads.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.menu.GuideProxyManager;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentDTO;
import com.taltalio.healthlinyi.home.adapter.HealthManageAdapter;
import com.taltalio.healthlinyi.home.adapter.HomeMenuAdapter;
import com.taltalio.healthlinyi.home.adapter.HomeMenuPagerAdapter;
import com.taltalio.healthlinyi.home.adapter.MedicalIndexMenuAdapter;
import com.taltalio.healthlinyi.home.adapter.SeeDoctorRecordAdapter;
import com.taltalio.healthlinyi.home.adapter.SeeDoctorServiceAdapter;
import com.taltalio.healthlinyi.home.activity.AllServiceActivity;
import com.taltalio.healthlinyi.home.activity.CheckActivity;
import com.taltalio.healthlinyi.home.activity.EhcActivity;
import com.taltalio.healthlinyi.home.activity.NoticeActivity;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.home.bean.BalanceWalletResponseEntity;
import com.taltalio.healthlinyi.home.bean.HomeDataEntity;
import com.taltalio.healthlinyi.home.bean.IsOpenWalletResponseEntity;
import com.taltalio.healthlinyi.home.presenter.HomePresenter;
import com.taltalio.healthlinyi.home.view.WalletView;
import com.taltalio.healthlinyi.mine.activity.AccountInfoActivity;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.news.activity.HealthInfoActivity;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.taltalio.healthlinyi.menu.route.MenuRouter;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.CoordinateConverter;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.GeoHelper;
import com.taltalio.healthlinyi.utils.LocationUtils;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.indicator.CircleTipIndicator;
import com.taltalio.healthlinyi.weight.textview.ADTextView;
import com.taltalio.healthlinyi.weight.viewpager.XViewPager;
import com.taltalio.healthlinyi.weight.viewpager.banner.Banner;
import com.taltalio.healthlinyi.weight.viewpager.banner.listener.OnBannerListener;
import com.taltalio.healthlinyi.weight.viewpager.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's WalletView, the EasyPermissions callback target for the location request
 * (code 110) and the camera request, the banner click listener and the item click listener. The
 * presenter is obtained through getPresenter from BaseFragment.
 */
public class HomePageFragment2 extends BaseFragment<HomePresenter> implements ADTextView.ADClickListener, OnBannerListener, View.OnClickListener, WalletView, com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<MedicalGuideDTO>, EasyPermissions.PermissionCallbacks {

    /**
     * ButterKnife injects these views from their R.id values. This RecyclerView receives the
     * user's own service menus in setMyServiceList.
     */
    @BindView(R.id.rv_home_my_service)
    RecyclerView mMyService;

    /**
     * Despite its name, setHealthManageList puts the health-management menus here, in a
     * three-column grid set up in onInitView.
     */
    @BindView(R.id.rc_head_news)
    RecyclerView mHeadNews;
    /**
     * Gets a vertical LinearLayoutManager in onInitView; its load-more view opens the health info
     * list with type "11".
     */
    @BindView(R.id.rc_health_science)
    RecyclerView mHealthScience;
    @BindView(R.id.health_science_load_more)
    View healthScienceLoadMore;
    /**
     * Intended to host the paged menu grids built by buildMenuPages; onInitView turns off swiping
     * and links its page changes to menuIndicator.
     */
    @BindView(R.id.home_vp)
    XViewPager homeVp;

    /**
     * Despite its name, this holds the hospital service menus from setDoctorServiceList, laid out
     * in four columns.
     */
    @BindView(R.id.rv_home_recommend_hosp)
    RecyclerView mRecommendHosp;

    /**
     * Despite its name, this holds the visit record menus from setRecordList, laid out in three
     * columns.
     */
    @BindView(R.id.rv_home_recommend_community)
    RecyclerView mRecommendCommunity;
    @BindView(R.id.toolbar_home)
    Toolbar mToolbar;
    @BindView(R.id.iv_scan3)
    ImageView ivScan3;
    @BindView(R.id.home_user_name)
    TextView home_user_name;
    @BindView(R.id.home_user_real_name)
    TextView home_user_real_name;
    @BindView(R.id.home_user_card)
    TextView home_user_card;
    @BindView(R.id.home_user_photo)
    RoundedImageView home_user_photo;
    @BindView(R.id.fl_fragment_banner)
    FrameLayout fl_fragment_banner;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.banner_indicator)
    CircleTipIndicator mBannerIndicator;
    @BindView(R.id.menu_indicator)
    CircleTipIndicator menuIndicator;
    @BindView(R.id.llyt_top_bar)
    LinearLayout llytTopBar;
    @BindView(R.id.app_bar_layout_home)
    AppBarLayout appBarLayout;
    @BindView(R.id.lin_fragment_home_personal)
    LinearLayout lin_fragment_home_personal;
    @BindView(R.id.view_toolbar_collapse)
    View viewToolbarCollapse;
    @BindView(R.id.view_toolbar_expand)
    View viewToolbarExpand;
    /**
     * This view and the linear layout below form the prompt to get a health card. refreshUserInfo
     * shows both when no one is logged in or when getCertLevel2() is 0.
     */
    @BindView(R.id.view_fragment_home_page2_get_health_card)
    View view_fragment_home_page2_get_health_card;
    @BindView(R.id.lin_fragment_home_page2_get_health_card)
    LinearLayout lin_fragment_home_page2_get_health_card;
    /**
     * loadHomeData recreates each adapter and assigns it again, so these fields always point at
     * the adapters built from the latest data.
     */
    private HomeMenuAdapter myServiceAdapter;
    private SeeDoctorServiceAdapter doctorServiceAdapter;
    private SeeDoctorRecordAdapter recordAdapter;
    private HealthManageAdapter healthManageAdapter;
    LinearLayout llytContainer;

    /**
     * The menu and banner lists are annotated with AutoRestore so they survive state restoration.
     * loadHomeData clears them and then swaps each reference for the list held by the new
     * HomeDataEntity.
     */
    @io.github.prototypez.savestate.core.annotation.AutoRestore
    List<MedicalIndexDTO> myServiceMenus = new ArrayList<>();
    @io.github.prototypez.savestate.core.annotation.AutoRestore
    List<MedicalIndexDTO> hospitalServiceMenus = new ArrayList<>();
    @io.github.prototypez.savestate.core.annotation.AutoRestore
    List<MedicalIndexDTO> hospitalRecordMenus = new ArrayList<>();
    @io.github.prototypez.savestate.core.annotation.AutoRestore
    List<MedicalIndexDTO> healthManagerMenus = new ArrayList<>();
    @io.github.prototypez.savestate.core.annotation.AutoRestore
    List<HomeDataEntity.IndexBannerListBean> bannerList = new ArrayList<>();

    /**
     * Kept because onBannerClick reads the banner URLs from this entity and not from bannerList.
     */
    private HomeDataEntity homeData;
    private List<HealthInfoDTO> healthInfoList = new ArrayList<>();

    /**
     * Held in a field so the tracker's callbacks can stop the same instance after they have
     * handled a result.
     */
    private LocationTracker locationTracker;
    private static final int CAMERA_REQUEST_CODE = 101;
    /**
     * openMenuTarget resets this to 0 before each located open, and onLocationFound increments it.
     * The menu opens only when the count is 1, so a second fix that arrives before stopListening
     * cannot open the target twice.
     */
    private int locationRequestCount = 0;
    /**
     * The menu item waiting on permission, GPS settings or a location fix. Every fallback path
     * opens this item without coordinates.
     */
    private MedicalIndexDTO pendingMenuItem;
    /**
     * Stays -1 until setMyServiceList finds the more-services entry; after that it is the child
     * position that the newbie guide highlights.
     */
    private int guideMenuIndex = -1;

    /**
     * Built lazily on first use and reused, so the same dialog and listeners serve every GPS
     * prompt.
     */
    private CommonDialog gpsDialog;
    /**
     * 每页显示8个功能
     */
    private final int menusPerPage = 8;
    /**
     * 每行显示4个功能
     */
    private final int menuColumnCount = 4;

    /**
     * Shared list of page containers that buildMenuPages clears, refills and hands to the pager
     * adapter.
     */
    private List<FrameLayout> menuPages = new ArrayList<>();

    /**
     * Single entry point for taps from every menu adapter and from the paged grids. Step one maps
     * the tapped title to an analytics event name, and step two applies the needLogin gate before
     * calling openMenuTarget.
     */
    private void onMenuItemClick(MedicalIndexDTO medicalIndexDTO) {
        // 第一步，设置统计事件
        if (medicalIndexDTO != null && !StringUtils2.isEmpty(medicalIndexDTO.getTitle())) {
            // An unmatched or empty title logs no event but still reaches the navigation step
            // below.
            if (TextUtils.equals(medicalIndexDTO.getTitle(), "健康钱包")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_healthywallet");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "更多服务")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_moreService");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "预约挂号")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_appoint");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "当日挂号")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_register");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "就诊结算")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_treatSettlement");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "门诊充值")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_charge");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "智能挂号")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_intelligenceRegister");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "就诊记录")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_treatRecord");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "报告单")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_report");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "我的账单")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_mybill");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "家庭医生")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_homedoctor");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "健康证明")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_healthCertificate");
            } else if (TextUtils.equals(medicalIndexDTO.getTitle(), "献血查询")) {
                MobclickAgent.onEvent(getActivity(), "home_menu_bloodDonationCertificate");
            }
        }
        // 第二步，跳转页面
        if (medicalIndexDTO != null) {
            // needLogin rules: null, empty or "0" opens directly; "1" opens only if requireLogin
            // passes; "2" opens only if requireBoundCardWithToast passes; any other value opens
            // directly. For example, "2" for a user with no bound card stops here.
            if (!StringUtils2.isEmpty(medicalIndexDTO.getNeedLogin()) && !TextUtils.equals(medicalIndexDTO.getNeedLogin(), "0")) {
                if (TextUtils.equals(medicalIndexDTO.getNeedLogin(), "1")) {
                    if (UserSession.getInstance().requireLogin(getActivity(), false)) {
                        openMenuTarget(medicalIndexDTO);
                    }
                } else if (TextUtils.equals(medicalIndexDTO.getNeedLogin(), "2")) {
                    if (UserSession.getInstance().requireBoundCardWithToast(getActivity(), false)) {
                        openMenuTarget(medicalIndexDTO);
                    }
                } else {
                    openMenuTarget(medicalIndexDTO);
                }
            } else {
                openMenuTarget(medicalIndexDTO);
            }
        } else {
            // A null item shows the not-yet-available toast instead of navigating.
            ToastUtils2.show("该功能暂未上线，敬请等待！");
        }
    }

    /**
     * Only items whose getIsAndroidUrl value is non-empty open anything; the rest show the
     * not-yet-available toast.
     */
    private void openMenuTarget(MedicalIndexDTO medicalIndexDTO) {
        if (medicalIndexDTO != null && !StringUtils2.isEmpty(medicalIndexDTO.getIsAndroidUrl())) {
            // 判断地址是否需要获取经纬度
            if (!StringUtils2.isEmpty(medicalIndexDTO.getAndroidUrl()) && medicalIndexDTO.getAndroidUrl().contains("needLocated=1")) {
                // The count is reset and the item is stashed before the permission flow starts,
                // because the rest of the flow runs later in permission, activity-result or
                // location callbacks that read these fields.
                locationRequestCount = 0;
                pendingMenuItem = medicalIndexDTO;
                requestLocationPermission();
            } else {
                // A plain open goes through the GuideProxyManager proxy with an empty Intent. The
                // cast requires the host activity to be a BaseActivity.
                Intent intent = new Intent();
                GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), medicalIndexDTO, intent);
            }
        } else {
            ToastUtils2.show("该功能暂未上线，敬请等待！");
        }
    }

    /**
     * Hands the category code to HealthInfoActivity as a "type" extra through ContentValues.
     * Callers in this class pass "11" for load-more and "08" for an ad tap.
     */
    private void openHealthInfo(String type) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", type);
        ActivityUtils2.startActivityWithParams(getActivity(), HealthInfoActivity.class, contentValues);
    }

    /**
     * Fills the header from UserSession; it runs on resume, when the fragment becomes visible and
     * after the wallet status loads.
     */
    private void refreshUserInfo() {
        if (UserSession.getInstance().isLoggedIn()) {
            home_user_name.setText(UserSession.getInstance().getDisplayName());
            home_user_card.setText(UserSession.getInstance().getEhcCardNo());
            home_user_photo.setImageResource(ImageLoaderHelper.getUserAvatar(false));

            // Only a certification level of exactly 0 shows the card prompt. A level of 1 or more
            // hides it and labels the user as verified. A negative level also hides the prompt but
            // shows the not-verified label.
            if (UserSession.getInstance().getCertLevel2() == 0) {
                view_fragment_home_page2_get_health_card.setVisibility(View.VISIBLE);
                lin_fragment_home_page2_get_health_card.setVisibility(View.VISIBLE);
            } else {
                view_fragment_home_page2_get_health_card.setVisibility(View.GONE);
                lin_fragment_home_page2_get_health_card.setVisibility(View.GONE);
            }


            home_user_real_name.setVisibility(View.VISIBLE);
            if (UserSession.getInstance().getCertLevel2() >= 1) {
                home_user_real_name.setText("已实名");
            } else {
                home_user_real_name.setText("未实名");
            }


        } else {
            // When logged out, the card prompt is always shown, the name slot shows the login
            // text, the card number is blanked and the verification label is hidden.
            view_fragment_home_page2_get_health_card.setVisibility(View.VISIBLE);
            lin_fragment_home_page2_get_health_card.setVisibility(View.VISIBLE);

            home_user_name.setText("立即登录");
            home_user_card.setText("");
            home_user_real_name.setVisibility(View.GONE);
        }
    }

    //设置Banner数据
    private void setupBanner() {

        // A null list hides the whole banner container. Otherwise the listeners, images and titles
        // are set before auto-play starts.
        if (bannerList != null) {
            fl_fragment_banner.setVisibility(View.VISIBLE);
            mBanner.setOnBannerListener(this);
            //设置页面切换的监听
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the indicator dot on the same position as the carousel page.
                    if (null != mBannerIndicator) {
                        mBannerIndicator.setCurrentIndex(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //获取url
            List<String> bannerUrls = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (HomeDataEntity.IndexBannerListBean bannerItem : bannerList) {
                // Image paths are resolved to full URLs through ApiEndpoints.resolveAppUrl, and
                // titles are collected in the same loop so each index refers to the same banner.
                bannerUrls.add(ApiEndpoints.resolveAppUrl(bannerItem.getImgUrl()));
                titles.add(bannerItem.getTitle());
            }
            mBanner.setImages(bannerUrls);
            // The indicator gets one dot per image.
            mBannerIndicator.setTotalNums(bannerUrls.size());
            //设置隐藏标题
            mBanner.hideTitleView();
            mBanner.setBannerTitles(titles);

            // With one or more banners auto-play starts; an empty list hides the container
            // instead.
            if (bannerList.size() >= 1) {
                //设置自动轮播开启
                mBanner.start();
            } else if (bannerList.size() == 0) {
                //隐藏Banner
                fl_fragment_banner.setVisibility(View.GONE);
            }
        } else {
            //隐藏Banner
            fl_fragment_banner.setVisibility(View.GONE);
        }

    }

    /**
     * 定位服务未开启提示框
     */
    private void showGpsDialog() {
        if (null == gpsDialog) {
            // Confirm opens the system location settings. Cancel still opens the pending menu
            // item, only without coordinates.
            gpsDialog = new CommonDialog.CommonDialogBuilder(getActivity()).setContentText(getResources().getString(R.string.open_gps_tip2))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setConfirmText(getResources().getString(R.string.go_to_open))
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 1001 is matched in onActivityResult, which checks GPS
                            // again when the user comes back.
                            startActivityForResult(intent, 1001);
                        }
                    }).setCancelListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            Intent intent = new Intent();
                            GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), pendingMenuItem, intent);
                        }
                    }).create();
        }
        // Guards against showing the reused dialog a second time while it is already on screen.
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    /**
     * 定位请求
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() {
        // Shows a progress dialog, then starts a tracker on GPS, network and passive providers. A
        // 2000 ms timeout sends control to onTimeout. The update interval (1800000 ms) and
        // distance (100 m) only matter if the tracker keeps running, and both callbacks stop it.
        showDialog();
        TrackerSettings locationRequest = new TrackerSettings()
                .setUseGPS(true)
                .setUseNetwork(true)
                .setUsePassive(true)
                .setTimeout(2000)
                .setTimeBetweenUpdates(1800000)
                .setMetersBetweenUpdates(100f);
        locationTracker = new LocationTracker(getActivity(), locationRequest) {

            @Override
            public void onLocationFound(@NonNull Location location) {
                dismissDialog();
                locationRequestCount++;
                // point[0] is used as longitude and point[1] as latitude in the parameters below.
                double[] point = CoordinateConverter.convert(location.getLongitude(), location.getLatitude());
                Map<String, String> params = new HashMap<>();
                // The original URL is saved so it can be restored after opening. The coordinates
                // therefore apply to this one launch and do not pile up on the shared DTO if the
                // user taps the item again.
                String androidUrl = "";
                if (pendingMenuItem != null) {
                    androidUrl = pendingMenuItem.getAndroidUrl();
                    if (!StringUtils2.isEmpty(pendingMenuItem.getAndroidUrl())) {
                        // Only keys the URL does not already contain are added, judged by a plain
                        // substring test. A URL that already has "latitude" gets only the
                        // longitude parameter.
                        if (!pendingMenuItem.getAndroidUrl().contains("longitude")) {
                            params.put("longitude", point[0] + "");
                        }
                        if (!pendingMenuItem.getAndroidUrl().contains("latitude")) {
                            params.put("latitude", point[1] + "");
                        }
                    }
                    pendingMenuItem.setAndroidUrl(ApiEndpoints.appendParams(pendingMenuItem.getAndroidUrl(), params));
                }
                // Opens only on the first fix after openMenuTarget reset the count to 0.
                if (locationRequestCount == 1) {
                    Intent intent = new Intent();
                    GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), pendingMenuItem, intent);
                }
                pendingMenuItem.setAndroidUrl(androidUrl);
                // Stops after the first result, so later fixes do not keep calling back.
                locationTracker.stopListening();
            }

            @Override
            public void onTimeout() {
                dismissDialog();
                // On timeout, the last location saved by GeoHelper is used instead; its two values
                // are passed to convert in the same argument order as in onLocationFound.
                double[] latlngDouble = GeoHelper.getInstance().getLastLocation();
                double[] point = CoordinateConverter.convert(latlngDouble[0], latlngDouble[1]);
                Map<String, String> params = new HashMap<>();
                String androidUrl = "";
                if (pendingMenuItem != null) {
                    androidUrl = pendingMenuItem.getAndroidUrl();
                    if (!StringUtils2.isEmpty(pendingMenuItem.getAndroidUrl())) {
                        if (!pendingMenuItem.getAndroidUrl().contains("longitude")) {
                            params.put("longitude", point[0] + "");
                        }
                        if (!pendingMenuItem.getAndroidUrl().contains("latitude")) {
                            params.put("latitude", point[1] + "");
                        }
                    }
                    pendingMenuItem.setAndroidUrl(ApiEndpoints.appendParams(pendingMenuItem.getAndroidUrl(), params));
                }
                // Unlike onLocationFound, the timeout path opens the item without checking the
                // count, then restores the URL and stops the tracker.
                Intent intent = new Intent();
                GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), pendingMenuItem, intent);
                pendingMenuItem.setAndroidUrl(androidUrl);
                locationTracker.stopListening();
            }

        };
        // Nothing reaches the callbacks above until listening starts.
        locationTracker.startListening();
    }

    //运行权限获取
    @AfterPermissionGranted(110)
    private void requestLocationPermission() {
        // Because of AfterPermissionGranted(110), EasyPermissions calls this method again once the
        // permission is granted, and the granted branch then continues to the GPS check.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // With permission held, an enabled GPS leads to requestLocation; otherwise the
            // settings dialog is shown.
            if (LocationUtils.isGpsEnabled()) {
                requestLocation();
            } else {
                showGpsDialog();
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要读取定位信息，请前往授权。",
                    110, perms);
        }
    }

    /**
     * Skips the refresh when no activity is attached, because refreshUserInfo uses the bound
     * views.
     */
    protected void refreshUserInfoIfAttached() {
        if (getActivity() != null) {
            refreshUserInfo();
        }
    }

    /**
     * Presenter errors are shown as an error toast.
     */
    @Override
    public void onError(String msg) {
        ToastUtils2.showError(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_page2;
    }

    /**
     * Stores the entity, replaces the five lists with the entity's own lists, applies the login
     * rules and then rebuilds each section in turn.
     */
    @Override
    public void loadHomeData(HomeDataEntity homeData) {
        this.homeData = homeData;
        this.myServiceMenus.clear();
        this.hospitalServiceMenus.clear();
        this.hospitalRecordMenus.clear();
        this.healthManagerMenus.clear();
        this.bannerList.clear();
        this.myServiceMenus = this.homeData.getMyServiceMenus();
        this.hospitalServiceMenus = this.homeData.getHospitalServiceMenus();
        this.hospitalRecordMenus = this.homeData.getHospitalRecordMenus();
        this.healthManagerMenus = this.homeData.getHealthManagerMenus();
        this.bannerList = this.homeData.getIndexBannerList();
        // The needLogin values are set before the adapters are built, so onMenuItemClick reads the
        // adjusted values when an item is tapped.
        MenuRouter.applyNeedLoginRules(this.myServiceMenus);
        MenuRouter.applyNeedLoginRules(this.hospitalServiceMenus);
        MenuRouter.applyNeedLoginRules(this.hospitalRecordMenus);
        MenuRouter.applyNeedLoginRules(this.healthManagerMenus);
        // 设置我的服务（常用功能）
        setMyServiceList(this.myServiceMenus);
        // 设置Banner
        setupBanner();
        // 设置就医服务
        setDoctorServiceList(this.hospitalServiceMenus);
        // 我的就医记录
        setRecordList(this.hospitalRecordMenus);
        // 设置健康管理
        setHealthManageList(this.healthManagerMenus);
    }

    /**
     * Saves the wallet-open state in preferences, refreshes the header and posts it as Message2
     * with code 125 for other subscribers.
     */
    @Override
    public void loadWalletOpenStatus(IsOpenWalletResponseEntity.Param param) {
        // 保存是否开通了健康钱包
        AppPrefs.saveValue("is_open_wallet", param.getState());
        refreshUserInfo();
        EventBus.getDefault().post(new Message2(125, param.getState()));
    }

    /**
     * Saves the balance in preferences and posts it as Message2 with code 126.
     */
    @Override
    public void loadWalletBalance(BalanceWalletResponseEntity.Param param) {
        // 保存钱包余额
        AppPrefs.saveValue("wallet_balance", param.getMoney());
        EventBus.getDefault().post(new Message2(126, param.getMoney()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refreshes only when the fragment is the visible page.
        if (getUserVisibleHint()) {
            refreshUserInfoIfAttached();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the location settings screen opened by showGpsDialog. If GPS is now on,
        // location runs; if not, the pending item opens without coordinates.
        if (requestCode == 1001) {
            if (LocationUtils.isGpsEnabled()) {
                requestLocation();
            } else {
                Intent intent = new Intent();
                GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), pendingMenuItem, intent);
            }
        }
    }

    @Override
    public void onBannerClick(int position) {
        // No-op before the first data load. Only banners with a non-empty URL log the event and
        // open the shared web view.
        if (homeData == null) {
            return;
        }
        List<HomeDataEntity.IndexBannerListBean> bannerData = homeData.getIndexBannerList();
        if (!StringUtils2.isEmpty(bannerData.get(position).getUrl())) {
            MobclickAgent.onEvent(getActivity(), "home_banner");
            startActivity(ShareWebViewActivity.getIntent(getActivity(), bannerData.get(position).getUrl()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the health-science load-more view is registered with this listener; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.health_science_load_more:
                openHealthInfo("11");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the page listener so the carousel stops calling back into this fragment's
        // indicator after the view is gone.
        if (mBanner != null)
            mBanner.setOnPageChangeListener(null);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Sets up the layouts and listeners once per view; the menu content arrives later through
        // loadHomeData.
        mBanner.setBannerStyle(6);
        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        // These grids disable nested scrolling so they scroll with the parent layout rather than
        // on their own.
        mHeadNews.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mHeadNews.setNestedScrollingEnabled(false);

        mHealthScience.setLayoutManager(new LinearLayoutManager(getContext()));
        mHealthScience.setNestedScrollingEnabled(false);

        healthScienceLoadMore.setOnClickListener(this);

        mRecommendHosp.setNestedScrollingEnabled(false);
        mRecommendHosp.setLayoutManager(new GridLayoutManager(getContext(), 4));

        mRecommendCommunity.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecommendCommunity.setNestedScrollingEnabled(false);

        HomeMenuPagerAdapter homeMenuPagerAdapter = new HomeMenuPagerAdapter(getContext());
        // Paging is turned off, so the menu pager changes page only under program control.
        homeVp.setScrollEnabled(false);
        homeVp.setAdapter(homeMenuPagerAdapter);
        homeVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                menuIndicator.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Example: a scroll range of 400 and an offset of -250 give an absolute offset of 250,
        // which is more than 200, so the toolbar appears. The expanded view gets alpha 0.625 and
        // the collapsed view 0.375; at an offset of 0 the toolbar is hidden and the collapsed view
        // is fully opaque.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                verticalOffset = Math.abs(verticalOffset);
                int height = appBarLayout.getTotalScrollRange();
                if (verticalOffset <= height / 2) {
                    mToolbar.setVisibility(View.GONE);
                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                }
                float offsetAlpha = (float) verticalOffset / (float) height;
                viewToolbarExpand.setAlpha(offsetAlpha);
                viewToolbarCollapse.setAlpha(1 - offsetAlpha);
            }
        });

        // The avatar and the personal area below act the same way: account info when logged in,
        // otherwise an analytics event and the login screen.
        home_user_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // 进入个人信息页
                    ActivityUtils2.startActivityByClass(getActivity(), AccountInfoActivity.class);
                } else {
                    // 进入登录页
                    MobclickAgent.onEvent(getActivity(), "home_loginBtn");
                    ActivityUtils2.startActivityByClass(getActivity(), LoginActivity.class);
                }
            }
        });

        lin_fragment_home_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // 进入个人信息页
                    ActivityUtils2.startActivityByClass(getActivity(), AccountInfoActivity.class);
                } else {
                    // 进入登录页
                    MobclickAgent.onEvent(getActivity(), "home_loginBtn");
                    ActivityUtils2.startActivityByClass(getActivity(), LoginActivity.class);
                }
            }
        });

        lin_fragment_home_page2_get_health_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card prompt relies on requireBoundCard to guide the user toward a bound
                // card.
                UserSession.getInstance().requireBoundCard(getActivity());
            }
        });

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denied location request (110) is handled: the pending item still opens, without
        // coordinates. A denied camera request does nothing here.
        if (requestCode != 110) {
            return;
        }
        Intent intent = new Intent();
        GuideProxyManager.getInstance().getProxy().openIndex((BaseActivity) getActivity(), pendingMenuItem, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to EasyPermissions so it can call the granted or denied callbacks
        // and re-run the AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because AfterPermissionGranted re-runs the requesting method once permission is
     * granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The header refreshes on every resume, but home data is fetched only while the
        // service-menu list is empty, such as on the first resume.
        refreshUserInfo();
        if (this.myServiceMenus.size() <= 0) {
            getPresenter().loadHomeData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(Message2 event) {
        // Codes 101 and 127 reload the home data; all other codes are ignored.
        switch (event.what) {
            case 101:
            case 127:
                getPresenter().loadHomeData();
                break;
        }
    }

    @Override
    public void onStart() {
        // Auto-play is started on each start and stopped again in onStop.
        super.onStart();
        //开始轮播
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        if (mBanner != null)
            mBanner.stopAutoPlay();
    }

    /**
     * Becoming visible refreshes the header if an activity is attached; becoming hidden calls the
     * onFragmentHidden hook.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUserInfoIfAttached();
        } else {
            onFragmentHidden();
        }
    }

    /**
     * Empty hook that subclasses can override to react when the page is hidden.
     */
    protected void onFragmentHidden() {

    }

    @OnClick({R.id.iv_scan3, R.id.iv_message, R.id.iv_ehc2, R.id.iv_report2, R.id.iv_bill2, R.id.iv_scan2, R.id.tv_scan, R.id.tv_ehc, R.id.tv_report, R.id.tv_bill})
    public void onViewClicked(View view) {
        // Three scan views share the camera-checked scanQrCode path. Message center and bills need
        // requireBoundCard, while the health card and reports need requireBoundCardWithToast.
        switch (view.getId()) {
            case R.id.iv_scan3:
            case R.id.iv_scan2:
            case R.id.tv_scan: {
                MobclickAgent.onEvent(getActivity(), "home_scan");
                scanQrCode();
                break;
            }
            case R.id.iv_message:
                MobclickAgent.onEvent(getActivity(), "home_message_center");
                if (UserSession.getInstance().requireBoundCard(getActivity())) {
                    ActivityUtils2.startActivityByClass(getActivity(), NoticeActivity.class);
                }

                break;
            case R.id.iv_ehc2:
            case R.id.tv_ehc:
                if (UserSession.getInstance().requireBoundCardWithToast(getActivity(), true)) {
                    ActivityUtils2.startActivityByClass(getActivity(), EhcActivity.class);
                }
                break;
            case R.id.iv_report2:
            case R.id.tv_report:
                if (UserSession.getInstance().requireBoundCardWithToast(getActivity(), true)) {
                    // The report page takes medicalId from the recently used hospital's merchId
                    // when there is one, otherwise from a fixed default. It also receives an
                    // RSA-encrypted session token and a title, and opens REPORT_LIST_URL on top.
                    Map<String, String> params = new HashMap<>();
                    MedicalRecentDTO recent = AppPrefs.getRecentHospital();
                    if (recent != null && !StringUtils2.isEmpty(recent.getMerchId())) {
                        params.put("medicalId", recent.getMerchId());
                    } else {
                        params.put("medicalId", "3713010003");
                    }
                    RsaEncryptor encryptor = new RsaEncryptor();
                    params.put("PWEBAPPLOGIN", encryptor.encryptSessionToken());
                    params.put("title", "报告单");
                    MenuRouter.openWebPageOnTop(ApiEndpoints.REPORT_LIST_URL, params);
                }
                break;
            case R.id.iv_bill2:
            case R.id.tv_bill:
                if (UserSession.getInstance().requireBoundCard(getActivity())) {
                    ActivityUtils2.startActivityByClass(getActivity(), CheckActivity.class);
                }
                break;
        }
    }

    /**
     * AfterPermissionGranted with CAMERA_REQUEST_CODE re-runs this method after the camera
     * permission is granted, which then opens the scanner screen.
     */
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    public void scanQrCode() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            ActivityUtils2.startActivityByClass(getActivity(), SesActivity.class);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "使用扫一扫需要打开相机，请前往授权。",
                    CAMERA_REQUEST_CODE, perms);
        }
    }

    @Override
    public void onAdClick(String mUrl, int index) {
        // The ad's URL and index are ignored; every tap opens the health info list with type "08".
        openHealthInfo("08");
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.show(message);
    }

    /**
     * Loads carousel images through the app's default image loader. It casts the path to String
     * and the view to ImageView, which matches the URL strings setupBanner passes to setImages.
     */
    private class BannerImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            ImageLoaderHelper.getDefaultLoader().displayImage((String) path, (ImageView) imageView);
        }

        @Override
        public View createImageView(Context context) {
            return null;
        }

    }

    /**
     * Splits myServiceMenus into pages of 8 and builds a GridView for each page. Example: 10 items
     * make 2 pages, 8 on the first and 2 on the second.
     */
    public void buildMenuPages() {
        // Returns early when the fragment has no context or is not added, because the pages need a
        // Context to build views.
        if (getContext() == null || !isAdded()) {
            return;
        }
        if (myServiceMenus == null) {
            return;
        }
        int menuItemCount = myServiceMenus.size();
        if (menuItemCount > 0) {
            int nbPages = 0;
            // Ceiling division: 16 items give exactly 2 pages, and 17 give 3.
            if (menuItemCount % menusPerPage == 0) {
                nbPages = menuItemCount / menusPerPage;
            } else {
                nbPages = menuItemCount / menusPerPage + 1;
            }
            menuIndicator.setTotalNums(nbPages);
            menuIndicator.setCurrentIndex(0);
            menuPages.clear();
            for (int currentPage = 0; currentPage < nbPages; currentPage++) {
                List<MedicalIndexDTO> pageItems = new ArrayList<>();
                int indexInPages = currentPage * menusPerPage;
                for (int i = indexInPages; i < indexInPages + menusPerPage; i++) {
                    if (i >= menuItemCount) {
                        break;
                    }
                    pageItems.add(myServiceMenus.get(i));
                }
                FrameLayout fl = new FrameLayout(getContext());
                MedicalIndexMenuAdapter gridAdapter = new MedicalIndexMenuAdapter(getActivity(), pageItems, R.layout.item_home_menu_top_list);
                GridView grid = new GridView(getContext());
                grid.setSelector(R.color.transparent);
                // Column count depends on the total item count, not the page's count: 2 or 3 items
                // use that many columns, while 1 item or 4 or more use 4.
                if (menuItemCount < menuColumnCount && menuItemCount != 1) {
                    if (menuItemCount == 3) {
                        grid.setNumColumns(menuItemCount);
                    } else if (menuItemCount == 2) {
                        grid.setNumColumns(menuItemCount);
                    }
                } else {
                    grid.setNumColumns(menuColumnCount);
                }
                grid.setAdapter(gridAdapter);
                grid.setPadding(DensityUtils.dp2px(getContext(), 10), 0, DensityUtils.dp2px(getContext(), 10), 0);
                grid.setHorizontalScrollBarEnabled(false);
                grid.setVerticalScrollBarEnabled(false);
                grid.setGravity(Gravity.CENTER_VERTICAL);

                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Maps a grid position back to the whole list using the pager's current
                        // page. Example: position 1 on page 1 is index 9.
                        int indexInWholeList = homeVp.getCurrentItem() * menusPerPage + position;
                        MedicalIndexDTO medicalIndexDTO = myServiceMenus.get(indexInWholeList);
                        onMenuItemClick(medicalIndexDTO);
                    }
                });
                fl.addView(grid);
                menuPages.add(fl);
            }
            HomeMenuPagerAdapter homeMenuPagerAdapter = (HomeMenuPagerAdapter) homeVp.getAdapter();
            homeMenuPagerAdapter.setPages(menuPages);
        } else {
            // With no items, the pager still gets one empty page, so the adapter always has at
            // least one page.
            FrameLayout fl = new FrameLayout(getContext());
            menuPages.clear();
            menuPages.add(fl);
            HomeMenuPagerAdapter homeMenuPagerAdapter = (HomeMenuPagerAdapter) homeVp.getAdapter();
            homeMenuPagerAdapter.setPages(menuPages);
        }
    }

    /**
     * Builds the health-management section on mHeadNews; taps go through onMenuItemClick like
     * every other menu.
     */
    public void setHealthManageList(List<MedicalIndexDTO> hospitals) {
        healthManageAdapter = new HealthManageAdapter(getContext(), R.layout.item_home_health_manage_list, hospitals);
        healthManageAdapter.setOnItemClickListener(new com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<MedicalIndexDTO>() {
            @Override
            public void onItemClick(View view, MedicalIndexDTO data, int position) {
                onMenuItemClick(data);
            }
        });
        mHeadNews.setAdapter(healthManageAdapter);
    }

    public void setMyServiceList(List<MedicalIndexDTO> hospitals) {
        mMyService.setNestedScrollingEnabled(false);
        // 菜单为空时也使用4列，GridLayoutManager的列数不能为0
        if (hospitals.size() < 4 && hospitals.size() > 1) {
            mMyService.setLayoutManager(new GridLayoutManager(getContext(), hospitals.size()));
        } else {
            mMyService.setLayoutManager(new GridLayoutManager(getContext(), menuColumnCount));
        }

        myServiceAdapter = new HomeMenuAdapter(getContext(), R.layout.item_home_menu_top_list, hospitals);
        myServiceAdapter.setOnItemClickListener(new com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<MedicalIndexDTO>() {
            @Override
            public void onItemClick(View view, MedicalIndexDTO data, int position) {
                onMenuItemClick(data);
            }
        });
        mMyService.setAdapter(myServiceAdapter);

        // 寻找“更多服务”的位置
        for (int i = hospitals.size() - 1; i >= 0; i--) {
            // Scans from the end, so the last item titled as more-services, or whose Android URL
            // mentions AllServiceActivity, is the one highlighted.
            if (TextUtils.equals(hospitals.get(i).getTitle(), "更多服务") || (!StringUtils2.isEmpty(hospitals.get(i).getAndroidUrl()) && hospitals.get(i).getAndroidUrl().contains("AllServiceActivity"))) {
                guideMenuIndex = i;
                break;
            }
        }

        // 高亮显示“更多服务”的位置
        if (guideMenuIndex >= 0) {
            // Posted so the RecyclerView has laid out its children before getChildAt is called.
            // The guide cannot be closed by tapping elsewhere. Skip saves the preference as false
            // and closes the guide; next closes it and opens AllServiceActivity.
            mMyService.post(new Runnable() {
                @Override
                public void run() {
                    com.app.hubert.guide.NewbieGuide.with(HomePageFragment2.this)
                            .setLabel("HomePageGuideLabel")
                            .addGuidePage(GuidePage.newInstance().addHighLight(mMyService.getChildAt(guideMenuIndex), HighLight.Shape.ROUND_RECTANGLE, SizeUtils.dp2px(13), 0, null)
                                    .setLayoutRes(R.layout.view_guide_home, R.id.tv_skip)
                                    .setOnLayoutInflatedListener(new com.app.hubert.guide.listener.OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, final com.app.hubert.guide.core.Controller controller) {
                                            view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    AppPrefs.saveShowGuideView(false);
                                                    controller.remove();
                                                }
                                            });
                                            view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    controller.remove();
                                                    startActivity(new Intent(getActivity(), AllServiceActivity.class));
                                                }
                                            });
                                        }
                                    }).setEverywhereCancelable(false)).show();
                }
            });
        }
    }

    /**
     * Builds the visit record section on mRecommendCommunity, with taps sent to onMenuItemClick.
     */
    public void setRecordList(List<MedicalIndexDTO> hospitals) {
        recordAdapter = new SeeDoctorRecordAdapter(getContext(), R.layout.item_home_see_doctor_record_list, hospitals);
        recordAdapter.setOnItemClickListener(new com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<MedicalIndexDTO>() {
            @Override
            public void onItemClick(View view, MedicalIndexDTO data, int position) {
                onMenuItemClick(data);
            }
        });

        mRecommendCommunity.setAdapter(recordAdapter);
    }

    /**
     * Builds the hospital service section on mRecommendHosp, with taps sent to onMenuItemClick.
     */
    public void setDoctorServiceList(List<MedicalIndexDTO> hospitals) {
        doctorServiceAdapter = new SeeDoctorServiceAdapter(getContext(), R.layout.item_home_see_doctor_service_list, hospitals);
        doctorServiceAdapter.setOnItemClickListener(new com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<MedicalIndexDTO>() {
            @Override
            public void onItemClick(View view, MedicalIndexDTO data, int position) {
                onMenuItemClick(data);
            }
        });
        mRecommendHosp.setAdapter(doctorServiceAdapter);
    }

    /**
     * Opens IndexNewActivity for the tapped guide item through the shared ActivityNavigator.
     */
    @Override
    public void onItemClick(View view, MedicalGuideDTO medicalGuideDTO, int position) {
        com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(getActivity(), IndexNewActivity.getIntent(medicalGuideDTO));
    }

}
