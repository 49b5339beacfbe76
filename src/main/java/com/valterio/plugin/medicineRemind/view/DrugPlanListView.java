/*
 * MVP view contract for the plan list: a presenter passes either the list of plans or signals that
 * none exist.
 */
package com.valterio.plugin.medicineRemind.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;

import java.util.List;

public interface DrugPlanListView extends BaseView {
    void showPlans(List<DrugPlanBaseEntity> planList);
    void showEmptyPlans();
}
