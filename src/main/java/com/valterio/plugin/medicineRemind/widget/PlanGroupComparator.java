package com.valterio.plugin.medicineRemind.widget;

import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;

import java.util.Comparator;

/**
 * Order of the plan list: running plans before expired ones (status "3"), and among them the one
 * that starts latest first (start dates are yyyyMMdd, so they compare as text).
 */
public class PlanGroupComparator implements Comparator<DrugDetailEntity.PlanDetailGroup> {

    @Override
    public int compare(DrugDetailEntity.PlanDetailGroup g1, DrugDetailEntity.PlanDetailGroup g2) {
        boolean expired1 = "3".equals(g1.getStatus());
        boolean expired2 = "3".equals(g2.getStatus());
        if (expired1 != expired2) {
            return expired1 ? 1 : -1;
        }
        String d1 = g1.getStartDate() == null ? "" : g1.getStartDate();
        String d2 = g2.getStartDate() == null ? "" : g2.getStartDate();
        return d2.compareTo(d1);
    }
}
