/*
 * Binds each Relation's name and check flag to its cell. Which relation is selected lives in the
 * data, so a change to check shows only after the adapter is notified.
 */
package com.taltalio.healthlinyi.relation.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.home.bean.EditFamilyRelationEntity;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;

import java.util.List;

/** Grid cells of relation names; the checked one is shown selected. */
public class EditRelationAdapter extends RecyclerBaseAdapter<EditFamilyRelationEntity.Relation> {

    public EditRelationAdapter(Context context, int layoutId, List<EditFamilyRelationEntity.Relation> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, EditFamilyRelationEntity.Relation data, int position) {
        holder.setText(R.id.tv_edit_relation_item, data.getRelationName());
        // Set on every bind, so a recycled cell never keeps another row's selection.
        holder.getView(R.id.tv_edit_relation_item).setSelected(data.isCheck());
    }
}
