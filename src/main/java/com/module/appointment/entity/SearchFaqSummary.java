package com.module.appointment.entity;

/**
 * The FAQ entries found by the combined search.
 */
public class SearchFaqSummary extends BasePloymerSearchEntity<PolymerSearchResponseEntity.FaqInfo> {

    public SearchFaqSummary() {
        super(5);
    }
}
