package com.taltalio.healthlinyi.mine.bean;

/**
 * The bank a card number belongs to (portal.app.getBankCardType, looked up by the number's first
 * digits).
 */
public class BankType {

    private String bankName;
    private BankCard.BankInfoDTO bankInfoDTO;

    public String getBankName() {
        return bankName;
    }

    public BankCard.BankInfoDTO getBankInfoDTO() {
        return bankInfoDTO;
    }
}
