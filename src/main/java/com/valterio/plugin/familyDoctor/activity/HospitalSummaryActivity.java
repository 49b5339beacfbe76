/*
 * Lists the hospitals of one area and, when one is tapped, fetches that hospital's teams and shows
 * them in a team selection dialog. The area arrives as a Serializable extra from getIntent3.
 * onInitialization reads the area, titles the bar with its name and requests hospitals by that
 * name. showHospitalSummary installs a fresh adapter for each reply, and showTeamSummary passes
 * the stored area together with the team list to the dialog.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.HospitalSummaryAdapter;
import com.valterio.plugin.familyDoctor.dialog.TeamSelectDialog;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;
import com.valterio.plugin.familyDoctor.presenter.TeamHospitalPresenter;
import com.valterio.plugin.familyDoctor.view.TeamHospitalView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

//区域下面的医院
public class HospitalSummaryActivity extends BaseActivity<TeamHospitalPresenter> implements TeamHospitalView {

    /**
     * Extra key written by getIntent3 and read in onInitialization; the two must match.
     */
    private static final String PARAM_AREA_ID = "aredId";

    private CommonFlexibleSpaceTitleManager titleBar;

    private CitySummaryEntity.CitySummary city;

    private HospitalSummaryAdapter hospitalAdapter;

    public static Intent getIntent3(CitySummaryEntity.CitySummary cityView) {
        Intent intent = new Intent(AppContextHolder.getContext(), HospitalSummaryActivity.class);
        // The cast selects the Serializable overload of putExtra, which matches the
        // getSerializableExtra call that reads it back.
        intent.putExtra(PARAM_AREA_ID, (Serializable) cityView);
        return intent;
    }

    @Override
    public void showHospitalSummary(HospitalSummaryEntity hospitalSummary) {
        // A reply missing any level is ignored, and the screen keeps its previous list.
        if (hospitalSummary != null && hospitalSummary.getParam() != null && hospitalSummary.getParam().getHospList() != null) {
            hospitalAdapter = new HospitalSummaryAdapter(this, R.layout.family_doctor_item_hospital_summary, hospitalSummary.getParam().getHospList());
            titleBar.setAdapter(hospitalAdapter);
            hospitalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HospitalSummaryEntity.HospitalSummary>() {
                @Override
                public void onItemClick(View view, HospitalSummaryEntity.HospitalSummary teamView, int position) {
                    // Each tap sends a team request for that hospital id. The answer comes back in
                    // showTeamSummary, not here.
                    Map<String, Object> param = new HashMap<>();
                    param.put("hospId", teamView.getHospId());
                    getPresenter().loadTeamSummary(param);
                }
            });
        }
    }

    @Override
    public void showTeamSummary(TeamSummaryEntity teamSummary) {
        if (teamSummary != null && teamSummary.getParam() != null && teamSummary.getParam().getTeamList() != null) {
            // The dialog receives the area read at startup along with the teams of the tapped
            // hospital.
            TeamSelectDialog.createWithCityAndTeams(city, teamSummary.getParam().getTeamList()).show(HospitalSummaryActivity.this);
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The area must be read before the title bar is built, because the bar is titled with its
        // name.
        city = (CitySummaryEntity.CitySummary) getIntent().getSerializableExtra(PARAM_AREA_ID);
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView()).showStatusBar().showBack().centerTitle().setTitle(city.getAreaName()).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        }).build();
        Map<String, Object> param = new HashMap<>();
        param.put("name", city.getAreaName());
        getPresenter().loadHospitalSummary(param);
    }
}
