/*
 * Lets the user pick the medical card to act for, either their own card or a family member's. The
 * list always starts with the logged-in user's current card, and the cards of family accounts from
 * portal.family.getFamilyNew are added after it. Tapping a card returns it to the caller as an
 * activity result and closes the screen.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.home.adapter.MedicalCardAdapter;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 选择亲情账户
 */
public class AppoFamilyActivity extends BaseActivity {
    @BindView(R.id.appo_family_list)
    RecyclerViewWithRefresh mRecyclerView;

    private MedicalCardAdapter mAdapter;

    /**
     * The adapter shares this list instance, so both callbacks clear and refill it in place before
     * notifying.
     */
    private List<MedicalCardDTO> mDatas = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_family;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //初始化标题栏
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).setTitleView(
                TextViewFactory.createText("选择亲情账户", R.color.topbar_text_color_black)
        ).build();
        mAdapter = new MedicalCardAdapter(this, mDatas);
        // The chosen card goes back inside a Bundle stored under the extra "bundle", with the key
        // "medicalCard" and RESULT_OK. A caller has to unwrap the Bundle first, then read the key.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast requires the card object to implement Serializable; otherwise the tap
                // fails with a ClassCastException.
                bundle.putSerializable("medicalCard", (Serializable) mDatas.get(position));
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                doBack();
            }
        });
        mRecyclerView.setEnableLoadMore(false);
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setAdapter(mAdapter);
        getFamilyList();
    }

    public void getFamilyList() {
        showDialog();
        // The request sends an empty parameter map.
        ApiClient.request("portal.family.getFamilyNew", new HashMap<>(), new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                //调用失败
                ToastUtils2.show("获取亲情账户失败");
                //将本人健康卡放进去
                mDatas.clear();
                // If the request fails, the list falls back to the user's own card alone, so there
                // is always something to pick.
                mDatas.add(UserSession.getInstance().getLoginInfo().getCurrentMedicalCardDTO());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if(isFinishing()) return;
                mDatas.clear();
                //将本人健康卡放进去
                mDatas.add(UserSession.getInstance().getLoginInfo().getCurrentMedicalCardDTO());
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        //解析信息
                        List<FamilyVO> familyVOS = ResponseParser.parseList(response, FamilyVO.class);
                        if (familyVOS != null) {
                            for (int i = 0; i < familyVOS.size(); i++) {
                                // Family entries without a medical card are left out, because
                                // there is nothing to return for them.
                                if (familyVOS.get(i).getMedicalCardDTO() != null) {
                                    mDatas.add(familyVOS.get(i).getMedicalCardDTO());
                                }
                            }
                        }
                    } else {
                        ToastUtils2.show("获取亲情账户失败");
                    }
                } else {
                    ToastUtils2.show("获取亲情账户失败");
                }
                // The adapter is notified on every path that reaches this point, including failed
                // codes, so the own card still shows after an error toast.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
