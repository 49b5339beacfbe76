/*
 * Shows one list of health-info items in a RecyclerView for a tab of NewsFragment2, and exposes
 * that RecyclerView to the ScrollableLayout helper. The owner passes the list in through the
 * constructor and onInitView builds the adapter over it. Afterwards the owner refills the list and
 * calls getAdapter().notifyDataSetChanged(). Load-more is turned off, so the list shows exactly
 * the items it is given.
 */
package com.taltalio.healthlinyi.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.GenderUtils;

import java.util.List;

public class NewsFragmentInnerTab extends BaseFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {
    @BindView(R.id.rv_news)
    RecyclerView mRecycleView;

    private BaseQuickAdapter<HealthInfoDTO, BaseViewHolder> healthInfoAdapter;
    private List<HealthInfoDTO> dataList;

    /**
     * Keeps the caller's list reference; the owner changes that list and then notifies the
     * adapter.
     */
    public NewsFragmentInnerTab(List<HealthInfoDTO> dataList) {
        this.dataList = dataList;
    }

    /**
     * Android uses this constructor when it recreates the fragment, and in that case dataList
     * stays null.
     */
    public NewsFragmentInnerTab() {
    }

    private void initAdapter() {
        healthInfoAdapter = new BaseQuickAdapter<HealthInfoDTO, BaseViewHolder>(R.layout.item_health_info) {
            @Override
            protected void convert(BaseViewHolder helper, HealthInfoDTO item) {
                // The time line is a fixed prefix followed by the item's creation time as
                // formatted by DateUtils.
                helper.setText(R.id.item_health_info_title, item.getTitle())
                        .setText(R.id.item_health_info_time, "健康临沂  " + DateUtils.formatTime(item.getCreateTime()));

                // The image URL is resolved through ApiEndpoints; the false flag and the default
                // drawable are passed on to ImageLoader2.
                ImageLoader2.getInstance().loadImage(
                        (ImageView) helper.getView(R.id.iv_msg_pic),
                        ApiEndpoints.resolveAppUrl(item.getImgUrl()),
                        false, R.drawable.default_img_rect);
            }
        };
        // An empty listener is registered and load-more is disabled below, so reaching the end of
        // the list requests nothing.
        healthInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mRecycleView);
        healthInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list given to
                // setNewData.
                HealthInfoDTO model = (HealthInfoDTO) adapter.getData().get(position);
                if (model == null) {
                    return;
                }

                // Opens the tapped item with module code "10".
                GenderUtils.openHealthInfo(getActivity(), model, "10");
            }
        });
        mRecycleView.setAdapter(healthInfoAdapter);
        // The data is set first; disabling load-more and then calling loadMoreComplete and
        // loadMoreEnd marks the footer as finished.
        healthInfoAdapter.setNewData(dataList);
        healthInfoAdapter.notifyDataSetChanged();
        healthInfoAdapter.setEnableLoadMore(false);
        healthInfoAdapter.loadMoreComplete();
        healthInfoAdapter.loadMoreEnd();
        mRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_inner_tab;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public View getScrollableView() {
        return mRecycleView;
    }

    /**
     * Returns null until onInitView has run initAdapter.
     */
    public BaseQuickAdapter<HealthInfoDTO, BaseViewHolder> getAdapter() {
        return healthInfoAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        BarUtils.setStatusBarLightMode(getActivity(), false);
    }
}
