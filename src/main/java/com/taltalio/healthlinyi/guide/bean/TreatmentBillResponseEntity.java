/*
 * Carries a visit's bills as BaseEntity's payload. Each Param is a BaseBillDetailEntity that
 * reports VIEW_TYPE_PRESCRIPTION. Bills can therefore share one adapter list with the bill-detail
 * header (VIEW_TYPE_BILL_DETAIL_HEAD) and the fee lines (VIEW_TYPE_BILL_DETAIL), each row picking
 * its layout by view type.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.app.getOutTreatFeeList / getInTreatFeeList as the visit-charge screen reads it:
 * the bills of a visit with their amounts (yuan, as text).
 */
public class TreatmentBillResponseEntity extends BaseEntity<List<TreatmentBillResponseEntity.Param>> {

    public static class Param extends BaseBillDetailEntity {
        private String feeOrderNo;
        /**
         * All amounts stay strings. A caller that sums or compares them must parse them itself and
         * handle null or empty text.
         */
        private String totalPay;
        private String selfAmount;
        private String insuranceAmount;
        private String insurancePlanAmount;
        private String derateAmount;

        @Override
        public int getViewType() {
            return VIEW_TYPE_PRESCRIPTION;
        }

        public String getFeeOrderNo() {
            return feeOrderNo;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public String getSelfAmount() {
            return selfAmount;
        }

        public String getInsuranceAmount() {
            return insuranceAmount;
        }

        public String getInsurancePlanAmount() {
            return insurancePlanAmount;
        }

        public String getDerateAmount() {
            return derateAmount;
        }
    }
}
