/*
 * Fixes the view holder of the library's section adapter to BaseViewHolder, so subclasses choose
 * only the section entity type and pass the item and header layouts.
 */
package com.module.appointment.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class RecyclerSessionAdapter<T extends SectionEntity>
        extends BaseSectionQuickAdapter<T, BaseViewHolder> {

    public RecyclerSessionAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
    }

}
