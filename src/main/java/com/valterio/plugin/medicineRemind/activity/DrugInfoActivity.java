/*
 * Builds the add or edit form for one medicine entry in a plan group: name, dosage, photo, remark
 * and a sorted list of daily reminder times. onInitialization reads the mode and the
 * PlanDetailChild from the intent, wires the views and, in edit mode, fills the form and the times
 * from that entity. submit copies changed form values into the shared planDetail; if a photo was
 * taken it is uploaded first, and showUploadResult then saves. After a save, showDrugDetail either
 * opens the group summary (edit mode) or asks whether to add another entry. The times list also
 * backs the adapter, so every change to it must be followed by an adapter notification.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.adapter.RemindTimeAdapter;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.MessageEvent;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;
import com.valterio.plugin.medicineRemind.view.DrugImageView;
import com.valterio.plugin.medicineRemind.utils.DrugTimeUtils;
import com.valterio.plugin.medicineRemind.utils.TimeStringComparator;
import com.valterio.plugin.medicineRemind.presenter.DrugItemPresenter;
import com.valterio.plugin.medicineRemind.widget.picker.builder.TimePickerBuilder;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnTimeSelectListener;
import com.valterio.plugin.medicineRemind.dialog.DosageDialog;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用药提醒-添加用药提醒
 *
 */
public class DrugInfoActivity extends BaseActivity<DrugItemPresenter> implements View.OnClickListener, SwipeMenuItemClickListener, DrugImageView {

    /**
     * Intent key for the serialized PlanDetailChild. onInitialization reads this value and its
     * group without a null check, so every caller must supply it.
     */
    public static final String EXTRA_PLAN_DETAIL_CHILD = "planDetailChild";

    private CommonFlexibleSpaceTitleManager titleBar;

    private TextView dosageView;
    private TextView timeCountView;
    private ImageView imageView;
    private EditText nameEdit;
    private EditText remarkEdit;

    private SwipeMenuRecyclerView timesList;

    private RemindTimeAdapter timesAdapter;

    /**
     * Reminder times as "HH:mm" strings, kept sorted and free of duplicates. The same instance
     * backs timesAdapter, so it is only ever changed in place and never replaced.
     */
    private List<String> times;
    private TimeStringComparator timeComparator;

    /**
     * Entry being added or edited. submit writes the form values into it and the presenter saves
     * it, and it is reused when the user chooses to add another entry.
     */
    private DrugDetailEntity.PlanDetailChild planDetail;

    // 处理时间选择器的订阅
    private Disposable subscription;

    private static final int REQUEST_CAMERA_PERMISSION = 113;

    // 提交模式
    private String mode = "addModel";

    // 图片路径
    private String imagePath;

    /**
     * Built lazily on first use and reused afterwards; the title-bar click handler checks
     * isVisible so the dialog is not shown twice.
     */
    private ConfirmDialog deleteDialog;

    /**
     * 创建intent对象
     */
    public static Intent createIntent(String model, DrugDetailEntity.PlanDetailChild planDetail) {
        // The mode goes under the "model" key. planDetail is optional here, but onInitialization
        // needs it.
        Intent intent = new Intent(AppContextHolder.getContext(), DrugInfoActivity.class);
        intent.putExtra("model", model);
        if (planDetail != null) {
            intent.putExtra(EXTRA_PLAN_DETAIL_CHILD, planDetail);
        }
        return intent;
    }

    /**
     * Dismisses the progress dialog, then links each child of the returned group to that group
     * where the link is missing, so the group handed to DrugSummaryActivity carries complete
     * children. It does nothing if the response has no group.
     */
    private void openSummary(DrugDetailEntity entity) {
        dismissDialog();
        DrugDetailEntity.PlanDetailGroup param = entity.getParam();
        if (param == null) {
            return;
        }
        List<DrugDetailEntity.PlanDetailChild> childs = param.getChilds();
        for (DrugDetailEntity.PlanDetailChild child : childs) {
            if (child.getGroup() == null) {
                child.setGroup(param);
            }
        }
        Intent intent = DrugSummaryActivity.createIntent(param);
        ActivityNavigator.getInstance().startActivity(this, intent);
    }

    @Override
    public void showDrugDetail(DrugDetailEntity entity) {
        if (isEditMode()) {
            openSummary(entity);
        } else {
            showAddSuccessDialog(entity);
        }
    }

    private String formatCount(String count) {
        // For example, "3" becomes "3 次".
        return String.format("%s 次", count);
    }

    /**
     * Only the hour and minute of the picked date are kept, zero-padded, so 9:05 becomes "09:05".
     * The fixed format is what makes the contains check catch duplicates exactly.
     */
    private void addTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%02d", hour));
        sb.append(":");
        sb.append(String.format("%02d", minute));
        String time = sb.toString();
        // 不增加重复的时间
        if (times.contains(time)) {
            return;
        }
        times.add(time);
        // Re-sorts after each insert so the list stays in order; the whole data set is then
        // refreshed because the insert position is not tracked.
        Collections.sort(times, timeComparator);
        timesList.setNestedScrollingEnabled(times.size() > 0);
        timeCountView.setText(formatCount(String.valueOf(times.size())));
        timesAdapter.notifyDataSetChanged();
    }

    private boolean isEditMode() {
        // Compared with equals, so a null mode (no "model" extra) counts as add mode.
        return "editModel".equals(mode);
    }

    /**
     * Blanks the entity's name, dosage, count, timetable entries and remark. onError calls this,
     * so after a failed request the next submit sees the fields as changed and copies the form
     * values back in.
     */
    private void resetPlanDetail() {
        planDetail.setMedicineName("");
        planDetail.setDosage("");
        planDetail.setTimes(0);
        if (planDetail.getTimetables() != null) {
            planDetail.getTimetables().clear();
        }
        planDetail.setRemark("");
    }

    /**
     * "否" (no) opens the summary for the saved group; "是" (yes) clears the form so another entry
     * can be added to the same group.
     */
    private void showAddSuccessDialog(final DrugDetailEntity entity) {
        new ConfirmDialog.Creater()
                .setTitle("温馨提示")
                .setMessage("添加成功，是否继续添加")
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSummary(entity);
                    }
                })
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearForm();
                    }
                })
                .create()
                .show(this);
    }

    @AfterPermissionGranted(REQUEST_CAMERA_PERMISSION)
    private void takePhoto() {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经拥有权限，做想做的事
            ActivityNavigator.getInstance().startActivity(this, MyTakePhotoActivity.class);
        } else {
            // 没有权限，现在去申请
            EasyPermissions.requestPermissions(this, "需要打开相机拍照，请允许授权。",
                    REQUEST_CAMERA_PERMISSION, perms);
        }
    }

    /**
     * The confirm action sits on the dialog's negative button, labelled "是". It shows progress and
     * asks the presenter to delete by planDetail's id.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog.Creater()
                    .setTitle("温馨提示")
                    .setMessage("是否删除药品详情信息")
                    .setNegativeButton("是", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialog();
                            getPresenter().deleteSetting(planDetail.getId());
                        }
                    })
                    .create();
        }
        deleteDialog.show(this);
    }

    /**
     * Picker option lists, built lazily on first use; of these, only dosageUnits is passed to
     * DosageDialog.
     */
    private List<String> numberUnits;
    private List<String> decimalUnits;
    private List<String> dosageUnits;

    /**
     * Fills numberUnits with "1" to "9" and decimalUnits with ".0" to ".9". The chosen dosage
     * string is written to dosageView, which submit reads later.
     */
    private void showDosagePicker() {
        if (numberUnits == null) {
            numberUnits = new ArrayList<String>();
            for (int i = 1; i < 10; i++) {
                numberUnits.add(String.valueOf(i));
            }
        }
        if (decimalUnits == null) {
            decimalUnits = new ArrayList<String>();
            for (int i = 0; i < 10; i++) {
                decimalUnits.add("." + i);
            }
        }
        if (dosageUnits == null) {
            dosageUnits = new ArrayList<String>();
            dosageUnits.add("片");
            dosageUnits.add("粒");
            dosageUnits.add("颗");
            dosageUnits.add("滴");
            dosageUnits.add("勺");
            dosageUnits.add("杯");
            dosageUnits.add("瓶");
            dosageUnits.add("袋");
            dosageUnits.add("副");
            dosageUnits.add("帖");
            dosageUnits.add("盒");
            dosageUnits.add("ml");
            dosageUnits.add("克");
            dosageUnits.add("毫克");
            dosageUnits.add("gr");
            dosageUnits.add("挤压");
            dosageUnits.add("喷洒");
        }

        DosageDialog.newInstance(dosageUnits).setOnSelectedListener(new DosageDialog.OnSelectedListener() {
            @Override
            public void onSelected(String dosage) {
                dosageView.setText(dosage);
            }
        }).show(this);
    }

    /**
     * Only two of the six picker columns are enabled. addTime reads just the hour and minute from
     * the chosen Date.
     */
    private void showTimePicker() {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                addTime(date);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setDividerThickness(0.7f)
                .setDecorPadding(22)
                .setSpacing(3f)
                .setTitleText("选择时间")
                .build()
                .show();
    }

    /**
     * Rebuilds the timetable from times with the colon removed, so "08:30" is stored as "0830",
     * and sets the count to the list size.
     */
    private void saveTimetables() {
        List<DrugDetailEntity.TimeTable> timetables = new ArrayList<>();
        for (String t : times) {
            timetables.add(new DrugDetailEntity.TimeTable(t.replace(":", "")));
        }
        planDetail.setTimetables(timetables);
        planDetail.setTimes(times.size());
    }

    /**
     * Resets the name, photo and remark fields and the matching entity values. The dosage text on
     * screen, the times list and the saved timetable are kept, so the next entry starts with the
     * same reminder times.
     */
    private void clearForm() {
        dismissDialog();
        nameEdit.setText("");
        planDetail.setMedicineName("");
        planDetail.setDosage("");
        planDetail.setFileId("");
        imagePath = "";
        planDetail.setFileUrl("");
        imageView.setImageResource(R.drawable.medicine_remind_bottle);
        remarkEdit.setText("");
        planDetail.setRemark("");
    }

    /**
     * Requires a name and at least one time. It then copies each differing field into planDetail
     * and records whether anything changed; if nothing did, it just goes back. A newly taken photo
     * always counts as a change.
     */
    private void submit() {
        boolean changed = false;

        String name = nameEdit.getText().toString();
        String dosage = dosageView.getText().toString();
        String remark = remarkEdit.getText().toString();
        if (!StringUtils2.isEmpty(imagePath)) {
            changed = true;
        }
        if (StringUtils2.isEmpty(name)) {
            ToastUtils2.show("请输入药品名称");
            return;
        }
        if (times.size() == 0) {
            ToastUtils2.show("请编辑服药次数");
            return;
        }
        if (!name.equals(planDetail.getMedicineName())) {
            planDetail.setMedicineName(name);
            changed = true;
        }
        if (!dosage.equals(planDetail.getDosage())) {
            planDetail.setDosage(dosage);
            changed = true;
        }
        // A missing timetable or a size mismatch rebuilds the whole timetable. Otherwise the times
        // are compared in order against the stored values formatted by DrugTimeUtils.formatTime,
        // and the first mismatch triggers a rebuild.
        if (planDetail.getTimetables() == null || times.size() != planDetail.getTimetables().size()) {
            saveTimetables();
            changed = true;
        } else {
            for (int i = 0; i < times.size(); i++) {
                if (!times.get(i).equals(DrugTimeUtils.formatTime(planDetail.getTimetables().get(i).getTime()))) {
                    saveTimetables();
                    changed = true;
                    break;
                }
            }
        }
        // An empty remark is never written back, so clearing the remark field leaves the old
        // remark on the entity.
        if (!StringUtils2.isEmpty(remark) && !remark.equals(planDetail.getRemark())) {
            planDetail.setRemark(remark);
            changed = true;
        }
        if (!changed) {
            doBack();
            return;
        }

        // The progress dialog shown here is dismissed later, in openSummary, clearForm or onError.
        showDialog();
        // 如果有图片，先上传图片，后提交
        if (!StringUtils2.isEmpty(imagePath)) {
            getPresenter().uploadDrugImage(imagePath);
        } else {
            getPresenter().saveDrugChild(planDetail);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.medicine_activity_add_drug;
    }

    /**
     * Runs on the main thread. Only events whose what equals this constant are taken as a returned
     * photo; the path is stored for the next submit and previewed at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent<String> evt) {
        // 拍照返回事件
        if (evt.getWhat() == 1073741824) {
            imagePath = evt.getObj();
            ImageLoader2.getInstance().loadImage(imageView, imagePath, true);
        }
    }

    @Override
    public void showUploadResult(UploadDrugImgEntity entity) {
        planDetail.setFileId(entity.getParam().getId());
        // 上传图片成功后提交
        getPresenter().saveDrugChild(planDetail);
    }

    @Override
    public void showLoading() {
        ToastUtils2.show("删除成功");
        ActivityNavigator.getInstance().startActivity(this, DrugRemindActivity.class);
    }

    /**
     * Creates the list, the comparator and the adapter only once each. The adapter is built on the
     * times list itself, so later in-place changes appear after a notify call.
     */
    private void initTimesList() {
        if (times == null) {
            times = new ArrayList<>();
        }
        if (timeComparator == null) {
            timeComparator = new TimeStringComparator();
        }
        if (timesAdapter == null) {
            timesAdapter = new RemindTimeAdapter(this, R.layout.medicine_item_times, times);
            timesList.setAdapter(timesAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_drug_info_dosage) {
            showDosagePicker();
        } else if (id == R.id.iv_add_drug_pic) {
            // A locally taken photo takes precedence over the saved file URL. With neither,
            // tapping the picture starts the camera flow instead of the viewer.
            String path = imagePath;
            if (StringUtils2.isEmpty(imagePath)) {
                path = planDetail.getFileUrl();
            }
            if (!StringUtils2.isEmpty(path)) {
                ActivityNavigator.getInstance().startActivity(this, PhotoViewActivity.getIntent(path));
            } else {
                takePhoto();
            }
        } else if (id == R.id.btn_add_drug_submit) {
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onError(String message) {
        resetPlanDetail();
        dismissDialog();
        ToastUtils2.showError(message);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // planDetail must come with its group set, because the title reads the group name. The
        // delete icon is only passed in edit mode.
        mode = getIntent().getStringExtra("model");
        planDetail = (DrugDetailEntity.PlanDetailChild) getIntent().getSerializableExtra(EXTRA_PLAN_DETAIL_CHILD);

        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showBack().applyDefaultStyle().setRightIcon(isEditMode() ? R.drawable.medicine_delete_icon : 0)
                .setTitle(planDetail.getGroup().getName())
                .setContentView(ViewUtils.inflate(R.layout.medicine_activity_add_drug_child))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteDialog != null && deleteDialog.isVisible()) {
                            return;
                        }
                        showDeleteDialog();
                    }
                })
                .build();

        // 初始化时间列表
        timesList = (SwipeMenuRecyclerView) titleBar.findView(R.id.rv_create_remind_times);
        timesList.setSwipeMenuItemClickListener(this);
        timesList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem item = new SwipeMenuItem(DrugInfoActivity.this)
                        .setBackground(R.drawable.medicine_selector_delete_red)
                        .setImage(R.drawable.medicine_delete_red)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(DensityUtils.dp2px(63.0F));
                rightMenu.addMenuItem(item);
            }
        });

        dosageView = (TextView) titleBar.findView(R.id.tv_drug_info_dosage);
        timeCountView = (TextView) titleBar.findView(R.id.tv_create_remind_time_count);
        imageView = (ImageView) titleBar.findView(R.id.iv_add_drug_pic);
        nameEdit = (EditText) titleBar.findView(R.id.iv_add_drug_name);
        remarkEdit = (EditText) titleBar.findView(R.id.iv_add_drug_remark);

        // throttleFirst passes the first click and drops any others within two seconds, so quick
        // repeated taps open only one time picker.
        subscription = RxView.clicks(titleBar.findView(R.id.tv_create_remind_add_times))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showTimePicker();
                    }
                });

        findViewById(R.id.btn_add_drug_submit).setOnClickListener(this);
        imageView.setOnClickListener(this);
        dosageView.setOnClickListener(this);

        initTimesList();

        // Edit mode fills the form from the entity. Stored times are formatted, duplicates are
        // skipped and the list is sorted. The count label shows the entity's stored count rather
        // than the list size.
        if (isEditMode()) {
            nameEdit.setText(planDetail.getMedicineName());
            dosageView.setText(planDetail.getDosage());
            remarkEdit.setText(planDetail.getRemark());
            ImageLoader2.getInstance().loadImage(imageView, planDetail.getFileUrl(), true, R.drawable.medicine_camera_icon);
            timeCountView.setText(formatCount("" + planDetail.getTimes()));
            for (DrugDetailEntity.TimeTable tt : planDetail.getTimetables()) {
                String time = DrugTimeUtils.formatTime(tt.getTime());
                if (times.contains(time)) {
                    continue;
                }
                times.add(time);
            }
            Collections.sort(times, timeComparator);
            timesList.setNestedScrollingEnabled(times.size() > 0);
        }

        timesList.setLayoutManager(new LinearLayoutManager(this));
        timesList.setNestedScrollingEnabled(false);
    }

    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
        swipeMenuBridge.closeMenu();
        int position = swipeMenuBridge.getAdapterPosition();
        times.remove(position);
        timeCountView.setText(formatCount(String.valueOf(times.size())));
        timesAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 接收权限申请失败、成功的回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
