/*
 * Carries one settlement's full detail as the reply payload. Param holds the bill, patient,
 * hospital and time fields, the amounts as text, and the charged items, each a
 * SettleResultDetailVO. These fields have the same names as those in the row types
 * SettlementItemTreatmentEntity, SettlementItemTotalFeeEntity and SettlementItemFeeDetailEntity,
 * which have setters, so the values can be copied field by field into those rows. One pair
 * differs: the hospital name is hospitalName here but hospName in the treatment row. Every value
 * is a String, so amounts need parsing before any arithmetic.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

/** Reply of portal.app.settleResultDetail. */
public class SettlementDetailEntity extends BaseEntity<SettlementDetailEntity.Param> {

    /**
     * Payload of the reply. Every field is read-only and filled by deserialization, so a field the
     * server omits stays null.
     */
    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        private String billSn;
        private String cardNo;
        private String userName;
        private String hospitalName;
        private String deptName;
        private String transTime;
        private String voucherNo;
        /**
         * ybzhye and jkzhye match the two balance fields of SettlementItemTreatmentEntity by name.
         */
        private String ybzhye;
        private String jkzhye;
        /**
         * bcbxze through gjzhzf are the eight amount fields of SettlementItemTotalFeeEntity, with
         * the same names and order. They are Strings, so a missing amount is null rather than
         * zero.
         */
        private String bcbxze;
        private String zhzfe0;
        private String grzfe0;
        private String jjzfe0;
        private String bjjjzf;
        private String sybxzf;
        private String jkzhzf;
        private String gjzhzf;
        /**
         * Null when the reply has no items; the getter returns this list itself.
         */
        private List<SettleResultDetailVO> waitPayDetailVOs;

        public String getBillSn() {
            return billSn;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getUserName() {
            return userName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getTransTime() {
            return transTime;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public String getYbzhye() {
            return ybzhye;
        }

        public String getJkzhye() {
            return jkzhye;
        }

        public String getBcbxze() {
            return bcbxze;
        }

        public String getZhzfe0() {
            return zhzfe0;
        }

        public String getGrzfe0() {
            return grzfe0;
        }

        public String getJjzfe0() {
            return jjzfe0;
        }

        public String getBjjjzf() {
            return bjjjzf;
        }

        public String getSybxzf() {
            return sybxzf;
        }

        public String getJkzhzf() {
            return jkzhzf;
        }

        public String getGjzhzf() {
            return gjzhzf;
        }

        public List<SettleResultDetailVO> getWaitPayDetailVOs() {
            return waitPayDetailVOs;
        }
    }

    /**
     * Has the same nine fields as SettlementItemFeeDetailEntity.Detail but no setters. Showing
     * them in a fee row therefore means copying each field across.
     */
    public static class SettleResultDetailVO implements Serializable {
        private static final long serialVersionUID = 1L;

        private String itemName;
        private String itemSpec;
        private String itemForm;
        private String itemDose;
        private String itemUnit;
        private String itemUsage;
        private String num;
        private String fee;
        private String note;

        public String getItemName() {
            return itemName;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public String getItemForm() {
            return itemForm;
        }

        public String getItemDose() {
            return itemDose;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getItemUsage() {
            return itemUsage;
        }

        public String getNum() {
            return num;
        }

        public String getFee() {
            return fee;
        }

        public String getNote() {
            return note;
        }
    }
}
