package com.taltalio.smartguidance.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of yhgu.service.queryAgeRangeListByAppId: the age ranges symptoms are filed under.
 */
public class AgeRangeEntity extends BaseEntity<List<AgeRangeEntity.AgeRange>> {

    /** One range: its code (sent as ageRange), its text and its bounds in years. */
    public static class AgeRange {
        private String ageRange;
        private String ageRangeDisplay;
        private int minAge;
        private int maxAge;

        public String getAgeRange() {
            return ageRange;
        }

        public String getAgeRangeDisplay() {
            return ageRangeDisplay;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }
    }
}
