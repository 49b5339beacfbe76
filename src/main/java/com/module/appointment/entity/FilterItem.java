package com.module.appointment.entity;

/**
 * One choice of a filter list (hospital area, type, level or sort order): key is what the request
 * sends, value what the list shows. checked marks the current choice; a disabled item is shown
 * greyed and can't be picked. Items are enabled unless set otherwise.
 */
public class FilterItem {

    private String key;
    private String value;
    private boolean checked;
    private boolean enabled = true;

    public FilterItem() {
    }

    public FilterItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
