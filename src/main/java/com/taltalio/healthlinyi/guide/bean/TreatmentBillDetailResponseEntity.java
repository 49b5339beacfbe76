package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.app.getOutTreatFee / getInTreatFee as the visit-charge screen reads it: the fee
 * lines of one bill.
 */
public class TreatmentBillDetailResponseEntity extends BaseEntity<TreatmentBillDetailResponseEntity.Detail> {

    public static class Detail {
        private List<Param> list;

        public List<Param> getList() {
            return list;
        }
    }

    /** One fee line: item name and its total price (yuan, as text). */
    public static class Param extends BaseBillDetailEntity {
        private String itemName;
        private String totalPrice;

        @Override
        public int getViewType() {
            return VIEW_TYPE_BILL_DETAIL;
        }

        public String getItemName() {
            return itemName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
