/*
 * One key/value row, fixed at construction with no setters. Changing a row means making a new
 * SuccessItem, and the light flag is fixed at the same time.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** A row of the result page; light rows are highlighted. */
public class SuccessItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;
    private boolean light;

    public SuccessItem(String key, String value, boolean light) {
        this.key = key;
        this.value = value;
        this.light = light;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isLight() {
        return light;
    }
}
