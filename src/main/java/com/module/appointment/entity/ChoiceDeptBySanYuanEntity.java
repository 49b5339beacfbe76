package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.app.getRegSourceList: the time slots of one period of a same-day schedule.
 */
public class ChoiceDeptBySanYuanEntity extends BaseEntity<List<ChoiceDeptBySanYuanEntity.SanYuanEntity>> {

    /**
     * One slot: status "0" is free. schedPeriod and selected are set by the slot dialog.
     */
    public static class SanYuanEntity {

        private String id;
        private String time;
        private String status;
        private String sequence;
        private String schedPeriod;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }

        public String getSequence() {
            return sequence;
        }

        public String getSchedPeriod() {
            return schedPeriod;
        }

        public void setSchedPeriod(String schedPeriod) {
            this.schedPeriod = schedPeriod;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
