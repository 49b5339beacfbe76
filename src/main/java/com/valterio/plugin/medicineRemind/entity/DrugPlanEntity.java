package com.valterio.plugin.medicineRemind.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of loadPlans: the user's medication plans, each with its drugs.
 */
public class DrugPlanEntity extends BaseEntity<DrugPlanEntity.Param> {

    public static class Param {
        private List<DrugDetailEntity.PlanDetailGroup> list;

        public List<DrugDetailEntity.PlanDetailGroup> getList() {
            return list;
        }
    }
}
