/*
 * MVP view contract for the plan-detail screen: a presenter hands it one plan's detail group and
 * reports a successful delete.
 */
package com.valterio.plugin.medicineRemind.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;

public interface DrugDetailView extends BaseView {
    /**
     * 显示方案详情
     */
    void showPlanDetail(DrugDetailEntity.PlanDetailGroup planDetail);

    /**
     * 显示删除成功
     */
    void showDeleteSuccess();
}
