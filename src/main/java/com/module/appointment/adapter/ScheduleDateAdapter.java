/*
 * Binds one schedule slot per row: a remaining-places badge, the date, the weekday and the
 * morning/afternoon label. A slot with no places left is greyed out and has clickable turned off.
 * When a slot has no treatment date, the current date in yyyyMMdd is written back into the item
 * before it is parsed and shown as yyyy/MM/dd.
 */
package com.module.appointment.adapter;

import android.content.Context;

import com.module.appointment.R;
import com.module.appointment.entity.SchedulesEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 排班日期（上下午）
 */
public class ScheduleDateAdapter extends RecyclerBaseAdapter<SchedulesEntity.Param> {

    private SimpleDateFormat compactDateFormat; // 紧凑日期格式  如 20181031
    private SimpleDateFormat slashDateFormat; // 带斜杆日期格式 如 2018/10/31

    public ScheduleDateAdapter(Context mContext, int mLayoutId, List<SchedulesEntity.Param> mDatas) {
        super(mContext, mLayoutId, mDatas);
        // Both formats are created once and reused on every bind.
        compactDateFormat = new SimpleDateFormat("yyyyMMdd");
        slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    }

    @Override
    protected void convert(RecyclerViewHolder holder, SchedulesEntity.Param item, int position) {

        int occupiedCount = 0;
        try {
            // Despite its name, the value is the remaining count. A failed parse logs the stack
            // trace and leaves 0, so the slot shows as full.
            occupiedCount = Integer.parseInt(item.getAvaiSrcNums());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero, negative and unparseable counts all count as full.
        boolean isOccupied = occupiedCount <= 0;
        if (occupiedCount > 0) {
            // For instance, 5 shows "剩 5" in orange on a light orange shape, while 6 and above
            // switch to the theme colour on light blue.
            if (occupiedCount < 6) {
                holder.setBackgroundRes(R.id.tv_schedule_item_occupied, R.drawable.appointment_shape_color_fff0ea_round_5);
                holder.setText(R.id.tv_schedule_item_occupied, "剩 " + occupiedCount); // 剩几人
                holder.setTextColorRes(R.id.tv_schedule_item_occupied, R.color.appointment_color_FF7800);
            } else {
                holder.setBackgroundRes(R.id.tv_schedule_item_occupied, R.drawable.appointment_shape_color_edf3fe_round_5);
                holder.setText(R.id.tv_schedule_item_occupied, "剩 " + occupiedCount); // 剩几人
                holder.setTextColorRes(R.id.tv_schedule_item_occupied, R.color.theme);
            }

        } else {
            holder.setBackgroundRes(R.id.tv_schedule_item_occupied, R.drawable.appointment_shape_color_f5f5f5_round_5);
            holder.setText(R.id.tv_schedule_item_occupied, "已约满");
            holder.setTextColorRes(R.id.tv_schedule_item_occupied, R.color.color_333333);
        }
        // Full slots turn clickable off on the row view, and open slots turn it back on, as
        // holders are reused.
        holder.getConvertView().setClickable(!isOccupied);

        // Full slots grey the date, weekday and period text; open ones use dark text with the
        // period in the theme colour.
        holder.setTextColorRes(R.id.tv_schedule_item_date, isOccupied ? R.color.color_9d9d9d : R.color.color_333333);
        holder.setTextColorRes(R.id.tv_schedule_item_week, isOccupied ? R.color.color_9d9d9d : R.color.color_333333);
        holder.setTextColorRes(R.id.tv_schedule_item_am_pm, isOccupied ? R.color.color_9d9d9d : R.color.theme);

        if (StringUtils2.isEmpty(item.getTreatTime())) {
            // Fills in the item itself, so the generated date stays on the item for later binds
            // and for other readers of it.
            item.setTreatTime(DateUtils.getCurrentDate(new SimpleDateFormat("yyyyMMdd", Locale.CHINA)));
        }
        // The stored yyyyMMdd string is parsed once, and that Date feeds both the slashed date and
        // the weekday name.
        Date today = DateUtils.parseDate(item.getTreatTime(), compactDateFormat);
        holder.setText(R.id.tv_schedule_item_date, DateUtils.formatDate(today, slashDateFormat));
        holder.setText(R.id.tv_schedule_item_am_pm, item.getSchedPeriodName());
        holder.setText(R.id.tv_schedule_item_week, DateUtils.getWeekName(today));
    }

}
