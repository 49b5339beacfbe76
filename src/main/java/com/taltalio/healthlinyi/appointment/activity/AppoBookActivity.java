/*
 * Runs the appointment confirmation screen. It reads the hospital, department, doctor, schedule
 * and source from intent extras and fills the labels. It preselects the patient card and phone
 * from the user session. The person label opens AppoFamilyActivity for a result, and
 * onActivityResult swaps in the chosen card and its phone. When the schedule includes sources,
 * getDoctorSources refreshes the source sequence before the user submits. appoBook validates the
 * input, posts the booking, then on success opens AppoListActivity, posts Message2(201) and
 * closes.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoDepart;
import com.taltalio.healthlinyi.appointment.bean.AppoDoctor;
import com.taltalio.healthlinyi.appointment.bean.AppoSource;
import com.taltalio.healthlinyi.appointment.bean.Schedule;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The fields below stay null until the ButterKnife binding runs, so every view access here depends
 * on the layout holding each bound id.
 */
public class AppoBookActivity extends BaseActivity {
    @BindView(R.id.appo_book_doctor_icon)
    ImageView mDoctorIcon;
    @BindView(R.id.appo_book_doctor_name)
    TextView mDoctorName;
    @BindView(R.id.appo_book_doctor_grade)
    TextView mDoctorGrade;
    @BindView(R.id.appo_book_hospital)
    TextView mHospital;
    @BindView(R.id.appo_book_depart)
    TextView mDepart;
    @BindView(R.id.appo_book_time)
    TextView mTime;
    @BindView(R.id.appo_book_sequence)
    TextView mSequence;
    @BindView(R.id.appo_book_person)
    TextView mPerson;
    @BindView(R.id.appo_book_phone)
    EditText mPhone;
    @BindView(R.id.submit)
    Button mSubmit;
    /**
     * Patient card used for the booking; it starts as the session's current card and is replaced
     * when the family picker returns a card.
     */
    MedicalCardDTO medicalCardDTO;
    /**
     * These five objects come only from intent extras read in onInitialization, so any of them is
     * null when the caller omitted its key.
     */
    MedicalGuideDTO medicalGuideDTO;
    AppoDepart mAppoDepart;
    AppoDoctor mAppoDoctor;
    Schedule mSchedule;
    AppoSource mAppoSource;
    /**
     * Request code that onActivityResult matches to recognise the family picker's reply.
     */
    private static final int REQUEST_FOR_FAMILY = 101;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_book;
    }

    @Override
    protected void onInitialization(Bundle inState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("确认预约", R.color.topbar_text_color_black))
                .build();
        // The extra keys here must match what the launching screen puts into the intent; a key
        // that does not match leaves the field null.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        mAppoDepart = (AppoDepart) getIntent().getSerializableExtra("depart");
        mAppoDoctor = (AppoDoctor) getIntent().getSerializableExtra("appoDoctor");
        mSchedule = (Schedule) getIntent().getSerializableExtra("schedule");
        mAppoSource = (AppoSource) getIntent().getSerializableExtra("appoSource");
        // Each label is set only when its value is non-empty, so missing data leaves the layout's
        // default text in place.
        if (medicalGuideDTO != null && !StringUtils2.isEmpty(medicalGuideDTO.getFullName())) {
            mHospital.setText(medicalGuideDTO.getFullName());
        }
        if (mAppoDoctor != null) {
            ImageLoaderHelper.displayImageWithSexArray(mDoctorIcon, mAppoDoctor.getPhoto(), true, mAppoDoctor.getSex(), ImageLoaderHelper.getDefaultDoctorImages());
            if (!StringUtils2.isEmpty(mAppoDoctor.getName())) {
                mDoctorName.setText(mAppoDoctor.getName());
            }
            if (!StringUtils2.isEmpty(mAppoDoctor.getExpert())) {
                mDoctorGrade.setText(mAppoDoctor.getExpert());
            }
            if (!StringUtils2.isEmpty(mAppoDepart.getName())) {
                mDepart.setText(mAppoDepart.getName());
            }
        }
        // Both default to empty so the labels still build without a treat time; with no treat time
        // and a source time "08:30", mTime shows " 08:30".
        String week = "";
        String time = "";
        if (mSchedule != null) {
            // The treat time feeds two labels: its formatted date goes into mTime, and its weekday
            // name goes into mSequence.
            if (!StringUtils2.isEmpty(mSchedule.getTreatTime())) {
                time = DateUtils.formatDate(mSchedule.getTreatTime());
                week = DateUtils.getWeekName(DateUtils.parseDate(mSchedule.getTreatTime()));
            }
        }
        if (mAppoSource != null) {
            if (!StringUtils2.isEmpty(mAppoSource.getTime())) {
                // For example, treat time date D and source time T give "D T" in mTime.
                mTime.setText(time + " " + mAppoSource.getTime());
            }
            if (!StringUtils2.isEmpty(mAppoSource.getSequence())) {
                // With weekday name W and sequence 5 the label reads "W (第5号)".
                mSequence.setText(week + " (第" + mAppoSource.getSequence() + "号)");
            }
        }
        // The default patient is whatever card the session marks as current at screen start.
        medicalCardDTO = UserSession.getInstance().getLoginInfo().getCurrentMedicalCardDTO();
        mPerson.setText(medicalCardDTO.getName() + "(" + medicalCardDTO.getCardNo() + ")");
        String phone;
        // Uses the card's own phone first and falls back to the session phone when the card has
        // none; nullToEmpty keeps a missing phone from showing as text.
        if (StringUtils2.isEmpty(medicalCardDTO.getPhone())) {
            phone = UserSession.getInstance().getPhone2();
        } else {
            phone = medicalCardDTO.getPhone();
        }
        mPhone.setText(StringUtils2.nullToEmpty(phone));
        mPerson.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The result comes back through onActivityResult with REQUEST_FOR_FAMILY.
                ActivityUtils2.startActivityForResultByClass(AppoBookActivity.this, AppoFamilyActivity.class, REQUEST_FOR_FAMILY);
            }
        });
        mSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                appoBook();
            }
        });
        // Sources are fetched only when the schedule includes them; otherwise the sequence passed
        // in the intent is used unchanged.
        if (mSchedule == null || !mSchedule.isIncludeSource()) return;
        getDoctorSources();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the family picker is handled; a cancelled picker keeps the
        // current card and phone.
        if (requestCode == REQUEST_FOR_FAMILY && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("bundle");
            Object msg = bundle.getSerializable("medicalCard");
            // The instanceof test also rejects null and any other serialized type, so only a real
            // MedicalCardDTO replaces the patient.
            if (msg != null && msg instanceof MedicalCardDTO) {
                medicalCardDTO = (MedicalCardDTO) msg;
                mPerson.setText(medicalCardDTO.getName() + "(" + medicalCardDTO.getCardNo() + ")");
                // Uses the same phone fallback as onInitialization, so picking a card without a
                // phone shows the session phone.
                if (StringUtils2.isEmpty(medicalCardDTO.getPhone())) {
                    mPhone.setText(StringUtils2.nullToEmpty(UserSession.getInstance().getPhone2()));
                } else {
                    mPhone.setText(medicalCardDTO.getPhone());
                }
            }
        }
    }

    /**
     * Checks run in order: hospital, phone present, phone format, source sequence. The first
     * failure shows a toast and returns before the dialog opens, so no dialog is left to dismiss.
     */
    private void appoBook() {
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (StringUtils2.isEditEmpty(mPhone)) {
            showToast("请输入手机号");
            return;
        }
        if (!IdNoValidator.isValidPhone(mPhone.getText().toString())) {
            showToast("请输入正确的手机号");
            return;
        }
        if (StringUtils2.isEmpty(mAppoSource.getSequence())) {
            showToast("没有获取到号源信息");
            return;
        }
        // The dialog opens only after validation; both request callbacks dismiss it.
        showDialog();
        Map<String, String> mChildrenMap = new HashMap();
        mChildrenMap.put("merchId", medicalGuideDTO.getMerchId());
        // Concatenating with an empty string turns the id into its text form, because the request
        // map holds only strings.
        mChildrenMap.put("medicalCardId", medicalCardDTO.getId() + "");
        mChildrenMap.put("hospId", medicalGuideDTO.getId() + "");
        mChildrenMap.put("hospName", medicalGuideDTO.getFullName());
        mChildrenMap.put("departId", mAppoDepart.getId() + "");
        mChildrenMap.put("departName", mAppoDepart.getName());
        mChildrenMap.put("doctorId", mAppoDoctor.getId());
        mChildrenMap.put("doctorName", mAppoDoctor.getName());
        // Book on the schedule's other period when the chosen source belongs to it
        if (mSchedule.getOtherSchedPeriod() == null || !mSchedule.getOtherSchedPeriod().equals(mAppoSource.getSchedPeriod())) {
            // When the other period is null or differs from the source's period, the main schedule
            // id and period are sent. For example, an other period "B" with a source period "B"
            // sends the other schedule's pair instead.
            mChildrenMap.put("schedId", mSchedule.getSchedId());
            mChildrenMap.put("schedPeriod", mSchedule.getSchedPeriod());
        } else {
            mChildrenMap.put("schedId", mSchedule.getOtherSchedId());
            mChildrenMap.put("schedPeriod", mSchedule.getOtherSchedPeriod());
        }
        mChildrenMap.put("sourceId", mAppoSource.getId());
        mChildrenMap.put("sequence", mAppoSource.getSequence());
        // The phone sent is the edited field text, not the card's stored phone.
        mChildrenMap.put("phone", mPhone.getText().toString());
        mChildrenMap.put("treatTime", mSchedule.getTreatTime());
        mChildrenMap.put("sourceTime", mAppoSource.getTime());
        // Callbacks run asynchronously, so the activity may already be finishing when they arrive.
        ApiClient.request("portal.app.book", mChildrenMap, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("预约失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // The dialog is dismissed before the finishing check so that it never stays open,
                // but no UI work is done once the activity is closing.
                if (isFinishing()) return;
                // Success means exactly respCode "000000". Comparing from the constant keeps a
                // null code from throwing, and any other code falls to the failure toast.
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("预约成功");
                    // Order matters: the list screen opens first, then event 201 tells listeners
                    // such as AppoDepartListActivity to close, then this screen closes.
                    ActivityUtils2.startActivityByClass(AppoBookActivity.this, AppoListActivity.class);
                    EventBus.getDefault().post(new Message2(201));
                    doBack();
                } else {
                    ToastUtils2.show("预约失败");
                }
            }
        });
    }

    /**
     * Requires hospital, department, doctor and schedule, and toasts for the first one missing. On
     * success it copies the first returned source's sequence into mAppoSource and redraws the time
     * and sequence labels the same way onInitialization does.
     */
    public void getDoctorSources() {
        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }
        if (mAppoDepart == null) {
            showToast("没有找到该科室");
            return;
        }
        if (mAppoDoctor == null) {
            showToast("没有找到该医生");
            return;
        }
        if (mSchedule == null) {
            showToast("没有找到该排班");
            return;
        }
        Map<String, String> mChildrenMap = new HashMap();
        mChildrenMap.put("merchId", medicalGuideDTO.getMerchId() + "");
        mChildrenMap.put("departId", mAppoDepart.getId());
        mChildrenMap.put("doctorId", mAppoDoctor.getId());
        mChildrenMap.put("schedId", mSchedule.getSchedId());
        // The period comes from the source passed in, not from the schedule, while the id comes
        // from the schedule's sourceId.
        mChildrenMap.put("schedPeriod", mAppoSource.getSchedPeriod());
        mChildrenMap.put("id", mSchedule.getSourceId());
        mChildrenMap.put("treatTime", mSchedule.getTreatTime());
        showDialog();
        ApiClient.request("portal.app.getSourceList", mChildrenMap, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("获取号源失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) return;
                if (response != null && "000000".equals(response.getRespCode())) {
                    // Only the first element of the returned list is used; the rest are ignored.
                    List<AppoSource> list = ResponseParser.parseList(response, AppoSource.class);
                    if (list != null && list.size() > 0) {
                        AppoSource appoSource = list.get(0);
                        String week = "";
                        String time = "";
                        if (mSchedule != null) {
                            // Writing into mAppoSource means a later appoBook sends this refreshed
                            // sequence rather than the one from the intent.
                            mAppoSource.setSequence(appoSource.getSequence());
                            if (!StringUtils2.isEmpty(mSchedule.getTreatTime())) {
                                time = DateUtils.formatDate(mSchedule.getTreatTime());
                                week = DateUtils.getWeekName(DateUtils.parseDate(mSchedule.getTreatTime()));
                            }
                        }
                        if (mAppoSource != null) {
                            if (!StringUtils2.isEmpty(mAppoSource.getTime())) {
                                mTime.setText(time + " " + mAppoSource.getTime());
                            }
                            if (!StringUtils2.isEmpty(mAppoSource.getSequence())) {
                                mSequence.setText(week + " (第" + mAppoSource.getSequence() + "号)");
                            }
                        }
                    } else {
                        // When the list is empty, the labels and the stored sequence keep their
                        // previous values.
                        ToastUtils2.show("没有找到号源");
                    }
                } else {
                    ToastUtils2.show("获取号源失败");
                }

            }
        });
    }

}
