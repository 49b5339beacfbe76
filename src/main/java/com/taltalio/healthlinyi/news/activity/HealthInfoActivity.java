/*
 * Shows a paged list of health information of one type, with pull-to-refresh and load-more,
 * fetched from portal.app.findHealthInfo. onInitialization reads the type (default "11") and picks
 * the title and adapter from it, then wires the listeners and starts the first request. The
 * listeners set the mNeedRefresh and mCanGetData flags before calling getHealthInfoList. That
 * method resets or advances mPage and numbers the request, and only the newest reply changes
 * mDatas and the views. Tapping an item opens the detail screen, or a web page when the item has a
 * URL.
 */
package com.taltalio.healthlinyi.news.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.news.adapter.HealthInfoOptionalPicAdapter;
import com.taltalio.healthlinyi.news.adapter.NoticeInfoAdapter;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HealthInfoActivity extends BaseActivity {

    @BindView(R.id.llyt_no_data)
    LinearLayout            llytNoData;
    @BindView(R.id.rc_with_refresh)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;
    List<HealthInfoDTO>     mDatas         = new ArrayList<>();
    BaseRecyclerAdapter     mAdapter;
    String                  mType;
    /**
     * True while the next reply should replace the list from page 1. onResponse sets it false
     * after clearing mDatas, and onRefresh sets it true again.
     */
    private boolean mNeedRefresh = true;
    /**
     * Lets only one getHealthInfoList call start a request. It is cleared when a request starts,
     * and only the two listeners set it again, never the callbacks.
     */
    private boolean mCanGetData  = true;
    private int mPage  = 1;
    /**
     * Number of the latest request. Replies to any earlier request are ignored.
     */
    private int mRequestSeq = 0;
    /**
     * Page size sent to the server, and also the threshold below which a reply counts as the last
     * page.
     */
    private int mCount = 20;
    private String title;

    public void getHealthInfoList() {
        // A call made before a listener re-opens the gate does nothing.
        if (!mCanGetData) {
            return;
        }
        mCanGetData = false;
        // Refresh restarts at page 1; otherwise the page advances. For example, after pages 1 and
        // 2 have loaded, a load-more asks for page 3.
        if (mNeedRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + mPage);
        map.put("pageSize", "" + mCount);
        map.put("type", mType);
        // Example: a load-more for page 3 is pending when the user refreshes. The refresh takes
        // the next number, so the page-3 reply no longer matches and is dropped.
        final int seq = ++mRequestSeq;
        ApiClient.request("portal.app.findHealthInfo", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Views may already be gone after destroy, and stale replies must not touch mPage
                // or the list.
                if (isDestroyed() || seq != mRequestSeq) {
                    return;
                }
                e.printStackTrace();
                mRecyclerViewWithRefresh.finishRefresh();
                // A failed refresh shows the empty state, and mNeedRefresh stays true, so the next
                // request again asks for page 1. A failed load-more steps mPage back, so the next
                // load-more retries the same page.
                if (mNeedRefresh) {
                    llytNoData.setVisibility(View.VISIBLE);
                    mRecyclerViewWithRefresh.setVisibility(View.GONE);
                } else {
                    mPage--;
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed() || seq != mRequestSeq) {
                    return;
                }
                mRecyclerViewWithRefresh.finishRefresh();
                List<HealthInfoDTO> list = ResponseParser.parseList(response, HealthInfoDTO.class);
                // The old list is cleared only once a refresh reply arrives, so it stays on screen
                // while the request is pending.
                if (mNeedRefresh) {
                    mDatas.clear();
                    mNeedRefresh = false;
                }
                // A reply that parses to null is treated like a short page and also stops further
                // load-more.
                if (list != null) {
                    if (list.size() < mCount) {//如果返回的数据量小于请求数，就判定没有数据了，就该禁止上拉加载了
                        mRecyclerViewWithRefresh.setNoMoreData(true);
                    } else {
                        mRecyclerViewWithRefresh.setNoMoreData(false);
                    }
                    mDatas.addAll(list);
                } else {
                    mRecyclerViewWithRefresh.setNoMoreData(true);
                }
                // Visibility depends on the whole accumulated list, not on this page. An empty
                // later page keeps the list shown if earlier pages had items.
                if (mDatas != null && mDatas.size() > 0) {
                    llytNoData.setVisibility(View.GONE);
                    mRecyclerViewWithRefresh.setVisibility(View.VISIBLE);
                } else {
                    llytNoData.setVisibility(View.VISIBLE);
                    mRecyclerViewWithRefresh.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // A missing or empty extra falls back to type "11", which also selects its title below.
        mType = getIntent().getStringExtra("type");
        if (StringUtils2.isEmpty(mType)) {
            mType = "11";
        }

        mRecyclerViewWithRefresh.setBackgroundResource(R.drawable.white_corner_bg);
        mAdapter = new HealthInfoOptionalPicAdapter(this, mDatas);
        // Title kept for any type not listed in the switch.
        title = "健康知识库";
        if (mType != null) {
            switch (mType) {
                case "11":
                    title = "健康科普";
                    break;
                case "12":
                    title = "健康自测";
                    break;
                case "13":
                    title = "健康百科";
                    break;
                case "14":
                    title = "知识讲堂";
                    break;
                case "15":
                    title = "育儿保健";
                    break;
                case "16":
                    title = "中医调理";
                    break;
                case "17":
                    title = "两性保健";
                    break;
                case "08":
                    title = "通知公告";
                    // Type "08" swaps in a different adapter. This must happen before setAdapter
                    // and the item-click listener below, so both attach to the adapter that is
                    // actually shown.
                    mAdapter = new NoticeInfoAdapter(this, mDatas);
                    mRecyclerViewWithRefresh.setBackgroundResource(0);
                    break;
                case "09":
                    title = "健康头条";
                    break;
                case "10":
                    title = "卫生健康新闻";
                    break;
            }
        }
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText(title, R.color.topbar_text_color_black))
                .build();
        mRecyclerViewWithRefresh.setAdapter(mAdapter);
        mRecyclerViewWithRefresh.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mNeedRefresh is left as it is, so after a successful first page this advances
                // mPage.
                mCanGetData = true;
                getHealthInfoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mNeedRefresh = true;
                mCanGetData = true;
                getHealthInfoList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // The adapter was built on this same mDatas list, so the adapter position indexes
                // it directly.
                HealthInfoDTO item = mDatas.get(position);
                // Items without a call type ignore the tap.
                if (item != null && item.getCallType() != null) {
                    String url = item.getUrl();
                    // Items without a URL open the detail screen with their id, this screen's
                    // title and the type. Otherwise the URL is handed to the web view screen.
                    if (StringUtils2.isEmpty(url)) {//内部跳转
                        Intent intent = HealthInfoDetailActivity.getIntent(HealthInfoActivity.this, item.getId(), HealthInfoActivity.this.title, mType);
                        ActivityUtils2.startActivityWithIntent(HealthInfoActivity.this, intent);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("url", url);
                        ActivityUtils2.startActivityWithTransitionAndParams(HealthInfoActivity.this, ShareWebViewActivity.class, true, values);
                    }
                }
            }
        });
        // First load: mNeedRefresh starts true and mCanGetData starts true, so this requests page
        // 1.
        getHealthInfoList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_health_info;
    }

}
