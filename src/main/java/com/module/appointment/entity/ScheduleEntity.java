package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * The dates that have a schedule (portal.app.getDateList): the reply's param is a list of
 * "yyyyMMdd" strings; params holds them as dates for the date strip, one of them checked.
 */
public class ScheduleEntity extends BaseEntity<List<String>> {

    private List<ScheduleParam> params;

    public List<ScheduleParam> getParams() {
        return params;
    }

    public void setParams(List<ScheduleParam> params) {
        this.params = params;
    }

    /**
     * One day of the date strip.
     */
    public static class ScheduleParam {

        private Date date;
        private boolean checked;

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
