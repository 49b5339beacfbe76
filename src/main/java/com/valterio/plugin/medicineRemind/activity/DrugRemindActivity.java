/*
 * Home screen of the medicine reminders, reachable through its route path, showing the list of
 * medication plans. onInitialization sets up the title bar and list, shows progress and asks the
 * presenter to register push; the presenter's callbacks then fill the list or show the error tip.
 * Tapping a group or child row opens that group's summary, and the add button opens
 * PlanInfoActivity in add mode. Once showEmptyPlans has set needRefresh, every onResume reloads
 * the plans.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.adapter.DrugPlanAdapter;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;
import com.valterio.plugin.medicineRemind.view.DrugPlanListView;
import com.valterio.plugin.medicineRemind.presenter.PlanListPresenter;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import java.util.List;

/**
 * 用药提醒-主页面
 *
 */
@Route(path = "/medicineRemind/DrugRemindActivity")
public class DrugRemindActivity extends BaseActivity<PlanListPresenter> implements View.OnClickListener, DrugPlanListView {

    private CommonFlexibleSpaceTitleManager titleBar;
    private RecyclerView recyclerView;
    private DrugPlanAdapter planAdapter;

    // 是否需要刷新
    private volatile boolean needRefresh;

    // 用药提醒主页
    @Override
    protected int getLayoutResource() {
        return R.layout.medicine_activity_drug_remind;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_medicine_safe_add_plan) {
            Intent intent = PlanInfoActivity.createIntent("addModel", null);
            ActivityNavigator.getInstance().startActivity(this, intent);
        }
    }

    @Override
    public void showEmptyPlans() {
        getPresenter().loadPlans();
        needRefresh = true;
    }

    @Override
    public void showPlans(List<DrugPlanBaseEntity> plans) {
        dismissDialog();
        titleBar.findView(R.id.rl_medicine_common_tip).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (planAdapter == null) {
            planAdapter = new DrugPlanAdapter(this, plans);
            recyclerView.setAdapter(planAdapter);
            planAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DrugPlanBaseEntity>() {
                @Override
                public void onItemClick(View itemView, DrugPlanBaseEntity data, int position) {
                    // A child row resolves to its parent group; rows of any other type are
                    // ignored.
                    DrugDetailEntity.PlanDetailGroup group = null;
                    if (data instanceof DrugDetailEntity.PlanDetailGroup) {
                        group = (DrugDetailEntity.PlanDetailGroup) data;
                    } else if (data instanceof DrugDetailEntity.PlanDetailChild) {
                        group = ((DrugDetailEntity.PlanDetailChild) data).getGroup();
                    }
                    if (group != null) {
                        ActivityNavigator.getInstance().startActivity(DrugRemindActivity.this, DrugSummaryActivity.createIntent(group));
                    }
                }
            });
        } else {
            planAdapter.getData().clear();
            planAdapter.getData().addAll(plans);
            planAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        titleBar.findView(R.id.rl_medicine_common_tip).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        dismissDialog();
        ToastUtils2.showError(message);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showBack().applyDefaultStyle()
                .hideRightButton()
                .setContentView(ViewUtils.inflate(R.layout.medicine_activity_common_summary_child))
                .setTitle("用药提醒")
                .build();

        recyclerView = (RecyclerView) titleBar.findView(R.id.rv_medicine_common_summary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        findViewById(R.id.btn_medicine_safe_add_plan).setOnClickListener(this);

        showDialog();
        getPresenter().registerPush();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            showDialog();
            getPresenter().loadPlans();
        }
    }
}
