/*
 * Bundles what an identity check returns: the card, its e-health ids, the account link and the
 * user's certification. Unlike most beans here, every field has a setter. An instance can
 * therefore be built or patched in code as well as read from a reply.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The result of an identity check: the card issued and the account links. */
public class IdCertificationVONew implements Serializable {
    private static final long serialVersionUID = 1L;

    private MedicalCardDTO medicalCardDTO;
    /**
     * Holds its own ids alongside those inside medicalCardDTO; the two are separate objects and
     * are not kept in step here.
     */
    private EhcInfo ehcInfo;
    private UserCardLinkDTO userCardLinkDTO;
    private UserCert userCert;
    private String ehcId;

    public MedicalCardDTO getMedicalCardDTO() {
        return medicalCardDTO;
    }

    public void setMedicalCardDTO(MedicalCardDTO medicalCardDTO) {
        this.medicalCardDTO = medicalCardDTO;
    }

    public EhcInfo getEhcInfo() {
        return ehcInfo;
    }

    public void setEhcInfo(EhcInfo ehcInfo) {
        this.ehcInfo = ehcInfo;
    }

    public UserCardLinkDTO getUserCardLinkDTO() {
        return userCardLinkDTO;
    }

    public void setUserCardLinkDTO(UserCardLinkDTO userCardLinkDTO) {
        this.userCardLinkDTO = userCardLinkDTO;
    }

    public UserCert getUserCert() {
        return userCert;
    }

    public void setUserCert(UserCert userCert) {
        this.userCert = userCert;
    }

    public void setEhcId(String ehcId) {
        this.ehcId = ehcId;
    }
}
