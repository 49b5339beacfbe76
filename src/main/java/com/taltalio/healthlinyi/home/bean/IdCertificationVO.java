package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The result of binding a social-security card: master card, account link, default bank card. */
public class IdCertificationVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private MedicalCardDTO medicalCardDTO;
    private UserCardLinkDTO userCardLinkDTO;
    private AddDefaultBankCardVO addDefaultBankCardVO;

    public MedicalCardDTO getMedicalCardDTO() {
        return medicalCardDTO;
    }

    public UserCardLinkDTO getUserCardLinkDTO() {
        return userCardLinkDTO;
    }

    public AddDefaultBankCardVO getAddDefaultBankCardVO() {
        return addDefaultBankCardVO;
    }

    /** The bank card the server set as default while binding. */
    public static class AddDefaultBankCardVO implements Serializable {
        private static final long serialVersionUID = 1L;

        private String bankCardId;
        private String accountNo;
        private String bankName;

        public String getBankCardId() {
            return bankCardId;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
