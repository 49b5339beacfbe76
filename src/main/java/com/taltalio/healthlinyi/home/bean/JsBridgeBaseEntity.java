package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** A call from a web page through the JS bridge. */
public class JsBridgeBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String method;
    private String data;

    public String getMethod() {
        return method;
    }

    public String getData() {
        return data;
    }
}
