package com.valterio.plugin.medicineRemind.entity;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of savePlan: the id of the saved plan.
 */
public class AddPlanEntity extends BaseEntity<AddPlanEntity.Param> {

    public static class Param {
        private String id;

        public String getId() {
            return id;
        }
    }
}
