/*
 * Fills each row of the user's appointment list from an AppoOrder. The base list adapter passes
 * convert the row holder and the item. convert then writes hospital, department with doctor, visit
 * day with slot, and a status label that statusText derives from the status code.
 */
package com.taltalio.healthlinyi.booking.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoOrder;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;

import java.util.List;

/**
 * Rows of "我的预约": hospital, department and doctor, the visit day and slot, and the state
 * ("1" booked and cancellable, "3"/"4" cancelled or closed).
 */
public class AppoOrderAdapter extends BaseListAdapter<AppoOrder> {

    public AppoOrderAdapter(Context context, List<AppoOrder> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder, AppoOrder item, int position) {
        // Only the first 8 characters, the day, are formatted. A 14-character treatTime keeps
        // characters 0 to 7. A value shorter than 8 is shown unformatted, so substring never runs
        // past its end.
        String day = item.getTreatTime() != null && item.getTreatTime().length() >= 8
                ? DateUtils.formatDate(item.getTreatTime().substring(0, 8)) : StringUtils2.nullToEmpty(item.getTreatTime());
        holder.setText2(R.id.tv_appo_order_hospital, item.getHospName());
        holder.setText2(R.id.tv_appo_order_doctor, StringUtils2.nullToEmpty(item.getDepartName()) + "  " + StringUtils2.nullToEmpty(item.getDoctorName()));
        holder.setText2(R.id.tv_appo_order_time, day + " " + StringUtils2.nullToEmpty(item.getSourceTime()));
        holder.setText2(R.id.tv_appo_order_status, statusText(item.getStatus()));
    }

    /**
     * Any code other than 1, 3 or 4, null included, yields an empty label. Calling equals on the
     * literal keeps a null status from throwing.
     */
    private static String statusText(String status) {
        if ("1".equals(status)) {
            return "已预约";
        }
        if ("3".equals(status) || "4".equals(status)) {
            return "已取消";
        }
        return "";
    }
}
