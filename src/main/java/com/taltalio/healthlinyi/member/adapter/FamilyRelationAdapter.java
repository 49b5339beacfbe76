/*
 * Binds each relation group's name into a grid cell and marks at most one cell through the view's
 * selected state. setSelectedPosition only stores the index. The caller must refresh the adapter
 * afterwards for the highlight to move on screen.
 */
package com.taltalio.healthlinyi.member.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.family.bean.FamilyRelationDTO;

import java.util.List;

/**
 * Grid of relation groups (长辈, 平辈, ...). One cell can be highlighted: the selected position,
 * -1 for none (the start).
 */
public class FamilyRelationAdapter extends BaseListAdapter<FamilyRelationDTO> {

    private int selectedPosition = -1;

    public FamilyRelationAdapter(Context context, List<FamilyRelationDTO> data, int layoutId) {
        super(context, data, layoutId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(AdapterViewHolder holder, FamilyRelationDTO item, int position) {
        holder.setText2(R.id.tv_family_relation_name, item.getRelationName());
        // This sets selected to false on every other position too, so a reused cell never keeps an
        // old highlight; with -1, no cell matches.
        holder.getView(R.id.tv_family_relation_name).setSelected(position == selectedPosition);
    }
}
