/*
 * Screen where the user confirms a booking for a doctor's time slot, either as a future
 * appointment or as a same-day registration, based on a static mode flag. It takes a
 * SourceNumEntity from the intent, fills it with the signed-in user's card, name and phone, and
 * shows the order details. The user can then change the patient and phone before booking. The
 * presenter's callbacks (showInstructions, showPatients, showBook, showBookError, onError) write
 * back into the same entity and views. Booking sends the user to payment or to the success page,
 * depending on which button started it.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.appointment.R;
import com.module.appointment.callback.OnSelectedListener;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.dialog.AppointmentNoticeDialog;
import com.module.appointment.dialog.ModifyPhoneDialog;
import com.module.appointment.dialog.PatientWheelDialog;
import com.module.appointment.entity.AppointmentFamily;
import com.module.appointment.entity.AppointmentInstructionEntity;
import com.module.appointment.entity.BookEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.presenter.BookingPresenter;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.view.AppointmentInstructionView;
import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.PreferenceStore;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.ylz.ehui.ui.utils.ViewUtils;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.HashMap;

/**
 * 描述: 1、确认就诊人信息页面
 */

public class ConfirmAppointmentInfosActivity extends BaseActivity<BookingPresenter> implements View.OnClickListener, AppointmentInstructionView, AppointmentNoticeDialog.NoticeListener {

    /**
     * Wraps the title bar and scrolling content; the order rows, the patient and phone views, and
     * the protocol checkbox are looked up through it.
     */
    private CommonFlexibleSpaceTitleManager dialogBuilder;

    /**
     * Must be checked before either button books; its first state comes from a stored preference,
     * one per mode.
     */
    private CheckBox protocolCheckBox;
    private Button noPayButton;
    private Button goPayButton;

    /**
     * Shared order state, taken from the intent and updated in place by patient and phone changes
     * and by the booking result; it is then passed on to the payment or success screen.
     */
    private SourceNumEntity sourceNumEntity;

    /**
     * Assigned in fillOrderInfo, so anything that reads it must run after that call.
     */
    private TextView suffererNameView;
    private TextView suffererPhoneView;

    /**
     * True when the static mode value equals the appointment action. It picks titles, preference
     * keys, the instruction type and the button flow.
     */
    private boolean isAppointment;
    /**
     * First instruction text returned by the presenter; it stays null until showInstructions
     * receives a non-empty list, and the notice dialog gets whatever value it holds at the time.
     */
    private String registrationInstructions;

    /**
     * Records which button started an appointment booking, so showBook knows where to go once the
     * order id comes back.
     */
    private volatile boolean goPayPending;

    /** The family members offered by the patient choice, by name. */
    private final Map<String, AppointmentFamily.Member> familyByName = new HashMap<>();

    // 根据是否收费展示不同的按钮
    private void updatePayButtons(boolean isCost) {
        // Paid slots show both buttons. Free ones hide the pay button and relabel the other one to
        // book at once, leaving its visibility as it was.
        if (isCost) {
            noPayButton.setVisibility(View.VISIBLE);
            noPayButton.setText("暂不支付");
            goPayButton.setVisibility(View.VISIBLE);
        } else {
            goPayButton.setVisibility(View.GONE);
            noPayButton.setText("立即预约");
        }
    }

    /**
     * The extra key must match the one read in onInitialization; the entity travels as a
     * Serializable.
     */
    public static Intent createIntent(SourceNumEntity sourceNumEntity) {
        Intent intent = new Intent(AppContextHolder.getContext(), ConfirmAppointmentInfosActivity.class);
        intent.putExtra("SourceNumEntity", sourceNumEntity);
        return intent;
    }

    private void fillOrderInfo() {
        // The treat time must be in yyyyMMdd form. It is shown as "yyyy/MM/dd " with a trailing
        // space, followed by the selected time text.
        Date date = DateUtils.parseDate(sourceNumEntity.getScheduleParams().getTreatTime(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
        String treatTime = DateUtils.formatDate(date, new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA)) + sourceNumEntity.getSelectTime();
        ((TextView)
                dialogBuilder.findView(R.id.tv_hospital_name)).setText(sourceNumEntity.getDoctorParams().getHospName());
        // The doctor row stays hidden unless the source type is "1".
        if ("1".equals(sourceNumEntity.getType())) {
            dialogBuilder.findView(R.id.rl_doctor_name_layout).setVisibility(View.VISIBLE);
            ((TextView) dialogBuilder.findView(R.id.tv_doctor_name)).setText(sourceNumEntity.getDoctorParams().getName());
        }
        ((TextView) dialogBuilder.findView(R.id.tv_department_name)).setText(sourceNumEntity.getDoctorParams().getDepartName());
        ((TextView) dialogBuilder.findView(R.id.tv_treatment_time)).setText(treatTime);
        // The fee row only shows when a total fee is present; the amount is formatted and given a
        // yuan suffix.
        if (!StringUtils2.isEmpty(sourceNumEntity.getScheduleParams().getTotalFee())) {
            ((RelativeLayout) dialogBuilder.findView(R.id.rlyt_registration)).setVisibility(View.VISIBLE);
            ((TextView) dialogBuilder.findView(R.id.tv_registration)).setText(String.format("%s元", DepartmentTypeUtils.formatAmount(sourceNumEntity.getScheduleParams().getTotalFee())));
        } else {
            ((RelativeLayout) dialogBuilder.findView(R.id.rlyt_registration)).setVisibility(View.GONE);
        }
        // Assigned here rather than in onInitialization, so fillOrderInfo must run before the name
        // is first set.
        suffererNameView = (TextView) dialogBuilder.findView(R.id.tv_sufferer_name);
    }


    /**
     * Brings the unchecked protocol checkbox at the bottom of the content into view.
     */
    private void scrollToBottom() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // The scroll runs when subscribe is called, on the calling thread. observeOn only
                // moves emitted items to another thread, and this source emits none.
                ConfirmAppointmentInfosActivity.this.dialogBuilder.getScrollView().fullScroll(View.FOCUS_DOWN);
            }
        }).observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    /**
     * An empty server message is replaced by a generic one naming the current mode.
     */
    private void showBookFailDialog(String respMsg) {
        String msg;
        if (StringUtils2.isEmpty(respMsg)) {
            msg = "未知错误，请重新" + (isAppointment ? "预约" : "挂号");
        } else {
            msg = respMsg;
        }
        View view = View.inflate(this, R.layout.dialog_appointment_fail, null);
        ((TextView) view.findViewById(R.id.tv_book_register_fail_tip)).setText(isAppointment ? "预约失败" : "挂号失败");
        ((TextView) view.findViewById(R.id.tv_book_register_fail_msg)).setText(msg);
        // The dialog only has a retry button, which restarts the choice with the back stack
        // cleared to that screen.
        new ConfirmDialog.Creater().hidenTitle(true).setCustomView(view).hidenNegativeButton(true).setPositiveButton(isAppointment ? "重新预约" : "重新挂号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorEntity.Param doctorParam = sourceNumEntity.getDoctorParams();
                if (isAppointment) {
                    // Appointments go back to the doctor's home page for the same merchant and
                    // department.
                    ActivityNavigator.getInstance().startActivityClearTop(ConfirmAppointmentInfosActivity.this, DoctorHomePageActivity.newIntent(doctorParam, sourceNumEntity.getMerchId(), doctorParam.getDepartId()));
                } else {
                    // Registrations go back to the doctor list for the same hospital and
                    // department.
                    ActivityNavigator.getInstance().startActivityClearTop(ConfirmAppointmentInfosActivity.this, DoctorChoiceByRegisterActivity.newIntent(sourceNumEntity.getMerchId(), doctorParam.getHospName(),
                            doctorParam.getDepartId(), doctorParam.getDepartName()));
                }
            }
        }).create().show(ConfirmAppointmentInfosActivity.this);
    }

    @Override
    public void showInstructions(List<AppointmentInstructionEntity.AppointmentInstruction> appointmentInstructionList) {
        // Only the first entry counts. A null or empty list leaves the buttons as laid out and the
        // instructions null.
        if (appointmentInstructionList != null && appointmentInstructionList.size() > 0) {
            AppointmentInstructionEntity.AppointmentInstruction instruction = appointmentInstructionList.get(0);
            registrationInstructions = instruction.getRegistrationInstructions();
            updatePayButtons(instruction.isCost());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_confirm_appointment_child;
    }

    @Override
    public void showBook(BookEntity result) {
        // The order id from the result is stored on the shared entity before it is handed to the
        // next screen.
        dismissDialog();
        sourceNumEntity.setOrderId(result.getParam().getOrderId());
        // Set to true only by the pay button in appointment mode. The no-pay button clears it, so
        // a free or deferred booking lands on the success page.
        if (goPayPending) {
            Intent intent = PayActivity.createIntent(sourceNumEntity);
            ActivityNavigator.getInstance().startActivity(this, intent);
        } else {
            // Puts the static mode back to the appointment action before opening the success
            // screen.
            AppointmentConstants.BOOK_VALUE = AppointmentConstants.ACTION_BOOK;
            Intent intent = AppointmentSuccessActivity.newIntent(sourceNumEntity);
            ActivityNavigator.getInstance().startActivity(this, intent);
        }
    }

    @Override
    public void showBookError(String resp) {
        // Closes the progress dialog, then offers a retry that restarts the doctor choice.
        dismissDialog();
        showBookFailDialog(resp);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_phone_layout) {//手机号改变
            // The dialog is seeded with the account phone, not the number now shown. The chosen
            // phone updates both the entity and the label that booking reads.
            ModifyPhoneDialog.newInstance(CommonUserInfos.getInstance().getPhone()).setListener(new OnSelectedListener() {
                @Override
                public void onSelected(String phone) {
                    sourceNumEntity.setPhone(phone);
                    suffererPhoneView.setText(phone);
                }

            }).show(ConfirmAppointmentInfosActivity.this);
        } else if (viewId == R.id.btn_no_pay) {//暂不支付，或者直接预约
            // Unchecked protocol: scroll to the checkbox, prompt, and send nothing.
            if (!protocolCheckBox.isChecked()) {
                scrollToBottom();
                ToastUtils2.show("请先同意并阅读《预约挂号须知》");
                return;
            }
            goPayPending = false;
            showDialog();
            // The phone is read from the label, not from the entity, so the last value shown is
            // what gets sent.
            getPresenter().bookAppointment(sourceNumEntity, sourceNumEntity.getUserName(), sourceNumEntity.getOrderUserId(), suffererPhoneView.getText().toString());
        } else if (viewId == R.id.rl_patient_layout) {//选择就诊人
            showDialog();
            // The progress dialog is closed in showPatients or onError.
            getPresenter().loadPatients();
        } else if (viewId == R.id.btn_go_pay) {//去支付，或者先预约再跳到支付
            if (!protocolCheckBox.isChecked()) {
                scrollToBottom();
                ToastUtils2.show("请先同意并阅读《预约挂号须知》");
                return;
            }
            // Registration goes straight to payment without booking first. Appointments book first
            // and continue to payment from showBook.
            if (!isAppointment) {
                // Registration opens payment right away with the entity as it is, without calling
                // the presenter.
                Intent intent = PayActivity.createIntent(sourceNumEntity);
                ActivityNavigator.getInstance().startActivity(this, intent);    //挂号，直接跳到支付
            } else {
                // Only appointments set this flag. showBook reads it to send the user to
                // payment instead of the success page once the booking has an order id.
                goPayPending = true;
                showDialog();
                // Same request as the no-pay path; only the flag set above makes showBook choose
                // payment.
                getPresenter().bookAppointment(sourceNumEntity, sourceNumEntity.getUserName(), sourceNumEntity.getOrderUserId(), suffererPhoneView.getText().toString());
            }
        }
    }

    @Override
    public void showPatients(List<AppointmentFamily.Member> members) {
        // The list shown is the user's name followed by each family member whose medical card has
        // a non-empty name; the map is rebuilt on every load.
        dismissDialog();
        // The user first, then each family member with a medical card.
        ArrayList<String> names = new ArrayList<>();
        names.add(CommonUserInfos.getInstance().getName());
        familyByName.clear();
        for (AppointmentFamily.Member member : members) {
            // Members with no card or an empty card name are left out of both the list and the
            // map.
            if (member.getMedicalCardDTO() != null && !StringUtils2.isEmpty(member.getMedicalCardDTO().getName())) {
                names.add(member.getMedicalCardDTO().getName());
                // If two members share a card name, the later one replaces the earlier in the map,
                // while the name appears twice in the list.
                familyByName.put(member.getMedicalCardDTO().getName(), member);
            }
        }
        // The wheel opens on the current patient; if that name is not found, indexOf gives -1 and
        // max moves it to 0, the user.
        PatientWheelDialog.newInstance(names)
                .setSelectedIndex(Math.max(0, names.indexOf(suffererNameView.getText().toString())))
                .setListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(String name) {
                        selectPatient(name);
                    }
                }).show(this);
    }

    /**
     * Books for the chosen patient: the user, a family member (on his medical card), or a
     * temporary patient known only by name.
     */
    private void selectPatient(String name) {
        // Family members are checked first, so a member whose card name equals the user's name
        // wins over the user.
        AppointmentFamily.Member member = familyByName.get(name);
        if (member != null) {
            // A family member books on his card id and family id.
            sourceNumEntity.setOrderUserId(member.getMedicalCardDTO().getId());
            sourceNumEntity.setFamilyId(member.getFamilyId());
        } else if (TextUtils.equals(name, CommonUserInfos.getInstance().getName())) {
            // The user books on his own card with no family id.
            sourceNumEntity.setOrderUserId(CommonUserInfos.getInstance().getMedicalCardId());
            sourceNumEntity.setFamilyId(null);
        } else {
            // A name found in neither place keeps only the name, with no card or family id.
            sourceNumEntity.setOrderUserId(null);
            sourceNumEntity.setFamilyId(null);
        }
        sourceNumEntity.setUserName(name);
        suffererNameView.setText(name);
    }

    @Override
    public void onError(String errorMsg) {
        // Closes any progress dialog left by a booking or patient load, then shows the message as
        // a toast.
        dismissDialog();
        ToastUtils2.show(errorMsg);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        sourceNumEntity = (SourceNumEntity) getIntent().getSerializableExtra("SourceNumEntity");
        // The mode comes from a static value set elsewhere, not from the intent.
        isAppointment = AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE);

        // These defaults are set again further down, after the views exist.
        sourceNumEntity.setOrderUserId(CommonUserInfos.getInstance().getMedicalCardId());
        sourceNumEntity.setUserName(CommonUserInfos.getInstance().getName());
        sourceNumEntity.setUserCardLinkDTOId(CommonUserInfos.getInstance().getUserCardLinkDTOId());
        // The title defaults to appointment and is replaced in registration mode.
        dialogBuilder = new CommonFlexibleSpaceTitleManager.Builder(getRootView()).showTitleBar().showBack().withScrollContent().setTitle("确认预约").setContentView(ViewUtils.inflate(R.layout.appointment_item_confirm_appointment_infos)).build();
        if (!isAppointment) {
            dialogBuilder.setTitle("确认挂号");
        }

        findViewById(R.id.rl_patient_layout).setOnClickListener(this);
        findViewById(R.id.rl_phone_layout).setOnClickListener(this);
        protocolCheckBox = (CheckBox) dialogBuilder.findView(R.id.cb_protocol_tip);
        if (isAppointment) {
            // The preference keys read here are the same ones onRememberChanged writes, so the
            // remember choice is restored on the next visit.
            protocolCheckBox.setChecked(PreferenceStore.getInstance().get("appointPopup", false));
        } else {
            protocolCheckBox.setChecked(PreferenceStore.getInstance().get("registerAlert", false));
        }

        noPayButton = (Button) findViewById(R.id.btn_no_pay);
        goPayButton = (Button) findViewById(R.id.btn_go_pay);

        noPayButton.setOnClickListener(this);
        goPayButton.setOnClickListener(this);
        final TextView protocolTipView = (TextView) findViewById(R.id.tv_protocol_tip);
        if (!isAppointment) {
            // Both tip texts begin with the same seven characters, so the span offset below fits
            // either mode.
            protocolTipView.setText("我已同意并阅读《当日挂号须知》");
        }
        // 前7个字之后的须知标题可点击
        SpannableStringBuilder spb = new SpannableStringBuilder(protocolTipView.getText());
        // The span covers from index 7 to the end, that is from the opening title bracket onward.
        // Tapping it opens the notice dialog with the current instructions, with this activity as
        // listener.
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A transparent highlight stops the tapped span from keeping a pressed background.
                protocolTipView.setHighlightColor(getResources().getColor(R.color.color_transparent));
                AppointmentNoticeDialog.newInstance().setBookMode(isAppointment).setInstruction(registrationInstructions).setListener(ConfirmAppointmentInfosActivity.this).show(ConfirmAppointmentInfosActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The title is drawn in the theme color with no underline or shadow, unlike a
                // default link.
                ds.setColor(getResources().getColor(R.color.theme));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 7, protocolTipView.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not get taps.
        protocolTipView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTipView.setText(spb);

        // Must come before the name is set, because it assigns suffererNameView.
        fillOrderInfo();

        if (isAppointment) {
            // The instruction type is "0" for appointments and "1" for registrations.
            getPresenter().loadInstructions(sourceNumEntity.getMerchId(), "0");
        } else {
            getPresenter().loadInstructions(sourceNumEntity.getMerchId(), "1");
        }

        suffererNameView.setText(CommonUserInfos.getInstance().getName());
        this.sourceNumEntity.setUserName(CommonUserInfos.getInstance().getName());
        this.sourceNumEntity.setOrderUserId(CommonUserInfos.getInstance().getMedicalCardId());
        this.sourceNumEntity.setPhone(CommonUserInfos.getInstance().getPhone());
        // The phone view is only bound here, so the phone row's click handler relies on this
        // running first.
        suffererPhoneView = (TextView) dialogBuilder.findView(R.id.tv_sufferer_phone);
        suffererPhoneView.setText(CommonUserInfos.getInstance().getPhone());
    }

    @Override
    public void onRememberChanged(boolean checked) {
        // Called from the notice dialog; it stores whether to remember consent under the same
        // per-mode key read at start.
        if (isAppointment) {
            getPresenter().savePreference("appointPopup", checked);
        } else {
            getPresenter().savePreference("registerAlert", checked);
        }
    }

    @Override
    public void onConfirmed() {
        // Confirming the notice ticks the checkbox, which unblocks both buttons.
        protocolCheckBox.setChecked(true);
    }
}
