/*
 * Lets the user choose which services appear in "my services" (at most 7) from a sectioned list of
 * all services, then save the choice. Both lists arrive as Serializable intent extras. setMenuData
 * marks each item of the full list "01", then "00" for those already chosen. Tapping a "01" item
 * adds it to my services and flips it to "00". Tapping a removable my-service item removes it and
 * flips the match back to "01". The complete button sends the chosen ids joined by commas to the
 * presenter. On success it posts an event, relaunches AllServiceActivity and finishes.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.home.bean.ServiceSection;
import com.taltalio.healthlinyi.home.presenter.AddMyMenusPresenter;
import com.taltalio.healthlinyi.home.view.MenuEditView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.event.Message2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理首页展示的应用
 */
public class ManageAllServiceActivity extends BaseActivity<AddMyMenusPresenter> implements MenuEditView {

    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_manage_tip)
    TextView tvManageTip;
    @BindView(R.id.rv_my_service)
    RecyclerView rvMyService;
    @BindView(R.id.rv_all_menu)
    RecyclerView rvAllMenu;


    private ServiceSectionAdapter mAdapterAllMenu;

    private BaseQuickAdapter<MedicalIndexDTO, BaseViewHolder> mAdapterMyService;

    /**
     * Both lists are cast to Serializable, so passing a List implementation that isn't
     * Serializable throws ClassCastException here.
     */
    public static Intent getIntent(Context baseContext, List<MedicalIndexDTO> myMenuList, List<ServiceSection> allMenuList) {
        Intent intent = new Intent(baseContext, ManageAllServiceActivity.class);
        intent.putExtra("myMenuList", (Serializable) myMenuList);
        intent.putExtra("allMenuList", (Serializable) allMenuList);
        return intent;
    }

    @Override
    public void afterAddMyMenus() {
        // Posts a Message2 with code 127 to the default EventBus before leaving the screen.
        EventBus.getDefault().post(new Message2(127));
        // Any AllServiceActivity already in the stack is closed, so the freshly started one below
        // reflects the saved choice.
        if (ActivityUtils.isActivityExistsInStack(AllServiceActivity.class)) {
            ActivityUtils.finishActivity(AllServiceActivity.class);
        }
        startActivity(new Intent(this, AllServiceActivity.class));
        // Zero animations make the swap to the new AllServiceActivity appear instant.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void afterAddMyMenusError(String s) {
        // An empty or null error message produces no toast.
        if (!StringUtils2.isEmpty(s)) {
            ToastUtils2.show(s);
        }
    }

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
        initTipView();
        initMyServiceRecyclerView();
        initAllMenuRecyclerView();
        setMenuData();
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked() {
        Map<String, String> params = new ArrayMap<>();
        params.put("indexIds", joinMenuIds());
        params.put("type", "1");

        getPresenter().addMyMenus(params);
    }

    /**
     * 将我选择的服务中的所有menuId 拼接起来
     */
    private String joinMenuIds() {
        // A comma is added only once the buffer holds text, so there is no leading separator. An
        // empty selection yields "".
        StringBuffer menuIds = new StringBuffer();
        for (int i = 0; i < mAdapterMyService.getData().size(); i++) {
            if (!TextUtils.isEmpty(menuIds)) {
                menuIds.append(",");
            }
            menuIds.append(mAdapterMyService.getData().get(i).getIndexId());
        }
        return menuIds.toString();
    }

    /**
     * 添加我的服务
     */
    private void addMyServiceMenu(int position) {
        // Section header rows carry no service and are ignored.
        if (mAdapterAllMenu.getData().get(position).isHeader) {
            return;
        }
        //1. 判断该应用是否可添加(不能重复添加，添加数量不能超过7个)
        MedicalIndexDTO t = mAdapterAllMenu.getData().get(position).t;
        // "00" marks an item already in my services, so a repeat tap is rejected silently.
        if (TextUtils.equals("00", t.getEnabled())) {
            return;
        }
        // With 7 services already chosen, the tap only shows the warning and nothing changes.
        if (mAdapterMyService.getData().size() >= 7) {
            ToastUtils2.showWarning("首页最多展示7个应用， 请先移除[我的服务]中的应用后再添加");
            return;
        }
        // 2.添加
        //将要添加的状态改了，并刷新要被添加的item
        mAdapterAllMenu.getData().get(position).t.setEnabled("00");
        mAdapterAllMenu.notifyItemChanged(position, new Object());
        //我的服务中加入一个
        // addData already notifies the insertion.
        mAdapterMyService.addData(t);
        //将我的服务滚动到顶部
        mScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * 删除我的服务中的某一个
     */
    private void deleteMyServiceMenu(int position) {
        //1.删除
        String code = mAdapterMyService.getData().get(position).getIndexId();
        // remove already notifies the removal.
        mAdapterMyService.remove(position);

        //2.修改所有应用列表中的这个状态
        List<ServiceSection> allMenuData = mAdapterAllMenu.getData();
        // Header rows are skipped. Only the first full-list item with the removed id is reset to
        // "01" and refreshed. The id was read before remove() because removal shifts positions.
        for (int i = 0; i < allMenuData.size(); i++) {
            if (allMenuData.get(i).isHeader) {
                continue;
            }
            if (TextUtils.equals(allMenuData.get(i).t.getIndexId(), code)) {
                allMenuData.get(i).t.setEnabled("01");
                mAdapterAllMenu.notifyItemChanged(i, new Object());
                break;
            }
        }
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.white;
    }

    /**
     * Header rows are drawn by convertHead and service rows by convert, both from the same
     * ServiceSection list.
     */
    private class ServiceSectionAdapter extends BaseSectionQuickAdapter<ServiceSection, BaseViewHolder> {
        public ServiceSectionAdapter(int layoutResId, int sectionHeadResId, List<ServiceSection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceSection item) {
            // Every row first gets the add icon and no delete icon. Chosen ("00") rows are then
            // dimmed to 40% alpha and have both icons INVISIBLE, which keeps their space in the
            // layout.
            MedicalIndexDTO t = item.t;
            helper.setText(R.id.tv_title, t.getTitle());
            ImageLoader2.getInstance().loadImage((ImageView) helper.getView(R.id.iv_icon), ApiEndpoints.resolveAppUrl(t.getIcon()), false, R.drawable.default_img_circle);

            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
            helper.getView(R.id.iv_add).setVisibility(View.VISIBLE);
            if (TextUtils.equals("00", t.getEnabled())) {
                helper.setTextColor(R.id.tv_title, getResources().getColor(R.color.color66677283));
                helper.setAlpha(R.id.iv_icon, 0.4f);
                helper.getView(R.id.iv_delete).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_add).setVisibility(View.INVISIBLE);
            } else {
                helper.setTextColor(R.id.tv_title, getResources().getColor(R.color.colorFF677283));
                helper.setAlpha(R.id.iv_icon, 1);
            }
        }

        @Override
        protected void convertHead(BaseViewHolder helper, ServiceSection item) {
            helper.setText(R.id.tv_section_header, item.header);
        }
    }

    /**
     * 设置初始数据
     */
    private void setMenuData() {
        // Both extras are required: myMenuList is handed to the adapter and allMenuList.size() is
        // read unconditionally.
        List<MedicalIndexDTO> myMenuList = (List<MedicalIndexDTO>) getIntent().getSerializableExtra("myMenuList");
        mAdapterMyService.setNewData(myMenuList);
        List<ServiceSection> allMenuList = (List<ServiceSection>) getIntent().getSerializableExtra("allMenuList");

        // Every service row is reset to "01" first, so flags carried in on the passed objects
        // can't mark an item as chosen.
        for (int i = 0; i < allMenuList.size(); i++) {
            if (allMenuList.get(i).isHeader) {
                continue;
            }
            allMenuList.get(i).t.setEnabled("01");
        }

        // Each chosen id marks its first match in the full list as "00". For example, my [A]
        // against all [header, A, B] leaves A "00" and B "01".
        for (int i = 0; i < myMenuList.size(); i++) {
            for (int j = 0; j < allMenuList.size(); j++) {
                if (allMenuList.get(j).isHeader) {
                    continue;
                }
                if (TextUtils.equals(myMenuList.get(i).getIndexId(), allMenuList.get(j).t.getIndexId())) {
                    allMenuList.get(j).t.setEnabled("00");
                    break;
                }
            }
        }
        mAdapterAllMenu.setNewData(allMenuList);

        //显示引导页
        if (allMenuList.size() > 0 && AppPrefs.getShowGuideView()) {
            // Posting waits for the list to lay out, so getChildAt(1) returns the second visible
            // row for highlighting. The guide appears only when the full list is non-empty and the
            // saved flag allows it.
            rvAllMenu.post(new Runnable() {
                @Override
                public void run() {
                    // The label identifies this guide to NewbieGuide; the saved AppPrefs flag
                    // decides here whether it is shown.
                    NewbieGuide.with(ManageAllServiceActivity.this)
                            .setLabel("ManageAllServiceGuideLabel")
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(rvAllMenu.getChildAt(1), HighLight.Shape.ROUND_RECTANGLE, SizeUtils.dp2px(4), 0, null)
                                    .setLayoutRes(R.layout.view_guide_manage_all_service)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            view.findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Dismissing the guide saves the flag so it is not
                                                    // shown again. It only removes the guide overlay.
                                                    AppPrefs.saveShowGuideView(false);
                                                    controller.remove();
                                                }
                                            });
                                        }
                                    })
                                    .setEverywhereCancelable(false)).show();

                }
            });
        }
    }

    private void initAllMenuRecyclerView() {
        // The adapter starts with null data; setMenuData supplies the rows later.
        mAdapterAllMenu = new ServiceSectionAdapter(R.layout.item_home_sub_menu2, R.layout.item_service_section_header2, null);
        RecyclerViewDivider.with(this)
                .color(getResources().getColor(R.color.colorFFE6E6E6))
                .size(SizeUtils.dp2px(1))
                .build()
                .addTo(rvAllMenu);
        // Tapping any row of the full list goes through addMyServiceMenu, which filters out
        // headers and chosen items.
        mAdapterAllMenu.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addMyServiceMenu(position);
            }
        });

        rvAllMenu.setAdapter(mAdapterAllMenu);
    }

    private void initMyServiceRecyclerView() {
        // My services are laid out in a grid of 4 columns.
        GridLayoutManager mLayoutManager2 = new GridLayoutManager(this, 4);
        rvMyService.setLayoutManager(mLayoutManager2);
        RecyclerViewDivider.with(this)
                .color(getResources().getColor(R.color.colorFFE6E6E6))
                .size(SizeUtils.dp2px(1))
                .build()
                .addTo(rvMyService);

        mAdapterMyService = new BaseQuickAdapter<MedicalIndexDTO, BaseViewHolder>(R.layout.item_home_sub_menu2) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalIndexDTO item) {
                ImageLoader2.getInstance().loadImage((ImageView) helper.getView(R.id.iv_icon), ApiEndpoints.resolveAppUrl(item.getIcon()), false, R.drawable.default_img_circle);

                helper.setText(R.id.tv_title, item.getTitle());
                // Items whose moduleType is "00" hide the delete icon. The click listener below
                // ignores them, so they can't be removed.
                if (TextUtils.equals("00", item.getModuleType())) {
                    helper.getView(R.id.iv_delete).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.iv_add).setVisibility(View.GONE);
            }
        };

        mAdapterMyService.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The moduleType check mirrors convert: a row without a delete icon does nothing
                // when tapped.
                if (TextUtils.equals("00", (mAdapterMyService.getData().get(position)).getModuleType())) {
                    return;
                }
                deleteMyServiceMenu(position);
            }
        });

        rvMyService.setAdapter(mAdapterMyService);
    }

    private void initTipView() {
        // The tip is three string resources concatenated, and only the middle one is bolded.
        String tip2 = getResources().getString(R.string.manage_all_menu_tip1) + getResources().getString(R.string.manage_all_menu_tip2)
                + getResources().getString(R.string.manage_all_menu_tip3);
        Spannable span = new SpannableString(tip2);
        // start is the length of part 1 and end is the length of parts 1 and 2 together. For
        // example, parts of length 5, 4 and 6 bold characters 5 to 8.
        int start = getResources().getString(R.string.manage_all_menu_tip1).length();
        int end = (getResources().getString(R.string.manage_all_menu_tip1) + getResources().getString(R.string.manage_all_menu_tip2)).length();
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvManageTip.setText(span);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_manage_all_service;
    }

}
