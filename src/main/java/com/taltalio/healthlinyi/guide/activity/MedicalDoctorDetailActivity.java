/*
 * Shows the full profile of one doctor, passed in as a Serializable extra. Callers build the
 * launching Intent with getIntent, which stores the entity under the same key that
 * onInitialization reads back, so the two must stay in step. onInitialization sets the title bar,
 * avatar, name, a combined hospital line, specialty and description from that entity.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.blankj.utilcode.util.Utils;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalDoctorResponseEntity;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

public class MedicalDoctorDetailActivity extends BaseActivity {

    private static String KEY_MEDICAL_DOCTOR = "doctorEntity";

    @BindView(R.id.iv_doctor_detail_icon)
    ImageView mDoctorIcon;
    @BindView(R.id.tv_doctor_detail_name)
    TextView mDoctorName;
    @BindView(R.id.tv_doctor_detail_hosp_info)
    TextView mHospInof;
    @BindView(R.id.tv_doctor_detail_specialty)
    TextView mSpecialty;
    @BindView(R.id.tv_doctor_detail_desc)
    TextView mDoctorDesc;

    private MedicalDoctorResponseEntity.MedicalDoctorEntity mDoctorEntity;

    /**
     * Built from the application context, so a caller needs no Activity of its own to create the
     * Intent; the list screen passes the tapped doctor here.
     */
    public static Intent getIntent(MedicalDoctorResponseEntity.MedicalDoctorEntity entity) {
        Intent intent = new Intent(Utils.getApp(), MedicalDoctorDetailActivity.class);
        intent.putExtra(KEY_MEDICAL_DOCTOR, entity);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("\u4e13\u5bb6\u8be6\u60c5", R.color.topbar_text_color_black))
                .build();
        int drawable = R.drawable.icon_default_doctor_man;
        // The entity is used right away without a null check, so this screen must be opened with
        // an Intent from getIntent that carries a non-null doctor.
        mDoctorEntity = (MedicalDoctorResponseEntity.MedicalDoctorEntity) getIntent().getSerializableExtra(KEY_MEDICAL_DOCTOR);
        if (isWoman(mDoctorEntity.getSex())) {
            //是女医生
            drawable = R.drawable.icon_default_doctor_women;
        }
        // With an image URL the avatar loads as an 8 dp rounded image; without one, the chosen
        // default icon is shown directly.
        if (!StringUtils2.isEmpty(mDoctorEntity.getImgUrl())){
            ImageLoader2.getInstance().loadRoundImage(mDoctorIcon, mDoctorEntity.getImgUrl(), DensityUtils.dp2px(8.0F), drawable);
        }else {
            ImageLoader2.getInstance().loadResource(mDoctorIcon, drawable, false);
        }

        mDoctorName.setText(mDoctorEntity.getDoctorName());
        //医院信息
        StringBuilder info = new StringBuilder();
        if (!StringUtils2.isEmpty(mDoctorEntity.getHospName())) {
            info.append(mDoctorEntity.getHospName());
        }
        if (!StringUtils2.isEmpty(mDoctorEntity.getDepartName())) {
            if (!StringUtils2.isEmpty(info)) {
                info.append((" \u00b7 "));
            }
            info.append(mDoctorEntity.getDepartName());
        }
        if (!StringUtils2.isEmpty(mDoctorEntity.getProfessionalTitle())) {
            if (!StringUtils2.isEmpty(info)) {
                info.append((" \u00b7 "));
            }
            info.append(mDoctorEntity.getProfessionalTitle());
        }
        mHospInof.setText(info.toString());
        //擅长方向
        mSpecialty.setText(mDoctorEntity.getSpecialty());
        //个人简介
        mDoctorDesc.setText(mDoctorEntity.getDoctorDesc());

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_doctor_detail;
    }

    /**
     * Same fixed-string comparison as the list screen; null counts as not female.
     */
    private boolean isWoman(String gender) {
        return "\u5973".equals(gender);
    }

}
