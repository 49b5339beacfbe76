/*
 * Lists system notices of type "21" in a pull-to-refresh RecyclerView, loading them page by page
 * through NoticePresenter. refresh resets to page 1 and marks the request as a refresh, while
 * loadMore keeps the current page. afterGetNoticeList and afterGetNoticeListError then use that
 * mark to decide between replacing and appending the list, and whether to show the no-data view. A
 * tapped notice opens through the guide proxy when it has an androidUrl, in NoticeDetailActivity
 * when its url is empty, and in a web view otherwise.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.ContentValues;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.menu.GuideProxyManager;
import com.taltalio.healthlinyi.home.bean.Notice;
import com.taltalio.healthlinyi.home.presenter.NoticePresenter;
import com.taltalio.healthlinyi.home.view.NoticeListView;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.weight.SpacingItemDecoration;

import java.util.List;

/**
 * 系统通知
 */
public class SystemNoticeActivity extends BaseActivity<NoticePresenter> implements NoticeListView {
     
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;

    /**
     * Sent unchanged with every list request.
     */
    private String mNoticeType = "21"; // 通知的类型
    /**
     * The page number to ask for next; it starts at 1, is reset by refresh and is advanced in
     * afterGetNoticeList.
     */
    private int mNextRequestPage = 1;
    /**
     * Set before each request and read by both result callbacks to tell a first-page reload from
     * an appended page.
     */
    private boolean isRefresh = true;
    private BaseQuickAdapter<Notice, BaseViewHolder> mAdapterSystemNotice;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        tvToolBarTitle.setText("系统通知");
        // initRecyclerView must run first: it creates the adapter that refresh calls
        // setEnableLoadMore on.
        initRecyclerView();
        refresh();
        rvNotice.setAdapter(mAdapterSystemNotice);
    }


    private void getNoticeList() {
        // The page goes out as a string, so page 1 is sent as "1".
        getPresenter().loadNoticeList(mNoticeType, mNextRequestPage + "");
    }

    private void initRecyclerView() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // The refresh layout's own load-more is turned off; paging is driven by the adapter's
        // load-more listener set below.
        mSmartRefreshLayout.setEnableLoadMore(false);

        mAdapterSystemNotice = new BaseQuickAdapter<Notice, BaseViewHolder>(R.layout.item_notice) {
            @Override
            protected void convert(BaseViewHolder helper, Notice item) {
                // A null item binds nothing, leaving the row's views as they were.
                if (item == null) {
                    return;
                }

                helper.setText(R.id.item_notice_title, item.getTitle());
                // An empty createTime clears the date view.
                if (!StringUtils2.isEmpty(item.getCreateTime())) {
                    // The server timestamp is parsed and then reformatted by DateUtils for
                    // display.
                    helper.setText(R.id.item_notice_date, DateUtils.formatDate(DateUtils.parseDate(item.getCreateTime())));
                } else {
                    helper.setText(R.id.item_notice_date, "");
                }
                helper.setText(R.id.item_notice_content, item.getContent());
            }
        };

        mAdapterSystemNotice.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Notice notice = mAdapterSystemNotice.getItem(position);
                if (notice == null) {
                    return;
                }
                // 是否跳转功能
                if (!StringUtils2.isEmpty(notice.getAndroidUrl())) {
                    GuideProxyManager.getInstance().getProxy().showNotice(SystemNoticeActivity.this, notice);
                } else if (StringUtils2.isEmpty(notice.getUrl())) {
                    // 内容详情
                    Intent intent = new Intent(SystemNoticeActivity.this, NoticeDetailActivity.class);
                    intent.putExtra("notice", notice);
                    ActivityUtils2.startActivityWithIntent(SystemNoticeActivity.this, intent);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("url", notice.getUrl());
                    ActivityUtils2.startActivityWithTransitionAndParams(
                            SystemNoticeActivity.this, ShareWebViewActivity.class, true, values);
                }
            }
        });

        mAdapterSystemNotice.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        rvNotice.addItemDecoration(new SpacingItemDecoration(10, 10, 0, 24));
    }

    /**
     * true shows the list and hides the no-data layout; false does the reverse.
     */
    private void isShowContentViewNotEmptyView(boolean result) {
        if (result) {
            rvNotice.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            rvNotice.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    private void loadMore() {
        // The page number is left alone, so the request asks for the page after the last
        // successful load.
        isRefresh = false;
        getNoticeList();
    }

    private void refresh() {
        showDialog();
        mNextRequestPage = 1;
        isRefresh = true;
        // Adapter load-more stays off while the refresh is in flight; both result callbacks switch
        // it back on after a refresh.
        mAdapterSystemNotice.setEnableLoadMore(false);
        getNoticeList();
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.show(message);
    }

    @Override
    public void afterGetNoticeList(List<Notice> result) {
        dismissDialog();
        // The page advances before the size is checked. For example, a refresh that returns 10
        // items moves it to 2, and a following load that returns 3 moves it to 3.
        mNextRequestPage++;
        int size = result == null ? 0 : result.size();

        if (isRefresh) {
            if (size <= 0) {
                // An empty first page goes through the error path with an empty message, so no
                // toast appears and the no-data view is shown.
                afterGetNoticeListError("");
            } else {
                isShowContentViewNotEmptyView(true);
                mAdapterSystemNotice.setNewData(result);
                mAdapterSystemNotice.setEnableLoadMore(true);
                mSmartRefreshLayout.finishRefresh();
            }
        } else {
            if (size > 0) {
                mAdapterSystemNotice.addData(result);
            }
        }

        // Pages are treated as holding 10 items, so a shorter result marks the end. After a
        // refresh, loadMoreEnd(true) hides the end footer; after a load more, loadMoreEnd(false)
        // keeps it visible.
        if (size < 10) {
            mAdapterSystemNotice.loadMoreEnd(isRefresh);
        } else {
            mAdapterSystemNotice.loadMoreComplete();
        }
    }

    @Override
    public void afterGetNoticeListError(String message) {
        dismissDialog();
        // An empty message, as passed for an empty first page, shows no toast.
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils2.showLong(message);
        }
        if (isRefresh) {
            isShowContentViewNotEmptyView(false);
            // A failed refresh clears the list and re-enables load-more; a failed load more keeps
            // the loaded rows and puts the footer into its failed state.
            mAdapterSystemNotice.setNewData(null);
            mAdapterSystemNotice.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            mAdapterSystemNotice.loadMoreFail();
        }
    }


}
