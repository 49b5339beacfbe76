/*
 * Shows a notice center with two tabs, messages and activities, each backed by a paged list
 * fetched through the presenter. Selecting a tab, pulling to refresh, or becoming ready and
 * visible all go through refreshNotices, which resets to page one; reaching the list end goes
 * through loadMore, which asks for the next page. The presenter answers in afterGetNoticeList or
 * afterGetNoticeListError, and the shared isRefresh flag decides whether the result replaces or
 * extends the list. noticeType and pageNum are read by the request, by row binding and by the
 * empty-state logic, so the tab's type must be set before a refresh starts.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.DensityUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.NoticeActivity;
import com.taltalio.healthlinyi.home.activity.NoticeDetailActivity;
import com.taltalio.healthlinyi.home.activity.SystemNoticeActivity;
import com.taltalio.healthlinyi.home.bean.Notice;
import com.taltalio.healthlinyi.home.presenter.NoticeListPresenter;
import com.taltalio.healthlinyi.home.view.MineNoticeView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.weight.SpacingItemDecoration;
import com.taltalio.healthlinyi.weight.TabLayoutBuilder;

import java.util.List;

public class NoticeFragment extends BaseFragment<NoticeListPresenter> implements MineNoticeView {

    @BindView(R.id.llyt_tool_bar_left)
    FrameLayout llytToolBarLeft;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;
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
    @BindView(R.id.llyt_system_notice)
    LinearLayout llytSystemNotice;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * 消息类型 24:消息 23:活动
     */
    private String noticeType = "24";
    /**
     * Next page to request: a refresh resets it to 1 and every successful response adds one, so
     * after page 1 arrives it holds 2.
     */
    private int pageNum = 1;
    /**
     * Tells the response handlers whether the pending request was a refresh, which replaces the
     * list, or a load-more, which appends.
     */
    private boolean isRefresh = true;
    /**
     * Created in setupRecyclerView; refreshNotices and the response handlers use it, so it must
     * exist before the first request.
     */
    private BaseQuickAdapter<Notice, BaseViewHolder> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        tvToolBarTitle.setText("消息中心");
        // The back button only appears when the host is NoticeActivity, where it finishes that
        // host; under any other host it stays hidden.
        if (getActivity() instanceof NoticeActivity) {
            llytToolBarLeft.setVisibility(View.VISIBLE);
            llytToolBarLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            llytToolBarLeft.setVisibility(View.GONE);
        }
        setupTabs();
        // setupRecyclerView is what creates the adapter, so it has to run before setAdapter or a
        // null adapter would be attached.
        setupRecyclerView();
        rvNotice.setAdapter(adapter);
        // This decoration is added after the one setupRecyclerView added, so the list starts with
        // two; a tab switch later replaces both with one.
        rvNotice.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 0, 0, 24,
                R.drawable.bg_ffffffff_all_0_normal, R.drawable.shape_white_radius_8,
                R.drawable.shape_white_radius_8_top, R.drawable.shape_white_radius_8_bottom));
    }

    private void setupTabs() {
        mTabLayout.addTab(mTabLayout.newTab().setText("消息"));
        mTabLayout.addTab(mTabLayout.newTab().setText("活动"));
        new TabLayoutBuilder.Builder(getActivity(), mTabLayout)
                .setIndicatorColor(getResources().getColor(R.color.color_006DFF))
                .setIndicatorHeight(SizeUtils.dp2px(3.0F))
                .setIndicatorWidth(SizeUtils.dp2px(21.0F))
                .setIndicatorDrawable(R.drawable.bg_tab_theme)
                .setNormalTextColor(getResources().getColor(R.color.color_333333))
                .setSelectedTextColor(getResources().getColor(R.color.color_006DFF))
                .setNormalTextBold(true)
                .setSelectedTextBold(true)
                .setNormalTextSize(15.0F)
                .setSelectedTextSize(15.0F)
                .setSelectedPadding(0)
                .setNormalPadding(0)
                .build();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        // Every existing decoration is removed first so the previous tab's spacing
                        // does not stack with the new one.
                        while (rvNotice.getItemDecorationCount() > 0) {
                            rvNotice.removeItemDecorationAt(0);
                        }
                        rvNotice.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 0, 0,
                                24, R.drawable.bg_ffffffff_all_0_normal,
                                R.drawable.shape_white_radius_8,
                                R.drawable.shape_white_radius_8_top,
                                R.drawable.shape_white_radius_8_bottom));
                        // Message tab shows the system notice header and hides the list until
                        // afterGetNoticeList reveals it; noticeType changes before refreshNotices
                        // so the request and row binding both use "24".
                        llytSystemNotice.setVisibility(View.VISIBLE);
                        rvNotice.setVisibility(View.GONE);
                        noticeType = "24";
                        rvNotice.scrollToPosition(0);
                        refreshNotices();
                        break;
                    case 1:
                        while (rvNotice.getItemDecorationCount() > 0) {
                            rvNotice.removeItemDecorationAt(0);
                        }
                        // Activity tab swaps in a decoration with a transparent background and -1
                        // in place of the three rounded drawables, and hides the system header.
                        rvNotice.addItemDecoration(new SpacingItemDecoration(0, 0, 10, 10,
                                0, 24, R.drawable.bg_00000000_all_0_normal, -1, -1, -1));
                        llytSystemNotice.setVisibility(View.GONE);
                        rvNotice.setVisibility(View.GONE);
                        noticeType = "23";
                        rvNotice.scrollToPosition(0);
                        refreshNotices();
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

    private void setupRecyclerView() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshNotices();
            }
        });
        // Paging is driven by the adapter's load-more listener instead, so the refresh layout's
        // own load-more is switched off.
        mSmartRefreshLayout.setEnableLoadMore(false);
        adapter = new BaseQuickAdapter<Notice, BaseViewHolder>(R.layout.item_notice) {
            @Override
            protected void convert(BaseViewHolder helper, Notice item) {
                if (item == null) return;
                // Rows are laid out by the fragment's current noticeType, not by a field of the
                // item, so every row follows the selected tab.
                if (TextUtils.equals("24", noticeType)) {
                    helper.getView(R.id.llyt_system_notice).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_img).setVisibility(View.GONE);
                    helper.setText(R.id.item_notice_title, item.getTitle());
                    // The date is parsed and re-formatted; an empty createTime sets blank text so
                    // a reused row does not keep an older date.
                    if (!StringUtils2.isEmpty(item.getCreateTime())) {
                        helper.setText(R.id.item_notice_date, DateUtils.formatTime(DateUtils.parseTime(item.getCreateTime())));
                    } else {
                        helper.setText(R.id.item_notice_date, "");
                    }
                    helper.setText(R.id.item_notice_content, item.getContent());
                } else if (TextUtils.equals("23", noticeType)) {
                    helper.getView(R.id.llyt_system_notice).setVisibility(View.GONE);
                    helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
                    // The URL is resolved against the app endpoint and loaded with 9dp rounded
                    // corners and a placeholder; an empty URL skips loading.
                    if (!StringUtils2.isEmpty(item.getImgUrl())) {
                        ImageLoader2.getInstance().loadRoundImage((ImageView) helper.getView(R.id.iv_img),
                                ApiEndpoints.resolveAppUrl(item.getImgUrl()), DensityUtils.dp2px(9.0F),
                                R.drawable.default_img_rect);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the fragment's adapter field, since the listener's own
                // parameter of the same name shadows it.
                Notice notice = NoticeFragment.this.adapter.getItem(position);
                if (notice == null) return;
                Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                // The whole Notice travels as the extra "notice", which putExtra only accepts
                // because Notice is Serializable or Parcelable.
                intent.putExtra("notice", notice);
                ActivityUtils2.startActivityWithIntent(getActivity(), intent);
            }
        });
        llytSystemNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemNoticeActivity.class));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        rvNotice.addItemDecoration(new SpacingItemDecoration(10, 10, 0, 24));
    }

    private void loadMore() {
        // pageNum stays as the last successful response left it, so the following page is
        // requested.
        isRefresh = false;
        requestNotices();
    }

    private void refreshNotices() {
        pageNum = 1;
        isRefresh = true;
        // Load-more stays off until the first page returns, so reaching the list end cannot ask
        // for page 2 while page 1 is still loading.
        adapter.setEnableLoadMore(false);
        requestNotices();
    }

    private void requestNotices() {
        // The page number goes to the presenter as a string, together with the current tab's type.
        getPresenter().loadNoticeList(noticeType, "" + pageNum);
    }

    @Override
    public void afterGetNoticeList(List<Notice> datas) {
        dismissDialog();

        // pageNum advances before the data is looked at, even when the page came back empty.
        pageNum++;
        // A null list counts as empty; size is taken before a header item may be removed and is
        // what the paging check below uses.
        int size = datas == null ? 0 : datas.size();

        if (isRefresh) {
            if (size <= 0) {
                // An empty first page reuses the error path with an empty message, which shows the
                // empty state without a toast.
                afterGetNoticeListError("");
            } else {
                showContentOrEmpty(true);
                // 类型 21 的首条作为系统通知显示在列表上方
                Notice noticeBroadcast = datas.get(0);
                if (TextUtils.equals("21", noticeBroadcast.getType())) {
                    // An empty title or date leaves whatever the header showed before; empty
                    // content shows a placeholder instead.
                    if (!StringUtils2.isEmpty(noticeBroadcast.getTitle())) {
                        tvSystemNoticeTitle.setText(noticeBroadcast.getTitle());
                    }
                    if (!StringUtils2.isEmpty(noticeBroadcast.getCreateTime())) {
                        tvSystemNoticeDate.setText(DateUtils.formatTime(DateUtils.parseTime(noticeBroadcast.getCreateTime())));
                    }
                    if (!StringUtils2.isEmpty(noticeBroadcast.getContent())) {
                        tvSystemNoticeContent.setText(noticeBroadcast.getContent());
                    } else {
                        tvSystemNoticeContent.setText("暂无系统通知");
                    }
                    // Removing the header item keeps it out of the list rows: a first page of
                    // [type 21, a, b] fills the header and lists a and b.
                    datas.remove(0);
                }

                // If the header item was the only one, nothing is left to list and the empty state
                // is shown.
                if (datas.size() <= 0) {
                    afterGetNoticeListError("");
                } else {
                    adapter.setNewData(datas);
                    adapter.setEnableLoadMore(true);
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        // Fewer than 10 items ends paging. Because size counts a removed header item, a first page
        // of 10 led by type 21 shows 9 rows yet still allows load-more. isRefresh is passed to
        // loadMoreEnd, so the end footer is handled differently after a first page than after a
        // later one.
        if (size < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void afterGetNoticeListError(String msg) {
        dismissDialog();
        if (!StringUtils2.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
        // A failed refresh clears the list, shows the empty state and stops the refresh animation;
        // a failed later page only marks the load-more footer as failed.
        if (isRefresh) {
            showContentOrEmpty(false);

            adapter.setNewData(null);
            adapter.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            adapter.loadMoreFail();
        }
    }

    private void showContentOrEmpty(boolean isContent) {
        if (isContent) {
            rvNotice.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvNotice.setVisibility(View.GONE);
            // With no content the message tab still shows the system header, so its no-data view
            // stays hidden; only the activity tab shows it.
            if (TextUtils.equals("24", noticeType)) {
                llytNoData.setVisibility(View.GONE);
            } else if (TextUtils.equals("23", noticeType)) {
                llytNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready; loading still waits for the fragment to be visible.
        viewCreated = true;
        loadIfReady();
    }

    private boolean viewCreated;
    private boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility and view creation can arrive in either order, so each callback records its
        // flag and re-checks.
        visibleToUser = isVisibleToUser;
        loadIfReady();
    }

    public void loadIfReady() {
        // Refreshes only when both flags are set; each later change back to visible triggers
        // another refresh.
        if (viewCreated && visibleToUser) {
            refreshNotices();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }
}
