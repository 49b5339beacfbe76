package com.valterio.plugin.medicineRemind.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of loadMsg: the reminders ("time to take medicine") waiting for an answer.
 */
public class DrugPushEntity extends BaseEntity<DrugPushEntity.Param> {

    public static class Param {
        private List<PushMsg> list;

        public List<PushMsg> getList() {
            return list;
        }
    }

    /**
     * One reminder: its id (answered with doProcessMsg), its ring time (yyyyMMddHHmm) and the plan
     * it is for, with the drugs due at that time.
     */
    public static class PushMsg {
        private String messageId;
        private String ringTime;
        private List<DrugDetailEntity.PlanDetailGroup> planDTOList;

        public String getMessageId() {
            return messageId;
        }

        public String getRingTime() {
            return ringTime;
        }

        public List<DrugDetailEntity.PlanDetailGroup> getPlanDTOList() {
            return planDTOList;
        }
    }
}
