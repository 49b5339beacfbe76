package com.taltalio.healthlinyi.appointment.bean;

import java.io.Serializable;

/**
 * A doctor of a department (portal.app.getDoctorList): expert is the title (e.g. 主任医师), skill
 * what the doctor treats, photo a portal path, sex "1" male / "2" female.
 */
public class AppoDoctor implements Serializable {

    private String id;
    private String name;
    private String expert;
    private String skill;
    private String photo;
    private String sex;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExpert() {
        return expert;
    }

    public String getSkill() {
        return skill;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }
}
