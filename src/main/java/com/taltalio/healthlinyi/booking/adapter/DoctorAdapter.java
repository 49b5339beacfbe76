/*
 * Binds AppoDoctor records to recycler rows. The base adapter builds each row from
 * item_appo_doctor and calls convert, which loads the photo through ImageLoaderHelper and writes
 * the three text fields.
 */
package com.taltalio.healthlinyi.booking.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoDoctor;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;

import java.util.List;

/** Doctor rows of the old booking chain: photo (by sex when missing), name, title and skill. */
public class DoctorAdapter extends BaseRecyclerAdapter<AppoDoctor> {

    public DoctorAdapter(Context context, List<AppoDoctor> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_appo_doctor;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AppoDoctor item, int position) {
        ImageView icon = holder.getView(R.id.iv_appo_doctor_icon);
        ImageLoaderHelper.displayImageWithSexArray(icon, item.getPhoto(), false, item.getSex(), ImageLoaderHelper.getDefaultDoctorImages());
        // The three setText calls are chained on the returned holder. Only title and skill go
        // through nullToEmpty; the name is passed unchanged.
        holder.setText(R.id.tv_appo_doctor_name, item.getName())
                .setText(R.id.tv_appo_doctor_grade, StringUtils2.nullToEmpty(item.getExpert()))
                .setText(R.id.tv_appo_doctor_skill, StringUtils2.nullToEmpty(item.getSkill()));
    }
}
