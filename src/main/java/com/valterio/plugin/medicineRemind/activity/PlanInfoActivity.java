/*
 * Form to create or edit a medication plan group: name, start date, duration and ring switch. The
 * mode comes from the "model" extra. In edit mode the group comes from "groupEntity", fills the
 * form, and the title gets a delete icon. In add mode a fresh group starts with status "0". submit
 * copies only the changed fields into the group and either saves it through the presenter behind a
 * loading dialog, or goes back when nothing changed. The presenter answers through the view
 * callbacks: showPlanDetail after a save, showDeleteSuccess after a delete, and onError on
 * failure.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.view.DrugDetailView;
import com.valterio.plugin.medicineRemind.utils.DrugTimeUtils;
import com.valterio.plugin.medicineRemind.presenter.PlanGroupPresenter;
import com.valterio.plugin.medicineRemind.widget.picker.builder.OptionsPickerBuilder;
import com.valterio.plugin.medicineRemind.widget.picker.builder.TimePickerBuilder;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnOptionsSelectListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnTimeSelectListener;
import com.valterio.plugin.medicineRemind.widget.picker.view.OptionsPickerView;

import com.ylz.ehui.ui.utils.ViewUtils;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 计划详情界面
 */

public class PlanInfoActivity extends BaseActivity<PlanGroupPresenter> implements View.OnClickListener, DrugDetailView {
    private CommonFlexibleSpaceTitleManager titleBar;

    /**
     * Overwritten in onInitialization by the "model" extra.
     */
    private String mode = "addModel";


    /**
     * Formats displayed dates as yyyy-MM-dd, both today's default and each date picked.
     */
    private SimpleDateFormat dateFormat;

    private TextView dateText;

    private EditText nameEdit;

    private Switch ringSwitch;

    private TextView cyclesText;

    /**
     * Built on the first opening of the duration picker and kept; the picked index selects its
     * text.
     */
    private List<String> cycleOptions;

    /**
     * Created once on the first delete request and reused afterwards.
     */
    private ConfirmDialog confirmDialog;

    /**
     * The object the form edits; submit changes it in place before sending it.
     */
    private DrugDetailEntity.PlanDetailGroup group;


    @Override
    protected int getLayoutResource() {
        return R.layout.medicine_activity_plan_infos;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rl_create_remind_date) {
            showDatePicker();
        } else if (id == R.id.rl_malady_infos_cycles) {
            showCycleOptionPicker();
        } else if (id == R.id.btn_plan_info_submit) {
            submit();
        }
    }


    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mode = intent.getStringExtra("model");

        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar()
                .setTransparent()
                .setRightIcon(isEditMode() ? R.drawable.medicine_delete_icon : 0)
                .setTitle(isEditMode() ? "编辑计划" : "新增计划")
                .setContentView(ViewUtils.inflate(R.layout.medicine_activity_malady_infos_child))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stops a second delete dialog from opening while one is on screen.
                        if (confirmDialog != null && confirmDialog.isVisible()) {
                            return;
                        }
                        showDeleteDialog();
                    }
                })
                .build();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        dateText = titleBar.findView(R.id.tv_malady_infos_date);

        nameEdit = titleBar.findView(R.id.et_malady_plan_name);

        ringSwitch = titleBar.findView(R.id.switch_ring);

        cyclesText = titleBar.findView(R.id.tv_malady_infos_cycles);

        titleBar.findView(R.id.iv_malady_infos_cycles_icon)
                .setOnClickListener(this);

        titleBar.findView(R.id.rl_create_remind_date)
                .setOnClickListener(this);

        titleBar.findView(R.id.rl_malady_infos_cycles)
                .setOnClickListener(this);

        Button button = findViewById(R.id.btn_plan_info_submit);

        button.setOnClickListener(this);
        button.setText(isEditMode() ? "完成" : "添加药品");

        // Today's date is the default start; edit mode replaces it below.
        dateText.setText(dateFormat.format(Calendar.getInstance(Locale.CHINA).getTime()));

        if (isEditMode()) {
            group = (DrugDetailEntity.PlanDetailGroup) intent.getSerializableExtra("groupEntity");

            nameEdit.setText(group.getName());
            // 将光标移至结尾
            nameEdit.setSelection(group.getName().length());
            dateText.setText(DrugTimeUtils.formatDate(group.getStartDate()));
            // A duration of 0 shows as "长期"; any other value shows as days, so 7 shows "7 天".
            cyclesText.setText(group.getCycles() == 0 ? "长期" : String.format("%d 天", group.getCycles()));
            // Only the flag "1" turns the switch on.
            ringSwitch.setChecked("1".equals(group.getRingFlag()));
        } else {
            group = new DrugDetailEntity.PlanDetailGroup();
            // The new group has no name yet, so any non-empty name entered counts as a change and
            // a first save always happens.
            group.setStatus("0");
        }


    }

    private boolean isEditMode() {
        return "editModel".endsWith(mode);
    }


    @Override
    public void onError(String message) {
        // Closes the loading dialog opened by a save or delete before showing the message.
        dismissDialog();
        ToastUtils2.showError(message);
    }

    private void submit() {
        String planName = nameEdit.getText().toString();

        // The yyyy-MM-dd text becomes yyyyMMdd by dropping the dashes, the form it is compared
        // with and stored in.
        String date = dateText.getText()
                .toString()
                .replace("-", "");

        // The displayed duration text, from the picker or from edit mode, is turned back into a
        // day count.
        int cycles = DrugTimeUtils.parseDurationDays(cyclesText.getText().toString());

        String ringSwitch = this.ringSwitch.isChecked() ? "1" : "0";

        // An empty name blocks saving and only shows a prompt.
        if (StringUtils2.isEmpty(planName)) {
            ToastUtils2.show("请输入计划名称");
        } else {
            // Each field is compared with the group's value and copied in only if it differs. One
            // or more changes lead to a save; none lead straight back, so an unchanged edit sends
            // nothing.
            boolean isUpdate = false;

            if (!planName.equals(group.getName())) {
                isUpdate = true;
                group.setName(planName);
            }
            if (!date.equals(group.getStartDate())) {
                isUpdate = true;
                group.setStartDate(date);
            }
            if (cycles != group.getCycles()) {
                isUpdate = true;
                group.setCycles(cycles);
            }
            if (!ringSwitch.equals(group.getRingFlag())) {
                isUpdate = true;
                group.setRingFlag(ringSwitch);
            }
            if (isUpdate) {
                // The loading dialog stays until showPlanDetail or onError dismisses it.
                showDialog();
                getPresenter().savePlanGroup(group);
            } else {
                doBack();
            }

        }
    }

    /**
     * The group is optional; without one, only the mode is put in the intent.
     */
    public static Intent createIntent(String model, DrugDetailEntity.PlanDetailGroup group) {
        Intent intent = new Intent(AppContextHolder.getContext(), PlanInfoActivity.class);
        intent.putExtra("model", model);
        if (group != null) {
            intent.putExtra("groupEntity", group);
        }
        return intent;
    }

    /**
     * 日期选择器
     */
    private void showDatePicker() {
        // The picker allows dates from today up to the end date that DateUtils.addTime builds from
        // today.
        Calendar start = Calendar.getInstance(Locale.CHINA);
        start.setTime(com.ylz.ehui.utils.DateUtils.getCurrentDate());

        Calendar end = Calendar.getInstance(Locale.CHINA);
        end.setTime(com.ylz.ehui.utils.DateUtils.addTime(start.getTime(), 365L, 86400000));

        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is written as yyyy-MM-dd text through dateFormat, which submit
                // later strips of dashes.
                dateText.setText(com.ylz.ehui.utils.DateUtils.formatRelativeDate(date, dateFormat, 0L, 86400000));
            }
        });

        builder.setDividerThickness(0.7f)
                .setSpacing(2.0f)
                .setRangeDate(start, end)
                .setTitleText("开始时间")
                .build()
                .show();
    }

    /**
     * 计划周期选择器
     */
    private void showCycleOptionPicker() {
        // Options are added only once, so reopening the picker does not duplicate them.
        if (cycleOptions == null) {
            cycleOptions = new ArrayList<>();

            cycleOptions.add("长期");
            cycleOptions.add("3 天");
            cycleOptions.add("1 周");
            cycleOptions.add("2 周");
            cycleOptions.add("3 周");
            cycleOptions.add("1 个月");
            cycleOptions.add("2 个月");
            cycleOptions.add("3 个月");
            cycleOptions.add("半年");
        }

        OptionsPickerBuilder optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used; its index picks the text shown.
                cyclesText.setText(cycleOptions.get(options1));
            }
        });

        OptionsPickerView pickerView = optionsPicker.setDividerThickness(0.7f).setTitleText("选择周期")
                .setDecorPadding(22)
                .setAdapterSpacing(3.0f)
                .build();

        List<String> list = new ArrayList<>();
        list.addAll(cycleOptions);

        pickerView.setPicker(cycleOptions);
        pickerView.show();
    }

    /**
     * 展示删除对话框
     */
    private void showDeleteDialog() {
        // The "是" button is the dialog's negative button; it starts the delete behind the loading
        // dialog.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog
                    .Creater()
                    .setTitle("温馨提示")
                    .setMessage("是否删除计划详情信息")
                    .setNegativeButton("是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                            getPresenter().deletePlanGroup(group);
                        }
                    })
                    .create();
        }
        confirmDialog.show(this);
    }

    /**
     * 计划保存后，编辑模式返回提醒列表，否则继续添加药品
     */
    @Override
    public void showPlanDetail(DrugDetailEntity.PlanDetailGroup secretkey) {
        // The loading dialog closes first in both branches.
        dismissDialog();
        if (isEditMode()) {
            ActivityNavigator.getInstance().backTo(PlanInfoActivity.this, DrugRemindActivity.class);
        } else {
            DrugDetailEntity.PlanDetailChild child = new DrugDetailEntity.PlanDetailChild();
            // The group returned by the presenter is attached to the new child, so the drug editor
            // adds its first drug to the saved plan.
            child.setGroup(secretkey);
            ActivityNavigator.getInstance().startActivity(PlanInfoActivity.this, DrugInfoActivity.createIntent("addModel", child));
        }
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils2.show("删除成功");
        // After deletion the screen goes back to the reminder list screen.
        ActivityNavigator.getInstance().backTo(PlanInfoActivity.this, DrugRemindActivity.class);
    }

}
