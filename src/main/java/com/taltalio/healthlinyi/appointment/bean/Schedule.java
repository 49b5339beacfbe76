package com.taltalio.healthlinyi.appointment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A doctor's schedule for one half-day (portal.app.getDocSchedule). The source screen keeps one
 * entry per day: rows of the same day are equal (equals compares treatTime), and a second half-day
 * of that day is kept as otherSchedId/otherSchedPeriod. A row that includes its source
 * (includeSource) carries it as sourceId/srcStartTime ("0900"); its sources are gathered in
 * appoSources.
 */
public class Schedule implements Serializable {

    private String schedId;
    private String schedPeriod;
    private String otherSchedId;
    private String otherSchedPeriod;
    private String sourceId;
    private String srcStartTime;
    private String treatTime;
    private boolean includeSource;
    private List<AppoSource> appoSources;
    private boolean selected;

    public String getSchedId() {
        return schedId;
    }

    public String getSchedPeriod() {
        return schedPeriod;
    }

    public String getOtherSchedId() {
        return otherSchedId;
    }

    public void setOtherSchedId(String otherSchedId) {
        this.otherSchedId = otherSchedId;
    }

    public String getOtherSchedPeriod() {
        return otherSchedPeriod;
    }

    public void setOtherSchedPeriod(String otherSchedPeriod) {
        this.otherSchedPeriod = otherSchedPeriod;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSrcStartTime() {
        return srcStartTime;
    }

    public String getTreatTime() {
        return treatTime;
    }

    public boolean isIncludeSource() {
        return includeSource;
    }

    public List<AppoSource> getAppoSources() {
        return appoSources;
    }

    public void setAppoSources(List<AppoSource> appoSources) {
        this.appoSources = appoSources;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Schedule)) {
            return false;
        }
        String other = ((Schedule) o).treatTime;
        return treatTime == null ? other == null : treatTime.equals(other);
    }

    @Override
    public int hashCode() {
        return treatTime == null ? 0 : treatTime.hashCode();
    }
}
