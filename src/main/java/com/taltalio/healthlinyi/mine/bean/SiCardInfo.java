package com.taltalio.healthlinyi.mine.bean;

/**
 * A social-security card of the legacy sign-in wizard (read by Gson); state "01" is a valid card.
 * checked is the wizard's own selection mark.
 */
public class SiCardInfo {

    private String cardNo;
    private String state;
    private boolean checked;

    public String getCardNo() {
        return cardNo;
    }

    public String getState() {
        return state;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
