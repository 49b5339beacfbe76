package com.module.appointment.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the combined search result (basis.app.search): its kind (itemType: 1 first-level
 * departments, 2 second-level departments, 4 doctors, 5 FAQ) and its entries, kept in an ArrayList
 * so the whole section can be handed to the "more" screen.
 */
public abstract class BasePloymerSearchEntity<T> {

    private final int itemType;
    private ArrayList<T> data = new ArrayList<>();

    protected BasePloymerSearchEntity(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }
}
