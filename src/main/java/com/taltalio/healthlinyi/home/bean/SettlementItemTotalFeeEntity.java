/*
 * Holds the eight amounts shown in the total row, all as text and each set one by one. They carry
 * the same names as the amount fields of SettlementDetailEntity.Param, so filling a row is a
 * straight getter-to-setter copy with no conversion.
 */
package com.taltalio.healthlinyi.home.bean;

/** Row 3 of the settlement detail: the total and who paid what. */
public class SettlementItemTotalFeeEntity extends SettlementItemBaseEntity {
    /**
     * Any field never set stays null, so a view should be ready to show a blank rather than zero.
     */
    private String bcbxze;
    private String zhzfe0;
    private String grzfe0;
    private String jjzfe0;
    private String bjjjzf;
    private String sybxzf;
    private String jkzhzf;
    private String gjzhzf;

    @Override
    public int getItemType() {
        // Row type 3, between the treatment row (2) and the fee detail row (4). It must stay
        // unique among the four row types.
        return 3;
    }

    public String getBcbxze() {
        return bcbxze;
    }

    public void setBcbxze(String bcbxze) {
        this.bcbxze = bcbxze;
    }

    public String getZhzfe0() {
        return zhzfe0;
    }

    public void setZhzfe0(String zhzfe0) {
        this.zhzfe0 = zhzfe0;
    }

    public String getGrzfe0() {
        return grzfe0;
    }

    public void setGrzfe0(String grzfe0) {
        this.grzfe0 = grzfe0;
    }

    public String getJjzfe0() {
        return jjzfe0;
    }

    public void setJjzfe0(String jjzfe0) {
        this.jjzfe0 = jjzfe0;
    }

    public String getBjjjzf() {
        return bjjjzf;
    }

    public void setBjjjzf(String bjjjzf) {
        this.bjjjzf = bjjjzf;
    }

    public String getSybxzf() {
        return sybxzf;
    }

    public void setSybxzf(String sybxzf) {
        this.sybxzf = sybxzf;
    }

    public String getJkzhzf() {
        return jkzhzf;
    }

    public void setJkzhzf(String jkzhzf) {
        this.jkzhzf = jkzhzf;
    }

    public String getGjzhzf() {
        return gjzhzf;
    }

    public void setGjzhzf(String gjzhzf) {
        this.gjzhzf = gjzhzf;
    }
}
