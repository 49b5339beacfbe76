/*
 * Loads the user's signing records and picks one of two content layouts from the result: a list of
 * signed doctors, or a guide screen with a protocol link. onInitialization shows a loading dialog
 * and asks the presenter to submit with a null argument. The title bar is built only when
 * showSubmitResult or onError arrives; each dismisses the dialog and then calls initViews.
 * hasSignedDoctors must be set before initViews so that the right layout is inflated. Clicks lead
 * to the read-only protocol, the city list, the signing history or a record's detail.
 */
package com.valterio.plugin.familyDoctor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.ylz.ehui.ui.dialog.LoadingDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.SignInfoAdapter;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.presenter.SignSubmitPresenter;
import com.valterio.plugin.familyDoctor.view.SignSubmitView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

/**
 * Registered under a router path, so it can be opened by that path string as well as by its class.
 */
@Route(path = "/familyDoctor/SignSummaryActivity")
public class SignSummaryActivity extends BaseActivity<SignSubmitPresenter> implements View.OnClickListener, SignSubmitView {
    private CommonFlexibleSpaceTitleManager titleBar;
    private LoadingDialog loadingDialog;
    /**
     * Chooses the content layout that initViews inflates and decides whether the protocol button
     * gets a listener; it stays false after onError.
     */
    private boolean hasSignedDoctors;
    private View guideSignView;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog();
        // The dialog stays up until one of the presenter callbacks dismisses it.
        loadingDialog.show(this);
        getPresenter().submitSignInfo(null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_sign_summary_read_protocol) {
            // Opens the protocol with no record and no confirm bar, so that screen is view only.
            ActivityNavigator.getInstance().startActivity(this, SignProtocolActivity.newIntent(null, false));
        } else if (viewId == R.id.rl_guide_sign_now) {
            ActivityNavigator.getInstance().startActivity(this, CitySummaryActivity.class);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.family_doctor_activity_guide;
    }

    @Override
    public void showSubmitResult(SignInfoEntity result) {
        // Dismisses the dialog only while it is showing, so a callback arriving after it has
        // closed does nothing here.
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }
        // True only for a non-empty list; both a null list and a list of size 0 select the guide
        // layout.
        hasSignedDoctors = result.getParam().getRes() != null && result.getParam().getRes().size() > 0;
        // Must run before the list lookup below, because rv_sign_summary exists only in the
        // signed-content layout that initViews inflates.
        initViews();
        if (hasSignedDoctors) {
            SignInfoAdapter adapter = new SignInfoAdapter(this, R.layout.family_doctor_item_sign_doctor_infos, result.getParam().getRes());
            RecyclerView rvSignSummary = (RecyclerView) titleBar.findView(R.id.rv_sign_summary);
            rvSignSummary.setLayoutManager(new LinearLayoutManager(this));
            // With nested scrolling off, the list scrolls along with the surrounding content
            // instead of scrolling on its own.
            rvSignSummary.setNestedScrollingEnabled(false);
            rvSignSummary.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SignInfoEntity.ResParam>() {
                @Override
                public void onItemClick(View itemView, SignInfoEntity.ResParam item, int position) {
                    ActivityNavigator.getInstance().startActivity(SignSummaryActivity.this, SignDetailActivity.getIntent4(item));
                }
            });
        }
    }

    @Override
    public void onError(String msg) {
        if (loadingDialog != null && loadingDialog.getDialog() != null && loadingDialog.getDialog().isShowing()) {
            loadingDialog.dismiss();
        }
        // Builds the guide layout on failure so the screen is not left empty.
        initViews();
        super.showToast(msg);
    }

    // Content layout depends on whether the user already has signed doctors
    private void initViews() {
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar()
                .showTitleBar()
                .setTitle("家庭医生")
                .setRightIcon(R.drawable.family_doctor_history_record)
                .setContentView(ViewUtils.inflate(hasSignedDoctors ? R.layout.family_doctor_activity_signed_content : R.layout.family_doctor_item_guide_content))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().startActivity(SignSummaryActivity.this, SignHistoryActivity.class);
                    }
                })
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })
                .build();
        // This runs for both layouts, so each must contain rl_guide_sign_now for the listener call
        // to succeed.
        guideSignView = findViewById(R.id.rl_guide_sign_now);
        guideSignView.setOnClickListener(this);
        // The protocol button is looked up only for the guide layout.
        if (!hasSignedDoctors) {
            titleBar.findView(R.id.btn_sign_summary_read_protocol).setOnClickListener(this);
        }
    }
}
