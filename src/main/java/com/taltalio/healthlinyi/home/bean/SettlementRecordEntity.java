/*
 * Carries the settlement list as one Param per month: a month key, that month's total and the
 * settlements in it. Each Settlement holds what a list entry shows plus its billSn, which also
 * appears in SettlementDetailEntity.Param. Amounts stay text, so the month total is whatever the
 * server sent, not a sum computed here.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

/** Reply of portal.app.settleResultList: settlements by month (yyyyMM). */
public class SettlementRecordEntity extends BaseEntity<List<SettlementRecordEntity.Param>> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        private String month;
        private String totalAmount;
        private List<Settlement> list;

        public String getMonth() {
            return month;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public List<Settlement> getList() {
            return list;
        }
    }

    public static class Settlement implements Serializable {
        private static final long serialVersionUID = 1L;

        private String billSn;
        private String hospitalName;
        private String deptName;
        private String transTime;
        /**
         * Per-settlement amount. Nothing here checks that these add up to the Param's totalAmount.
         */
        private String totalAmount;

        public String getBillSn() {
            return billSn;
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

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
