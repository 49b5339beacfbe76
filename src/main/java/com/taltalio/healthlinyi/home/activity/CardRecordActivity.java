/*
 * Shows a paged list of card usage records that can be filtered by month, with the records grouped
 * under sticky month headers. onInitialization sets up the title bar, whose right icon opens a
 * MonthPickerDialog. It also wires the list's pull-to-refresh and load-more callbacks and makes
 * the first getBillData call. getBillData sends one request for page mPage of mCount records. Its
 * callback flattens each returned month's records into mData, which the adapter shares, and then
 * shows either the list or the empty view. mNeedRefresh decides whether a response replaces mData
 * from page 1 or appends the next page, and mCanGetData and mRequestSeq keep overlapping requests
 * from both writing results.
 */
package com.taltalio.healthlinyi.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.adapter.CardRecordAdapter;
import com.taltalio.healthlinyi.home.bean.CardRecord;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.MonthPickerDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.listview.StickyListHeadersListView;
import com.taltalio.healthlinyi.weight.listview.XListView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CardRecordActivity extends BaseActivity {
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    private StickyListHeadersListView mBillList;
    private CardRecordAdapter mAdapter;
    /**
     * Backing list handed to the adapter in onInitialization; responses change it in place and
     * then call notifyDataSetChanged, so the adapter sees the same instance throughout.
     */
    private List<CardRecord.Record> mData = new ArrayList<>();
    /**
     * True when the next response should clear mData and start from page 1. It starts true so the
     * first load is a refresh, and only a successful response clears it.
     */
    private boolean mNeedRefresh = true;
    private XListView mRefreshList;
    /**
     * Guards the in-flight request. It goes false when a request is sent and back to true in its
     * callback, so refresh and load-more arriving meanwhile are dropped. A month pick supersedes it.
     */
    private boolean mCanGetData = true;
    /**
     * Sequence number of the latest request; callbacks of older requests are ignored.
     */
    private int mRequestSeq = 0;
    /**
     * Page of the last request sent; a failed load-more steps it back so the same page is asked
     * for again.
     */
    private int mPage = 1;
    /**
     * Sent as pageSize on every request.
     */
    private int mCount = 30;
    /**
     * Month filter; while it is null no yearMonth parameter is sent, so the request carries no
     * month.
     */
    Date mSelectDate;

    MonthPickerDialog mMonthSelect;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_card_record;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("用卡记录", R.color.topbar_text_color_black))
                .showRight()
                .setRightIcon(R.drawable.title_date_select)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Skips show() while the picker is already open, so a second tap does not
                        // reopen it.
                        if (null != mMonthSelect && !mMonthSelect.isShowing()) {
                            mMonthSelect.show();
                        }
                    }
                })
                .build();

        mMonthSelect = new MonthPickerDialog(this);
        mMonthSelect.setListener(new MonthPickerDialog.OnMonthSelectListener() {
            @Override
            public void onSelece(Date date) {
                setSelectDate(date);
            }
        });

        mBillList = (StickyListHeadersListView) findViewById(R.id.record_list);
        mAdapter = new CardRecordAdapter();
        mAdapter.setData(this, mData);
        mBillList.setVerticalScrollBarEnabled(false);
        mBillList.setAdapter(mAdapter);//把adapter设置给自身
        mBillList.setDrawingListUnderStickyHeader(true);
        mBillList.setAreHeadersSticky(true);
        mBillList.setVisibility(View.VISIBLE);
        // The sticky-header view wraps an XListView, and pull-to-refresh and load-more are
        // switched on for that inner list.
        mRefreshList = (XListView) mBillList.getWrappedList();
        mRefreshList.setPullLoadEnable(true);
        mRefreshList.setPullRefreshEnable(true);
        mRefreshList.setBackgroundColor(Color.parseColor("#00000000"));
        mRefreshList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Ignored while a request is in flight. mNeedRefresh is set only when the refresh
                // is accepted, so a pending load-more response is not turned into a replace.
                if (mCanGetData) {
                    mNeedRefresh = true;
                    getBillData();
                }
            }

            @Override
            public void onLoadMore() {
                if (mCanGetData) {
                    // Leaves mNeedRefresh as it is, so after a successful load the next request
                    // asks for mPage + 1.
                    getBillData();
                }
            }

            @Override
            public void onLeftSlip() {

            }

            @Override
            public void onRightSlip() {

            }
        });
        // mNeedRefresh starts true, so this first load requests page 1.
        getBillData();
    }

    /**
     * Shows the list when true and the no-data layout otherwise; afterwards exactly one of the two
     * is visible.
     */
    private void isShowContentViewNotEmptyView(boolean isShowContentView) {
        if (isShowContentView) {
            mBillList.setVisibility(View.VISIBLE);
            llytNoData.setVisibility(View.GONE);
        } else {
            mBillList.setVisibility(View.GONE);
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    public void getBillData() {
        if (!mCanGetData) {
            return;
        }
        mCanGetData = false;
        // The captured number lets the callbacks tell whether a newer request from setSelectDate
        // has replaced this one.
        final int seq = ++mRequestSeq;

        Map<String, String> params = new HashMap<>();
        // Example: with mPage at 2 after two loads, a load-more sends pageNo 3, while a refresh
        // sends pageNo 1.
        if (mNeedRefresh) {
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }
        params.put("pageNo", mPage + "");
        params.put("pageSize", mCount + "");
        if (null != mSelectDate) {
            // Sends year and zero-padded month with no separator, in the pattern yyyyMM.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            params.put("yearMonth", sdf.format(mSelectDate));
        }
        ApiClient.request("portal.app.getCardRecordList", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Stale callbacks and callbacks after destruction return without touching
                // mCanGetData, because a newer request owns it.
                if (isDestroyed() || seq != mRequestSeq) {
                    return;
                }
                mCanGetData = true;
                // Undoes the page step taken for this load-more so a retry asks for the same page.
                if (!mNeedRefresh) {
                    mPage = mPage - 1;
                }
                if (mRefreshList != null) {
                    mRefreshList.stopRefresh();
                    mRefreshList.stopLoadMore();
                }
                ToastUtils2.show("获取明细失败");
                // Keeps records already shown; the empty view appears only when nothing has
                // loaded.
                if (null != mData && mData.size() > 0) {
                    isShowContentViewNotEmptyView(true);
                } else {
                    isShowContentViewNotEmptyView(false);
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {

                if (isFinishing() || seq != mRequestSeq) {
                    return;
                }
                mCanGetData = true;
                if (mRefreshList != null) {
                    mRefreshList.stopRefresh();
                    mRefreshList.stopLoadMore();
                }
                // Only respCode "000000" counts as success. Any other code or a null response
                // leaves mData unchanged and rolls back a load-more page.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show("获取记录失败");
                    if (!mNeedRefresh) {
                        mPage = mPage - 1;
                    }

                } else {
                    // Each parsed element is one month holding its own list of records.
                    List<CardRecord> list = ResponseParser.parseList(response, CardRecord.class);

                    // Clearing only here means a failed refresh keeps the old records and leaves
                    // mNeedRefresh true, so the next request asks for page 1 again.
                    if (mNeedRefresh) {
                        mData.clear();
                        mNeedRefresh = false;
                    }

                    if (null != list) {
                        for (int i = 0; i < list.size(); i++) {
                            if (null != list.get(i).getCardRecords()) {
                                for (int j = 0; j < list.get(i).getCardRecords().size(); j++) {
                                    CardRecord.Record record = list.get(i).getCardRecords().get(j);
                                    if (null != record) {
                                        // Each record is given its parent's yearMonth, because the
                                        // flattened mData no longer holds the month grouping.
                                        record.setYearMonth(list.get(i).getYearMonth());
                                        mData.add(record);
                                    }
                                }
                            }
                        }
                    }

                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (null != mData && mData.size() > 0) {
                        isShowContentViewNotEmptyView(true);
                    } else {
                        isShowContentViewNotEmptyView(false);
                    }
                }
            }
        });
    }

    /**
     * A new month restarts at page 1 and replaces the list. If a request is in flight, its
     * response is ignored and the new month is fetched at once.
     */
    public void setSelectDate(Date mSelectDate) {
        this.mSelectDate = mSelectDate;
        this.mNeedRefresh = true;
        // Forcing this true lets getBillData get past its guard even with a request in flight; the
        // sequence bump there makes the older callback return early.
        this.mCanGetData = true;
        getBillData();
    }
}
