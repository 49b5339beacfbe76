package com.module.appointment.entity;

/**
 * The second-level departments found by the combined search.
 */
public class SearchDepartmentSecond extends BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> {

    public SearchDepartmentSecond() {
        super(2);
    }
}
