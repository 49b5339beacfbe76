package com.taltalio.healthlinyi.guide.bean;

/**
 * The header row above the fee lines of a bill.
 */
public class TreatmentBillDetailHeadEntity extends BaseBillDetailEntity {

    @Override
    public int getViewType() {
        return VIEW_TYPE_BILL_DETAIL_HEAD;
    }
}
