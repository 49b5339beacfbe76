/*
 * Hospital guide home screen. It takes a MedicalGuideDTO from the intent extra keyed
 * "medicalGuideDTO", fills the header with the hospital's cover, grade, name, address and phone,
 * and asks the HospitalPresenter2 for hospital info, the menu and the two balances. The HomeView
 * overrides take the loaded data and fill a banner gallery, a paged common-menu grid with a page
 * indicator, and a four-column service grid. The service grid swaps between outpatient and
 * inpatient lists as the tab changes. Menu item clicks build an intent with the hospital's ids and
 * hand it, with the item, to GuideProxyManager's proxy. onInitialization must run before
 * loadMedicalGuideMenu, because it creates the two service lists that method clears and fills.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import butterknife.BindView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.BannerAdapter;
import com.taltalio.healthlinyi.adapter.HomeMenuAdapter;
import com.taltalio.healthlinyi.adapter.MenuAdapter;
import com.taltalio.healthlinyi.menu.GuideProxyManager;
import com.taltalio.healthlinyi.guide.bean.BannerImage;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuPro;
import com.taltalio.healthlinyi.home.bean.IndexHospitalEntity;
import com.taltalio.healthlinyi.home.presenter.HospitalPresenter2;
import com.taltalio.healthlinyi.home.view.HomeView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.map.MapNavigator;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.recyclerViewPager.HorizontalPageLayoutManager;
import com.taltalio.healthlinyi.weight.recyclerViewPager.PageIndicator;
import com.taltalio.healthlinyi.weight.recyclerViewPager.PagingScrollHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 就医指南首页
 */
public class IndexNewActivity extends BaseActivity<HospitalPresenter2> implements HomeView, View.OnClickListener, TabLayout.OnTabSelectedListener {
    @BindView(R.id.tl_index_service_table)
    TabLayout mServiceTabLayout;
    @BindView(R.id.rv_index_service_content)
    RecyclerView mServiceContentRv;
    @BindView(R.id.index_recycler_gallery)
    RecyclerView mGalleryRv;
    @BindView(R.id.app_bar_layout_home)
    AppBarLayout appBarLayout;
    @BindView(R.id.guide_hospital_grade)
    TextView mHospLevel;
    @BindView(R.id.iv_hospital_cover)
    ImageView mHospCover;
    @BindView(R.id.guide_hospital_name)
    TextView mHospName;
    @BindView(R.id.guide_hospital_address)
    TextView mHospAddress;
    @BindView(R.id.tv_index_phone_num)
    TextView mHospPhoneNum;
    @BindView(R.id.rv_index_menus)
    RecyclerView mMenus;
    @BindView(R.id.index_menu_page_indicator)
    PageIndicator myPageIndicator;
    @BindView(R.id.tv_outpatient_balance)
    TextView tvOutpatientBalance;
    @BindView(R.id.tv_inpatient_balance)
    TextView tvInpatientBalance;

    /**
     * Copies of the inpatient and outpatient service menus that onTabSelected refills the service
     * adapter from. They are separate ArrayLists, so clearing the adapter's data does not empty
     * them. They are created in onInitialization and stay null before it runs.
     */
    private List<MedicalGuideMenuDTO> mInMenuList;
    private List<MedicalGuideMenuDTO> mOutMenuList;

    /**
     * Tags of the two service tabs, compared in onTabSelected and sent as the chargeType extra.
     */
    private static final String SERVICE_TYPE_OUT_MEDICAL = "01";
    private static final String SERVICE_TYPE_IN_MEDICAL = "02";
    /**
     * Gates only the restore in onCreate; onSaveInstanceState calls the save hook regardless of
     * this flag.
     */
    private static boolean __prototype_z_enable_save_state = true;
    private MedicalGuideDTO medicalGuideDTO;

    private BannerAdapter mIndexAdapter;
    private HomeMenuAdapter mMenuAdapter;
    private MenuAdapter mServiceAdapter;
    private TitleBarManager mCommonTitleBarManager;
    private PagingScrollHelper scrollHelper;
    /**
     * True while the title bar is white, so the offset listener can skip repeated white calls
     * while the bar keeps scrolling.
     */
    private boolean isWhiteBg;
    /**
     * 位于首页界面的常用菜单集合
     */
    @AutoRestore
    List<MedicalGuideMenuDTO> mMenuData = new ArrayList<>();


    /**
     * Builds the launch intent from the application context. The extra key must match the one
     * onInitialization reads, and that read dereferences the DTO without a null check.
     */
    public static Intent getIntent(MedicalGuideDTO medicalGuideDTO) {
        Intent intent = new Intent(Utils.getApp(), IndexNewActivity.class);
        intent.putExtra("medicalGuideDTO", medicalGuideDTO);
        return intent;
    }

    @Override
    public void loadMedicalGuideMenu(MedicalGuideMenuPro medicalGuideMenuPro) {
        // Closes the loading dialog opened in onInitialization.
        dismissDialog();
        // mMenuData gets its own copy of the common menus; once it is non-empty, onResume stops
        // requesting the menu. A null common list makes addAll throw NullPointerException.
        mMenuData.clear();
        mMenuData.addAll(medicalGuideMenuPro.getCommonMenuList());

        mMenuAdapter = new HomeMenuAdapter(this, R.layout.item_index_menu_list, medicalGuideMenuPro.getCommonMenuList());
        mMenus.setAdapter(mMenuAdapter);
        myPageIndicator.bindRecyclerView(mMenus);
        // Common-menu clicks open only items whose Android URL is non-empty. The ids are sent as
        // strings, and String.valueOf turns a null merchName into the text "null".
        mMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MedicalGuideMenuDTO>() {
            @Override
            public void onItemClick(View view, MedicalGuideMenuDTO itemData, int position) {
                if (!StringUtils2.isEmpty(itemData.getIsAndroidUrl())) {
                    Intent intent = new Intent();
                    intent.putExtra("medicalId", String.valueOf(medicalGuideDTO.getId()));
                    intent.putExtra("merchId", String.valueOf(medicalGuideDTO.getMerchId()));
                    intent.putExtra("merchName", String.valueOf(medicalGuideDTO.getMerchName()));
                    intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    GuideProxyManager.getInstance().getProxy().openMenu(IndexNewActivity.this, itemData, intent);
                }
            }
        });
        List<MedicalGuideMenuDTO> outMenuList = medicalGuideMenuPro.getOutMenuList();
        List<MedicalGuideMenuDTO> inMenuList = medicalGuideMenuPro.getInMenuList();

        // Clearing before copying makes a repeated response replace the lists instead of appending
        // to them. A null list in the response leaves its copy empty.
        mOutMenuList.clear();
        mInMenuList.clear();
        if (outMenuList != null) {
            mOutMenuList.addAll(outMenuList);
        }
        if (inMenuList != null) {
            mInMenuList.addAll(inMenuList);
        }

        // The adapter starts with the outpatient list exactly as the response returned it,
        // matching tab 0; onTabSelected later swaps its contents.
        mServiceAdapter = new MenuAdapter(this, R.layout.item_index_menu, outMenuList);
        mServiceContentRv.setAdapter(mServiceAdapter);

        mServiceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MedicalGuideMenuDTO>() {
            @Override
            public void onItemClick(View view, MedicalGuideMenuDTO itemData, int position) {
                Intent intent = new Intent();
                intent.putExtra("medicalId", "" + medicalGuideDTO.getId());
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                // Unlike the common-menu listener, merchId and merchName go in without
                // String.valueOf, so their extra types follow the getters.
                intent.putExtra("merchId", medicalGuideDTO.getMerchId());
                intent.putExtra("merchName", medicalGuideDTO.getMerchName());
                // chargeType is SERVICE_TYPE_OUT_MEDICAL ("01") when getSelectedTabPosition() returns 0,
                // otherwise SERVICE_TYPE_IN_MEDICAL ("02").
                intent.putExtra("chargeType", mServiceTabLayout.getSelectedTabPosition() == 0 ? SERVICE_TYPE_OUT_MEDICAL : SERVICE_TYPE_IN_MEDICAL);
                GuideProxyManager.getInstance().getProxy().openMenu(IndexNewActivity.this, itemData, intent);
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_index_new;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The restore runs before super.onCreate so fields are set before the base class's own
        // creation work.
        if (__prototype_z_enable_save_state && bundle != null) {
            IndexNewActivityAutoSaveState.onRestoreInstanceState(this, bundle);
        }
        super.onCreate(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        IndexNewActivityAutoSaveState.onSaveInstanceState(this, bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mCommonTitleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("就医指南", R.color.topbar_text_color_black))
                .build();

        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");

        // The cover path is resolved to a full URL through ApiEndpoints, with index_page_top as
        // the fallback image. A null grade, name or address shows as empty text.
        ImageLoader2.getInstance().loadImage(mHospCover, ApiEndpoints.resolveAppUrl(medicalGuideDTO.getMedicalPhoto()), false, R.drawable.index_page_top);
        mHospLevel.setText(medicalGuideDTO.getHospLevel() == null ? "" : medicalGuideDTO.getHospLevel());
        mHospName.setText(medicalGuideDTO.getFullName() == null ? "" : medicalGuideDTO.getFullName());
        mHospAddress.setText(medicalGuideDTO.getAddress() != null ? medicalGuideDTO.getAddress() : "");
        mHospAddress.setOnClickListener(this);
        mHospPhoneNum.setText(medicalGuideDTO.getTel());
        mHospPhoneNum.setOnClickListener(this);

        //让常用功能的recyclerview布局分页循环、
        scrollHelper = new PagingScrollHelper();
        mMenus.setHorizontalScrollBarEnabled(true);
        scrollHelper.attachRecyclerView(mMenus);
        mMenus.setLayoutManager(new HorizontalPageLayoutManager(2, 4));

        //回调PagingScrollHelper的onPageChangeListener方法
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int index) {
                // Keeps the indicator in step with the page the helper snapped to.
                myPageIndicator.setSelectedPage(index);
            }
        });

        mMenus.setNestedScrollingEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // At offset 0 the header is fully expanded and the title bar goes transparent. The
                // first non-zero offset, e.g. -10, turns the bar white and sets isWhiteBg, so a
                // following -20 makes no further call until the offset returns to 0.
                if (verticalOffset == 0) {
                    isWhiteBg = false;
                    mCommonTitleBarManager.setBackgroundColor(R.color.transparent);
                } else if (Math.abs(verticalOffset) > 0 && isWhiteBg == false) {
                    isWhiteBg = true;
                    mCommonTitleBarManager.setBackgroundColor(R.color.white);
                }
            }
        });
        // 1 is TabLayout.MODE_FIXED. The listener is added before the tabs, so adding the first
        // tab already calls onTabSelected, which returns early because mServiceAdapter is still
        // null.
        mServiceTabLayout.setTabMode(1);
        mServiceTabLayout.addOnTabSelectedListener(this);
        mServiceTabLayout.addTab(mServiceTabLayout.newTab().setText("门诊服务").setTag(SERVICE_TYPE_OUT_MEDICAL));
        mServiceTabLayout.addTab(mServiceTabLayout.newTab().setText("住院服务").setTag(SERVICE_TYPE_IN_MEDICAL));

        // Service items lay out four per row, and the banner gallery scrolls horizontally.
        mServiceContentRv.setLayoutManager(new GridLayoutManager(this, 4));
        LinearLayoutManager broadLayoutManager = new LinearLayoutManager(this);
        broadLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGalleryRv.setLayoutManager(broadLayoutManager);
        mOutMenuList = new ArrayList<>();
        mInMenuList = new ArrayList<>();
        // mMenuData is emptied here, so the onResume that follows requests the menu.
        mMenuData.clear();
        // The dialog stays up until loadMedicalGuideMenu or onError dismisses it.
        showDialog();

        // The hospital id is sent as a string here, but onResume puts it into the menu params
        // unconverted.
        getPresenter().loadHospitalInfo2(String.valueOf(medicalGuideDTO.getId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is fetched only while mMenuData is empty, that is, until a response fills it.
        // The balances below are refreshed on every resume.
        if (mMenuData.size() == 0) {
            Map<String, Object> paramMap = new TreeMap<>();
            paramMap.put("medicalId", medicalGuideDTO.getId());
            getPresenter().loadMedicalGuideMenu2(paramMap);
        }

        //获取住院信息 (the balance services take the hospital's merchId)
        getPresenter().loadInpatientBalance2(medicalGuideDTO.getMerchId());
        //获取门诊信息
        getPresenter().loadOutpatientBalance2(medicalGuideDTO.getMerchId());
    }

    @Override
    public void loadHospitalInfo(IndexHospitalEntity entity) {
        // Only the first Param is read. An empty param list throws IndexOutOfBoundsException, and
        // a null show list throws NullPointerException in the loop. Each show entry becomes one
        // banner with a resolved photo URL, the default_img_rect placeholder and its title.
        IndexHospitalEntity.Param param = entity.getParam().get(0);
        List<BannerImage> images = new ArrayList<>();
        List<IndexHospitalEntity.MedicalGuideShowDTOS> medicalGuideShowDTOS = param.getMedicalGuideShowDTOS();
        for (IndexHospitalEntity.MedicalGuideShowDTOS dtos : medicalGuideShowDTOS) {
            BannerImage bannerImage = new BannerImage(ApiEndpoints.resolveAppUrl(dtos.getMedicalShowPhoto()), R.drawable.default_img_rect, dtos.getMedicalShowTitle());
            images.add(bannerImage);
        }
        // A new adapter replaces the gallery's contents on each response.
        mIndexAdapter = new BannerAdapter(this, R.layout.item_index_image, images);
        mGalleryRv.setAdapter(mIndexAdapter);
    }

    @Override
    public void loadOutpatientBalance(String balance) {
        // An empty balance shows "0.00"; otherwise GenderUtils.formatAmount formats the text.
        if (!StringUtils2.isEmpty(balance)) {
            tvOutpatientBalance.setText(GenderUtils.formatAmount(balance));
        } else {
            tvOutpatientBalance.setText("0.00");
        }
    }

    @Override
    public void loadInpatientBalance(String balance) {
        // Same rule as the outpatient balance.
        if (!StringUtils2.isEmpty(balance)) {
            tvInpatientBalance.setText(GenderUtils.formatAmount(balance));
        } else {
            tvInpatientBalance.setText("0.00");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_hospital_address:
                // Opens the map chooser only when an address exists, passing the DTO's latitude
                // and longitude along with it.
                if (!StringUtils2.isEmpty(medicalGuideDTO.getAddress())) {
                    MapNavigator.showMapChooser(getRootView(), IndexNewActivity.this, medicalGuideDTO.getLatitude(), medicalGuideDTO.getLongitude(), medicalGuideDTO.getAddress());
                }
                break;
            case R.id.tv_index_phone_num:
                if (!StringUtils2.isEmpty(medicalGuideDTO.getTel())) {
                    // ACTION_DIAL opens the dialer with the number filled in from a tel: URI; it
                    // does not place the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + medicalGuideDTO.getTel());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(String msg) {
        // Closes the loading dialog so a failed request does not leave it showing.
        dismissDialog();
        ToastUtils2.show(msg);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Returns while no menu response has created the adapter yet, as happens when the first
        // tab is added.
        if (mServiceAdapter == null) {
            return;
        }
        // The tab's tag chooses the list; the adapter's data is replaced in place and redrawn.
        String type = String.valueOf(tab.getTag());
        if (SERVICE_TYPE_OUT_MEDICAL.equals(type)) {
            mServiceAdapter.getData().clear();
            mServiceAdapter.getData().addAll(mOutMenuList);
            mServiceAdapter.notifyDataSetChanged();
        } else if (SERVICE_TYPE_IN_MEDICAL.equals(type)) {
            mServiceAdapter.getData().clear();
            mServiceAdapter.getData().addAll(mInMenuList);
            mServiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deselection and reselection need no action, since only the newly selected tab decides the
     * list.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
