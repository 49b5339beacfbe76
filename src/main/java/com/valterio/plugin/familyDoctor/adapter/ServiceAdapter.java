/*
 * Binds service items to list rows, showing only each service's name, with no click handling of
 * its own.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class ServiceAdapter extends RecyclerBaseAdapter<DoctorInfoEntity.ServiceParam> {
    public ServiceAdapter(Context context, int layoutResId, List<DoctorInfoEntity.ServiceParam> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, DoctorInfoEntity.ServiceParam item, int position) {
        viewHolder.setText(R.id.tv_item_service_title, item.getServeName());
    }
}
