/*
 * Binds doctor summaries to list rows, writing each doctor's name and work type name into two text
 * views; no click handling is attached here.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class DoctorSummaryAdapter extends RecyclerBaseAdapter<DoctorSummaryEntity.DoctorSummary> {

    public DoctorSummaryAdapter(Context context, int layoutResId, List<DoctorSummaryEntity.DoctorSummary> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, DoctorSummaryEntity.DoctorSummary item, int position) {
        viewHolder.setText(R.id.tv_doctor_name, item.getDrName());
        viewHolder.setText(R.id.tv_doctor_expert, item.getWorkTypeName());
    }


}
