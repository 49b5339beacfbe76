/*
 * Shows the doctors of one department named in the launch intent and turns a tap on a doctor into
 * a schedule request and then a booking hand-off. onInitialization reads the extras that newIntent
 * writes and asks the presenter for doctors, and showDoctors fills or refreshes the list. A tap
 * stores the doctor in selectedDoctor and requests register schedules, and showDeptByRegister
 * opens a picker whose choice returns through onDeptSelected. goToConfirm then packs the chosen
 * entry and selectedDoctor into a SourceNumEntity for the confirm screen. selectedDoctor is the
 * state shared between the tap and the later callbacks.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import com.module.appointment.R;
import com.module.appointment.adapter.DoctorAdapter;
import com.module.appointment.callback.DeptSelectListener;
import com.module.appointment.callback.OnSelectedListener;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.dialog.SanYuanSourceDialog;
import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.presenter.DoctorSchedulePresenter;
import com.module.appointment.view.DoctorChoiceView;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists one department's doctors. Tapping a doctor loads register schedules and shows
 * SanYuanSourceDialog, and a chosen slot is sent on to ConfirmAppointmentInfosActivity.
 */
public class DoctorChoiceByRegisterActivity extends BaseActivity<DoctorSchedulePresenter> implements DoctorChoiceView, OnSelectedListener, DeptSelectListener {

    /**
     * Extra keys written by newIntent and read back in onInitialization; renaming one side only
     * would leave the matching field null.
     */
    private static final String DEPARTMENT_NAME_KEY = "departmentName";
    private static final String DEPARTMENT_ID_KEY = "departmentId";
    private static final String HOS_NAME_KEY = "hosName";
    private String departmentName;
    private String departmentId;
    private DoctorAdapter doctorAdapter;
    private CommonFlexibleSpaceTitleManager titleBar;
    private String merchId;
    private String hosName;
    private DoctorEntity.Param selectedDoctor;
    /**
     * Created empty in onInitialization and read by onSelected, which resolves a selected key to
     * its schedule entry.
     */
    private Map<String, DeptByRegisterEntity.Param> deptParamsByName;

    /**
     * Called by the presenter when a request fails; it closes the progress dialog that was opened
     * before that request.
     */
    @Override
    public void onError(String msg) {
        dismissDialog();
        ToastUtils2.showError(msg);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        departmentId = intent.getStringExtra(DEPARTMENT_ID_KEY);
        departmentName = intent.getStringExtra(DEPARTMENT_NAME_KEY);
        merchId = intent.getStringExtra(AppointmentConstants.MERCH_ID_KEY);
        hosName = intent.getStringExtra(HOS_NAME_KEY);
        deptParamsByName = new ArrayMap<>();
        titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showTitleBar()
                .showBack()
                .showStatusBar()
                .withDivider()
                .setTitle(departmentName)
                .build();
        // The progress dialog stays up until showDoctors or onError dismisses it.
        showDialog();
        getPresenter().loadDoctors(departmentId,
                merchId, departmentName);
    }

    @Override
    public void onSelected(String key) {
        // Sends the looked-up entry down the same confirm path that onDeptSelected uses.
        DeptByRegisterEntity.Param param = deptParamsByName.get(key);
        goToConfirm(param);
    }

    @Override
    public void showDoctors(List<DoctorEntity.Param> entities) {
        dismissDialog();
        // On a later load the existing adapter is reused: clearing and refilling its data keeps
        // the click listener attached on first creation.
        if (doctorAdapter != null) {
            doctorAdapter.getData().clear();
            doctorAdapter.getData().addAll(entities);
            doctorAdapter.notifyDataSetChanged();
        } else {
            // First load creates the adapter, hands it to the title bar's list and attaches the
            // tap handler once.
            doctorAdapter = new DoctorAdapter(this, R.layout.appointment_item_doctor_infos, entities);
            titleBar.setAdapter(doctorAdapter);
            doctorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DoctorEntity.Param>() {
                @Override
                public void onItemClick(View itemView, DoctorEntity.Param item, int position) {
                    // For type "1" doctors an available count of "0" stops the tap with a toast. A
                    // count of "3" goes on, and a null or non-numeric count throws inside the try,
                    // is swallowed and also lets the tap go on.
                    if ("1".equals(item.getType())) {
                        try {
                            int avaiSrcNums = Integer.parseInt(item.getAvaiSrcNums());
                            if (avaiSrcNums == 0) {
                                ToastUtils2.show("\u5df2\u7ea6\u6ee1\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u533b\u751f");
                                return;
                            }
                        } catch (Exception ignored) {

                        }
                    }
                    // Copies the hospital name from the intent onto the doctor so it travels with
                    // selectedDoctor into goToConfirm.
                    item.setHospName(hosName);
                    if ("1".equals(item.getType())) {
                        // Set before the request because showDeptByRegister reads its depart id
                        // and goToConfirm reads its type.
                        selectedDoctor = item;
                        showDialog();
                        // Type "1" asks for the doctor's own schedule with the doctor id, and any
                        // other type asks for the department schedule with an empty doctor id.
                        getPresenter().loadDeptByRegister("portal.app.getRegDocSchedule",
                                merchId,
                                departmentId,
                                item.getId());
                    } else {
                        selectedDoctor = item;
                        showDialog();
                        getPresenter().loadDeptByRegister("portal.app.getRegDeptSchedule",
                                merchId,
                                departmentId,
                                "");
                    }
                }
            });
        }
    }

    @Override
    public void showDeptByRegister(DeptByRegisterEntity deptByRegisterEntity, String doctorId) {
        dismissDialog();

        List<DeptByRegisterEntity.Param> params = deptByRegisterEntity.getParam();
        // An empty list shows a toast and opens no picker.
        if (params.size() == 0) {
            ToastUtils2.show("\u6682\u65e0\u53f7\u6e90");
            return;
        }
        boolean isAvailable = false;
        // Looks for at least one entry with sources left. For entries with zero, zero and two
        // sources, isAvailable ends true; with all zero it shows the same toast as an empty list.
        for (DeptByRegisterEntity.Param param : params) {
            if (!param.isAvaiSrcNumsZero()) {
                isAvailable = true;
            }
        }

        if (!isAvailable) {
            ToastUtils2.show("\u6682\u65e0\u53f7\u6e90");
            return;
        }

        // The whole list goes to the dialog, zero-source entries included, with the department id
        // taken from the doctor stored by the tap handler.
        SanYuanSourceDialog
                .newInstance((ArrayList) params, merchId, selectedDoctor.getDepartId(), doctorId)
                .setListener(this)
                .show(this);

    }

    @Override
    public void onDeptSelected(DeptByRegisterEntity.Param param) {
        goToConfirm(param);
    }


    @Override
    public void showSourceNum(SourceNumEntity sourceNumEntity) {

    }

    @Override
    public void showSchedule(ScheduleEntity scheduleEntity) {

    }

    /**
     * Rebuilds a schedule from the chosen register entry, copying treat time, period, schedule id
     * and both fees, so the confirm screen gets the same shape that the schedule screens send.
     */
    private void goToConfirm(DeptByRegisterEntity.Param param) {
        SourceNumEntity sourceNumEntity = new SourceNumEntity();
        SchedulesEntity.Param scheduleParam = new SchedulesEntity.Param();
        scheduleParam.setTreatTime(param.getTreatTime());
        scheduleParam.setSchedPeriod(param.getSchedPeriod());
        scheduleParam.setSchedId(param.getSchedId());
        scheduleParam.setTotalFee(param.getTotalFee());
        scheduleParam.setMedicalFee(param.getMedicalFee());
        sourceNumEntity.setScheduleParams(scheduleParam);
        sourceNumEntity.setSequence(param.getSequence());
        // Uses the entry's select time when it is non-empty, otherwise the period name; an entry
        // with an empty select time therefore shows its period name.
        sourceNumEntity.setSelectTime(StringUtils2.isEmpty(param.getSelectTime()) ? param.getSchedPeriodName() : param.getSelectTime());
        sourceNumEntity.setSourceId(param.getSourceId());
        if (selectedDoctor != null) {
            sourceNumEntity.setDoctorParams(selectedDoctor);
        }
        // The doctor's type goes along so the confirm screen knows which kind of booking it is.
        sourceNumEntity.setType(selectedDoctor.getType());
        sourceNumEntity.setMerchId(merchId);
        Intent intent = ConfirmAppointmentInfosActivity.createIntent(sourceNumEntity);
        ActivityNavigator.getInstance().startActivity(this, intent);
    }

    /**
     * Builds the launch intent on the application context with the four extras that
     * onInitialization reads.
     */
    public static Intent newIntent(String merchId, String hosName, String departmentId, String departmentName) {
        Intent intent = new Intent(AppContextHolder.getContext(), DoctorChoiceByRegisterActivity.class);
        intent.putExtra(AppointmentConstants.MERCH_ID_KEY, merchId);
        intent.putExtra(HOS_NAME_KEY, hosName);
        intent.putExtra(DEPARTMENT_ID_KEY, departmentId);
        intent.putExtra(DEPARTMENT_NAME_KEY, departmentName);
        return intent;
    }
}
