/*
 * Binds doctor entries to rows showing name, professional title and a photo. A placeholder chosen
 * by the doctor's sex serves as the default while a photo URL loads, and is shown on its own when
 * there is no URL.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalDoctorResponseEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class DoctorAdapter extends RecyclerBaseAdapter<MedicalDoctorResponseEntity.MedicalDoctorEntity> {
    public DoctorAdapter(Context context, int layoutId, List<MedicalDoctorResponseEntity.MedicalDoctorEntity> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Only the exact string 男 counts as male; null, empty or any other value selects the female
     * placeholder.
     */
    private boolean isMale(String sex) {
        return "男".equals(sex);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, MedicalDoctorResponseEntity.MedicalDoctorEntity medicalDoctorEntity, int position) {
        int defaultImage;
        if (isMale(medicalDoctorEntity.getSex())) {
            defaultImage = R.drawable.icon_default_doctor_man;
        } else {
            defaultImage = R.drawable.icon_default_doctor_women;
        }
        // With a URL, the photo loads with corners rounded by 10dp converted to pixels. Without
        // one, the placeholder is set through the circle-image call instead.
        if (!StringUtils2.isEmpty(medicalDoctorEntity.getImgUrl())) {
            viewHolder.setImageUrlRounded(R.id.item_medical_doctor_img, medicalDoctorEntity.getImgUrl(), DensityUtils.dp2px(10.0F), defaultImage);
        } else {
            viewHolder.setImageCircle(R.id.item_medical_doctor_img, defaultImage, false);
        }

        viewHolder.setText(R.id.tv_doctor_name, medicalDoctorEntity.getDoctorName());
        viewHolder.setText(R.id.tv_doctor_grade, medicalDoctorEntity.getProfessionalTitle());
    }
}
