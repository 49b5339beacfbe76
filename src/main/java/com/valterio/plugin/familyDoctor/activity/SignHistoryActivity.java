/*
 * Lists the signing records returned for the user and opens the detail screen for a tapped record.
 * onInitialization builds the title bar and then requests the records with an empty parameter map.
 * showSignInfo installs a new adapter on the bar for each reply and passes the tapped record to
 * SignDetailActivity through getIntent4.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.os.Bundle;
import android.view.View;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.SignStateAdapter;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.presenter.SignInfoPresenter;
import com.valterio.plugin.familyDoctor.view.SignInfoView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import java.util.HashMap;

//所有的签约记录
public class SignHistoryActivity extends BaseActivity<SignInfoPresenter> implements SignInfoView {

    private CommonFlexibleSpaceTitleManager titleBar;

    @Override
    public void showSignInfo(SignInfoEntity signInfo) {
        // A reply missing any level leaves the list as it was.
        if (signInfo != null && signInfo.getParam() != null && signInfo.getParam().getRes() != null) {
            BaseRecyclerAdapter<SignInfoEntity.ResParam> signStateAdapter = new SignStateAdapter(this,
                    R.layout.family_doctor_item_sign_doctor_infos, signInfo.getParam().getRes());
            titleBar.setAdapter(signStateAdapter);
            signStateAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SignInfoEntity.ResParam>() {
                @Override
                public void onItemClick(View view, SignInfoEntity.ResParam data, int position) {
                    // The tapped record itself travels in the intent, so the detail screen shows
                    // it without making any fetch of its own.
                    ActivityNavigator.getInstance().startActivity(SignHistoryActivity.this,
                            SignDetailActivity.getIntent4(data));
                }
            });
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView()).showStatusBar().showBack().centerTitle().setTitle("签约历史").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        }).build();
        // No filter keys are sent; the map stays empty.
        HashMap<String, Object> params = new HashMap<>();
        getPresenter().loadSignInfo(params);
    }
}
