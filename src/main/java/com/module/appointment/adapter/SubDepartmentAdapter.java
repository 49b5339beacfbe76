/*
 * Binds each department entry to a single text row showing its name, with no click handling or row
 * cap.
 */
package com.module.appointment.adapter;

import android.content.Context;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.module.appointment.R;
import com.module.appointment.entity.DepartmentEntity;

import java.util.List;

public class SubDepartmentAdapter extends RecyclerBaseAdapter<DepartmentEntity.Param> {
    public SubDepartmentAdapter(Context context, int layoutId, List<DepartmentEntity.Param> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, DepartmentEntity.Param department, int position) {
        holder.setText(R.id.tv_sub_department_name, department.getDepartName());
    }
}
