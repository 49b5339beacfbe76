package com.taltalio.healthlinyi.base.bean;

import java.io.Serializable;

/** Base of the server's data objects: the record id. Serializable, so a DTO can be an extra. */
public class BaseDTO implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
