package com.taltalio.healthlinyi.mine.bean;

import java.util.List;

/**
 * The social-security cards found for the user's name and ID number
 * (portal.app.getSicardByIdNoAndName).
 */
public class SiCardBean {

    private List<Sscard> sscard;

    public List<Sscard> getSscard() {
        return sscard;
    }

    public static class Sscard {
        private String cardId;
        private String cardNo;

        public String getCardId() {
            return cardId;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
