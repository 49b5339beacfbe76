/*
 * Wraps a bill-detail response: the outer class passes OutPatientBillDetailEntity to BaseEntity,
 * and that entity holds a list of BillDetailEntity rows and a PDF link. BillDetailEntity stores
 * every field as a raw string, but getItemType and getRecipeType translate codes into Chinese
 * display labels. Setters store codes while these two getters return labels, so reading one of
 * these values and writing it back does not round-trip.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.List;

public class OutPatientBillDetailResponseEntity extends BaseEntity<OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity> {

    /**
     * Static nested, so it can be created without an outer instance; list and pdfUrl stay null
     * until set.
     */
    public static class OutPatientBillDetailEntity{
        private List<BillDetailEntity> list;
        private String pdfUrl;

        public List<BillDetailEntity> getList() {
            return list;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setList(List<BillDetailEntity> list) {
            this.list = list;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }
    }
    /**
     * Most getters return their field as stored; only getItemType and getRecipeType transform the
     * value.
     */
    public static class BillDetailEntity{

           private String jlzt;
           private String medid;
           private String bigItemName;
           private String sqdh;
           private String departId;
           private String lcxmmc;
           private String itemNum;
           private String itemName;
           private String recipeType;
           private String totalPrice;
           private String itemType;
           private String itemUnit;
           private String medWindow;
           private String sqdyyzt;
           private String itemCode;
           private String drugstore;
           private String itemSpec;
           private String departName;
           private String recipeNo;
           private String frequency;
           private String billNo;
           private String itemPrice;

        public String getBigItemName() {
            return bigItemName;
        }

        public String getBillNo() {
            return billNo;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDrugstore() {
            return drugstore;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemNum() {
            return itemNum;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public String getItemType() {
            // The empty check comes first, so whatever StringUtils2.isEmpty treats as empty yields
            // 未知 before any comparison.
            if (StringUtils2.isEmpty(itemType)) return "未知";
            // Codes 1 and 2 map to labels. Any other non-empty code, such as 3, is returned
            // unchanged rather than as 未知, so callers may see either a label or a raw code.
            if ("1".equals(itemType)) {
                return "药品";
            } else if ("2".equals(itemType)) {
                return "项目";
            }
            return itemType;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getJlzt() {
            return jlzt;
        }

        public String getLcxmmc() {
            return lcxmmc;
        }

        public String getMedWindow() {
            return medWindow;
        }

        public String getMedid() {
            return medid;
        }

        public String getRecipeNo() {
            return recipeNo;
        }

        public String getRecipeType() {
            // The null check must come before the switch, because switching on a null String
            // throws NullPointerException.
            if (recipeType == null) {
                return "未知";
            }
            // Codes 1 through 7 map to fixed labels by exact string match, so 01 or a code with
            // spaces falls through.
            switch (recipeType) {
                case "1":
                    return "西药处方";
                case "2":
                    return "中药处方";
                case "3":
                    return "草药处方";
                case "4":
                    return "治疗处方";
                case "5":
                    return "医技模块增加";
                case "6":
                    return "体检处方";
                case "7":
                    return "自动挂号产生挂号收费信息";
            }
            // Unlike getItemType, unrecognised codes here, including the empty string and 8,
            // become 未知 rather than the raw code. The original value is therefore lost to callers
            // of this getter.
            return "未知";
        }

        public String getSqdh() {
            return sqdh;
        }

        public String getSqdyyzt() {
            return sqdyyzt;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setBigItemName(String bigItemName) {
            this.bigItemName = bigItemName;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDrugstore(String drugstore) {
            this.drugstore = drugstore;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemNum(String itemNum) {
            this.itemNum = itemNum;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemSpec(String itemSpec) {
            this.itemSpec = itemSpec;
        }

        /**
         * Takes the raw code: after setItemType("1"), getItemType() returns 药品. Passing that label
         * back in still reads as 药品, but only because unmatched codes pass through unchanged.
         */
        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public void setJlzt(String jlzt) {
            this.jlzt = jlzt;
        }

        public void setLcxmmc(String lcxmmc) {
            this.lcxmmc = lcxmmc;
        }

        public void setMedWindow(String medWindow) {
            this.medWindow = medWindow;
        }

        public void setMedid(String medid) {
            this.medid = medid;
        }

        public void setRecipeNo(String recipeNo) {
            this.recipeNo = recipeNo;
        }

        /**
         * Takes the raw code: after setRecipeType("1") the getter returns 西药处方. Storing that label
         * back with setRecipeType makes the getter return 未知, since the label matches no case.
         */
        public void setRecipeType(String recipeType) {
            this.recipeType = recipeType;
        }

        public void setSqdh(String sqdh) {
            this.sqdh = sqdh;
        }

        public void setSqdyyzt(String sqdyyzt) {
            this.sqdyyzt = sqdyyzt;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
