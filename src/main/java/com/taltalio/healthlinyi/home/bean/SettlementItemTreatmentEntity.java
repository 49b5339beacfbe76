/*
 * Holds the text shown in the treatment row: patient name, card, hospital, department, time,
 * voucher number and the two balances ybzhye and jkzhye, each set one by one. It mirrors part of
 * SettlementDetailEntity.Param, but the hospital field is hospName here and hospitalName there. A
 * copy must therefore map that one pair by hand.
 */
package com.taltalio.healthlinyi.home.bean;

/** Row 2 of the settlement detail: who was treated where and when, and the balances after it. */
public class SettlementItemTreatmentEntity extends SettlementItemBaseEntity {
    private String userName;
    private String cardNo;
    /**
     * Named hospName, unlike hospitalName in the reply beans, so copying by matching field names
     * would leave it null.
     */
    private String hospName;
    private String deptName;
    private String transTime;
    private String voucherNo;
    private String ybzhye;
    private String jkzhye;

    @Override
    public int getItemType() {
        // Row type 2, between the status row (1) and the total row (3).
        return 2;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getYbzhye() {
        return ybzhye;
    }

    public void setYbzhye(String ybzhye) {
        this.ybzhye = ybzhye;
    }

    public String getJkzhye() {
        return jkzhye;
    }

    public void setJkzhye(String jkzhye) {
        this.jkzhye = jkzhye;
    }
}
