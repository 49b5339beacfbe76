/*
 * Shows a strip of days with weekday and day of month, marking the checked day through the day
 * view's enabled state. It remembers the last checked item it bound, so clearChecked can uncheck
 * it and redraw.
 */
package com.module.appointment.adapter;

import android.content.Context;

import com.module.appointment.R;
import com.module.appointment.entity.ScheduleEntity;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

public class ScheduleDayAdapter extends RecyclerBaseAdapter<ScheduleEntity.ScheduleParam> {


    /**
     * Updated only when a checked item is bound; rebinding an unchecked item does not clear it.
     */
    private ScheduleEntity.ScheduleParam checkedSchedule;

    public ScheduleDayAdapter(Context context, int layoutId, List<ScheduleEntity.ScheduleParam> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ScheduleEntity.ScheduleParam item, int position) {
        holder.setText(R.id.tv_schedule_week, DateUtils.getWeekName(item.getDate()));
        holder.setText(R.id.tv_schedule_day, String.valueOf(DateUtils.getDayOfMonth(item.getDate())));
        // Enabled mirrors the checked flag, so the checked day is drawn with the view's enabled
        // appearance.
        holder.getView(R.id.tv_schedule_day).setEnabled(item.isChecked());
        if (item.isChecked()) {
            checkedSchedule = item;
        }
    }

    /**
     * 清除选中状态
     */
    public void clearChecked() {
        // Unchecks only the remembered item; any checked item that was never bound keeps its flag.
        if (checkedSchedule != null) {
            checkedSchedule.setChecked(false);
        }

        notifyDataSetChanged();
    }

}
