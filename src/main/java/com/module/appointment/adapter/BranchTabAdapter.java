/*
 * Renders each branch tab as a radio button whose checked state and bold face follow the tab's
 * checked flag, which the choice screen changes before calling notifyDataSetChanged.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.RadioButton;

import com.module.appointment.R;
import com.module.appointment.entity.BranchTabEntity;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * describe: 子科室版科室界面子科室类型的适配器
 */
public class BranchTabAdapter extends RecyclerBaseAdapter<BranchTabEntity> {

    public BranchTabAdapter(Context context, int layoutId, List<BranchTabEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, BranchTabEntity tab, int position) {
        RadioButton radioButton = (RadioButton) holder.getView(R.id.rb_sub_field_tab);
        radioButton.setText(tab.getTabName());
        radioButton.setChecked(tab.isChecked());
        // Both typefaces are set explicitly because a reused holder may still carry the bold face
        // of a previously checked tab.
        if (tab.isChecked()) {
            radioButton.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            radioButton.setTypeface(Typeface.DEFAULT);
        }
    }
}
