package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;
import java.util.List;

/** Cards found by phone or ID number. */
public class GetCardNoByPhoneVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MedicalCardDTO> lstCard;

    public List<MedicalCardDTO> getLstCard() {
        return lstCard;
    }
}
