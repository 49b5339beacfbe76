/*
 * Holds one inpatient settlement record as flat string fields, one per key in the table below,
 * each with a getter and a setter. It extends BaseBean and adds no logic of its own. Amounts, card
 * details and times are all kept as the text supplied, with no parsing, rounding or format check,
 * so any arithmetic or date handling belongs to the caller. Every field is null until set.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.taltalio.healthlinyi.base.BaseBean;

public class InPatientBill extends BaseBean {


    /**
     * feeType	费用状态	String
     * transAmount	扣缴总金额	String
     * transNo	交易流水号	String
     * canUseProsPayTotalMoney	可用于支付金额	String
     * selfAmount	自费	String
     * departName	科室	String
     * insuranceAmount	医保总费用	String
     * transTime	交易时间	String
     * settleTime	结算时间	String
     * receiptOperator	收据操作者	String
     * replaceFeeDeductionTotalMoney	分类支付总金额	String
     * jktAmount	金康通支付金额	String
     * actualProsPayTotalMoney	使用预交金	String
     * operatorName	收费员	String
     * feeOrderNo	处方笺号	String
     * insurancePlanAmount	纳入统筹支付金额	String
     * bankCardType	银行卡类型	String
     * bankCardNo	银行卡号	String
     * prosPayTotalMoney	预缴款总金额	String
     * allowArrearsMoney	欠费允许	String
     * derateAmount	优惠金额	String
     * chargeMode	收费方式	String
     * chargeAmount	现金支付金额	String
     * receiptDate	收据日期	String
     */

    private String feeType;
    /**
     * Amounts are strings, so equal sums can differ as text: "12.5" and "12.50" are not equal
     * under String.equals, and adding two of them means parsing both first.
     */
    private String transAmount;
    private String transNo;
    private String canUseProsPayTotalMoney;
    private String selfAmount;
    private String departName;
    private String insuranceAmount;
    /**
     * Times are free text; comparing or sorting them needs parsing, since no format is fixed here.
     */
    private String transTime;
    private String settleTime;
    private String receiptOperator;
    private String replaceFeeDeductionTotalMoney;
    /**
     * Field names match the keys in the table above; renaming a field or its accessors breaks that
     * one-to-one match.
     */
    private String jktAmount;
    private String actualProsPayTotalMoney;
    private String operatorName;
    private String feeOrderNo;
    private String insurancePlanAmount;
    private String bankCardType;
    /**
     * Card number and card type are independent strings; setting one never changes the other.
     */
    private String bankCardNo;
    private String prosPayTotalMoney;
    private String allowArrearsMoney;
    private String derateAmount;
    /**
     * derateAmount is a separate string; it is not subtracted from any other amount in this class.
     */
    private String chargeMode;
    private String chargeAmount;
    private String receiptDate;

    /**
     * Getters return the stored reference as is, including null for a field never set, and apply
     * no defaults or conversions.
     */
    public String getActualProsPayTotalMoney() {
        return actualProsPayTotalMoney;
    }

    public String getAllowArrearsMoney() {
        return allowArrearsMoney;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getCanUseProsPayTotalMoney() {
        return canUseProsPayTotalMoney;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDerateAmount() {
        return derateAmount;
    }

    public String getFeeOrderNo() {
        return feeOrderNo;
    }

    /**
     * feeType is a status string; no fixed set of values is checked here, so any text passes
     * through.
     */
    public String getFeeType() {
        return feeType;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public String getInsurancePlanAmount() {
        return insurancePlanAmount;
    }

    public String getJktAmount() {
        return jktAmount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getProsPayTotalMoney() {
        return prosPayTotalMoney;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptOperator() {
        return receiptOperator;
    }

    public String getReplaceFeeDeductionTotalMoney() {
        return replaceFeeDeductionTotalMoney;
    }

    public String getSelfAmount() {
        return selfAmount;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getTransTime() {
        return transTime;
    }

    /**
     * Setters store the argument unchanged with no check, so null or an empty string overwrites
     * any earlier value.
     */
    public void setActualProsPayTotalMoney(String actualProsPayTotalMoney) {
        this.actualProsPayTotalMoney = actualProsPayTotalMoney;
    }

    public void setAllowArrearsMoney(String allowArrearsMoney) {
        this.allowArrearsMoney = allowArrearsMoney;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setCanUseProsPayTotalMoney(String canUseProsPayTotalMoney) {
        this.canUseProsPayTotalMoney = canUseProsPayTotalMoney;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    /**
     * chargeMode and chargeAmount are set separately; nothing here keeps a mode and its amount
     * consistent.
     */
    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDerateAmount(String derateAmount) {
        this.derateAmount = derateAmount;
    }

    public void setFeeOrderNo(String feeOrderNo) {
        this.feeOrderNo = feeOrderNo;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public void setInsurancePlanAmount(String insurancePlanAmount) {
        this.insurancePlanAmount = insurancePlanAmount;
    }

    public void setJktAmount(String jktAmount) {
        this.jktAmount = jktAmount;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * prosPayTotalMoney, canUseProsPayTotalMoney and actualProsPayTotalMoney are three separate
     * values; setting one leaves the others unchanged.
     */
    public void setProsPayTotalMoney(String prosPayTotalMoney) {
        this.prosPayTotalMoney = prosPayTotalMoney;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptOperator(String receiptOperator) {
        this.receiptOperator = receiptOperator;
    }

    public void setReplaceFeeDeductionTotalMoney(String replaceFeeDeductionTotalMoney) {
        this.replaceFeeDeductionTotalMoney = replaceFeeDeductionTotalMoney;
    }

    public void setSelfAmount(String selfAmount) {
        this.selfAmount = selfAmount;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    /**
     * transAmount is stored independently of the split amounts such as selfAmount and
     * insuranceAmount; no sum is checked against it.
     */
    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /**
     * Last setter; like the rest it returns nothing, so calls cannot be chained.
     */
    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

}
