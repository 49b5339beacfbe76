/*
 * Binds each amount string to one grid cell: the text gets the yuan sign appended, and the cell's
 * text colour and background switch between two styles depending on whether its position equals
 * the stored selection.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;

import java.util.List;

/**
 * Quick amounts (yuan, as text) in a grid; one of them may be selected (-1: none). The caller
 * sets the selection and calls notifyDataSetChanged.
 */
public class ChargeStepAdapter extends BaseListAdapter<String> {

    private int selectedPosition = -1;

    public ChargeStepAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(AdapterViewHolder holder, String item, int position) {
        // Positions start at 0, so the initial -1 matches no cell and every cell is drawn
        // unselected. With the selection set to 2, only the third cell gets white text on the
        // theme shape.
        boolean selected = position == selectedPosition;
        // For an item "50" the cell reads "50元". Every bind sets the text, the colour and the
        // background, so a recycled view never keeps the style of its last position.
        holder.setText2(R.id.item_charge_step_amount, item + "元")
                .setTextColor2(R.id.item_charge_step_amount,
                        context.getResources().getColor(selected ? R.color.white : R.color.theme))
                .setBackgroundRes(R.id.item_charge_step_amount,
                        selected ? R.drawable.shape_theme_radius_6 : R.drawable.shape_white_radius_8);
    }
}
