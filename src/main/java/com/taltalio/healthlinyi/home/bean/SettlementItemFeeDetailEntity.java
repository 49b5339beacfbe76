/*
 * Supplies the fourth kind of row in the settlement detail list: the charged items, each a Detail
 * with name, spec, form, dose, unit, usage, count, fee and note.
 * SettlementDetailEntity.SettleResultDetailVO has the same fields but only getters. Detail and the
 * list here have setters, so the row is filled by copying values in from the reply.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;
import java.util.List;

/** Row 4 of the settlement detail: the charged items. */
public class SettlementItemFeeDetailEntity extends SettlementItemBaseEntity {
    /**
     * Starts null, so getDetails returns null until setDetails is called. The list passed in is
     * stored as given.
     */
    private List<Detail> details;

    @Override
    public int getItemType() {
        // Fixed at 4. It must stay distinct from the 1, 2 and 3 returned by the other row types,
        // because getItemType is what tells the rows apart.
        return 4;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    public static class Detail implements Serializable {
        private static final long serialVersionUID = 1L;

        private String itemName;
        private String itemSpec;
        private String itemForm;
        private String itemDose;
        private String itemUnit;
        private String itemUsage;
        /**
         * num and fee are text as received, so any sum or product needs parsing first.
         */
        private String num;
        private String fee;
        private String note;

        public Detail() {
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public void setItemSpec(String itemSpec) {
            this.itemSpec = itemSpec;
        }

        public String getItemForm() {
            return itemForm;
        }

        public void setItemForm(String itemForm) {
            this.itemForm = itemForm;
        }

        public String getItemDose() {
            return itemDose;
        }

        public void setItemDose(String itemDose) {
            this.itemDose = itemDose;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public String getItemUsage() {
            return itemUsage;
        }

        public void setItemUsage(String itemUsage) {
            this.itemUsage = itemUsage;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
