/*
 * Shows the departments of the hospital passed in the intent. getDepartList requests
 * "portal.app.getDeptList" by merchId and fills mDatas, the list shared with the adapter. Tapping
 * a row opens AppoDoctorListActivity with that department and the hospital. The load service wraps
 * the recycler view to show empty or success states, and onLoadRefresh retries the request. Event
 * 201, posted after a successful booking, closes this screen.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoDepart;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.appo.adapter.AppoDepartAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppoDepartListActivity extends BaseActivity {
    @BindView(R.id.appo_depart_list)
    RecyclerViewWithRefresh mRecyclerView;
    AppoDepartAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and
     * notifyDataSetChanged then redraws the rows.
     */
    List<AppoDepart> mDatas = new ArrayList<>();
    MedicalGuideDTO medicalGuideDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_depart;
    }

    @Override
    protected void onInitialization(Bundle inState) {
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("选择科室", R.color.topbar_text_color_black))
                .build();
        mAdapter = new AppoDepartAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both off; reloading happens only through
        // onLoadRefresh.
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // The position indexes mDatas directly, relying on the adapter showing that list
                // in the same order.
                AppoDepart appoDepart = mDatas.get(position);
                if (appoDepart == null) return;
                Intent intent = new Intent(AppoDepartListActivity.this, AppoDoctorListActivity.class);
                intent.putExtra("appoDepart", appoDepart);
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                ActivityUtils2.startActivityWithIntent(AppoDepartListActivity.this, intent);
            }
        });
        getDepartList();
    }

    @Override
    protected Object registerTarget() {
        return mRecyclerView;
    }


    public void getDepartList() {
        if (medicalGuideDTO == null) {
            // Without a hospital no request is made and the empty state asks the user to go back.
            mLoadService.showCallback(EmptyDataCallback.class, "没有找到该医院，请返回首页重新查询");
            return;
        }
        showDialog();
        Map<String, String> mChildrenMap = new HashMap();
        mChildrenMap.put("merchId", medicalGuideDTO.getMerchId());
        ApiClient.request("portal.app.getDeptList", mChildrenMap, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                mLoadService.showCallback(EmptyDataCallback.class, "暂无科室");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) return;
                // Success is shown first and may then be replaced by an empty state below, so a
                // failed or empty reply still ends in an empty state.
                mLoadService.showSuccess();
                if (response != null && "000000".equals(response.getRespCode())) {
                    // Clearing before adding makes each reload replace the rows instead of
                    // appending duplicates.
                    mDatas.clear();
                    ArrayList<AppoDepart> list = ResponseParser.parseList(response, AppoDepart.class);
                    if (list != null) {
                        mDatas.addAll(list);
                    }
                    // Covers both a null parsed list and an empty one.
                    if (mDatas.size() <= 0) {
                        mLoadService.showCallback(EmptyDataCallback.class, "该医院没有科室");
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    mLoadService.showCallback(EmptyDataCallback.class, "暂无科室");
                }

            }
        });
    }

    @Override
    protected void onLoadRefresh() {
        getDepartList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Message2 event) {
        if (isFinishing()) return;
        if (event.what == 201) {
            doBack();
        }
    }
}
