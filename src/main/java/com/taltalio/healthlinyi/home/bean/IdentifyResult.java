package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;
import java.util.List;

/** Cards of the account after an SMS check. */
public class IdentifyResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MedicalCardDTO> lstMedicalCard;

    public List<MedicalCardDTO> getLstMedicalCard() {
        return lstMedicalCard;
    }
}
