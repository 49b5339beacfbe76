package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.dialog.DoctorIntroDialog;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;

import java.util.List;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

/**
 * Lists doctors with name, specialty and work type. The button on each row opens that doctor's
 * intro dialog.
 */
public class DoctorSummaryAdapter2 extends b_2<DoctorSummaryEntity.DoctorSummary> {
    public DoctorSummaryAdapter2(Context context, int layoutId, List<DoctorSummaryEntity.DoctorSummary> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void n(c_2 holder, final DoctorSummaryEntity.DoctorSummary item, int position) {
        holder.x(R.id.tv_doctor_name, item.getDrName());
        holder.x(R.id.tv_doctor_skill, item.getDrGood());
        holder.x(R.id.tv_doctor_expert, item.getWorkTypeName());
        // Each bind sets a new listener in place of the old one, so a recycled row opens the
        // dialog for the item it now shows.
        holder.getView(R.id.btn_doctor_introduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorIntroDialog.createWithDoctorSummary(item)
                        .show((AppCompatActivity) a);
            }
        });
    }
}
