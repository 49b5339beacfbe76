/*
 * Lists signed doctors with the doctor's name, the fwb value and a fixed role label. Tapping a
 * row's button opens an introduction dialog for that row's record.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.dialog.DoctorIntroDialog;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class SignDoctorAdapter extends RecyclerBaseAdapter<SignInfoEntity.ResParam> {

    public SignDoctorAdapter(Context context, int layoutResId, List<SignInfoEntity.ResParam> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, final SignInfoEntity.ResParam item, int position) {
        viewHolder.setText(R.id.tv_doctor_name, item.getDrName());
        viewHolder.setText(R.id.tv_doctor_skill, item.getFwb());
        viewHolder.setText(R.id.tv_doctor_expert, "签约医生");
        viewHolder.getView(R.id.btn_doctor_introduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context is cast to AppCompatActivity, so the adapter must be
                // created with such an activity as its context.
                DoctorIntroDialog.createWithSignInfo(item).show((AppCompatActivity) mContext);
            }
        });
    }


}
