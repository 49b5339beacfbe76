/*
 * Shows one doctor's profile and bookable schedule dates, and sends a tapped date either to a
 * source-number dialog or straight to the confirm screen. onInitialization reads the doctor,
 * merchant id and department id from the intent built by newIntent, sets the title by doctor type
 * and starts the profile and schedule requests. The presenter answers through showDoctorHome or
 * showEmpty, showSchedules, showSourceNum and onError. Type "1" doctors get a loaded profile,
 * while other types show a default image without a profile request. The tapped schedule is held in
 * scheduleParam between the tap and showSourceNum, and doctorParam gets departId before it is
 * passed on.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.adapter.ScheduleDateAdapter;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.dialog.SourceNumDialog;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.DoctorHomePageEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.presenter.DoctorHomePresenter;
import com.module.appointment.support.SchedParamTreatTimeComparator;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.view.DoctorHomeView;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import java.util.Collections;
import java.util.List;

public class DoctorHomePageActivity extends BaseActivity<DoctorHomePresenter> implements DoctorHomeView, View.OnClickListener {


    /**
     * Extra keys shared by newIntent and onInitialization.
     */
    private static String DOCTOR_PARAM_KEY = "doctorParam";
    private DoctorEntity.Param doctorParam;
    private String merchId;
    private RecyclerView scheduleRecycler;
    private static String DEPART_ID_KEY = "departId";
    private String departId;
    private CommonFlexibleSpaceTitleManager contentHolder;
    /**
     * True when the doctor's type is "1". It picks the title, decides whether the profile request
     * runs and whether bindDoctorInfo goes past name and company.
     */
    private boolean isExpertType;
    private SchedulesEntity.Param scheduleParam;

    @Override
    public void showDoctorHome(DoctorHomePageEntity entity) {
        dismissDialog();
        // The loaded profile supplies the name, description, expert and skill, while hospital,
        // department, photo and sex are read from the intent's doctorParam.
        bindDoctorInfo(entity.getParam());
    }

    public static Intent newIntent(DoctorEntity.Param param, String merchId, String departId) {
        Intent intent = new Intent(AppContextHolder.getContext(), DoctorHomePageActivity.class);
        intent.putExtra(DOCTOR_PARAM_KEY, param);
        intent.putExtra(AppointmentConstants.MERCH_ID_KEY, merchId);
        intent.putExtra(DEPART_ID_KEY, departId);
        return intent;
    }

    @Override
    public void showSchedules(SchedulesEntity entity) {
        dismissDialog();
        // An empty schedule list switches the load service to its empty view and builds no
        // adapter; a non-empty list restores the success view.
        if (entity.getParam().size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        } else {
            mLoadService.showSuccess();
        }
        // Sorts the list in place with SchedParamTreatTimeComparator before it reaches the
        // adapter, so the rows follow that order.
        Collections.sort(entity.getParam(), new SchedParamTreatTimeComparator());
        // Each call builds a new adapter and layout manager, replacing any earlier list.
        BaseRecyclerAdapter<SchedulesEntity.Param> sAdapter = new ScheduleDateAdapter(this, R.layout.appointment_item_schedule_date_infos, entity.getParam());
        scheduleRecycler.setLayoutManager(new LinearLayoutManager(this));
        scheduleRecycler.setNestedScrollingEnabled(false);
        scheduleRecycler.setAdapter(sAdapter);
        sAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SchedulesEntity.Param>() {
            @Override
            public void onItemClick(View itemView, SchedulesEntity.Param item, int position) {
                // Kept so that showSourceNum can attach the tapped schedule. It must be set
                // before the request goes out.
                scheduleParam = item;
                // Comparing these two constants picks the path: request source numbers for the
                // tapped schedule, or go straight to confirm with the schedule alone.
                if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
                    showDialog();
                    getPresenter().loadSourceNumbers(merchId, item.getSchedId(), doctorParam.getType(), item.getSourceType(), departId, item.getTreatTime(), item.getSchedPeriod(), doctorParam.getId());
                } else {
                    // The department id is put on the doctor so it reaches the confirm screen
                    // inside the doctor params.
                    doctorParam.setDepartId(departId);
                    SourceNumEntity sourceNumEntity = new SourceNumEntity();
                    // On this path the select time is the schedule's period name.
                    sourceNumEntity.setSelectTime(item.getSchedPeriodName());
                    sourceNumEntity.setMerchId(merchId);
                    sourceNumEntity.setDoctorParams(doctorParam);
                    sourceNumEntity.setScheduleParams(item);
                    sourceNumEntity.setType(doctorParam.getType());
                    Intent intent = ConfirmAppointmentInfosActivity.createIntent(sourceNumEntity);
                    ActivityNavigator.getInstance().startActivity(DoctorHomePageActivity.this, intent);

                }
            }
        });
    }

    @Override
    public void showSourceNum(SourceNumEntity entity) {
        dismissDialog();
        // No source numbers means a toast and no dialog.
        if (entity.getParam().size() == 0) {
            ToastUtils2.show("\u6682\u65e0\u53f7\u6e90");
            return;
        }
        // The dialog needs the doctor, the tapped schedule, the merchant id and the type, all
        // filled in here before it is shown.
        entity.setDoctorParams(doctorParam);
        entity.setScheduleParams(scheduleParam);
        entity.setMerchId(merchId);
        entity.setType(doctorParam.getType());
        doctorParam.setDepartId(departId);
        SourceNumDialog.newInstance(entity).show(this);
    }

    @Override
    public void onClick(View v) {
        // Only the description icon is registered; its tag is the profile that bindDoctorInfo
        // found with a non-empty description.
        if (v.getId() == R.id.iv_doctor_description) {
            DoctorEntity.Param param = (DoctorEntity.Param) v.getTag();
            showDescriptionDialog(param.getDescription());
        }
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        // Any failed request switches the schedule list to its empty view, even when the failure
        // came from the profile request.
        mLoadService.showCallback(EmptyDataCallback.class);
        ToastUtils2.showError(msg);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The doctor arrives as a Serializable extra and is read at once for its type, so this
        // screen expects the intent from newIntent.
        doctorParam = (DoctorEntity.Param) intent.getSerializableExtra(DOCTOR_PARAM_KEY);
        merchId = intent.getStringExtra(AppointmentConstants.MERCH_ID_KEY);
        departId = intent.getStringExtra(DEPART_ID_KEY);
        isExpertType = "1".equals(doctorParam.getType());
        contentHolder = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showTitleBar()
                .showBack()
                .showStatusBar()
                .withDivider()
                .setTitle(isExpertType ? "\u533b\u751f\u4e3b\u9875" : "\u666e\u901a\u95e8\u8bca")
                .setContentView(ViewUtils.inflate(R.layout.appointment_content_doctor_home_page)).build();
        scheduleRecycler = (RecyclerView) contentHolder.findView(R.id.rv_doctor_home_pager_schedule_date);
        // One progress dialog covers both requests, and whichever response comes first dismisses
        // it.
        showDialog();
        // Non-expert doctors skip the profile request and are bound at once from the intent data.
        if (isExpertType) {
            getPresenter().loadDoctorHomePage(doctorParam.getId(), merchId);
        } else {
            bindDefaultDoctorInfo();
        }
        // The same constant comparison as in the tap handler chooses which schedule request is
        // sent.
        if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {

            getPresenter().loadSchedules(this.departId, merchId, doctorParam.getId(), doctorParam.getType());
        } else {
            getPresenter().loadDoctorScheduleList(doctorParam.getId(), merchId, departId);

        }
    }

    @Override
    protected Object registerTarget() {
        // Returned as the target for mLoadService, whose empty and success states are shown in
        // showSchedules and onError.
        return scheduleRecycler;
    }

    @Override
    public void showEmpty() {
        dismissDialog();
        // With no profile returned, the intent's doctor is bound in its place.
        bindDoctorInfo(doctorParam);
    }

    /**
     * Binds a default department image, the doctor name and "hospital · department" for doctors
     * without a loaded profile.
     */
    private void bindDefaultDoctorInfo() {
        ((ImageView) contentHolder.findView(R.id.iv_cover)).setImageResource(R.drawable.appointment_depart_default);
        ((TextView) contentHolder.findView(R.id.tv_doctor_home_page_name)).setText(doctorParam.getName());
        ((TextView) contentHolder.findView(R.id.tv_doctor_home_page_company)).setText(doctorParam.getHospName() + " \u00b7 " + doctorParam.getDepartName());
    }

    private void bindDoctorInfo(DoctorEntity.Param param) {
        // Takes the sex from the loaded profile when the intent's doctor has none, so the avatar
        // placeholder below can be chosen by it.
        if (StringUtils2.isEmpty(doctorParam.getSex())) {
            doctorParam.setSex(param.getSex());
        }
        ((TextView) contentHolder.findView(R.id.tv_doctor_home_page_name)).setText(param.getName());
        ((TextView) contentHolder.findView(R.id.tv_doctor_home_page_company)).setText(doctorParam.getHospName() + " \u00b7 " + doctorParam.getDepartName());
        ImageView coverIv = (ImageView) contentHolder.findView(R.id.iv_cover);
        // Non-expert doctors stop after name and company, with no photo, grade, description icon
        // or skill.
        if (!isExpertType) {
            return;
        }
        // The description icon and the expert grade are exclusive: a description shows the icon,
        // and otherwise a non-empty expert text is shown as the grade.
        if (StringUtils2.isEmpty(param.getDescription())) {
            if (!StringUtils2.isEmpty(param.getExpert())) {
                contentHolder.findView(R.id.tv_doctor_grade).setVisibility(View.VISIBLE);
                ((TextView) contentHolder.findView(R.id.tv_doctor_grade)).setText(param.getExpert());
            }
        } else {
            View viewById = contentHolder.findView(R.id.iv_doctor_description);
            viewById.setVisibility(View.VISIBLE);
            viewById.setTag(param);
            viewById.setOnClickListener(this);
        }
        // Loads the photo from the intent's doctor, with a placeholder avatar picked by sex.
        ImageLoader2.getInstance().loadImage(coverIv, doctorParam.getPhoto(), true, DepartmentTypeUtils.getDoctorAvatar(doctorParam.getSex()));
        if (!StringUtils2.isEmpty(param.getSkill())) {
            TextView skillTv = (TextView) contentHolder.findView(R.id.tv_doctor_home_page_skill);
            skillTv.setVisibility(View.VISIBLE);
            skillTv.setText(param.getSkill());
        }
    }

    /**
     * Builds the dialog from doctorParam; only the description text comes from the argument.
     */
    private void showDescriptionDialog(String description) {
        View view = View.inflate(this, R.layout.dialog_show_doctor_description, null);
        ImageView coverIv = view.findViewById(R.id.iv_doctor_description_cover);
        ImageLoader2.getInstance().loadImage(coverIv, doctorParam.getPhoto(), true, DepartmentTypeUtils.getDoctorAvatar(doctorParam.getSex()));
        ((TextView) view.findViewById(R.id.tv_doctor_description_name)).setText(doctorParam.getName());
        TextView jobTv = view.findViewById(R.id.tv_doctor_description_detail_job);
        // The layout's text is a format template filled with hospital, department and expert in
        // that order.
        jobTv.setText(String.format(jobTv.getText().toString(), doctorParam.getHospName(), doctorParam.getDepartName(), doctorParam.getExpert()));
        ((TextView) view.findViewById(R.id.tv_doctor_description_detail)).setText(description);
        new ConfirmDialog.Creater()
                .setTitle("\u533b\u751f\u7b80\u4ecb")
                .setTitleColor(R.color.theme)
                .setCustomView(view)
                .setPositiveButton("\u8fd4\u56de", null)
                .hidenNegativeButton(true)
                .create()
                .show(this);
    }
}
