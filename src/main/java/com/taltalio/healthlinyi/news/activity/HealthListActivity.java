/*
 * Shows a paged list of health-info entries fetched from "portal.app.findHealthInfo" and filtered
 * by the "type" and "mId" extras of the launching intent. onInitialization wires the adapter and
 * the refresh/load-more listeners. Each listener sets the flags and calls getHealthInfoList, whose
 * reply fills mDatas, a list shared with HealthTitleAdapter. Tapping an entry whose isLeaf is "N"
 * opens another instance of this activity one level down. Any other entry opens a detail screen or
 * a web view. A request sequence number drops replies that no longer match the latest request.
 */
package com.taltalio.healthlinyi.news.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.news.adapter.HealthTitleAdapter;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HealthListActivity extends BaseActivity {
    private String title;
    @BindView(R.id.rc_with_refresh)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;

    /**
     * The same list object is handed to the adapter in onInitialization, so it is changed in place
     * and followed by notifyDataSetChanged, never replaced.
     */
    List<HealthInfoDTO> mDatas = new ArrayList<>();
    HealthTitleAdapter mAdapter;

    /**
     * True means the next request asks for page 1 and its reply replaces the list. It starts true,
     * so the first load from onInitialization is a refresh, and only a successful reply sets it
     * back to false.
     */
    private boolean mNeedRefresh = true;
    /**
     * Checked and cleared at the start of getHealthInfoList; only the two listeners set it true
     * again, so a direct repeat call without them returns at once.
     */
    private boolean mCanGetData = true;
    private int mPage = 1;
    /**
     * Number of the latest request. Replies to any earlier request are ignored.
     */
    private int mRequestSeq = 0;
    /**
     * Sent as pageSize; a reply shorter than this marks the end of the data.
     */
    private int mCount = 20;

    String mType;
    String mId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_health_list;
    }

    public void getHealthInfoList() {
        if (!mCanGetData) return;
        mCanGetData = false;

        // A refresh reloads from the first page, otherwise the next page is requested
        if (mNeedRefresh) {
            mPage = 1;
        } else {
            // A load-more advances the page before the request, and onError undoes it. Example:
            // after page 3, load-more asks for 4; on failure mPage returns to 3, so the retry asks
            // for 4 again.
            mPage++;
        }
        Map<String, String> parameter = new HashMap<>();
        parameter.put("pageNo", "" + mPage);
        parameter.put("pageSize", "" + mCount);
        parameter.put("type", mType);
        parameter.put("id", mId);
        // Each call takes a new number, so callbacks of an older call see a mismatch. Example: a
        // page-2 request gets seq 2, then a refresh gets seq 3; the late page-2 reply compares 2
        // with 3 and is dropped.
        final int seq = ++mRequestSeq;

        ApiClient.request("portal.app.findHealthInfo", parameter, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The destroyed check also keeps callbacks from touching views after the activity
                // is gone.
                if (isDestroyed() || seq != mRequestSeq) return;

                e.printStackTrace();
                // Only a load-more moved mPage forward; a refresh reset it to 1, so there is
                // nothing to undo. A failed refresh leaves mNeedRefresh true, so the next
                // load-more reloads page 1 and replaces the list.
                if (!mNeedRefresh) mPage--;
                mRecyclerViewWithRefresh.finishRefresh();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed() || seq != mRequestSeq) return;
                mRecyclerViewWithRefresh.finishRefresh();

                List<HealthInfoDTO> temp = ResponseParser.parseList(response, HealthInfoDTO.class);
                // The old entries are cleared only once a reply arrives, so they stay visible
                // while a refresh is pending and after it fails.
                if (mNeedRefresh) {
                    mDatas.clear();
                    mNeedRefresh = false;
                }
                if (temp != null) {
                    // With mCount 20, a reply of 7 items ends paging and a reply of 20 keeps it
                    // open. A last page of exactly 20 therefore needs one more request, which
                    // returns fewer items and then ends paging.
                    if (temp.size() < mCount) {
                        mRecyclerViewWithRefresh.setNoMoreData(true);
                    } else {
                        mRecyclerViewWithRefresh.setNoMoreData(false);
                    }
                    mDatas.addAll(temp);
                } else {
                    // A null parse result is treated like an empty page and ends paging, while any
                    // cleared list stays empty.
                    mRecyclerViewWithRefresh.setNoMoreData(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // These extra keys match the values that onItemClick puts into ContentValues when it opens
        // the next level.
        mType = getIntent().getStringExtra("type");
        mId = getIntent().getStringExtra("mId");

        mRecyclerViewWithRefresh.setBackgroundResource(R.drawable.white_corner_bg);
        mAdapter = new HealthTitleAdapter(this, mDatas);

        TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView());
        builder.setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.transparent)
                .showLeft()
                .hideDivider()
                .setTitleView(TextViewFactory.createText("健康百科", R.color.topbar_text_color_black)).build();
        mRecyclerViewWithRefresh.setAdapter(mAdapter);

        mRecyclerViewWithRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mNeedRefresh is left unchanged, so this continues from the current page unless a
                // refresh is still pending.
                mCanGetData = true;
                getHealthInfoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Forcing both flags makes a pull-to-refresh always send a page-1 request, even
                // while another request is pending; the sequence number then discards the older
                // reply.
                mNeedRefresh = true;
                mCanGetData = true;
                getHealthInfoList();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // The item is read from mDatas by position, not taken from the data argument.
                HealthInfoDTO item = mDatas.get(position);
                if (item == null) return;
                // A branch entry reopens this screen with type "13" and the entry's id as "mId",
                // so each level lists the children of the tapped entry.
                if ("N".equals(item.getIsLeaf())) {
                    ContentValues values = new ContentValues();
                    values.put("type", "13");
                    values.put("mId", "" + item.getId());
                    ActivityUtils2.startActivityWithParams(HealthListActivity.this, HealthListActivity.class, values);
                } else {
                    // A leaf with no url opens the in-app detail screen by id; one with a url
                    // opens that url in ShareWebViewActivity.
                    String url = item.getUrl();
                    if (StringUtils2.isEmpty(url)) {
                        Intent intent = HealthInfoDetailActivity.getIntent(HealthListActivity.this, item.getId(), "健康百科", "13");
                        ActivityUtils2.startActivityWithIntent(HealthListActivity.this, intent);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("url", url);
                        ActivityUtils2.startActivityWithTransitionAndParams(HealthListActivity.this, ShareWebViewActivity.class, true, values);
                    }
                }
            }
        });

        // Because mNeedRefresh starts true, this first call requests page 1.
        getHealthInfoList();
    }
}
