package com.taltalio.healthlinyi.booking.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.Schedule;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.ylz.ehui.utils.DateUtils;

import java.util.List;

/**
 * The horizontal day headers above the source pages: weekday and date of each schedule day. The
 * selected one (setSelectedSchedule) is highlighted; only one is selected at a time.
 */
public class ScheduleAdapter extends BaseRecyclerAdapter<Schedule> {

    public ScheduleAdapter(Context context, List<Schedule> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_appo_schedule;
    }

    public void setSelectedSchedule(Schedule schedule) {
        for (Schedule s : datas) {
            s.setSelected(s == schedule);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Schedule item, int position) {
        holder.setText(R.id.tv_appo_schedule_week, DateUtils.getWeekName(DateUtils.parseDate(item.getTreatTime())))
                .setText(R.id.tv_appo_schedule_date, DateUtils.formatDate(item.getTreatTime()));
        holder.getConvertView().setSelected(item.isSelected());
    }
}
