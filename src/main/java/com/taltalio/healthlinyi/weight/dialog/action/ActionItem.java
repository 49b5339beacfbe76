/*
 * Pairs a display name with an integer resource id for one action entry.
 */
package com.taltalio.healthlinyi.weight.dialog.action;

public class ActionItem {

    public String name;
    public int resId;

    public ActionItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
