/*
 * Result screen shown after a booking or registration, filled from a SourceNumEntity passed in the
 * Intent. onInitialization reads the entity, builds a flexible-space title bar with a header
 * layout, finds the header views through the title manager and then calls bindInfo to fill them.
 * Labels switch between booking and registration wording according to the shared BOOK_VALUE flag.
 * The single button reopens the summary list, and both back paths navigate to the main route.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;
import com.module.appointment.R;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.SourceNumEntity;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 预约成功
 */
public class AppointmentSuccessActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Set in onInitialization before bindInfo runs; bindInfo expects doctorParams and scheduleParams
   * to be non-null.
   */
  private SourceNumEntity sourceNumEntity;

  private TextView hospitalView;
  private TextView doctorTitleView;
  private TextView gradeView;
  private TextView statusView;
  private ImageView iconView;
  private TextView treatmentTimeView;

  /**
   * The extra key "SourceNumEntity" must match the one read in onInitialization.
   */
  public static Intent newIntent(SourceNumEntity sourceNumEntity) {
    Intent intent = new Intent(AppContextHolder.getContext(), AppointmentSuccessActivity.class);
    intent.putExtra("SourceNumEntity", sourceNumEntity);
    return intent;
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.appointment_activity_appointment_success_new;
  }

  /**
   * Type "1" shows the doctor name, a doctor icon and, when present, the expert text. Any other
   * type shows the name followed by 普通门诊 and a department icon.
   */
  private void bindInfo() {
    hospitalView
        .setText(sourceNumEntity.getDoctorParams().getHospName() + " · " + sourceNumEntity
            .getDoctorParams().getDepartName());
    if ("1".equals(sourceNumEntity.getType())) {
      doctorTitleView.setText("预约医生：" + sourceNumEntity.getDoctorParams().getName());
      iconView.setImageResource(R.drawable.appointment_man_doctor_default);
      if (!StringUtils2.isEmpty(sourceNumEntity.getDoctorParams().getExpert())) {
        gradeView.setText(sourceNumEntity.getDoctorParams().getExpert());
      }
    } else {
      doctorTitleView.setText(sourceNumEntity.getDoctorParams().getName() + "普通门诊");
      iconView.setImageResource(R.drawable.appointment_depart_default);
    }

    // treatTime is parsed as yyyyMMdd and passed to formatRelativeDate with the yyyy/MM/dd
    // pattern, 0, and one day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000).
    String time = DateUtils.formatRelativeDate(
        DateUtils.parseDate(sourceNumEntity.getScheduleParams().getTreatTime(),
            new SimpleDateFormat("yyyyMMdd", Locale.CHINA)),
        new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA), 0L, 24 * 60 * 60 * 1000);
    treatmentTimeView
        .setText(String.format("就诊时间：%s %s", time, sourceNumEntity.getSelectTime()));
  }

  @Override
  protected void onInitialization(Bundle bundle) {
    sourceNumEntity = (SourceNumEntity) getIntent()
        .getSerializableExtra("SourceNumEntity");
    // True in booking mode; it drives the title, the status text and the button label.
    boolean b = AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE);

    CommonFlexibleSpaceTitleManager builder = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
        .setBackIcon(R.drawable.appointment_arrow_white_left)
        .showBack()
        .showTitleBar()
        .setTitle(b ? "预约结果" : "挂号结果")
        .setHeaderView(ViewUtils.inflate(R.layout.appointment_activity_appointment_success_child))
        .build();

    // These views live in the inflated header, so they are found through the title manager rather
    // than with findViewById.
    doctorTitleView = (TextView) builder.findView(R.id.tv_doctor_home_page_name);
    gradeView = (TextView) builder.findView(R.id.tv_doctor_grade);
    hospitalView = (TextView) builder.findView(R.id.tv_doctor_home_page_company);
    statusView = (TextView) builder.findView(R.id.tv_appointment_status);
    statusView.setText(b ? "预约成功" : "挂号成功");
    iconView = (ImageView) builder.findView(R.id.iv_doctor_home_page_icon);
    treatmentTimeView = (TextView) builder.findView(R.id.tv_treatment_time);

    // The button sits in the activity layout itself, so findViewById works here.
    Button lookoverButton = findViewById(R.id.tv_look_over_appointment);
    lookoverButton.setOnClickListener(this);
    lookoverButton.setText(b ? "查看我的预约" : "查看我的挂号");

    // Runs last because it writes to the views found above.
    bindInfo();
  }

  /**
   * Finishes any existing summary screen first, so the new one is the only copy in the stack and
   * loads fresh data when it resumes.
   */
  @Override
  public void onClick(View v) {
    if (ActivityUtils.isActivityExistsInStack(AppointmentSummaryActivity.class)) {
      ActivityUtils.finishActivity(AppointmentSummaryActivity.class);
    }
    ActivityNavigator.getInstance().startActivity(this, AppointmentSummaryActivity.class);
  }

  /**
   * Both back paths finish this screen and then open the route "/hfehc/MainActivity".
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    ARouter.getInstance().build("/hfehc/MainActivity").navigation();
  }

  @Override
  protected void doBack() {
    super.doBack();
    ARouter.getInstance().build("/hfehc/MainActivity").navigation();
  }
}
