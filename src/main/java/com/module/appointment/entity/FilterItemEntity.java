/*
 * Carries one Param holding four lists of hospital filter options (area, category, level and sort)
 * as a single BaseEntity payload. The lists are stored and returned as given, so a list that was
 * never set stays null. Param is an inner, non-static class, so each instance belongs to an
 * enclosing FilterItemEntity.
 */
package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * 功    能：筛选条件Item项
 */
public class FilterItemEntity extends BaseEntity<FilterItemEntity.Param> {

    public class Param {

        private List<FilterItem> hospArea;
        private List<FilterItem> hospCate;
        private List<FilterItem> hospLevel;
        private List<FilterItem> hospSort;

        public List<FilterItem> getHospArea() {
            return hospArea;
        }

        public List<FilterItem> getHospCate() {
            return hospCate;
        }

        public List<FilterItem> getHospLevel() {
            return hospLevel;
        }

        public List<FilterItem> getHospSort() {
            return hospSort;
        }

        public void setHospArea(List<FilterItem> hospArea) {
            this.hospArea = hospArea;
        }

        public void setHospCate(List<FilterItem> hospCate) {
            this.hospCate = hospCate;
        }

        public void setHospLevel(List<FilterItem> hospLevel) {
            this.hospLevel = hospLevel;
        }

        public void setHospSort(List<FilterItem> hospSort) {
            this.hospSort = hospSort;
        }

    }

}
