package com.taltalio.healthlinyi.guide.bean;

/**
 * One report of portal.app.getReportListNew as ReportListFragment lists it: a report summary row
 * on which the fragment stamps the asked period and the report type before it opens the detail.
 */
public class ReportRes extends ReportSummaryResponseEntity.Param {

    private String checkStartTime;
    private String checkEndTime;

    public void setCheckStartTime(String checkStartTime) {
        this.checkStartTime = checkStartTime;
    }

    public void setCheckEndTime(String checkEndTime) {
        this.checkEndTime = checkEndTime;
    }
}
