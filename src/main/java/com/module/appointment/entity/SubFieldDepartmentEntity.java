/*
 * Represents a row in a sectioned department list. Each row is built either as a header with its
 * title text or as an item that wraps a DepartmentEntity.Param, through the two SectionEntity
 * constructors. On top of that the row keeps its own checked flag, a children flag and a list of
 * span indexes. The span index list is created the first time it is read.
 */
package com.module.appointment.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

public class SubFieldDepartmentEntity extends SectionEntity<DepartmentEntity.Param> {
    private boolean hasChildItems;
    private List<Integer> spanIndexs;
    private boolean isChecked;

    /**
     * Builds a header row. isHeader and header are passed straight to the SectionEntity
     * constructor.
     */
    public SubFieldDepartmentEntity(boolean isHeader, String header) {
        super(isHeader,header);
    }

    /**
     * Creates an empty list the first time it is called. If setSpanIndexs(null) is called later,
     * the next call creates a fresh empty list.
     */
    public List<Integer> getSpanIndexs() {
        if (spanIndexs == null) {
            spanIndexs = new ArrayList<>();
        }
        return spanIndexs;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isHasChildItems() {
        return hasChildItems;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setHasChildItems(boolean hasChildItems) {
        this.hasChildItems = hasChildItems;
    }

    public void setSpanIndexs(List<Integer> spanIndexs) {
        this.spanIndexs = spanIndexs;
    }

    /**
     * Builds an item row that wraps one DepartmentEntity.Param through the SectionEntity
     * constructor.
     */
    public SubFieldDepartmentEntity(DepartmentEntity.Param param){
        super(param);
    }
}
