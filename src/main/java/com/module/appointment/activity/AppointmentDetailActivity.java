/*
 * Shows one booking or registration record passed in through the Intent and offers the actions its
 * status allows. onInitialization reads the record, builds the title from its status text, binds
 * the two buttons and calls showDetail, which fills the fields and gives each button a label and a
 * tag. It then opens a loading dialog and asks the presenter for hospital data. onClick dispatches
 * on the tag to a cancel request, a retry screen or the pay screen. Presenter callbacks
 * showAppointmentDetail, onCancelSuccess and onError each close the loading dialog opened before a
 * request.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import com.module.appointment.R;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.AppointmentDetailEntity;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.presenter.AppointmentPresenter;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.view.AppointmentDetailView;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.DensityUtils;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppointmentDetailActivity extends BaseActivity<AppointmentPresenter> implements
    View.OnClickListener, AppointmentDetailView {

  /**
   * Extra key written by newIntent and read by onInitialization; both sides must use this same
   * spelling.
   */
  private static final String DETAIL_KEY = "appointmentDetial";
  /**
   * The record being shown. It is read once in onInitialization, and showDetail and onClick use it
   * afterwards assuming it is non-null.
   */
  private AppointmentSummaryEntity.Detail detail;
  private Button cancelButton;
  private Button confirmButton;
  private LinearLayout buttonLayout;
  /**
   * Tags are set on the buttons in showDetail and matched in onClick. The tag, not the button,
   * decides the action, so confirmButton can mean retry or pay depending on status.
   */
  private static final String CANCEL_BOOK_TAG = "cancelBook";
  private static final String CANCEL_REGISTER_TAG = "cancelRegister";
  private static final String RETRY_APPOINTMENT_TAG = "retryAppointment";
  private static final String RETRY_REGISTER_TAG = "retryRegister";
  private static final String GO_PAY_TAG = "goPay";

  /**
   * Builds the launch Intent with the record as an extra; onInitialization reads it back with
   * getSerializableExtra, so it must survive serialization.
   */
  public static Intent newIntent(AppointmentSummaryEntity.Detail detail) {
    Intent intent = new Intent(AppContextHolder.getContext(), AppointmentDetailActivity.class);
    intent.putExtra(DETAIL_KEY, detail);
    return intent;
  }

  /**
   * Fills the record fields and picks the buttons. It expects cancelButton, confirmButton and
   * buttonLayout to be bound already, and it never hides a view, so the buttons stay as laid out
   * when the status matches no case.
   */
  private void showDetail() {
    TextView tvDepart = findViewById(R.id.tv_detail_department);
    // An empty doctorId leaves the doctor row as laid out; onClick treats such a record as
    // department-level (type "2").
    if (!StringUtils2.isEmpty(detail.getDoctorId())) {
      findViewById(R.id.rl_doctor_name_layout).setVisibility(View.VISIBLE);
      TextView tvName = findViewById(R.id.tv_detail_doctor_name);
      tvName.setText(detail.getDoctorName());
    }

    tvDepart.setText(detail.getDepartName());
    TextView tvTreatmentTime = findViewById(R.id.tv_detail_treatment_time);
    // treatTime is expected as yyyyMMdd text. It is reformatted to yyyy/MM/dd with a trailing
    // space, and sourceTime is appended right after that space.
    Date date = DateUtils
        .parseDate(detail.getTreatTime(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
    tvTreatmentTime.setText(new StringBuilder(
        DateUtils.formatDate(date, new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA)))
        .append(detail.getSourceTime()).toString());
    TextView tvFee = findViewById(R.id.tv_detail_fee);


    // The value from getRegFee goes through formatAmount and gets the 元 suffix.
    tvFee.setText(String.format("%s元", DepartmentTypeUtils.formatAmount(detail.getRegFee())));
    TextView tvPatient = findViewById(R.id.tv_detail_order_user_name);
    tvPatient.setText(detail.getName());
    TextView tvPhone = findViewById(R.id.tv_detail_phone);
    tvPhone.setText(detail.getPhone());
    // BOOK_VALUE is a shared static mode flag that AppointmentSummaryActivity sets from its
    // funcType extra. Equality with ACTION_BOOK selects the booking status table; any other value
    // selects the registration table.
    if (AppointmentConstants.BOOK_VALUE.equals(AppointmentConstants.ACTION_BOOK)) {
      // Booking mode: status "1" offers cancellation, plus payment only when isCost() is true, and
      // "3" and "4" offer a new booking. Any other status shows no buttons. The status must be
      // non-null, since a string switch on null throws NullPointerException.
      switch (detail.getStatus()) {
        case "1":
          buttonLayout.setVisibility(View.VISIBLE);
          cancelButton.setVisibility(View.VISIBLE);
          cancelButton.setText("取消预约");
          cancelButton.setTag(CANCEL_BOOK_TAG);
          if (detail.isCost()) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText("挂号支付");
            confirmButton.setTag(GO_PAY_TAG);
          }
          break;
        case "3":
        case "4":
          buttonLayout.setVisibility(View.VISIBLE);
          confirmButton.setVisibility(View.VISIBLE);
          confirmButton.setText("重新预约");
          confirmButton.setTag(RETRY_APPOINTMENT_TAG);
          break;
        default:
          break;
      }
    } else {
      // Registration mode adds status "0" (pay) and "2" (settling) to the cases above. For status
      // "1", onClick cancels by registration id rather than by record id.
      switch (detail.getStatus()) {
        case "0":
          buttonLayout.setVisibility(View.VISIBLE);
          confirmButton.setVisibility(View.VISIBLE);
          confirmButton.setText("前往结算");
          confirmButton.setTag(GO_PAY_TAG);
          break;
        case "1":
          buttonLayout.setVisibility(View.VISIBLE);
          cancelButton.setVisibility(View.VISIBLE);
          cancelButton.setText("取消挂号");
          cancelButton.setTag(CANCEL_REGISTER_TAG);
          break;
        case "3":
        case "4":
          buttonLayout.setVisibility(View.VISIBLE);
          confirmButton.setVisibility(View.VISIBLE);
          confirmButton.setText("重新挂号");
          confirmButton.setTag(RETRY_REGISTER_TAG);
          break;

        // 结算中
        case "2":
          // This button gets no tag and is disabled, so it cannot start any action.
          buttonLayout.setVisibility(View.VISIBLE);
          confirmButton.setVisibility(View.VISIBLE);
          confirmButton.setText("结算中");
          confirmButton.setEnabled(false);
          break;
        default:
      }
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.appointment_item_appointment_detail;
  }

  /**
   * Alpha 0x44 over black gives a translucent dark status bar.
   */
  @Override
  protected int initStatusBarColor() {
    return Color.parseColor("#44000000");
  }

  /**
   * Dispatches on the clicked button's tag; String.valueOf turns a missing tag into "null", which
   * falls through to default.
   */
  @Override
  public void onClick(View v) {
    Intent intent;
    String tag = String.valueOf(v.getTag());
    switch (tag) {
      case CANCEL_BOOK_TAG:
        // Nothing is sent until the user confirms. The positive button opens the loading dialog,
        // and onCancelSuccess or onError closes it when the presenter answers.
        new ConfirmDialog.Creater().setMessage("是否确定进行预约取消？若取消后，用户可进行重新预约。")
            .setTitle("温馨提示")
            .setTitleColor(R.color.theme)
            .setPositiveButton("确定", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                showDialog();
                getPresenter().cancelAppointment(detail.getId(), detail.getMerchId());
              }
            })
            .setNegativeButton("取消", null)
            .create()
            .show(this);
        break;
      case CANCEL_REGISTER_TAG:
        // Uses the same confirmation flow as booking cancellation, but the request passes getRegId
        // instead of getId.
        new ConfirmDialog.Creater()
            .setMessage("是否确定进行挂号取消？若取消后，用户可进行重新挂号。")
            .setTitle("温馨提示")
            .setTitleColor(R.color.theme)
            .setPositiveButton("确定", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                showDialog();
                getPresenter().cancelByRegId(detail.getRegId(), detail.getMerchId());
              }
            })
            .setNegativeButton("取消", null)
            .create()
            .show(this);
        break;
      case RETRY_APPOINTMENT_TAG:
        // Rebuilds search parameters to reopen the doctor or department page. With an empty
        // doctorId it uses the department name and id with type "2"; otherwise it uses the doctor
        // name and id with type "1".
        DoctorEntity.Param params = new DoctorEntity.Param();
        if (StringUtils2.isEmpty(detail.getDoctorId())) {
          params.setName(detail.getDepartName());
          params.setType("2");
          params.setDepartId(detail.getDepartId());
        } else {
          params.setName(detail.getDoctorName());
          params.setType("1");
          params.setId(detail.getDoctorId());
        }
        params.setType(
            StringUtils2.isEmpty(detail.getDoctorId()) ? "2"
                : "1");
        params.setId(detail.getDoctorId());
        // Hospital, department and expert text are copied whichever branch ran.
        params.setHospName(detail.getHospName());
        params.setDepartName(detail.getDepartName());
        params.setExpert(detail.getExpert());
        // The merchant and department ids are passed as separate arguments alongside params.
        ActivityNavigator.getInstance().startActivity(this,
            DoctorHomePageActivity.newIntent(params, detail.getMerchId(), detail.getDepartId()));
        break;
      case RETRY_REGISTER_TAG:
        // Registration retry starts from doctor choice for the same merchant, hospital and
        // department, passing no doctor fields.
        ActivityNavigator.getInstance().startActivity(this,
            DoctorChoiceByRegisterActivity.newIntent(detail.getMerchId(),
                detail.getHospName(), detail.getDepartId(), detail.getDepartName()));
        break;
      // 前往结算
      case GO_PAY_TAG:
        // Rebuilds the SourceNumEntity that PayActivity.createIntent takes from the record, so the
        // pay screen gets the same user, phone, sequence, merchant and selected time.
        SourceNumEntity sourceNumEntity = new SourceNumEntity();

        sourceNumEntity.setUserName(detail.getName());
        sourceNumEntity.setOrderUserId(detail.getTreatUserId());
        sourceNumEntity.setPhone(detail.getPhone());
        sourceNumEntity.setSequence(detail.getSequence());
        sourceNumEntity.setMerchId(detail.getMerchId());
        sourceNumEntity.setSelectTime(detail.getSourceTime());
        sourceNumEntity.setPhone(detail.getPhone());
        // Uses the same mode test as showDetail. Booking mode carries orderId and registration
        // mode carries appointId; only one of them is set.
        if (AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)) {
          sourceNumEntity.setOrderId(detail.getOrderId());
        } else {
          sourceNumEntity.setAppointId(detail.getAppointId());
        }
        // familyId is copied only when non-empty, leaving the entity's own value otherwise.
        if (!StringUtils2.isEmpty(detail.getFamilyId())) {
          sourceNumEntity.setFamilyId(detail.getFamilyId());
        }
        sourceNumEntity.setType(
            StringUtils2.isEmpty(detail.getDoctorId()) ? "2"
                : "1");
        // Schedule data comes from the record. The registration fee fills both regFee and
        // totalFee, so the pay screen sees a total equal to the fee.
        SchedulesEntity.Param schedParams = new SchedulesEntity.Param();
        schedParams.setTreatTime(detail.getTreatTime());
        schedParams.setSchedId(detail.getSchedId());
        schedParams.setSchedPeriod(detail.getSchedPeriod());
        schedParams.setRegFee(detail.getRegFee());
        schedParams.setTotalFee(detail.getRegFee());
        sourceNumEntity.setScheduleParams(schedParams);
        DoctorEntity.Param doctorParams = new DoctorEntity.Param();
        doctorParams.setHospName(detail.getHospName());
        doctorParams.setDepartName(detail.getDepartName());
        // A record with a doctorId carries the doctor name and id with type "1". Otherwise it
        // carries departId with type "2", the same value set a few lines above.
        if (!StringUtils2.isEmpty(detail.getDoctorId())) {
          sourceNumEntity.setType("1");
          doctorParams.setName(detail.getDoctorName());
          doctorParams.setId(detail.getDoctorId());
        } else {
          doctorParams.setDepartId(detail.getDepartId());
          sourceNumEntity.setType("2");
        }
        sourceNumEntity.setDoctorParams(doctorParams);
        intent = PayActivity.createIntent(sourceNumEntity);
        ActivityNavigator.getInstance().startActivity(this, intent);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onInitialization(Bundle bundle) {
    // The record must be read first, because the title is built from its status text.
    detail = (AppointmentSummaryEntity.Detail) getIntent().getSerializableExtra(DETAIL_KEY);
    new TitleBarManager.TitleBarBuilder(getRootView())
        .showLeft()
        .showTitle()
        .setLeftIcon(R.drawable.appointment_arrow_theme_left)
        .setBackgroundColor(R.color.white)
        .setTitleView(
            TextViewFactory.createTextWithRule(detail.getStatusText(), R.color.color_333333, 14))
        .build();
    // Buttons are bound and given listeners before showDetail, which sets their text, tags and
    // visibility.
    cancelButton = findViewById(R.id.btn_detail_cancel);
    confirmButton = findViewById(R.id.btn_detail_confirm);
    buttonLayout = findViewById(R.id.ll_btn_layout);
    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    showDetail();
    // The loading dialog opened here is closed by showAppointmentDetail or onError.
    showDialog();
    // Only the merchant id is sent. The answer fills the hospital card in showAppointmentDetail.
    getPresenter().loadDetail(detail.getMerchId());
  }

  /**
   * Serves both the hospital request and cancellations: it closes the loading dialog and shows the
   * message as a toast.
   */
  @Override
  public void onError(String msg) {
    dismissDialog();
    ToastUtils2.show(msg);
  }

  /**
   * After a cancel the screen closes. AppointmentSummaryActivity reloads its list in onResume, so
   * the new status shows there.
   */
  @Override
  public void onCancelSuccess() {
    dismissDialog();
    doBack();
  }

  /**
   * The local detail here is the hospital parameter object from the response, and it shadows the
   * record field of the same name.
   */
  @Override
  public void showAppointmentDetail(AppointmentDetailEntity appointmentDetailEntity) {
    dismissDialog();
    MedicalGuideEntity.Param detail = appointmentDetailEntity.getParam();
    TextView tvName = findViewById(R.id.tv_hospital_name);
    tvName.setText(detail.getFullName());
    TextView tvAddr = findViewById(R.id.tv_hospital_addr);
    tvAddr.setText(detail.getAddress());
    TextView tvLevel = findViewById(R.id.tv_hospital_level);
    tvLevel.setText(detail.getHospLevel());
    ImageView ivLogo = findViewById(R.id.iv_hospital_icon);
    // The logo is drawn with 8 dp rounded corners converted to pixels, with hosptial_default_logo
    // passed as the default drawable.
    ImageLoader2.getInstance().loadRoundImage(ivLogo,
        detail.getMedicalIcon(),
        DensityUtils.dp2px(8.0F),
        R.drawable.hosptial_default_logo);
  }

}
