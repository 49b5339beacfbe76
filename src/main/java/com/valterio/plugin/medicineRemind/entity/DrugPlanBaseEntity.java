/*
 * Common base for plan list entries, letting one list mix groups and children by the item type
 * each reports.
 */
package com.valterio.plugin.medicineRemind.entity;

import androidx.annotation.IntRange;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public abstract class DrugPlanBaseEntity implements Serializable {

    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;

    @IntRange(from = 1, to = 2)
    public abstract int getItemType();

}
