package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.ylz.ehui.utils.SizeUtils;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalDoctorResponseEntity;

import java.util.List;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

/**
 * Doctor rows fall back to a gender-specific default picture when the entity has no image URL.
 */
public class DoctorAdapter extends b_2<MedicalDoctorResponseEntity.MedicalDoctorEntity> {
    public DoctorAdapter(Context context, int layoutId, List<MedicalDoctorResponseEntity.MedicalDoctorEntity> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Only an exact "男" (male) counts. Null or any other value picks the women's default picture.
     */
    private boolean isMale(String sex) {
        return "男".equals(sex);
    }

    @Override
    protected void n(c_2 viewHolder, MedicalDoctorResponseEntity.MedicalDoctorEntity medicalDoctorEntity, int position) {
        int defaultImage;
        if (isMale(medicalDoctorEntity.getSex())) {
            defaultImage = R.drawable.icon_default_doctor_man;
        } else {
            defaultImage = R.drawable.icon_default_doctor_women;
        }
        if (!com.ylz.ehui.utils.StringUtils.isEmpty(medicalDoctorEntity.getImgUrl())) {
            // 10dp is converted to pixels for the screen density, for example 30 px at 3x.
            viewHolder.l(R.id.item_medical_doctor_img, medicalDoctorEntity.getImgUrl(), SizeUtils.dp2px(10.0F), defaultImage);
        } else {
            viewHolder.j(R.id.item_medical_doctor_img, defaultImage, false);
        }

        viewHolder.x(R.id.tv_doctor_name, medicalDoctorEntity.getDoctorName());
        viewHolder.x(R.id.tv_doctor_grade, medicalDoctorEntity.getProfessionalTitle());
    }
}
