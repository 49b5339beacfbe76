/*
 * Process-wide holder for the family list, plus helpers that turn a family member or medical card
 * into a display name or masked card number and tolerate null input. The list is only held here
 * and never fetched: getFamilies returns whatever setFamilies last stored, and null before that.
 */
package com.taltalio.healthlinyi.mine.cache;

import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.List;

public class FamilyCache {
    private List<FamilyVO> families;

    private FamilyCache() {
    }

    /**
     * The holder class creates the single instance when getInstance first touches it, so class
     * initialisation guarantees it is created only once.
     */
    private static class FamilyCacheHolder {
        private static FamilyCache instance = new FamilyCache();
    }

    public static FamilyCache getInstance() {
        return FamilyCacheHolder.instance;
    }

    /**
     * Masks the card's ehcNo rather than its cardNo. Like the other helpers, it returns an empty
     * string instead of null when the card or the field is missing.
     */
    public String maskEhcNo(MedicalCardDTO m) {
        if (m != null && m.getEhcNo() != null) {
            return StringUtils2.maskCardNo(m.getEhcNo());
        }
        return "";
    }

    public List<FamilyVO> getFamilies() {
        return families;
    }

    public String getFamilyMaskedCardNo(FamilyVO familyVO) {
        if (familyVO != null) {
            MedicalCardDTO medicalCardDTO = familyVO.getMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardNo() != null) {
                return StringUtils2.maskCardNo(medicalCardDTO.getCardNo());
            }
        }
        return "";
    }

    public String getMaskedCardNo(MedicalCardDTO medicalCardDTO) {
        if (medicalCardDTO != null && medicalCardDTO.getCardNo() != null) {
            return StringUtils2.maskCardNo(medicalCardDTO.getCardNo());
        }
        return "";
    }

    public String getFamilyName(FamilyVO familyVO) {
        if (familyVO != null) {
            MedicalCardDTO medicalCardDTO = familyVO.getMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getName() != null) {
                return medicalCardDTO.getName();
            }
        }
        return "";
    }

    public String getCardName(MedicalCardDTO medicalCardDTO) {
        if (medicalCardDTO != null && medicalCardDTO.getName() != null) {
            return medicalCardDTO.getName();
        }
        return "";
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getFamilies.
     */
    public void setFamilies(List<FamilyVO> familys) {
        this.families = familys;
    }


}
