package com.taltalio.smartguidance.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of yhgu.service.getSymptomListByPartId: one page of a body part's symptoms.
 */
public class SymptomEntity extends BaseEntity<List<SymptomEntity.Symptom>> {

    /** A symptom; selected marks it as chosen in the related-symptom list. */
    public static class Symptom {
        private String symptomId;
        private String symptomName;
        private boolean selected;

        public String getSymptomId() {
            return symptomId;
        }

        public String getSymptomName() {
            return symptomName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
