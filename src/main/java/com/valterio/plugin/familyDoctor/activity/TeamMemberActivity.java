/*
 * Lists the members of a doctor team. getIntent packs a single string under a key.
 * onInitialization reads that string back, builds the title bar and passes the same key and value
 * to the presenter. showDoctorSummaryDetail then sets an adapter of the returned doctors on the
 * title bar, which therefore must already exist.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.TeamMemberAdapter;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.presenter.DoctorSummaryPresenter;
import com.valterio.plugin.familyDoctor.view.DoctorSummaryView;

import java.util.HashMap;
import java.util.Map;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

public class TeamMemberActivity extends BaseActivity<DoctorSummaryPresenter> implements DoctorSummaryView {

    private CommonFlexibleSpaceTitleManager titleBar;

    /**
     * The same key names both the intent extra and the request parameter.
     */
    private static final String KEY_SIGN_INFO_PARAM = "signInfoResParam";

    public static Intent getIntent(String signInfoParam) {
        Intent intent = new Intent(AppContextHolder.getContext(), TeamMemberActivity.class);
        intent.putExtra(KEY_SIGN_INFO_PARAM, signInfoParam);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        // Null when the extra is absent; it is still put into the map as a null value.
        String signInfoParam = getIntent().getStringExtra(KEY_SIGN_INFO_PARAM);
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar()
                .showTitleBar()
                .setTitle("团队成员")
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })
                .build();
        Map<String, String> params = new HashMap<>();
        params.put(KEY_SIGN_INFO_PARAM, signInfoParam);
        getPresenter().loadDoctorSummaryDetail(params);
    }


    @Override
    public void showDoctorSummaryDetail(DoctorSummaryEntity entity) {
        // A missing response or doctor list leaves the screen as it is, with no adapter set.
        if (entity == null || entity.getParam() == null || entity.getParam().getDoctorList() == null) {
            return;
        }
        TeamMemberAdapter teamSummaryAdapter = new TeamMemberAdapter(this, R.layout.family_doctor_item_sign_detail_doctor_infos, entity.getParam().getDoctorList());
        titleBar.setAdapter(teamSummaryAdapter);
    }
}
