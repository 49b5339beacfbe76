package com.module.appointment.entity;

/**
 * The first-level departments found by the combined search.
 */
public class SearchDepartmentFirst extends BasePloymerSearchEntity<PolymerSearchResponseEntity.DeptInfo> {

    public SearchDepartmentFirst() {
        super(1);
    }
}
