/*
 * Binds area entries to list rows, showing only each area name, and offers a helper that builds
 * sample entries.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;

import java.util.ArrayList;
import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class CitySummaryAdapter extends RecyclerBaseAdapter<CitySummaryEntity.CitySummary> {

    public CitySummaryAdapter(Context context, int layoutResId, List<CitySummaryEntity.CitySummary> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, CitySummaryEntity.CitySummary item, int position) {
        viewHolder.setText(R.id.tv_city_name, item.getAreaName());
    }

    /**
     * Builds ten entries whose names are a fixed prefix followed by the index 0 through 9; only
     * the area name is set on each.
     */
    public static List<CitySummaryEntity.CitySummary> createMockCities() {
        List<CitySummaryEntity.CitySummary> cities = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CitySummaryEntity.CitySummary entity = new CitySummaryEntity.CitySummary();
            entity.setAreaName("鼓楼区测试" + i);
            cities.add(entity);
        }
        return cities;
    }
}
