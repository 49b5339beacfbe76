/*
 * Collects what the result page shows. It is built with setters and then passed around as a
 * Serializable. icon is an int that stays 0 until set. failure defaults to false, so a result
 * counts as a success unless setFailure(true) is called.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;
import java.util.List;

/** What the result page shows: title bar, title, icon, rows; failure shows the failure icon. */
public class Success implements Serializable {
    private static final long serialVersionUID = 1L;

    private String titleBar;
    private String title;
    /**
     * Rows in display order; null until setMessage is called.
     */
    private List<SuccessItem> message;
    private int icon;
    private boolean failure;

    public Success() {
    }

    public String getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(String titleBar) {
        this.titleBar = titleBar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SuccessItem> getMessage() {
        return message;
    }

    public void setMessage(List<SuccessItem> message) {
        this.message = message;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }
}
