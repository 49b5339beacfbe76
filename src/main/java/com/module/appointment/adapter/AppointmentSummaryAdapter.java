/*
 * Binds each appointment detail to a summary row showing the treatment date and time, status text,
 * hospital, department and patient name, plus a status image whose level follows the status code.
 * In the book flow, rows with status "1" can show a pay button. Its click turns the detail into a
 * SourceNumEntity with doctor and schedule parameters and hands it to the PayClickListener set
 * through setPayClickListener.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.appointment.R;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * describe: 预约汇总列表界面预约单列表的适配器
 */
public class AppointmentSummaryAdapter
        extends RecyclerBaseAdapter<AppointmentSummaryEntity.Detail> {

    /**
     * Parses the compact treatment-day string; the display pattern ends with a space so that the
     * source time can follow it.
     */
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA);
    private PayClickListener payClickListener;

    public interface PayClickListener {
        void onPayClick(SourceNumEntity param);
    }

    public AppointmentSummaryAdapter(Context context, int layoutId,
                                     List<AppointmentSummaryEntity.Detail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder,
                           final AppointmentSummaryEntity.Detail detail, int position) {
        Date sourceDate = DateUtils.parseDate(detail.getTreatTime(), compactDateFormat);
        // The relative-date call receives 0 and one day in milliseconds (24 × 3600 × 1000 =
        // 86400000), and its output is joined to the source time.
        holder.setText(R.id.tv_treatment_time,
                DateUtils.formatRelativeDate(sourceDate, displayDateFormat, 0L, 24 * 3600 * 1000) +
                        detail.getSourceTime());
        TextView textView = (TextView) holder.getView(R.id.tv_appointment_status);
        textView.setText(detail.getStatusText());
        // Text colour is reset to white on every bind because holders are reused and statuses 3 to
        // 5 switch it to gray below.
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.setText(R.id.tv_summary_hospital_name, detail.getHospName());
        holder.setText(R.id.tv_summary_department, detail.getDepartName());
        holder.setText(R.id.tv_summary_order_user_ame, detail.getName());
        // The two flows use different level-list images, and only the book flow handles the pay
        // button.
        if (AppointmentConstants.BOOK_VALUE.
                equals(AppointmentConstants.ACTION_BOOK)) {
            ((ImageView) holder.getView(R.id.iv_appointment_status_bg)).
                    setImageResource(R.drawable.appointment_level_list_appointment_status);
            // Status "1" shows the pay area when the detail carries a cost; other statuses hide
            // it.
            if ("1".equals(detail.getStatus())) {
                holder.setVisible(R.id.rl_detail_pay, detail.isCost());
                // A new listener is set on each bind so that the click uses this row's detail.
                holder.setOnClickListener(R.id.rl_detail_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payClickListener != null) {
                            SourceNumEntity sourceNumEntity = new SourceNumEntity();
                            sourceNumEntity.setUserName(detail.getName());
                            sourceNumEntity.setOrderUserId(detail.getTreatUserId());
                            sourceNumEntity.setPhone(detail.getPhone());
                            sourceNumEntity.setSequence(detail.getSequence());
                            sourceNumEntity.setMerchId(detail.getMerchId());
                            sourceNumEntity.setSelectTime(detail.getSourceTime());
                            sourceNumEntity.setPhone(detail.getPhone());

                            if (AppointmentConstants.ACTION_BOOK.
                                    equals(AppointmentConstants.BOOK_VALUE)) {
                                sourceNumEntity.setOrderId(detail.getOrderId());
                            } else {
                                sourceNumEntity.setAppointId(detail.getAppointId());
                            }
                            // With a doctor id the order is a doctor booking of type "1" named
                            // after the doctor; without one it is a department booking of type "2"
                            // named after the department.
                            DoctorEntity.Param doctorParam = new DoctorEntity.Param();
                            doctorParam.setDepartName(detail.getDepartName());
                            doctorParam.setDepartId(detail.getDepartId());
                            doctorParam.setId(detail.getDoctorId());
                            doctorParam.setHospName(detail.getHospName());
                            sourceNumEntity.setDoctorParams(doctorParam);
                            if (!StringUtils2.isEmpty(detail.getDoctorId())) {
                                doctorParam.setName(detail.getDoctorName());
                                sourceNumEntity.setType("1");
                            } else {
                                doctorParam.setName(detail.getDepartName());
                                sourceNumEntity.setType("2");
                            }
                            sourceNumEntity.setFamilyId(detail.getFamilyId());
                            SchedulesEntity.Param schedulesParam = new SchedulesEntity.Param();
                            schedulesParam.setTreatTime(detail.getTreatTime());
                            schedulesParam.setSchedId(detail.getSchedId());
                            schedulesParam.setSchedPeriod(detail.getSchedPeriod());
                            schedulesParam.setRegFee(detail.getRegFee());
                            // The total fee is filled from the registration fee as well.
                            schedulesParam.setTotalFee(detail.getRegFee());
                            sourceNumEntity.setScheduleParams(schedulesParam);
                            payClickListener.onPayClick(sourceNumEntity);
                        }
                    }
                });
            } else {
                holder.setVisible(R.id.rl_detail_pay, false);
            }
        } else {
            ((ImageView) holder.getView(R.id.iv_appointment_status_bg)).
                    setImageResource(R.drawable.appointment_level_list_register_status);
        }
        // Both status images are level lists, so the drawable is cast and its level is set from
        // the numeric status. A status that fails to parse keeps level 1. Statuses 3, 4 and 5 also
        // gray the text: "4" gives level 4 and gray, while "2" gives level 2 and white.
        LevelListDrawable drawable = (LevelListDrawable) ((ImageView)holder.getView(R.id.iv_appointment_status_bg)).getDrawable();
        int currentLevel = 1;
        try {
            currentLevel = Integer.parseInt(detail.getStatus());
            if (currentLevel > 2 && currentLevel < 6) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_9d9d9d));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawable.setLevel(currentLevel);
    }

    public void setPayClickListener(PayClickListener listener) {
        this.payClickListener = listener;
    }
}
