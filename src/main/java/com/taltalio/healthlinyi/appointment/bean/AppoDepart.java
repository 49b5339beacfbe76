package com.taltalio.healthlinyi.appointment.bean;

import java.io.Serializable;

/** A department of a hospital (portal.app.getDeptList); its id is sent on as departId. */
public class AppoDepart implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
