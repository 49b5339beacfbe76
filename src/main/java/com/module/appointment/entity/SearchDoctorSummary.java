package com.module.appointment.entity;

/**
 * The doctors found by the combined search.
 */
public class SearchDoctorSummary extends BasePloymerSearchEntity<PolymerSearchResponseEntity.DoctorInfo> {

    public SearchDoctorSummary() {
        super(4);
    }
}
