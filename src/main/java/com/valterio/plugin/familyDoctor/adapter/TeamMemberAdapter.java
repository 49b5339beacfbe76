/*
 * Fills one list row per doctor with the name, skill and work type, and wires the row's
 * introduction button to open a DoctorIntroDialog built from that same doctor summary.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.dialog.DoctorIntroDialog;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class TeamMemberAdapter extends RecyclerBaseAdapter<DoctorSummaryEntity.DoctorSummary> {
    public TeamMemberAdapter(Context context, int layoutId, List<DoctorSummaryEntity.DoctorSummary> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final DoctorSummaryEntity.DoctorSummary item, int position) {
        holder.setText(R.id.tv_doctor_name, item.getDrName());
        holder.setText(R.id.tv_doctor_skill, item.getDrGood());
        holder.setText(R.id.tv_doctor_expert, item.getWorkTypeName());
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item, so a click always opens the item currently bound; item is final so the anonymous
        // class can capture it.
        holder.getView(R.id.btn_doctor_introduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an AppCompatActivity; any other
                // context throws ClassCastException on click.
                DoctorIntroDialog.createWithDoctorSummary(item)
                        .show((AppCompatActivity) mContext);
            }
        });
    }
}
