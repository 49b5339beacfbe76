/*
 * Holds the signed-in session. Only the current card, the master card and the card link have
 * setters, so code can switch the active card or replace the master card and link without
 * rebuilding the session. The other fields stay as first filled.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The signed-in session: user, master and current cards, family link, token. */
public class LoginVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sessionId;
    private UserDTO userDTO;
    /**
     * Can be replaced independently of the master card. The two fields are separate references, so
     * changing one leaves the other as it was.
     */
    private MedicalCardDTO currentMedicalCardDTO;
    private MedicalCardDTO mastertMedicalCardDTO;
    private Family family;
    private UserCardLinkDTO userCardLinkDTO;
    /**
     * This is the same EhcInfo type that IdCertificationVONew carries.
     */
    private EhcInfo ehcInfoDTO;
    private UserLoginToken userLoginToken;

    public String getSessionId() {
        return sessionId;
    }

    public UserDTO getUserDTO() {
        return userDTO;
    }

    public MedicalCardDTO getCurrentMedicalCardDTO() {
        return currentMedicalCardDTO;
    }

    public void setCurrentMedicalCardDTO(MedicalCardDTO currentMedicalCardDTO) {
        this.currentMedicalCardDTO = currentMedicalCardDTO;
    }

    public MedicalCardDTO getMastertMedicalCardDTO() {
        return mastertMedicalCardDTO;
    }

    public void setMastertMedicalCardDTO(MedicalCardDTO mastertMedicalCardDTO) {
        this.mastertMedicalCardDTO = mastertMedicalCardDTO;
    }

    public Family getFamily() {
        return family;
    }

    public UserCardLinkDTO getUserCardLinkDTO() {
        return userCardLinkDTO;
    }

    public void setUserCardLinkDTO(UserCardLinkDTO userCardLinkDTO) {
        this.userCardLinkDTO = userCardLinkDTO;
    }

    public EhcInfo getEhcInfoDTO() {
        return ehcInfoDTO;
    }

    public UserLoginToken getUserLoginToken() {
        return userLoginToken;
    }
}
