/*
 * Binds hospital summaries to list rows showing only the hospital name, and offers a helper that
 * builds sample entries.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;

import java.util.ArrayList;
import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class HospitalSummaryAdapter extends RecyclerBaseAdapter<HospitalSummaryEntity.HospitalSummary> {

    public HospitalSummaryAdapter(Context context, int layoutResId, List<HospitalSummaryEntity.HospitalSummary> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, HospitalSummaryEntity.HospitalSummary item, int position) {
        viewHolder.setText(R.id.tv_hospital_name, item.getHospName());
    }

    /**
     * Returns ten new entries named with a fixed prefix followed by the index 0 through 9; only
     * the hospital name is set on each.
     */
    public static List<HospitalSummaryEntity.HospitalSummary> createMockHospitals() {
        List<HospitalSummaryEntity.HospitalSummary> cities = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HospitalSummaryEntity.HospitalSummary entity = new HospitalSummaryEntity.HospitalSummary();
            entity.setHospName("社区卫生所" + i);
            cities.add(entity);
        }
        return cities;
    }
}
