/*
 * Binds bookable time slots as radio buttons. A slot is enabled only when its status equals
 * STATUS_NO. The adapter remembers the last checked row in checkedPosition so that
 * setCheckedPosition can clear it.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.module.appointment.R;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.SourceNumEntity;

import java.util.List;

public class SourceNumAdapter2 extends RecyclerBaseAdapter<SourceNumEntity.Param> {
    /**
     * -1 means no checked row has been bound yet; convert updates it when it binds a checked slot.
     */
    private int checkedPosition = -1;

    public SourceNumAdapter2(Context context, int layoutId, List<SourceNumEntity.Param> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, SourceNumEntity.Param attribute, int position) {
        holder.setText(R.id.tv_source_num_time, attribute.getTime());
        RadioButton radioButton = (RadioButton) holder.getView(R.id.tv_source_num_time);
        // Enabled state and background are reset first because row views are reused and may still
        // show a disabled slot.
        radioButton.setEnabled(true);
        radioButton.setBackgroundResource(R.drawable.appointment_shape_source_num_bg);

        // Any status other than STATUS_NO disables and unchecks the slot, and returns before
        // checkedPosition can point at it.
        if (!AppointmentConstants.STATUS_NO.equals(attribute.getStatus())) {
            radioButton.setEnabled(false);
            radioButton.setBackgroundResource(R.drawable.appointment_shape_source_num_unenable_bg);
            radioButton.setChecked(false);
            return;
        }
        radioButton.setChecked(attribute.isCheck());

        if (attribute.isCheck()) {
            checkedPosition = position;
        }
    }

    /**
     * Clears the old slot's check flag and redraws it, then redraws checkPosition. The caller must
     * set isCheck on the new slot's data first, because this method only redraws it.
     */
    public void setCheckedPosition(int checkPosition) {
        if (checkedPosition != -1) {
            getData().get(checkedPosition).setCheck(false);
            notifyItemChanged(checkedPosition);
        }
        notifyItemChanged(checkPosition);
    }
}
