/*
 * Holds a group title and its MedicalIndexDTO menus, both set only by deserialization. getList
 * hands back the stored list itself, or null if the reply had none.
 */
package com.taltalio.healthlinyi.home.bean;

import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import java.io.Serializable;
import java.util.List;

/** A group of service menus. */
public class ServiceHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<MedicalIndexDTO> list;

    public String getTitle() {
        return title;
    }

    public List<MedicalIndexDTO> getList() {
        return list;
    }
}
