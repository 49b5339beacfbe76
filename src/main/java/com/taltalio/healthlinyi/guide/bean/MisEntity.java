/*
 * Models a settlement response: MisEntity passes SettleList to BaseEntity as its type argument,
 * and SettleList holds a list of Mis records plus one TotalInfo summary. Each Mis carries card,
 * department, doctor, recipe and payment fields, and its own list of DetailDto line items, so the
 * data nests as SettleList, then Mis, then DetailDto. All four nested types are plain field
 * holders with getters and setters and no logic, checks or derived values. They are non-static
 * inner classes, so every instance is tied to an enclosing MisEntity.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class MisEntity extends BaseEntity<MisEntity.SettleList> {

    /**
     * Constructing one in Java code needs an outer instance, as in entity.new SettleList(). No
     * constructor here creates the nested objects, so both fields stay null until they are set.
     */
    public class SettleList{
        /**
         * Rows of the settlement. This is null, not empty, until setSettleList is called, so
         * callers iterating it must check for null.
         */
        private List<Mis> settleList;

        /**
         * Summary for the whole list. Nothing here computes it from settleList, so its figures are
         * only as consistent as whatever set them.
         */
        private TotalInfo totalInfo;

        public List<Mis> getSettleList() {
            return settleList;
        }

        public TotalInfo getTotalInfo() {
            return totalInfo;
        }

        public void setSettleList(List<Mis> settleList) {
            this.settleList = settleList;
        }

        public void setTotalInfo(TotalInfo totalInfo) {
            this.totalInfo = totalInfo;
        }
    }

    /**
     * Serializable is declared on Mis itself. As an inner class, each instance also keeps a hidden
     * reference to its enclosing MisEntity.
     */
    public class Mis implements Serializable {
        private String accountType;

        private String cardNo;

        private String cardType;

        private String cfxhhj;

        private String depaName;

        /**
         * Line items of this record, each a DetailDto; null until set.
         */
        private List<DetailDto> detailDTOList;

        private String doctorName;

        /**
         * Amounts are mixed: fee, insurancePayAmt and personalPayAmt are doubles that default to
         * 0.0. hosBalancePayAmt below is kept as a String and needs parsing before any arithmetic
         * with them.
         */
        private double fee;

        private String hosBalancePayAmt;

        private double insurancePayAmt;

        /**
         * A primitive long, so an unset id reads as 0 rather than null.
         */
        private long medicalId;

        private String merchId;

        private String patientType;

        private double personalPayAmt;

        /**
         * Time kept as raw text; no parsing or format check happens here.
         */
        private String recipeTime;

        private String recipeType;

        private String userName;

        private String voucherNo;

        public String getAccountType() {
            return accountType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCfxhhj() {
            return cfxhhj;
        }

        public String getDepaName() {
            return depaName;
        }

        public List<DetailDto> getDetailDTOList() {
            return detailDTOList;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public double getFee() {
            return fee;
        }

        public String getHosBalancePayAmt() {
            return hosBalancePayAmt;
        }

        public double getInsurancePayAmt() {
            return insurancePayAmt;
        }

        public long getMedicalId() {
            return medicalId;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getPatientType() {
            return patientType;
        }

        public double getPersonalPayAmt() {
            return personalPayAmt;
        }

        public String getRecipeTime() {
            return recipeTime;
        }

        public String getRecipeType() {
            return recipeType;
        }

        public String getUserName() {
            return userName;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCfxhhj(String cfxhhj) {
            this.cfxhhj = cfxhhj;
        }

        public void setDepaName(String depaName) {
            this.depaName = depaName;
        }

        public void setDetailDTOList(List<DetailDto> detailDTOList) {
            this.detailDTOList = detailDTOList;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setHosBalancePayAmt(String hosBalancePayAmt) {
            this.hosBalancePayAmt = hosBalancePayAmt;
        }

        public void setInsurancePayAmt(double insurancePayAmt) {
            this.insurancePayAmt = insurancePayAmt;
        }

        public void setMedicalId(long medicalId) {
            this.medicalId = medicalId;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setPatientType(String patientType) {
            this.patientType = patientType;
        }

        public void setPersonalPayAmt(double personalPayAmt) {
            this.personalPayAmt = personalPayAmt;
        }

        public void setRecipeTime(String recipeTime) {
            this.recipeTime = recipeTime;
        }

        public void setRecipeType(String recipeType) {
            this.recipeType = recipeType;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }

    /**
     * One line item. price and fee are doubles while num is a String, so a quantity has to be
     * parsed before multiplying it by price.
     */
    public class DetailDto implements Serializable {
        private double fee;

        private String itemCode;

        private String itemName;

        private String num;

        private double price;

        /**
         * Carries its own voucherNo, a String like Mis.voucherNo; nothing here ties the two
         * together.
         */
        private String voucherNo;

        public double getFee() {
            return fee;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getNum() {
            return num;
        }

        public double getPrice() {
            return price;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }

    /**
     * Summary block whose four fields are all Strings. Counts and amounts arrive as text, so any
     * sum or comparison needs parsing first.
     */
    public class TotalInfo implements Serializable {
        private String mainCount;

        private String mainTotal;

        private String totalAmt;

        private String userName;

        public String getMainCount() {
            return mainCount;
        }

        public String getMainTotal() {
            return mainTotal;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public String getUserName() {
            return userName;
        }

        public void setMainCount(String mainCount) {
            this.mainCount = mainCount;
        }

        public void setMainTotal(String mainTotal) {
            this.mainTotal = mainTotal;
        }

        public void setTotalAmt(String totalAmt) {
            this.totalAmt = totalAmt;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }


}
