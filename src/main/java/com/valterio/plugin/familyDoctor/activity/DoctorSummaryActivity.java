/*
 * Lets the user pick a doctor in one team, look over that doctor's service packages, choose who
 * the signing is for and start signing. It reads the team passed by getIntent2, builds the
 * collapsing title bar with its header and content views, and then requests the team's doctor list
 * and the family members. The doctor-list reply sets up a horizontal snapping row and loads
 * details for the first doctor. Each later snap loads details for the doctor at that position, and
 * showDoctorInfo refills the shared serviceList that the service adapter reads. The role toggles
 * depend on familyMembers, and the sign button depends on the adapter's selected position.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.DoctorSummaryAdapter;
import com.valterio.plugin.familyDoctor.adapter.ServiceCheckAdapter;
import com.valterio.plugin.familyDoctor.dialog.FamilyMemberDialog;
import com.valterio.plugin.familyDoctor.dialog.ServiceIntroDialog;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;
import com.valterio.plugin.familyDoctor.presenter.DoctorPresenter;
import com.valterio.plugin.familyDoctor.view.DoctorView;
import com.valterio.plugin.familyDoctor.snap.GravitySnapHelper;

import com.nineoldandroids.view.ViewHelper;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：医生签约主页面
 *
 */
public class DoctorSummaryActivity extends BaseActivity<DoctorPresenter> implements DoctorView, View.OnClickListener, CommonFlexibleSpaceTitleManager.OnScrollListener {

    /**
     * Built in onInitialization. Every lookup of a header or content view goes through it, so it
     * must exist before those views are fetched.
     */
    private CommonFlexibleSpaceTitleManager titleBar;

    /**
     * Extra key shared by getIntent2 and onInitialization; the team only arrives if both sides use
     * it.
     */
    private static final String PARAM_TEAM_SUMMARY = "teamSummaryParam";

    /**
     * Null until a member is picked in the family dialog. Tapping myself resets the views but
     * leaves the last picked member stored here.
     */
    private FamilyMembersEntity.FamilyMember selectedMember;//记录选中的家庭

    private DoctorSummaryAdapter doctorAdapter;

    private TeamSummaryEntity.TeamSummary teamSummary;//团队

    private ServiceCheckAdapter serviceAdapter;//选中记录

    /**
     * One list instance lasts for the activity's lifetime. The service adapter holds this
     * reference, so each refresh clears and refills the list in place rather than replacing it.
     */
    private List<DoctorInfoEntity.ServiceParam> serviceList = new ArrayList<>();//服务

    private ImageView familyIcon;
    private TextView familyName;

    private ImageView myselfIcon;
    private TextView myselfName;

    /**
     * Null until the family-member reply arrives, and until then the family toggle does nothing.
     */
    private FamilyMembersEntity familyMembers;//家人的所有信息记录

    private TextView serviceHint;

    /**
     * Requests one doctor's details, keyed by team id and doctor id; the reply arrives in
     * showDoctorInfo.
     */
    private void loadDoctorInfo(DoctorSummaryEntity.DoctorSummary doctorSummary) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", doctorSummary.getTeamId());
        params.put("drId", doctorSummary.getDrId());
        getPresenter().loadDoctorInfo(params);
    }

    /**
     * Builds the launch intent from the app context and stores the team as a Parcelable extra,
     * which onInitialization reads back with getParcelableExtra.
     */
    public static Intent getIntent2(TeamSummaryEntity.TeamSummary teamSummary) {
        Intent intent = new Intent(AppContextHolder.getContext(), DoctorSummaryActivity.class);
        intent.putExtra(PARAM_TEAM_SUMMARY, teamSummary);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_doctor_summary;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //定位到我自己
        if (id == R.id.rl_combo_role_myself) {
            // The enabled state marks the chosen role: myself is on and family is off. The family
            // label goes back to its generic text.
            myselfName.setEnabled(true);
            myselfIcon.setBackgroundResource(R.drawable.family_doctor_myself_checked);
            familyName.setEnabled(false);
            familyIcon.setBackgroundResource(R.drawable.family_doctor_family_unchecked);
            familyName.setText("家人");
            serviceHint.setText("请选择" + CommonUserInfos.getInstance().getName()+"的服务包");
        } else if (id == R.id.rl_combo_role_family) {
            // With no member reply there is nothing to list, so the tap is ignored.
            if (familyMembers == null) {
                return;
            }
            FamilyMemberDialog.createWithMembers(familyMembers.getParam()).setListener(new FamilyMemberDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(int index) {
                    // The dialog reports a position, so it is checked against the current list. An
                    // index out of range, or a missing list, leaves the selection unchanged.
                    if (familyMembers != null && familyMembers.getParam() != null && index >= 0 && index < familyMembers.getParam().size()) {
                        selectedMember = familyMembers.getParam().get(index);
                        myselfName.setEnabled(false);
                        myselfIcon.setBackgroundResource(R.drawable.family_doctor_myself_unchecked);
                        familyName.setEnabled(true);
                        familyIcon.setBackgroundResource(R.drawable.family_doctor_family_checked);
                        // The chosen member's card holder name replaces the generic label and is
                        // also used in the service prompt.
                        familyName.setText(selectedMember.getMedicalCard().getHolderName());
                        serviceHint.setText("请选择" + selectedMember.getMedicalCard().getHolderName()+"的服务包");
                    }
                }
            }).show(DoctorSummaryActivity.this);
        } else if (id == R.id.btn_doctory_summary_sign_now) {
            // Signing takes a chosen service package; the agreement then opens with its confirm
            // bar, which leads on to the signing summary.
            if (serviceAdapter == null || serviceAdapter.getSelectedPosition() < 0) {
                // This branch runs in two cases: no adapter exists yet because no doctor details
                // have loaded, or no row is selected, which a negative position signals.
                showToast("请选择服务包");
            } else {
                ActivityNavigator.getInstance().startActivity(this, SignProtocolActivity.newIntent(null, true));
            }
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The team comes only from the launching intent. Its name, description and id drive the
        // title bar and the doctor request.
        teamSummary = getIntent().getParcelableExtra(PARAM_TEAM_SUMMARY);
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView()).showStatusBar().showBack().centerTitle()
                .setTitle(teamSummary.getTeamName())
                .setSubtitle(teamSummary.getTeamDesc())
                .setScrollListener(this)
                .setHeaderView(ViewUtils.inflate(R.layout.family_doctor_item_doctor_summary_head))
                .setContentView(ViewUtils.inflate(R.layout.family_doctor_item_doctor_summary_content)).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                }).build();
        // Asks for this team's doctor list; the reply in showDoctorSummary builds the doctor row.
        Map<String, Object> param = new HashMap<>();
        param.put("teamId", teamSummary.getTeamId());
        getPresenter().loadDoctorSummary(param);
        familyIcon = titleBar.findView(R.id.iv_role_family_icon);
        familyName = titleBar.findView(R.id.tv_role_family_name);
        myselfIcon = titleBar.findView(R.id.iv_role_myself_icon);
        myselfName = titleBar.findView(R.id.tv_iv_role_myself_name);
        serviceHint = titleBar.findView(R.id.tv_doctor_summary_service_hint);
        // Myself is the default role, so its label and the prompt both start with the signed-in
        // user's name.
        myselfName.setText(CommonUserInfos.getInstance().getName());
        //设置默认的参数
        serviceHint.setText("请选择" + CommonUserInfos.getInstance().getName()+"的服务包");
        titleBar.findView(R.id.rl_combo_role_myself).setOnClickListener(this);
        titleBar.findView(R.id.rl_combo_role_family).setOnClickListener(this);
        findViewById(R.id.btn_doctory_summary_sign_now).setOnClickListener(this);
        // Family members are requested with no parameters, and the reply is only stored for the
        // family toggle.
        getPresenter().loadFamilyMembers(null);

    }

    @Override
    public void showDoctorInfo(DoctorInfoEntity doctorInfo) {
        // The list is cleared before the null checks, so a reply without a service list empties
        // the packages shown.
        serviceList.clear();
        if (doctorInfo != null && doctorInfo.getParam() != null && doctorInfo.getParam().getServeList() != null) {
            serviceList.addAll(doctorInfo.getParam().getServeList());
        }

        // The adapter and its RecyclerView wiring are created once, on the first reply. Later
        // replies only notify the adapter, because it already points at serviceList.
        if (serviceAdapter == null) {
            serviceAdapter = new ServiceCheckAdapter(this, R.layout.family_doctor_item_doctor_summary_service_pk, serviceList);
            RecyclerView serviceView = titleBar.findView(R.id.rc_doctor_summary_servcie_pk);
            serviceView.setLayoutManager(new LinearLayoutManager(this));
            serviceView.setAdapter(serviceAdapter);
            serviceAdapter.setOnServiceClickListener(new ServiceCheckAdapter.OnServiceClickListener() {
                @Override
                public void onCheckChanged(int position) {
                    // A check change records the selected row in the adapter, and the sign button
                    // reads that position.
                    serviceAdapter.setSelectedPosition(position);
                }

                @Override
                public void onItemClick(int position) {
                    // Tapping a row opens that package's description. The position indexes the
                    // same serviceList the adapter shows.
                    ServiceIntroDialog.createWithServiceParam(serviceList.get(position)).show(DoctorSummaryActivity.this);
                }
            });
        } else {
            serviceAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showFamilyMembers(FamilyMembersEntity familyMembers) {
        // Stores the reply as it is, even if null; the family toggle checks it on each tap.
        this.familyMembers = familyMembers;
    }

    @Override
    public void showDoctorSummary(DoctorSummaryEntity authDoctorEntity) {
        // A null at any level skips the whole setup, and the doctor row stays empty.
        if (authDoctorEntity != null && authDoctorEntity.getParam() != null && authDoctorEntity.getParam().getDoctorList() != null) {
            this.doctorAdapter = new DoctorSummaryAdapter(this, R.layout.family_doctor_item_team_doctor_infos, authDoctorEntity.getParam().getDoctorList());
            // The first doctor's details load at once, so services appear before any scroll. An
            // empty list loads nothing.
            if (authDoctorEntity.getParam().getDoctorList().size() > 0) {
                loadDoctorInfo(authDoctorEntity.getParam().getDoctorList().get(0));
            }
            RecyclerView doctorInfos = titleBar.findView(R.id.rv_doctor_summary_infos);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            doctorInfos.setLayoutManager(linearLayoutManager);
            doctorInfos.setAdapter(doctorAdapter);

            // The doctor whose card snaps to the start edge is the one whose details are shown.
            // Each position change sends a new request, and its reply replaces serviceList; for
            // example, settling on the third card loads details for index 2.
            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START, false, new GravitySnapHelper.OnSnapPositionChangeListener() {
                @Override
                public void onSnapPositionChange(int position) {
                    loadDoctorInfo(authDoctorEntity.getParam().getDoctorList().get(position));
                }
            });
            snapHelper.attachToRecyclerView(doctorInfos);
        }

    }

    @Override
    public void onScrollProgress(float scrollDegree, float scrollProgress) {
        // Moves the header down by its own height times the progress; for example, a 200-pixel
        // header at progress 0.5 moves 100 pixels.
        ViewHelper.setTranslationY(titleBar.getHeaderView(), titleBar.getHeaderView().getHeight() * scrollProgress);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
