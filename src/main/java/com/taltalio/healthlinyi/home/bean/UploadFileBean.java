package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The address of an uploaded file. */
public class UploadFileBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
