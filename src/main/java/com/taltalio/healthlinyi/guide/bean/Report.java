/*
 * Holds a title and a flag; the field isReport is exposed as the property report through
 * isReport() and setReport().
 */
package com.taltalio.healthlinyi.guide.bean;

/**
 * Description:报表<br>
 */
public class Report {
    private String title;
    private boolean isReport;

    public String getTitle() {
        return title;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
