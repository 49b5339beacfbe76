/*
 * Binds hospital rows with a rounded icon, address, level and a name whose matched characters are
 * coloured.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.module.appointment.R;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.util.IconUrlUtils;
import com.ylz.ehui.utils.DensityUtils;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

public class HospitalAdapter extends RecyclerBaseAdapter<MedicalGuideEntity.Param> {
    public HospitalAdapter(Context mContext, int mLayoutId, List<MedicalGuideEntity.Param> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MedicalGuideEntity.Param item, int position) {
        // The icon URL is resolved by IconUrlUtils and drawn with 8dp rounded corners, falling
        // back to the default hospital logo.
        holder.setImageUrlRounded(R.id.iv_hospital_icon,
                IconUrlUtils.resolveIconUrl(item.getMedicalIcon()),
                DensityUtils.dp2px(8),
                R.drawable.hosptial_default_logo);
        holder.setText(R.id.tv_hospital_addr, item.getAddress());
        holder.setText(R.id.tv_hospital_level, item.getHospLevel());

        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getFullName());
        // Each index marks one character, so indices 0 and 2 in a five-character name colour the
        // first and third characters. Every index must lie inside the name, since
        // SpannableStringBuilder rejects spans past its end, and the index list must not be null.
        for (int i = 0; i < item.getSpanIndexs().size(); i++) {
            int index = item.getSpanIndexs().get(i);
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme)),
                    index, index + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The spanned builder is passed as the text, so the colour spans stay visible.
        holder.setText(R.id.tv_hospital_name, ssb);
    }
}
