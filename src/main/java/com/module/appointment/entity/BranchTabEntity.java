/*
 * Describes one selectable tab: a display name, the keywords it stands for, and a checked flag
 * that callers toggle with setChecked. The two-argument constructor starts the tab unchecked.
 * Nothing here keeps just one tab checked, so callers clear the others themselves.
 */
package com.module.appointment.entity;

public class BranchTabEntity {

    private String tabName;
    private boolean isChecked;
    private String keywords;

    public BranchTabEntity(String tabName, String keywords) {
        this(tabName, keywords, false);
    }

    public BranchTabEntity(String tabName, String keywords, boolean isChecked) {
        this.tabName = tabName;
        this.isChecked = isChecked;
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
