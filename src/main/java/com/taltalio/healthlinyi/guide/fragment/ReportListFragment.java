/*
 * Loads the report list for one hospital, report type and date range through the ApiClient method
 * portal.app.getReportListNew, and shows it in a pull-to-refresh list under a PageStateView.
 * setArguments supplies medicalGuide and reportType, and setDateRange supplies the two dates;
 * until all of these are present, loadReports only shows an error state. A load starts from
 * onInitView and onLazyLoad while dataLoaded is false, from pull to refresh, from the page-state
 * retry, and from setDateRange once the views are bound. Each successful response replaces the
 * whole list. A tap opens ReportDetailActivity with the report stamped with the current range and
 * type.
 */
package com.taltalio.healthlinyi.guide.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.LazyLoadFragment;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.guide.activity.ReportDetailActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.ReportRes;
import com.taltalio.healthlinyi.adapter.ReportListAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.weight.layout.PageStateView;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 报告列表
 */
public class ReportListFragment extends LazyLoadFragment {

    /**
     * Bound by ReportListFragment_ViewBinding. It is null before binding and after unbind, hence
     * the null checks below.
     */
    @BindView(R.id.report_list)
    RecyclerViewWithRefresh mRecyclerViewWithRefresh;

    @BindView(R.id.page_state)
    PageStateView mPageState;

    /**
     * Both are set only from setArguments.
     */
    MedicalGuideDTO medicalGuide;
    String reportType;
    List<ReportRes> reports = new ArrayList<>();
    ReportListAdapter adapter;

    /**
     * Stored by reference from setDateRange, so later changes to the caller's Calendar objects
     * change what the next load and the next click use.
     */
    private Calendar startDate;
    private Calendar endDate;

    @Override
    protected void onLazyLoad() {
        if (!dataLoaded) loadReports();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_report_list;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        adapter = new ReportListAdapter(getActivity(), reports);
        // reportType is read once here, so the arguments must be set before the view is created.
        adapter.setType(reportType);
        if (mRecyclerViewWithRefresh != null) {
            mRecyclerViewWithRefresh.setAdapter(adapter);
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // The cast assumes the adapter hands back ReportRes items.
                ReportRes data = (ReportRes) obj;
                // Writes the current range into the report itself as yyyyMMdd strings before
                // sending it. startDate and endDate must be non-null by this point.
                data.setCheckStartTime(DateUtils.formatDate(startDate.getTime(), "yyyyMMdd"));
                data.setCheckEndTime(DateUtils.formatDate(endDate.getTime(), "yyyyMMdd"));
                Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
                data.setType(reportType);
                // ReportDetailActivity reads the report under "param".
                intent.putExtra("param", data);
                intent.putExtra("medicalGuideDTO", medicalGuide);
                ActivityUtils2.startActivityWithIntent(getActivity(), intent);
            }
        });

        if (mRecyclerViewWithRefresh != null) {
            mRecyclerViewWithRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    loadReports();
                }
            });
        }

        // mPageState is not null-checked here, so it must already be bound.
        mPageState.setRefreshListener(new PageStateView.RefreshListener() {
            @Override
            public void onRefreshClick() {
                loadReports();
            }
        });

        if (!dataLoaded) loadReports();
    }

    /**
     * Runs its checks in order: hospital first, then dates. Either failure sets an error state and
     * sends no request. showDialog is paired with dismissDialog in both callbacks.
     */
    public void loadReports() {
        if (medicalGuide == null) {
            if (mPageState != null) {
                mPageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                mPageState.setMessage("没有找到该医院，请返回首页重新查询");
            }
            return;
        }
        if (startDate == null || endDate == null) {
            if (mPageState != null) {
                mPageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                mPageState.setMessage("未选择时间,请选择查询时间");
            }
            return;
        }
        showDialog();
        Map params = new HashMap<>();
        params.put("merchId", medicalGuide.getMerchId());
        // Request dates use DateUtils.getDateFormat(), not the yyyyMMdd format written into a
        // report on click.
        params.put("startTime", DateUtils.getDateFormat().format(startDate.getTime()));
        params.put("endTime", DateUtils.getDateFormat().format(endDate.getTime()));
        params.put("type", reportType);

        ApiClient.request("portal.app.getReportListNew", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                if (mRecyclerViewWithRefresh != null) {
                    mRecyclerViewWithRefresh.finishRefresh();
                }
                if (mPageState != null) {
                    mPageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                    mPageState.setMessage("暂无报告单，请刷新试试");
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The dialog is dismissed before this check, so it closes even when the fragment
                // is detached.
                if (isDetached()) {
                    return;
                }
                if (mRecyclerViewWithRefresh != null) {
                    mRecyclerViewWithRefresh.finishRefresh();
                }
                // Only respCode "000000" counts as success; a null response is handled the same
                // way as a failure.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    if (mPageState != null) {
                        mPageState.setState(PageStateView.State.STATE_MESSAGE_WRONG);
                        mPageState.setMessage("暂无报告单，请刷新试试");
                    }
                } else {
                    if (reports != null) {
                        // The old entries are dropped before parsing, so a null parse result ends
                        // as an empty list and the no-data state.
                        reports.clear();
                        ArrayList<ReportRes> list = ResponseParser.parseList(response, ReportRes.class);
                        if (list != null) {
                            reports.addAll(list);
                        }

                        if (reports.size() <= 0) {
                            if (mPageState != null) {
                                mPageState.setState(PageStateView.State.STATE_NO_DATA);
                                mPageState.setMessage("没有找到您的报告单,请调整查询时间试试");
                            }
                        } else {
                            if (mPageState != null) {
                                mPageState.setState(PageStateView.State.STATE_NORMAL);
                            }
                        }
                        // Runs for empty results too, so rows from the last load disappear.
                        adapter.notifyDataSetChanged();

                    } else {
                        if (mPageState != null) {
                            mPageState.setState(PageStateView.State.STATE_NO_DATA);
                            mPageState.setMessage("没有找到您的报告单,请调整查询时间试试");
                        }
                    }
                }
            }
        });

    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            medicalGuide = (MedicalGuideDTO) bundle.getSerializable("medicalGuideDTO");
            reportType = bundle.getString("type");
        }
    }

    /**
     * Loads at once only when the views are bound. Otherwise the first load from onInitView or
     * onLazyLoad uses the stored range.
     */
    public void setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (mRecyclerViewWithRefresh != null) {
            loadReports();
        }
    }

}
