/*
 * Shows one medication plan group: its name as the title, its drugs in a list, or a tip view when
 * it has none. The group arrives as a serializable extra built by createIntent. It is read in
 * onInitialization, and again in onNewIntent on a repeat launch, and both pass it to showGroup.
 * The title's right icon opens the plan editor for the group, the add button opens the drug editor
 * with a new child tied to the group, and tapping a row opens that drug for editing. Tapping a
 * row's reminder icon changes its drawable level and submits that view's tag map through the
 * presenter.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.utils.ViewUtils;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.adapter.DrugSummaryAdapter;
import com.valterio.plugin.medicineRemind.listener.DebouncedClickListener;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.presenter.ParamPresenter;

import java.util.Map;

/**
 * 药品总结界面，展示当前药品信息，开启/关闭提醒功能
 */

public class DrugSummaryActivity extends BaseActivity<ParamPresenter> implements View.OnClickListener {


    /**
     * Built once in onInitialization; content views are found through it, and onNewIntent needs it
     * already built to change the title.
     */
    private CommonFlexibleSpaceTitleManager titleBar;

    /**
     * The group currently shown; replaced whenever a new intent arrives.
     */
    private DrugDetailEntity.PlanDetailGroup group;

    /**
     * Null until the first showGroup call; once set, later calls refill it instead of building a
     * new adapter.
     */
    private DrugSummaryAdapter childAdapter;

    private RecyclerView recyclerView;

    /**
     * The extra key "groupEntity" must match the key read back in onInitialization and
     * onNewIntent.
     */
    public static Intent createIntent(DrugDetailEntity.PlanDetailGroup group) {
        Intent intent = new Intent(AppContextHolder.getContext(), DrugSummaryActivity.class);
        intent.putExtra("groupEntity", group);

        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.medicine_activity_drug_summary;
    }

    @Override
    public void onClick(View v) {
        /**
         * 新增药品
         */
        if (v.getId() == R.id.btn_drug_summary_add_drug) {
            // The new child carries only its group, so the drug editor knows which plan the drug
            // joins.
            DrugDetailEntity.PlanDetailChild child = new DrugDetailEntity.PlanDetailChild();
            child.setGroup(group);
            ActivityNavigator.getInstance().startActivity(this, DrugInfoActivity.createIntent("addModel", child));

        }
    }

    @Override
    protected void doBack() {
        // Goes back to the reminder list screen rather than just closing this one; the title's
        // back button uses this too.
        ActivityNavigator.getInstance().backTo(this, DrugRemindActivity.class);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The group must be present in the intent, because its name is read right after.
        group = (DrugDetailEntity.PlanDetailGroup) intent.getSerializableExtra("groupEntity");
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar()
                .setTransparent()
                .setRightIcon(R.drawable.medicine_edit_malady)
                .setTitle(group.getName())
                .setContentView(ViewUtils.inflate(R.layout.medicine_activity_common_summary_child))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().startActivity(DrugSummaryActivity.this, PlanInfoActivity.createIntent("editModel", group));
                    }
                })
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                })
                .build();

        // The add button is found on the activity's root, not through the title manager's content.
        findViewById(R.id.btn_drug_summary_add_drug).setOnClickListener(this);

        recyclerView = titleBar.findView(R.id.rv_medicine_common_summary);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls with the flexible title content instead of
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);

        showGroup(group);

    }

    /**
     * A repeat launch with a new group replaces the shown data and title without rebuilding the
     * screen; the intent is kept so that a recreated screen shows the same group.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        group = (DrugDetailEntity.PlanDetailGroup) intent.getSerializableExtra("groupEntity");
        titleBar.setTitle(group.getName());
        showGroup(group);
    }

    /**
     * 展示当前用药计划组
     */
    public void showGroup(DrugDetailEntity.PlanDetailGroup group) {
        // With no drugs the tip shows and the list hides; with one or more drugs it is the other
        // way round.
        titleBar.findView(R.id.rl_medicine_common_tip)
                .setVisibility(group.getChilds().size() == 0 ? View.VISIBLE : View.GONE);

        recyclerView
                .setVisibility(group.getChilds().size() == 0 ? View.GONE : View.VISIBLE);

        if (childAdapter == null) {
            childAdapter = new DrugSummaryAdapter(this, R.layout.medicine_item_medicine_remind_summary, group.getChilds());
            childAdapter.setListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // 点击更改提醒状态
                    ImageView iv = (ImageView) v;
                    // Level 0 means the icon cannot be toggled, so nothing changes and nothing is
                    // sent. Level 1 becomes 3, and level 2 or 3 becomes 1. For example, an icon at
                    // level 2 turns to 1 and its map is submitted.
                    int level = iv.getDrawable().getLevel();
                    if (level != 0) {
                        if (level == 1) {
                            iv.setImageLevel(3);
                        } else if (level == 2 || level == 3) {
                            iv.setImageLevel(1);
                        }

                        // The icon's tag must hold the string map to submit; any other type fails
                        // this cast.
                        Map<String, String> map = (Map<String, String>) iv.getTag();
                        getPresenter().submitParams(map);
                    }
                }
            });
            recyclerView
                    .setAdapter(childAdapter);
            childAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DrugDetailEntity.PlanDetailChild>() {
                @Override
                public void onItemClick(View view, DrugDetailEntity.PlanDetailChild planDetailGroup, int position) {
                    ActivityNavigator.getInstance().startActivity(DrugSummaryActivity.this, DrugInfoActivity.createIntent("editModel", planDetailGroup));
                }
            });
        } else {
            // The adapter's own list is cleared and refilled, so the adapter keeps the same list
            // object, and every row is then redrawn.
            childAdapter.getData().clear();
            childAdapter.getData().addAll(group.getChilds());
            childAdapter.notifyDataSetChanged();
        }
    }


}
