/*
 * Plain holder of four strings with matching accessors; the amounts stay text, so no parsing or
 * arithmetic happens here.
 */
package com.taltalio.healthlinyi.guide.bean;

public class Expance {
    private String fee;//费用信息
    private String cFee;//患者自费费用
    private String oFee;//已经支付费用信息（或者先花后支付的应付费用）
    private String data;//就诊时间

    public String getData() {
        return data;
    }

    public String getFee() {
        return fee;
    }

    /**
     * Accessor names keep the field case as written, getcFee and getoFee, rather than capitalising
     * the letter after get.
     */
    public String getcFee() {
        return cFee;
    }

    public String getoFee() {
        return oFee;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setcFee(String cFee) {
        this.cFee = cFee;
    }

    public void setoFee(String oFee) {
        this.oFee = oFee;
    }
}
