/*
 * Shows one signing record: the team and doctor, the signer, the service packages, a link to the
 * agreement and a cancel action. The record comes from getIntent4. onInitialization builds the
 * title bar when the record is present, and initViews then fills the header and content views
 * through that title bar. The team icon opens the team-members screen and the agreement row opens
 * SignProtocolActivity for this record. The cancel row asks for confirmation before it sends the
 * patient and team ids to the presenter.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.ServiceAdapter;
import com.valterio.plugin.familyDoctor.adapter.SignDoctorAdapter;
import com.valterio.plugin.familyDoctor.dialog.ServiceIntroDialog;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.presenter.ActionPresenter;
import com.valterio.plugin.familyDoctor.view.ActionView;

import com.nineoldandroids.view.ViewHelper;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignDetailActivity extends BaseActivity<ActionPresenter> implements View.OnClickListener, ActionView, CommonFlexibleSpaceTitleManager.OnScrollListener {
    private CommonFlexibleSpaceTitleManager titleBar;

    /**
     * Extra key shared by getIntent4 and onInitialization.
     */
    private static final String PARAM_SIGN_HISTORY = "signHistoryParam";
    // 签约记录
    private SignInfoEntity.ResParam signRecord;
    // 医生列表
    private SignDoctorAdapter doctorAdapter;
    // 服务
    private ServiceAdapter serviceAdapter;

    /**
     * Builds the launch intent from the app context, with the record stored under
     * PARAM_SIGN_HISTORY.
     */
    public static Intent getIntent4(SignInfoEntity.ResParam signHistory) {
        Intent intent = new Intent(AppContextHolder.getContext(), SignDetailActivity.class);
        intent.putExtra(PARAM_SIGN_HISTORY, signHistory);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_sign_detail;
    }

    @Override
    public void onClick(View v) {
        // Two rows share this listener and are told apart by view id.
        if (v.getId() == R.id.rl_sign_detail_cancel) {
            showCancelDialog();
        } else if (v.getId() == R.id.rl_sign_protocol) {
            ActivityNavigator.getInstance().startActivity(this,
                    SignProtocolActivity.newIntent(signRecord, false));
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The record supplies the title bar's team name, its doctor subtitle and the team id used
        // by the right icon.
        signRecord = (SignInfoEntity.ResParam) getIntent().getSerializableExtra(PARAM_SIGN_HISTORY);
        if (signRecord != null) {
            titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                    .showStatusBar()
                    .showBack()
                    .setScrollListener(this)
                    .setTitle(signRecord.getTeamName())
                    // the team icon on the right opens the team's members (right click below)
                    .setRightIcon(R.drawable.family_doctory_team_icon)
                    .setSubtitle("当前签约医生：" + signRecord.getDrName())
                    .setHeaderView(ViewUtils.inflate(R.layout.family_doctor_item_doctor_summary_head))
                    .setContentView(ViewUtils.inflate(R.layout.family_doctor_item_sign_detail))
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The team id is read when the icon is tapped, from the record loaded
                            // at startup.
                            ActivityNavigator.getInstance().startActivity(SignDetailActivity.this,
                                    TeamMemberActivity.getIntent(signRecord.getTeamId()));
                        }
                    })
                    .setBackClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doBack();
                        }
                    })
                    .build();
        }
        // The cancel row is found on the activity layout, while the other rows belong to the
        // content view and are found through the title bar.
        findViewById(R.id.rl_sign_detail_cancel).setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        // The doctor row shows only this one signed record, so it is wrapped in a one-item list
        // for the adapter.
        List<SignInfoEntity.ResParam> doctorList = new ArrayList<>();
        doctorList.add(signRecord);
        doctorAdapter = new SignDoctorAdapter(this,
                R.layout.family_doctor_item_sign_detail_doctor_infos, doctorList);
        RecyclerView doctorInfos = titleBar.findView(R.id.rv_doctor_summary_infos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        doctorInfos.setLayoutManager(linearLayoutManager);
        doctorInfos.setAdapter(doctorAdapter);
        ((TextView) titleBar.findView(R.id.tv_signer_name)).setText(signRecord.getPatientName());
        TextView textView = titleBar.findView(R.id.tv_protocol);
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText());
        // Colours the agreement label from index 2 to the end and leaves the first two characters
        // in the default colour; for example, a 10-character label gets indices 2 to 9 coloured.
        // The label must have at least two characters for this span.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 2,
                textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
        titleBar.findView(R.id.rl_sign_protocol).setOnClickListener(this);
        if (signRecord != null) {
            serviceAdapter = new ServiceAdapter(this, R.layout.family_doctor_item_sign_detail_item_service,
                    signRecord.getServeList());
            // A tap opens the description of the package at that position, read from the record's
            // own list, which is the list the adapter shows.
            serviceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DoctorInfoEntity.ServiceParam>() {
                @Override
                public void onItemClick(View view, DoctorInfoEntity.ServiceParam data, int position) {
                    ServiceIntroDialog.createWithServiceParam(signRecord.getServeList().get(position))
                            .show(SignDetailActivity.this);
                }
            });
            RecyclerView serviceView = titleBar.findView(R.id.rv_item_sign_detail_service);
            serviceView.setLayoutManager(new LinearLayoutManager(this));
            serviceView.setAdapter(serviceAdapter);
        }
    }

    private void showCancelDialog() {
        new ConfirmDialog.Creater()
                .setMessage("是否取消申请？")
                .setTitle("温馨提示")
                .setNegativeButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "是" sits on the negative button. It sends the cancel for this signing;
                        // the reply comes back in showActionResult.
                        Map<String, String> params = new HashMap<>();
                        // The cancel request identifies the signing by patient id and team id,
                        // both taken from the record.
                        params.put("patientId", signRecord.getPatientId());
                        params.put("teamId", signRecord.getTeamId());
                        getPresenter().loadActionResult(params);
                    }
                }).create().show(this);
    }

    @Override
    public void showActionResult(BaseEntity result) {
        // The result is not read. Any reply to the cancel opens SignSummaryActivity.
        ActivityNavigator.getInstance().startActivity(this, SignSummaryActivity.class);
    }

    @Override
    public void onScrollProgress(float scrollDegree, float scrollProgress) {
        // Moves the header down by its height times the scroll progress, as on the doctor screen.
        ViewHelper.setTranslationY(titleBar.getHeaderView(), titleBar.getHeaderView().getHeight() * scrollProgress);
    }
}
