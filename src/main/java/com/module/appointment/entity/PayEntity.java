/*
 * Carries the pre-payment budget of one registration as a single Param, which holds the
 * registration id and a breakdown of its cost. Every value can only be read through getters.
 */
package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of portal.app.budget: the registration to pay (regId) and its amounts, in yuan.
 */
public class PayEntity extends BaseEntity<PayEntity.Param> {

    public static class Param {

        private String regId;
        /**
         * Each amount is kept as the server's text, not as a number. This class never adds them up
         * or checks one against another, so callers must parse them before any comparison or sum.
         */
        private String totalAmount;
        private String selfAmount;
        private String derateAmount;
        private String insurancePlanAmount;
        private String insuranceAmount;
        private String hosAccountAmount;
        private String payableAmount;

        public String getRegId() {
            return regId;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getSelfAmount() {
            return selfAmount;
        }

        public String getDerateAmount() {
            return derateAmount;
        }

        public String getInsurancePlanAmount() {
            return insurancePlanAmount;
        }

        public String getInsuranceAmount() {
            return insuranceAmount;
        }

        public String getHosAccountAmount() {
            return hosAccountAmount;
        }

        public String getPayableAmount() {
            return payableAmount;
        }
    }
}
