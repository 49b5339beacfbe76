/*
 * Lets the user pick a care team from a wheel anchored to the bottom of the screen, then opens the
 * doctor list for that team. The factory stores a city and the team list in the arguments.
 * initView reads them back and fills the wheel with team names in list order. Confirm uses the
 * wheel's current index to pick the team passed to DoctorSummaryActivity.getIntent2.
 */
package com.valterio.plugin.familyDoctor.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.activity.DoctorSummaryActivity;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;
import com.module.appointment.widget.wheel.ListWheelAdapter;
import com.module.appointment.widget.wheel.WheelItemListener;
import com.module.appointment.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import com.ylz.ehui.ui.manager.ActivityNavigator;

/**
 * 团队选择对话框
 * */
public class TeamSelectDialog extends BaseDialog implements View.OnClickListener, WheelItemListener {
    private CitySummaryEntity.CitySummary citySummary;
    private WheelView wheelView;
    private static final String citySummaryKey = "citySummaryParam";
    private static final String teamSummaryKey = "teamSummaryParam";
    private ArrayList<TeamSummaryEntity.TeamSummary> teams;

    /**
     * 创建对象
     */
    public static TeamSelectDialog createWithCityAndTeams(CitySummaryEntity.CitySummary citySummary, List<TeamSummaryEntity.TeamSummary> teamSummaries) {
        TeamSelectDialog dialog = new TeamSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(citySummaryKey, citySummary);
        // As with the family dialog, the cast requires an ArrayList of Parcelable elements, or it
        // throws ClassCastException.
        bundle.putParcelableArrayList(teamSummaryKey, (ArrayList<? extends Parcelable>) teamSummaries);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder
                .setDimAmount(0.75f)
                .setGravity(Gravity.BOTTOM)
                .setLayoutId(R.layout.family_doctor_dialog_common_summary);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        citySummary = (CitySummaryEntity.CitySummary) getArguments().getSerializable(citySummaryKey);
        teams = getArguments().getParcelableArrayList(teamSummaryKey);
        wheelView = (WheelView) view.findViewById(R.id.wl_summary_choice);
        wheelView.setCyclic(false);
        view.findViewById(R.id.iv_summary_cannel).setOnClickListener(this);
        view.findViewById(R.id.btn_ummary_confirm).setOnClickListener(this);
        // With no teams no adapter is set, and confirm then opens nothing because of the isEmpty
        // check below.
        if (teams != null && teams.size() > 0) {
            List<String> wheels = new ArrayList<>();
            for (TeamSummaryEntity.TeamSummary team : teams) {
                wheels.add(team.getTeamName());
            }
            wheelView.setAdapter(new ListWheelAdapter<>(wheels));
        }
        wheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first; the cancel branch adds nothing beyond that.
        int p = v.getId();
        dismiss();
        if (p == R.id.iv_summary_cannel) {

        }else if (p == R.id.btn_ummary_confirm && teams != null && !teams.isEmpty()) {

                // The wheel index lines up with the list because the labels were added in list
                // order, so a current item of 2 opens the third team.
                ActivityNavigator.getInstance().startActivity(getActivity(), DoctorSummaryActivity.getIntent2(teams.get(wheelView.getCurrentItem())));
        }
    }



    /**
     * Left empty because the choice is read only when confirm is pressed.
     */
    @Override
    public void onItemSelected(int index) {
    }

}
