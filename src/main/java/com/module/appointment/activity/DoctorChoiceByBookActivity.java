/*
 * Lists doctors of one department, passed as a parcelable, for booking, with two modes switched by
 * a radio group. onInitialization builds the scrolling layout and requests the schedule days.
 * showSchedule fills a horizontal day strip, selects the first day and requests that day's doctors
 * with type "1". The doctor tab requests type "2" without a date, and tapping a doctor there opens
 * the doctor's home page. In schedule mode, tapping a doctor records selectedDoctor and requests
 * source numbers for selectedSchedule's day. showSourceNum then packs those numbers, the doctor
 * and merchId into a SourceNumDialog.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import com.module.appointment.R;
import com.module.appointment.adapter.DoctorAdapter;
import com.module.appointment.adapter.ScheduleDayAdapter;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.dialog.SourceNumDialog;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.presenter.DoctorSchedulePresenter;
import com.module.appointment.view.DoctorChoiceView;
import com.module.appointment.widget.RoundedBackgroundDecoration;
import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.utils.ToastUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 根据医院科室，选择医生
 *
 */
public class DoctorChoiceByBookActivity extends BaseActivity<DoctorSchedulePresenter>
    implements DoctorChoiceView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

  /**
   * Extra key under which newIntent stores the department parcelable and onInitialization reads it
   * back.
   */
  private static final String DEPARTMENT_PARAM = "departmentParam";
  private DepartmentEntity.Param department;
  private CommonFlexibleSpaceTitleManager toolbar;
  private RadioGroup filterGroup;
  private DoctorAdapter doctorAdapter;
  private ScheduleDayAdapter scheduleAdapter;

  private ScheduleEntity.ScheduleParam selectedSchedule;
  private DoctorEntity.Param selectedDoctor;

  private String hospitalName;
  private String merchId;

  private DateFormat dateFormat;
  private Date scheduleDate;

  public static Intent newIntent(String merchId, String merchName,
      DepartmentEntity.Param departmentParam) {
    Intent intent = new Intent(AppContextHolder.getContext(), DoctorChoiceByBookActivity.class);
    // The hospital name travels under FULL_NAME_KEY, which is the key onInitialization reads it
    // from.
    intent.putExtra(AppointmentConstants.FULL_NAME_KEY, merchName);
    intent.putExtra(AppointmentConstants.MERCH_ID_KEY, merchId);
    intent.putExtra(DEPARTMENT_PARAM, departmentParam);
    return intent;
  }

  @Override
  protected void onInitialization(Bundle savedInstanceState) {

    Intent intent = getIntent();
    // The department extra must be present, because setTitle below dereferences it straight away.
    department = intent.getParcelableExtra(DEPARTMENT_PARAM);
    hospitalName = intent.getStringExtra(AppointmentConstants.FULL_NAME_KEY);
    merchId = intent.getStringExtra(AppointmentConstants.MERCH_ID_KEY);

    //内容布局和toolbar.
    toolbar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
        .showBack()
        .showTitleBar()
        .withoutDivider()
        .hideRightButton()
        .withScrollContent()
        .setContentView(ViewUtils.inflate(R.layout.appointment_activity_doctor_choice_book_child))
        .setTitle(department.getDepartName())
        .build();

    // The toolbar's left button goes to onClick, which goes back for any view it receives.
    findViewById(R.id.head_title_left).setOnClickListener(this);

    // Month header pattern: four-digit year, then two-digit month, with Chinese year and month
    // markers.
    dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    filterGroup = findViewById(R.id.rg_filter_type_layout);
    // The default tab is checked before the listener is attached, so this initial check does not
    // fire onCheckedChanged, and the first load comes only from requestData.
    filterGroup.check(R.id.rb_filter_type_schedule);
    filterGroup.setOnCheckedChangeListener(this);
    requestData();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.appointment_activity_doctor_choice_book;
  }


  @Override
  public void showToast(String msg) {
    ToastUtils2.show(msg);
  }

  private void requestData() {
    showDialog();
    // The presenter replies through showSchedule or onError.
    getPresenter().loadSchedules(merchId);
  }

  @Override
  public void onError(String msg) {
    dismissDialog();
    // On any error the screen shows the empty state, and any doctors already listed are cleared so
    // stale results do not remain.
    mLoadService.showCallback(EmptyDataCallback.class);
    if (doctorAdapter != null) {
      doctorAdapter.getData().clear();
      doctorAdapter.notifyDataSetChanged();
    }
    ToastUtils2.showError(msg);
  }

  @Override
  public void showSchedule(ScheduleEntity scheduleParams) {
    List<ScheduleEntity.ScheduleParam> list = scheduleParams.getParams();
    // With no schedule days, no doctor request follows, so the dialog is dismissed here instead of
    // in showDoctors.
    if (list.size() == 0) {
      dismissDialog();
      mLoadService.showCallback(EmptyDataCallback.class);
      return;
    }
    mLoadService.showSuccess();
    // The first day is the default. Its doctor request keeps the progress dialog open until
    // showDoctors or onError dismisses it.
    scheduleDate = list.get(0).getDate();

    getPresenter().loadDoctorsByDate("1", department, merchId, scheduleDate);


    // selectedSchedule starts as the first day. Source-number lookups and a switch back to the
    // schedule tab read it.
    selectedSchedule = list.get(0);
    scheduleAdapter = new ScheduleDayAdapter(this, R.layout.appointment_item_schedule_infos,
        list);
    RecyclerView summaryView = (RecyclerView) toolbar.findView(R.id.rv_schedule_summary_infos);
    summaryView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    summaryView.addItemDecoration(new RoundedBackgroundDecoration());
    summaryView.setAdapter(scheduleAdapter);

    TextView scheduleDateView = (TextView) toolbar.findView(R.id.tv_schedule_date);
    scheduleDateView
        .setText(DateUtils.formatDate(scheduleAdapter.getData().get(0).getDate(), dateFormat));

    scheduleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ScheduleEntity.ScheduleParam>() {
      @Override
      public void onItemClick(View view, ScheduleEntity.ScheduleParam scheduleParam,
          int layoutPosition) {
        // Tapping the day that is already checked does nothing, so no duplicate request is sent.
        if (scheduleParam.isChecked()) {
          return;
        }
        scheduleParam.setChecked(true);
        scheduleDateView.setText(DateUtils.formatDate(scheduleParam.getDate(), dateFormat));
        scheduleAdapter.clearChecked();
        showDialog();
        //通过科室信息获取医生
        getPresenter().loadDoctorsByDate("1", department, merchId, scheduleParam.getDate());
        // Records the tapped day so later source-number lookups and a return to the schedule tab
        // use it.
        selectedSchedule = scheduleParam;
      }
    });
  }


  @Override
  public void showDoctors(List<DoctorEntity.Param> doctorParams) {
    dismissDialog();
    // An empty doctor list shows the empty state but leaves any existing adapter data in place.
    if (doctorParams.size() == 0) {
      mLoadService.showCallback(EmptyDataCallback.class);
      return;
    }
    mLoadService.showSuccess();
    // Later results refill the existing adapter in place, and the list view is set up only on the
    // first non-empty result.
    if (doctorAdapter != null) {
      doctorAdapter.getData().clear();
      doctorAdapter.getData().addAll(doctorParams);
      doctorAdapter.notifyDataSetChanged();
      return;
    }

    doctorAdapter = new DoctorAdapter(this, R.layout.appointment_item_doctor_infos,
        doctorParams);
    RecyclerView doctorView = (RecyclerView) toolbar.findView(R.id.rv_doctor_book_summary);
    doctorView.setLayoutManager(new LinearLayoutManager(this));
    doctorView.setAdapter(doctorAdapter);
    doctorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DoctorEntity.Param>() {
      @Override
      public void onItemClick(View view, DoctorEntity.Param doctorParam, int layoutPosition) {

        doctorParam.setHospName(hospitalName);
        // On the doctor tab a tap opens the doctor's home page. On the schedule tab it looks up
        // source numbers for the selected day instead.
        if (isDoctorFilterSelected()) {
          department.setDepartName(department.getDepartName());
          ActivityNavigator.getInstance().startActivity(DoctorChoiceByBookActivity.this, DoctorHomePageActivity.newIntent(
              doctorParam, merchId, department.getDepartNo()));
        } else {
          showDialog();
          selectedDoctor = doctorParam;
          // The selected day is formatted with the pattern yyyyMMdd, giving a four-digit year and
          // then a two-digit month and day.
          String date = DateUtils
              .formatRelativeDate(selectedSchedule.getDate(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA),
                  0L, 86400000);
          // The answer arrives in showSourceNum, which reads the selectedDoctor recorded just
          // above.
          getPresenter().loadSourceNumbers(selectedDoctor, date, merchId);
        }
      }
    });
  }

  private boolean isDoctorFilterSelected() {
    return filterGroup.getCheckedRadioButtonId() == R.id.rb_filter_type_doctor;
  }

  @Override
  protected Object registerTarget() {
    return toolbar.getRecyclerView();
  }

  @Override
  public void showSourceNum(SourceNumEntity sourceNumParams) {

    dismissDialog();
    // With no source numbers, only a toast is shown and no dialog opens.
    if (sourceNumParams.getParam().size() == 0) {
      showToast("暂无号源");
      return;
    }

    //日期规范
    SchedulesEntity.Param p = new SchedulesEntity.Param();
    p.setTreatTime(sourceNumParams.getParam().get(0).getTreatTime());
    p.setSchedPeriod(sourceNumParams.getParam().get(0).getSchedPeriod());

    sourceNumParams.setScheduleParams(p);
    // Attaches the doctor from the last tap, its type and the hospital id, so the dialog gets
    // everything from this one entity.
    sourceNumParams.setDoctorParams(selectedDoctor);
    sourceNumParams.setType(selectedDoctor.getType());
    sourceNumParams.setMerchId(merchId);
    SourceNumDialog.newInstance(sourceNumParams)
        .show(DoctorChoiceByBookActivity.this);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (R.id.rb_filter_type_schedule == checkedId) {//排班
      // selectedSchedule is null until a non-empty schedule has arrived, so the schedule tab shows
      // the empty state until then.
      if (selectedSchedule == null) {
        mLoadService.showCallback(EmptyDataCallback.class);
        return;
      }
      showDialog();
      toolbar.findView(R.id.fl_schedule_date_layout).setVisibility(View.VISIBLE);
      // Shows the date bar again and reloads doctors for the remembered day with type "1".
      getPresenter().loadDoctorsByDate("1", department, merchId, selectedSchedule.getDate());

    } else if (R.id.rb_filter_type_doctor == checkedId) {//医生
      showDialog();
      // The doctor tab hides the date bar and requests type "2" without a date, because that list
      // does not depend on the chosen day.
      toolbar.findView(R.id.fl_schedule_date_layout).setVisibility(View.GONE);
      getPresenter().loadDoctorsByDate("2", department, merchId);
    }
  }

  @Override
  public void onClick(View v) {
    // Every view registered with this listener goes back. Only the toolbar's left button is
    // registered here.
    doBack();
  }

  /**
   * Left empty because this screen handles booking and needs no register-mode department data.
   */
  @Override
  public void showDeptByRegister(DeptByRegisterEntity sourceNumEntity, String doctorId) {}
}
