/*
 * Shows source-number time slots as radio buttons that are checked from each slot's selected flag;
 * clearSelection resets those flags.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.module.appointment.R;
import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * describe:选择号源的适配器
 */
public class SourceNumAdapter
        extends RecyclerBaseAdapter<ChoiceDeptBySanYuanEntity.SanYuanEntity> {

    public SourceNumAdapter(Context context, int layoutId,
                            List<ChoiceDeptBySanYuanEntity.SanYuanEntity> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Only clears the flags, so the caller must refresh the adapter before the buttons change.
     */
    public void clearSelection() {
        for (ChoiceDeptBySanYuanEntity.SanYuanEntity entity : getData()) {
            if (entity.isSelected()) {
                entity.setSelected(false);
            }
        }
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ChoiceDeptBySanYuanEntity.SanYuanEntity sourceNumParam, int position) {
        holder.setText(R.id.tv_source_num_time, sourceNumParam.getTime());
        RadioButton textView = (RadioButton) holder.getView(R.id.tv_source_num_time);
        // The enabled state and background are reset first because holders are reused. Status "0"
        // marks a selectable slot. Any other status is disabled and shown unchecked.
        textView.setEnabled(true);
        textView.setBackgroundResource(R.drawable.appointment_shape_source_num_bg);
        if (!"0".equals(sourceNumParam.getStatus())) {
            textView.setEnabled(false);
            textView.setChecked(false);
            textView.setBackgroundResource(R.drawable.appointment_shape_source_num_unenable_bg);
        } else {
            textView.setChecked(sourceNumParam.isSelected());
        }
    }
}
