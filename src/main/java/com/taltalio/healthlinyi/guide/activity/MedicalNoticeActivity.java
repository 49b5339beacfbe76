/*
 * Shows the notice rules for one medical id in two interchangeable views, a ListView and a
 * GridView, which both draw from the single list mDatas through their own adapters.
 * onInitialization builds the title bar, reads the "medicalId" extra, attaches both adapters and
 * click handlers, and finally calls getNoticeList, whose callback refills mDatas and notifies both
 * adapters. The two mode icons switch which view is visible and swap their selected and normal
 * drawables. Tapping an item in either view opens MedicalNoticeDetailActivity with the chosen
 * MedicalGuideRuleDTO as a Serializable extra under "medicalGuideRuleDTO".
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.MedicalGuideRuleAdapter;
import com.taltalio.healthlinyi.adapter.MedicalNoticeListAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideRuleDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 就诊须知
 */
public class MedicalNoticeActivity extends BaseActivity {

    @BindView(R.id.medical_notice_mode_grid)
    ImageView mModeGrid;            //表格
    @BindView(R.id.medical_notice_mode_list)
    ImageView mModeList;            //列表
    @BindView(R.id.medical_notice_list)
    ListView mNoticeList;           //列表内容
    @BindView(R.id.medical_notice_grid)
    GridView mNoticeGrid;          //表格内容

    /**
     * Both adapters receive this same instance at construction, and the response handler updates
     * it in place with clear and addAll rather than assigning a new list, so one update reaches
     * both views.
     */
    private List<MedicalGuideRuleDTO> mDatas = new ArrayList<>();
    MedicalNoticeListAdapter mListAdapter; //列表
    MedicalGuideRuleAdapter mGridAdapter;  //表格
    /**
     * Comes from the "medicalId" intent extra and is sent as-is as the only request parameter; it
     * is null if the launching intent did not supply it.
     */
    String mMedicalId;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_notice;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("就诊须知", R.color.topbar_text_color_black))
                .build();
        mMedicalId = getIntent().getStringExtra("medicalId");
        mListAdapter = new MedicalNoticeListAdapter(MedicalNoticeActivity.this,mDatas,R.layout.item_medical_list_notice);
        mGridAdapter = new MedicalGuideRuleAdapter(MedicalNoticeActivity.this,mDatas,R.layout.item_medical_grid_notice);

        // Empty spacer views pad the list by 12 dp at the top and 10 dp at the bottom; they are
        // added before setAdapter, which older platform versions require for headers. Because the
        // header takes position 0, every data row is shifted down by one in click positions.
        View headerView = new View(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 12)));
        mNoticeList.addHeaderView(headerView);
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 10)));
        mNoticeList.addFooterView(footerView);
        mNoticeList.setAdapter(mListAdapter);
        mNoticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部和底部的占位视图不对应数据
                if (position < 1 || position > mDatas.size()) {
                    return;
                }
                Intent intent = new Intent(MedicalNoticeActivity.this,MedicalNoticeDetailActivity.class);
                // Subtract one for the header: with three rules, taps at positions 1, 2 and 3 open
                // mDatas indices 0, 1 and 2.
                intent.putExtra("medicalGuideRuleDTO",mDatas.get(position-1));
                ActivityUtils2.startActivityWithIntent(MedicalNoticeActivity.this, intent);
            }
        });
        mNoticeGrid.setAdapter(mGridAdapter);
        mNoticeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MedicalNoticeActivity.this,MedicalNoticeDetailActivity.class);
                // The grid has no header or footer, so its position is used directly as the mDatas
                // index.
                intent.putExtra("medicalGuideRuleDTO",mDatas.get(position));
                ActivityUtils2.startActivityWithIntent(MedicalNoticeActivity.this, intent);
            }
        });
        mModeGrid.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // GONE rather than INVISIBLE lets the visible view take the full space; the
                // list-mode handler below is the exact mirror, so the two icons always show
                // opposite states after a tap.
                mNoticeGrid.setVisibility(View.VISIBLE);
                mNoticeList.setVisibility(View.GONE);
                mModeGrid.setImageResource(R.drawable.notice_grid_select);
                mModeList.setImageResource(R.drawable.notice_list_normal);
            }
        });
        mModeList.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mNoticeGrid.setVisibility(View.GONE);
                mNoticeList.setVisibility(View.VISIBLE);
                mModeGrid.setImageResource(R.drawable.notice_grid_normal);
                mModeList.setImageResource(R.drawable.notice_list_select);
            }
        });
        // Called last so both adapters are already attached when the response arrives and
        // notifyDataSetChanged has something to refresh.
        getNoticeList();
    }

    //获取就诊须知
    public void getNoticeList(){
        Map<String, Object> map = new HashMap<>();
        map.put("medicalId",mMedicalId);
        ApiClient.request("app.findMedicalGuideRuleApp", map, true, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only printed; the views keep whatever mDatas held before, which is
                // empty on the first load.
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // A response that arrives after the screen has started finishing is dropped, so a
                // closing activity's views are not updated.
                if (isFinishing()) {
                    return;
                }
                // Clearing before parsing means a null parse result leaves both views empty
                // instead of showing the previous rules; both adapters are then notified because
                // they share mDatas.
                mDatas.clear();
                ArrayList<MedicalGuideRuleDTO> datas = ResponseParser.parseList(response, MedicalGuideRuleDTO.class);
                if (datas != null) {
                    mDatas.addAll(datas);
                }
                mListAdapter.notifyDataSetChanged();
                mGridAdapter.notifyDataSetChanged();
            }
        });
    }
}
