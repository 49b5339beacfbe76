package com.valterio.plugin.medicineRemind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.google.android.material.snackbar.Snackbar;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.adapter.PushPlanAdapter;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;
import com.valterio.plugin.medicineRemind.view.DrugPushView;
import com.valterio.plugin.medicineRemind.presenter.PushPresenter;
import com.valterio.plugin.medicineRemind.widget.StackCardLayoutManager;

import java.util.List;

@Route(path = "/medicineRemind/PushPlanInfoActivity")
public class PushPlanInfoActivity extends BaseActivity<PushPresenter> implements DrugPushView, View.OnClickListener {

    private RecyclerView recyclerView;

    private PushPlanAdapter cardAdapter;

    private TextView tipText;

    /**
     * This is the card count at load time. The tip shows remaining/total as cards are removed.
     */
    private int totalCount;

    @Override
    protected int getLayoutResource() {
        return R.layout.medicine_activity_push_info;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setImmersive()
                .setTransparent()
                .setLeftIcon(R.drawable.fast_droid_arrow_white_left)
                .build();

        recyclerView = findViewById(R.id.rv_push_plan_info);
        tipText = findViewById(R.id.tv_push_tip);

        findViewById(R.id.btn_drug_pass)
                .setOnClickListener(this);
        findViewById(R.id.btn_drug_taken)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // cardAdapter is set in showPushMessages, so a tap relies on a load having finished. The
        // last card in the list is the one acted on: taken sends "1", skipped sends "2".
        int count = cardAdapter.getData().size();
        if (count == 0) {
            showAddPlanPrompt();
        } else {
            showDialog();
            List<DrugPushEntity.PushMsg> list = cardAdapter.getData();
            DrugPushEntity.PushMsg msg = list.get(count - 1);

            if (R.id.btn_drug_taken == v.getId()) {
                getPresenter().updateStatus("1", msg.getMessageId());
            } else if (R.id.btn_drug_pass == v.getId()) {
                getPresenter().updateStatus("2", msg.getMessageId());
            }
        }
    }

    /**
     * Pushes reload every time the screen comes back, and this rebuilds the adapter and the total.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        getPresenter().loadPushes();
    }

    @Override
    public void showPushMessages(List<DrugPushEntity.PushMsg> list) {
        cardAdapter = new PushPlanAdapter(this, R.layout.medicine_item_push_plan_detail, list);

        recyclerView.setLayoutManager(new StackCardLayoutManager());

        recyclerView.setAdapter(cardAdapter);

        dismissDialog();

        int size = list.size();
        totalCount = size;
        if (size > 0) {
            // Right after loading, remaining and total are equal, so the tip reads, for example,
            // "3/3".
            tipText.setText(String.format("%d/%d", size, totalCount));
        }
    }

    /**
     * This drops the last card, the one the tap acted on. When none remain it opens
     * DrugRemindActivity; otherwise it updates the tip, for example from "3/3" to "2/3".
     */
    @Override
    public void showNoMessages() {
        dismissDialog();

        int size = cardAdapter.getData().size();

        if (size > 0) {
            cardAdapter.getData()
                    .remove(size - 1);
            cardAdapter.notifyItemRemoved(size - 1);
        }
        if (cardAdapter.getData().size() == 0) {
            ActivityNavigator.getInstance().startActivity(this, DrugRemindActivity.class);
        } else {
            tipText.setText(String.format("%d/%d", cardAdapter.getData().size(), totalCount));
        }
    }

    @Override
    public void onError(String message) {
        dismissDialog();
        ToastUtils2.showError(message);
    }

    /**
     * 提示没有计划，前往添加
     */
    private void showAddPlanPrompt() {
        Snackbar
                .make(recyclerView, "暂无用药提醒计划,前往添加？", Snackbar.LENGTH_LONG)
                .setAction("前往", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.getInstance().startActivity(PushPlanInfoActivity.this, DrugRemindActivity.class);
                    }
                })
                .show();
    }
}
