/*
 * Shows the full service menu in two lists: a four-column grid of the user's own services, and a
 * sectioned list of every other service group. On each onResume the activity asks
 * AllServicePresenter for the menu. afterRequestAllMenu splits the returned groups by title,
 * passes the items through MenuRouter's login rules and loads the results into both adapters. Taps
 * from either list go through onMenuClick, which checks the item's needLogin value before
 * onMenuClickEvent hands the item to the GuideProxyManager proxy. The manage button and the guide
 * overlay both open ManageAllServiceActivity with the current contents of both adapters.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.umeng.analytics.MobclickAgent;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DensityUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.home.bean.ServiceHeader;
import com.taltalio.healthlinyi.home.bean.ServiceSection;
import com.taltalio.healthlinyi.home.presenter.AllServicePresenter;
import com.taltalio.healthlinyi.home.view.MenuView;
import com.taltalio.healthlinyi.menu.GuideProxyManager;
import com.taltalio.healthlinyi.menu.route.MenuRouter;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class AllServiceActivity extends BaseActivity<AllServicePresenter> implements MenuView {
    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.rv_my_service)
    RecyclerView rvMyService;
    @BindView(R.id.rv_all_menu)
    RecyclerView rvAllMenu;

    /**
     * Grid adapter for the group titled 我的服务; its data list is also handed to the manage screen.
     */
    private BaseQuickAdapter<MedicalIndexDTO, BaseViewHolder> mAdapterMyService;
    /**
     * Holds one flat list that mixes header rows and item rows, so adapter positions count headers
     * too.
     */
    private ServiceSectionAdapter mAdapterAllMenu;

    /**
     * Header rows show the group title, and item rows show the title and icon of the wrapped
     * MedicalIndexDTO.
     */
    private class ServiceSectionAdapter extends BaseSectionQuickAdapter<ServiceSection, BaseViewHolder> {
        public ServiceSectionAdapter(int layoutResId, int sectionHeadResId, List<ServiceSection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceSection item) {
            MedicalIndexDTO medicalIndexDTO = item.t;
            helper.setText(R.id.tv_title, medicalIndexDTO.getTitle());
            // The icon path is turned into a full URL through ApiEndpoints, and default_img_circle
            // is passed to the loader as the fallback image.
            ImageLoader2.getInstance().loadImage((ImageView)helper.getView(R.id.iv_icon), ApiEndpoints.resolveAppUrl(medicalIndexDTO.getIcon()), false, R.drawable.default_img_circle);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, ServiceSection item) {
            helper.setText(R.id.tv_section_header, item.header);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_all_service;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.white;
    }

    /**
     * Sets the title, makes the left toolbar slot act as a back button and builds both lists
     * empty; their data only arrives after onResume requests the menu.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        tvToolBarTitle.setText("更多服务");
        llytToolBarLeft.setVisibility(View.VISIBLE);
        llytToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initMyServiceRecyclerView();
        initAllMenuRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onInitialization rebuilds both lists every time the
        // activity comes back to the foreground, such as after the manage screen closes.
        requestAllMenu();
    }

    private void initMyServiceRecyclerView() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        rvMyService.setLayoutManager(mGridLayoutManager);
        mAdapterMyService = new BaseQuickAdapter<MedicalIndexDTO, BaseViewHolder>(R.layout.item_home_sub_menu) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalIndexDTO item) {
                helper.setText(R.id.tv_title, item.getTitle());
                ImageLoader2.getInstance().loadImage((ImageView)helper.getView(R.id.iv_icon), ApiEndpoints.resolveAppUrl(item.getIcon()), false, R.drawable.default_img_circle);
            }
        };
        mAdapterMyService.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the data list directly because this adapter has no header
                // rows.
                MedicalIndexDTO item = mAdapterMyService.getData().get(position);
                onMenuClick(item);
            }
        });
        rvMyService.setAdapter(mAdapterMyService);
    }

    private void initAllMenuRecyclerView() {
        // Starts with null data; setNewData in afterRequestAllMenu supplies the sections later.
        mAdapterAllMenu = new ServiceSectionAdapter(R.layout.item_home_sub_menu, R.layout.item_service_section_header, null);
        mAdapterAllMenu.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceSection item = mAdapterAllMenu.getData().get(position);
                // Header rows carry no MedicalIndexDTO, so taps on them are ignored.
                if (!item.isHeader) {
                    item = mAdapterAllMenu.getData().get(position);
                    MedicalIndexDTO medicalIndexDTO = item.t;
                    onMenuClick(medicalIndexDTO);
                }
            }
        });
        rvAllMenu.setAdapter(mAdapterAllMenu);
    }

    @OnClick({R.id.tv_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_manage:
                MobclickAgent.onEvent(this, "home_menu_moreService_manage");
                if (UserSession.getInstance().requireLogin(this, false)) {
                    startActivity(ManageAllServiceActivity.getIntent(this, mAdapterMyService.getData(), mAdapterAllMenu.getData()));
                    overridePendingTransition(0, 0);
                }
                break;
        }
    }

    /**
     * Picks a check by needLogin: empty or "0" opens the item directly, "1" needs requireLogin to
     * pass, "2" needs requireBoundCardWithToast to pass, and any other value opens directly. For
     * example, an item with needLogin "1" opens only when requireLogin returns true; otherwise
     * nothing is opened here. A null item shows the not-yet-online toast instead.
     */
    private void onMenuClick(MedicalIndexDTO medicalIndexDTO) {
        if (medicalIndexDTO != null) {
            if (StringUtils2.isEmpty(medicalIndexDTO.getNeedLogin()) || TextUtils.equals(medicalIndexDTO.getNeedLogin(), "0")) {
                onMenuClickEvent(medicalIndexDTO);
            } else if (TextUtils.equals(medicalIndexDTO.getNeedLogin(), "1")) {
                if (UserSession.getInstance().requireLogin(this, false)) {
                    onMenuClickEvent(medicalIndexDTO);
                }
            } else if (TextUtils.equals(medicalIndexDTO.getNeedLogin(), "2")) {
                if (UserSession.getInstance().requireBoundCardWithToast(this, false)) {
                    onMenuClickEvent(medicalIndexDTO);
                }
            } else {
                onMenuClickEvent(medicalIndexDTO);
            }
        } else {
            ToastUtils2.show("该功能暂未上线，敬请等待！");
        }
    }

    /**
     * An item with no Android URL is treated as unavailable. Any other item is opened by the
     * current GuideProxyManager proxy with a fresh Intent.
     */
    private void onMenuClickEvent(MedicalIndexDTO medicalIndexDTO) {
        if (medicalIndexDTO == null || StringUtils2.isEmpty(medicalIndexDTO.getIsAndroidUrl())) {
            // 该功能暂未上线，敬请等待！
            ToastUtils2.show("该功能暂未上线，敬请等待！");
        } else {
            Intent intent = new Intent();
            GuideProxyManager.getInstance().getProxy().openIndex(AllServiceActivity.this, medicalIndexDTO, intent);
        }
    }

    private void requestAllMenu() {
        // The result comes back through afterRequestAllMenu or afterRequestAllMenuError.
        getPresenter().requestAllMenu(null);
    }

    @Override
    public void afterRequestAllMenu(List<ServiceHeader> allServiceList) {
        // A null or empty response goes to the error handler with an empty message, and both
        // adapters keep whatever they showed before.
        if (allServiceList == null || allServiceList.size() <= 0) {
            afterRequestAllMenuError("");
            return;
        }
        List<MedicalIndexDTO> myServiceList = new ArrayList<>();
        List<ServiceSection> allMenuList = new ArrayList<>();
        // Splits the groups by title. Any group titled 我的服务 fills the grid, and several such
        // groups merge into it through addAll. Every other group becomes one header row followed
        // by one row per item. For example, groups [我的服务 with 3 items, 挂号 with 2 items] give a
        // grid of 3 and a section list of 3 rows: the 挂号 header and its 2 items.
        for (int i = 0; i < allServiceList.size(); i++) {
            if (TextUtils.equals(allServiceList.get(i).getTitle(), "我的服务")) {
                myServiceList.addAll(allServiceList.get(i).getList());
            } else {
                allMenuList.add(new ServiceSection(true, allServiceList.get(i).getTitle()));
                for (int j = 0; j < allServiceList.get(i).getList().size(); j++) {
                    allMenuList.add(new ServiceSection(allServiceList.get(i).getList().get(j)));
                }
            }
        }
        // Grid items go through MenuRouter as one list and section items one at a time, with
        // headers skipped. This happens before either adapter gets the data, so every item has
        // passed through MenuRouter before it can be tapped.
        MenuRouter.applyNeedLoginRules(myServiceList);
        for (int i = 0; i < allMenuList.size(); i++) {
            if (!allMenuList.get(i).isHeader) {
                MenuRouter.applyNeedLoginRule(allMenuList.get(i).t);
            }
        }

        // setNewData replaces each list as a whole, so every response discards the previous data.
        mAdapterMyService.setNewData(myServiceList);
        mAdapterAllMenu.setNewData(allMenuList);

        // 如果有更多服务的，则显示引导页
        if (allMenuList.size() > 0) {
            // The guide shows only while the stored show-guide preference is true; the skip button
            // below is what sets it false.
            if (AppPrefs.getShowGuideView()) {
                // Highlights the manage button as a rounded rectangle, using two 8dp measurements
                // converted to pixels. setEverywhereCancelable(false) stops taps outside the
                // buttons from dismissing the overlay.
                NewbieGuide.with(AllServiceActivity.this)
                        .setLabel("AllServiceGuideLabel")
                        .addGuidePage(
                                GuidePage.newInstance()
                                        .addHighLight(tvManage, HighLight.Shape.ROUND_RECTANGLE, DensityUtils.dp2px(8), DensityUtils.dp2px(8), null)
                                        .setLayoutRes(R.layout.view_guide_all_service, R.id.tv_skip)
                                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                            @Override
                                            public void onLayoutInflated(View view, Controller controller) {
                                                view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // 不再显示引导页
                                                        AppPrefs.saveShowGuideView(false);
                                                        // Skip stores the flag as false so the guide never
                                                        // shows again, then dismisses the guide overlay.
                                                        controller.remove();
                                                    }
                                                });
                                                // The next button opens the manage screen with the
                                                // same data as the manage button, without changing
                                                // the guide preference or removing the overlay.
                                                view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startActivity(ManageAllServiceActivity.getIntent(AllServiceActivity.this, mAdapterMyService.getData(), mAdapterAllMenu.getData()));
                                                        overridePendingTransition(0, 0);
                                                    }
                                                });
                                            }
                                        })
                                        .setEverywhereCancelable(false)
                        )
                        .show();
            }
        }
    }

    @Override
    public void afterRequestAllMenuError(String message) {
        // Shows an error toast only when StringUtils2 reports the message as non-empty.
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils2.showError(message);
        }
    }
}
