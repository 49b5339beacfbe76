/*
 * Lists notices in two tabs, system and activity, paging them through NotificationListPresenter
 * and the HomeNoticeView callbacks. A tab switch or pull-to-refresh calls refresh(), which resets
 * to page 1, and scrolling to the adapter's end calls loadMore(), which keeps the next page
 * number. Both go through getNoticeList, and the presenter answers with afterGetNoticeList or
 * afterGetNoticeListError, which read isRefresh to choose between replacing and appending rows.
 * mNoticeType is shared state: it picks the request type, the row layout in convert and the
 * empty-state view, so it must be set before refresh runs.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DensityUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.Notice;
import com.taltalio.healthlinyi.home.presenter.NotificationListPresenter;
import com.taltalio.healthlinyi.home.view.HomeNoticeView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.weight.SpacingItemDecoration;
import com.taltalio.healthlinyi.weight.TabLayoutBuilder;

import java.util.List;

/**
 * @描述: 通知
 */
public class NoticeActivity extends BaseActivity<NotificationListPresenter> implements HomeNoticeView {

    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_system_notice_title)
    TextView tvSystemNoticeTitle;
    @BindView(R.id.tv_system_notice_date)
    TextView tvSystemNoticeDate;
    @BindView(R.id.tv_system_notice_content)
    TextView tvSystemNoticeContent;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    /**
     * Header card for the system tab, filled from a leading notice of type 21 in
     * afterGetNoticeList; tapping it opens SystemNoticeActivity.
     */
    @BindView(R.id.llyt_system_notice)
    LinearLayout llytSystemNotice;
    /**
     * Empty-state view, which isShowContentViewNotEmptyView shows only on the activity tab.
     */
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;
    //通知类型:24=系统通知,23=活动通知
    private String mNoticeType = "24";
    //下次请求的页码
    private int mNextRequestPage = 1;
    //是否是刷新数据的请求,true=下拉刷新,false=加载更多
    private boolean isRefresh = true;
    //通知适配器
    private BaseQuickAdapter<Notice, BaseViewHolder> mAdapterSystemNotice;

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notice;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        tvToolBarTitle.setText("");
        llytToolBarLeft.setVisibility(View.VISIBLE);
        llytToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTabLayout();
        // Creates mAdapterSystemNotice. refresh() on the next line calls setEnableLoadMore on it,
        // so these two calls cannot swap places.
        initRecyclerView();
        refresh();
        rvNotice.setAdapter(mAdapterSystemNotice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the status bar uses dark icons over the white color from
        // initStatusBarColor.
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // SmartRefreshLayout's own load-more is off; paging is driven by the adapter's
        // RequestLoadMoreListener set below.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mAdapterSystemNotice = new BaseQuickAdapter<Notice, BaseViewHolder>(R.layout.item_notice) {

            @Override
            protected void convert(BaseViewHolder helper, Notice item) {
                if (item == null) {
                    return;
                }
                // The layout comes from the current tab's mNoticeType, not from the item, so every
                // row changes style together when the tab changes and the list is refreshed.
                if (TextUtils.equals("24", mNoticeType)) {
                    //系统通知
                    helper.getView(R.id.llyt_system_notice).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_img).setVisibility(View.GONE);
                    helper.setText(R.id.item_notice_title, item.getTitle());
                    // An empty time writes an empty date, so a recycled row does not keep the
                    // previous notice's date.
                    if (!StringUtils2.isEmpty(item.getCreateTime())) {
                        helper.setText(R.id.item_notice_date, DateUtils.formatDate(DateUtils.parseDate(item.getCreateTime())));
                    } else {
                        helper.setText(R.id.item_notice_date, "");
                    }
                    helper.setText(R.id.item_notice_content, item.getContent());
                } else if (TextUtils.equals("23", mNoticeType)) {
                    //活动通知
                    helper.getView(R.id.llyt_system_notice).setVisibility(View.GONE);
                    helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                    // Activity rows show only the image. Its path is expanded by
                    // ApiEndpoints.resolveAppUrl, and 9 dp converted to pixels is passed as the
                    // rounding argument.
                    if (!StringUtils2.isEmpty(item.getImgUrl())) {
                        ImageLoader2.getInstance().loadRoundImage((ImageView) helper.getView(R.id.iv_img), ApiEndpoints.resolveAppUrl(item.getImgUrl()), DensityUtils.dp2px(9.0f), R.drawable.default_img_rect);
                    }
                }
            }
        };
        mAdapterSystemNotice.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the data, and that case is skipped.
                Notice notice = mAdapterSystemNotice.getItem(position);
                if (notice == null) {
                    return;
                }
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // NoticeDetailActivity reads this back with getSerializableExtra under the same
                // key, so the two keys must stay equal.
                intent.putExtra("notice", notice);
                ActivityUtils2.startActivityWithIntent(NoticeActivity.this, intent);
            }
        });
        llytSystemNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NoticeActivity.this, SystemNoticeActivity.class));
            }
        });
        // Fires when the list reaches its end while adapter load-more is enabled; refresh() turns
        // it off until a result for page 1 arrives.
        mAdapterSystemNotice.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        // Same decoration that the system tab reinstalls when it is selected.
        rvNotice.addItemDecoration(new SpacingItemDecoration(10, 10, 0, 24));
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        // Two untitled tabs: position 0 is the system tab and position 1 the activity tab,
        // matching the switch in the listener below.
        mTabLayout.addTab(mTabLayout.newTab().setText(""));
        mTabLayout.addTab(mTabLayout.newTab().setText(""));
        new TabLayoutBuilder.Builder(this, mTabLayout)
                .setIndicatorColor(getResources().getColor(R.color.color_006DFF))
                .setIndicatorHeight(SizeUtils.dp2px(3))
                .setIndicatorWidth(SizeUtils.dp2px(21))
                .setIndicatorDrawable(R.drawable.bg_tab_theme)
                .setNormalTextColor(getResources().getColor(R.color.color_333333))
                .setSelectedTextColor(getResources().getColor(R.color.color_006DFF))
                .setNormalTextBold(true)
                .setSelectedTextBold(true)
                .setNormalTextSize(15f)
                .setSelectedTextSize(15f)
                .setTabMode(0)
                .setTabGravity(0)
                .build();
        // Registered after the tabs are added, so the first tab's automatic selection on add does
        // not fire it; the first load comes from onInitialization instead.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        //系统通知
                        while (rvNotice.getItemDecorationCount() > 0) {
                            rvNotice.removeItemDecorationAt(0);
                        }
                        // All decorations are removed first, so switching tabs repeatedly does not
                        // stack spacing.
                        rvNotice.addItemDecoration(new SpacingItemDecoration(10, 10, 0, 24));
                        llytSystemNotice.setVisibility(View.VISIBLE);
                        // The list stays hidden until the refresh result decides between content
                        // and the empty state.
                        rvNotice.setVisibility(View.GONE);
                        // Set before refresh() so both the request and convert use the new tab's
                        // type.
                        mNoticeType = "24";
                        rvNotice.scrollToPosition(0);
                        //刷新数据
                        refresh();
                        break;
                    case 1:
                        //活动通知
                        while (rvNotice.getItemDecorationCount() > 0) {
                            rvNotice.removeItemDecorationAt(0);
                        }
                        rvNotice.addItemDecoration(new SpacingItemDecoration(0, 0, 10, 10, 0, 24, R.drawable.bg_00000000_all_0_normal, -1, -1, -1));
                        // Unlike the system tab, the header card is hidden here.
                        llytSystemNotice.setVisibility(View.GONE);
                        rvNotice.setVisibility(View.GONE);
                        mNoticeType = "23";
                        rvNotice.scrollToPosition(0);
                        //刷新数据
                        refresh();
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

    /**
     * 刷新后是否显示内容
     */
    private void isShowContentViewNotEmptyView(boolean isNotEmpty) {
        // On an empty result the system tab keeps its header card and hides the no-data view,
        // while the activity tab shows the no-data view; for any other type the no-data view is
        // left unchanged.
        if (isNotEmpty) {
            //有数据
            rvNotice.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            //空数据
            rvNotice.setVisibility(View.GONE);
            if (TextUtils.equals("24", mNoticeType)) {
                //系统消息
                llytNoData.setVisibility(View.GONE);
            } else if (TextUtils.equals("23", mNoticeType)) {
                //活动通知
                llytNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // mNextRequestPage keeps the value the last success left, so this asks for the following
        // page.
        isRefresh = false;
        getNoticeList();
    }

    /**
     * 刷新
     */
    private void refresh() {
        showDialog();
        mNextRequestPage = 1;
        isRefresh = true;
        // Load-more is off while page 1 loads, so a scroll cannot request a later page in the
        // middle of a refresh; every refresh result turns it back on, either at the non-empty
        // branch or in afterGetNoticeListError.
        mAdapterSystemNotice.setEnableLoadMore(false);
        getNoticeList();
    }

    /**
     * 获取通知列表
     */
    private void getNoticeList() {
        // The page is sent as a string; isRefresh, set by the caller, tells the callbacks how to
        // apply the answer.
        getPresenter().loadNotificationList(mNoticeType, mNextRequestPage + "");
    }

    @Override
    public void afterGetNoticeList(List<Notice> list) {
        dismissDialog();
        // Advanced on every successful answer, even an empty one: a refresh asks for page 1 and
        // leaves 2, and the next loadMore asks for 2 and leaves 3. A direct error callback does
        // not advance it.
        mNextRequestPage += 1;
        int count = list == null ? 0 : list.size();
        if (isRefresh) {
            // An empty first page goes through the error path with an empty message, which shows
            // the empty state without a toast.
            if (count <= 0) {
                afterGetNoticeListError("");
            } else {
                isShowContentViewNotEmptyView(true);
                Notice notice = list.get(0);
                // A leading notice of type 21 fills the header card and is removed from the list
                // so it does not also appear as a row; an empty title or date leaves the previous
                // text in place.
                if (TextUtils.equals("21", notice.getType())) {
                    if (!StringUtils2.isEmpty(notice.getTitle())) {
                        tvSystemNoticeTitle.setText(notice.getTitle());
                    }
                    if (!StringUtils2.isEmpty(notice.getCreateTime())) {
                        tvSystemNoticeDate.setText(DateUtils.formatDate(DateUtils.parseDate(notice.getCreateTime())));
                    }
                    if (!StringUtils2.isEmpty(notice.getContent())) {
                        tvSystemNoticeContent.setText(notice.getContent());
                    } else {
                        tvSystemNoticeContent.setText("暂无系统通知");
                    }
                    list.remove(0);
                }
                // If the type 21 notice was the only item, the list is now empty and the
                // empty-state path runs.
                if (list.size() <= 0) {
                    afterGetNoticeListError("");
                } else {
                    mAdapterSystemNotice.setNewData(list);
                    mAdapterSystemNotice.setEnableLoadMore(true);
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        } else {
            if (count > 0) {
                // Load-more pages are appended as they are, without the type 21 check.
                mAdapterSystemNotice.addData(list);
            }
        }
        // 10 is the full-page size used here, counted before any type 21 notice was removed, and
        // this check also runs after the empty path. A refresh with 7 items calls
        // loadMoreEnd(true), which hides the footer; a load-more with 7 calls loadMoreEnd(false),
        // which keeps an end footer; 10 items call loadMoreComplete, so the next scroll to the end
        // asks for another page.
        if (count < 10) {
            mAdapterSystemNotice.loadMoreEnd(isRefresh);
        } else {
            mAdapterSystemNotice.loadMoreComplete();
        }
    }

    @Override
    public void afterGetNoticeListError(String message) {
        dismissDialog();
        // Empty messages, as passed for empty results, close the dialog without a toast.
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils2.showError(message);
        }
        if (isRefresh) {
            isShowContentViewNotEmptyView(false);
            // Clearing the rows keeps the previous tab's notices out of the empty state, and
            // load-more is re-enabled because refresh() disabled it.
            mAdapterSystemNotice.setNewData(null);
            mAdapterSystemNotice.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            // Marks the footer as failed; mNextRequestPage was not advanced, so a retry asks for
            // the same page.
            mAdapterSystemNotice.loadMoreFail();
        }
    }
}
