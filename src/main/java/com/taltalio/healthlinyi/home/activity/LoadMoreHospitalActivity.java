/*
 * Shows a pull-to-refresh, paged list of MedicalGuideDTO entries for one area code, and opens
 * IndexNewActivity for the row the user taps. Callers build the launch intent with
 * getIntent(title, areaCode, type). onInitialization reads those extras, picks the level filter
 * from the type, and wires refresh and load-more listeners that ask the presenter for data. The
 * presenter answers through loadHospitalSummary, noMoreData or onError. Each of these closes the
 * spinners; loadHospitalSummary also updates mData, the list instance the adapter renders
 * directly.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.HospitalAdapter;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.presenter.HospitalListPresenter;
import com.taltalio.healthlinyi.home.view.HospitalSummaryView;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载医院 页面
 */
public class LoadMoreHospitalActivity extends BaseActivity<HospitalListPresenter> implements BaseRecyclerAdapter.OnItemClickListener<MedicalGuideDTO>, HospitalSummaryView {

    /**
     * Only TYPE_HOSPITAL is tested in onInitialization, so TYPE_COMMUNITY and any other value
     * (including a missing extra) select the same filter.
     */
    public static final int TYPE_HOSPITAL = 1;
    public static final int TYPE_COMMUNITY = 2;

    private static final String KEY_TITLE = "titls";
    @BindView(R.id.rv_load_more_hosp)
    RecyclerView mLoadMoreHosp;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    /**
     * The adapter is given this exact instance, so rows change only by mutating it and then
     * notifying the adapter.
     */
    List<MedicalGuideDTO> mData = new ArrayList<>();
    private HospitalAdapter hospitalAdapter;
    private String areaCode;
    private String mHospLevel;
    private static final String KEY_AREA_CODE = "areaCode";
    private static final String KEY_TYPE = "type";

    private int mType;

    /**
     * Built from the application context, so a caller needs no Context of its own to create it.
     */
    public static Intent getIntent(String title, String areaCode,int type) {
        Intent intent = new Intent(AppContextHolder.getContext(), LoadMoreHospitalActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_AREA_CODE, areaCode);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    public void loadHospitalSummary(List<MedicalGuideDTO> medicalGuideDTOS, boolean isReplace) {
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadMore();
        if (isReplace) {
            mData.clear();
        }
        mData.addAll(medicalGuideDTOS);
        // Re-enables load-more, which noMoreData may have switched off, so paging works again
        // after a later refresh.
        swipeLayout.setEnableLoadMore(true);
        hospitalAdapter.notifyDataSetChanged();
    }

    @Override
    public void noMoreData() {
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadMore();
        swipeLayout.setEnableLoadMore(false);
    }

    @Override
    public void onError(String errorMsg) {
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadMore();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(KEY_TITLE);
        areaCode = getIntent().getStringExtra(KEY_AREA_CODE);
        // -1 is the value when the extra is absent, and it falls into the else branch below.
        mType = getIntent().getIntExtra(KEY_TYPE,-1);

        // The hospital type sends an empty level; every other type sends the service-centre level
        // string.
        if(mType == TYPE_HOSPITAL){
            mHospLevel = "";
        }else {
            mHospLevel = "服务中心";
        }

        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText(title, R.color.color_333333))
                .applyDefaults()
                .build();

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // true makes the result replace the current rows.
                getPresenter().loadHospitalSummaries(areaCode, mHospLevel, true);
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false makes the result append to the current rows.
                getPresenter().loadHospitalSummaries(areaCode,mHospLevel, false);
            }
        });
        // Starts the first load through the refresh listener above, so no separate initial request
        // is made.
        swipeLayout.autoRefresh();

        hospitalAdapter = new HospitalAdapter(this, R.layout.item_treat_hospital, mData);
        mLoadMoreHosp.setLayoutManager(new LinearLayoutManager(this));
        mLoadMoreHosp.setAdapter(hospitalAdapter);

        hospitalAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(View view, MedicalGuideDTO hospitalSummary, int position) {
        // Passes the tapped DTO itself to IndexNewActivity's intent builder.
        ActivityNavigator.getInstance().startActivity(this,
                IndexNewActivity.getIntent( hospitalSummary));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_load_more_hospital;
    }

}
