/*
 * Lists the user's family accounts that have a medical card and returns the tapped one to the
 * caller. getFamilyList keeps the full server list in familyVOS and copies only the non-null cards
 * into mDatas, which backs the adapter. A tap maps the card back to its family and finishes with
 * RESULT_OK, carrying the FamilyVO under "familyVO" inside a "bundle" extra, the shape
 * TransferFamilyActivity reads.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.home.adapter.MedicalCardAdapter;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 家庭账号转账-选择转账账户
 */
public class TransferFamilyListActivity extends BaseActivity {

    @BindView(R.id.transfer_family_list)
    RecyclerViewWithRefresh mRecyclerView;

    private MedicalCardAdapter mAdapter;

    /**
     * The same list instance is cleared and refilled, so the adapter sees new data after
     * notifyDataSetChanged.
     */
    private List<MedicalCardDTO> mDatas = new ArrayList<>();

    /**
     * Includes families without a card; it stays null until the first successful load, so taps
     * before then do nothing.
     */
    private List<FamilyVO> familyVOS;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_family_list;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("选择亲情账号", R.color.topbar_text_color_black)).build()
                .setRightTextColor(R.color.topbar_text_color_enable);

        mAdapter = new MedicalCardAdapter(this, mDatas);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                if(familyVOS != null) {
                    // 列表只显示有就诊卡的账户，按卡片找回对应的亲情账户
                    FamilyVO selected = null;
                    for (FamilyVO familyVO : familyVOS) {
                        // The match uses reference equality, which works because mDatas holds the
                        // very card objects taken from familyVOS. Re-parsing either list
                        // separately would stop every match.
                        if (familyVO.getMedicalCardDTO() == mDatas.get(position)) {
                            selected = familyVO;
                            break;
                        }
                    }
                    // If no family owns the tapped card, the tap is ignored and the screen stays
                    // open.
                    if (selected != null) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("familyVO", (Serializable) selected);
                        intent.putExtra("bundle", bundle);
                        setResult(RESULT_OK, intent);
                        doBack();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Refresh and load-more are off, so the list is loaded once when the screen opens.
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);

        getFamilyList();
    }

    // 获取家庭账户信息
    public void getFamilyList(){
        showDialog();
        Map<String, Object> params = new HashMap<>();
        ApiClient.request("portal.family.getFamilyNew", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                ToastUtils2.show("获取亲情账户失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                // A failed response shows a toast and keeps the list already on screen.
                if(response == null || !"000000".equals(response.getRespCode())){
                    ToastUtils2.show("获取亲情账户失败");
                }else{
                    // Cleared before parsing, so a reload replaces the cards instead of appending
                    // to them.
                    mDatas.clear();
                    familyVOS = ResponseParser.parseList(response, FamilyVO.class);
                    if(familyVOS != null) {
                        for(int index = 0; index < familyVOS.size(); index++) {
                            if(familyVOS.get(index).getMedicalCardDTO() != null) {
                                mDatas.add(familyVOS.get(index).getMedicalCardDTO());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
