/*
 * Shows the bookable slots of a SourceNumEntity in a bottom dialog, records the tapped slot into
 * that entity, and opens the confirmation screen with it. newInstance stores the entity in the
 * arguments, and initView reads it back. initView then builds the date and period header, chooses
 * a two- or three-column grid and wires the adapter. Item clicks write the time, sequence and id
 * into the entity, and in some modes the fee and schedule id too. Because of that, onClick only
 * checks selectTime before handing the entity on.
 */
package com.module.appointment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.activity.ConfirmAppointmentInfosActivity;
import com.module.appointment.adapter.SourceNumAdapter2;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.widget.GridSpacingDecoration;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.manager.ActivityNavigator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SourceNumDialog extends BaseDialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private SourceNumAdapter2 adapter;
    private static final String SCHEDULE_PARAM_KEY = "doctorScheduleParam";
    private SourceNumEntity sourceNumEntity;

    /**
     * Create the dialog through this method, because initView reads the entity from getArguments()
     * with no null check.
     */
    public static SourceNumDialog newInstance(SourceNumEntity sourceNumEntity) {
        SourceNumDialog dialog = new SourceNumDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SCHEDULE_PARAM_KEY, sourceNumEntity);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_source_num).setDimAmount(0.75f).setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 处理参数
        sourceNumEntity = (SourceNumEntity) getArguments().getSerializable(SCHEDULE_PARAM_KEY);

        // 设置日期
        Date date = DateUtils.parseDate(sourceNumEntity.getScheduleParams().getTreatTime(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));

        // 获取 SchedPeriodName
        String schedPeriodName = getPeriodName();
        // A period the slots agree on wins; only an empty result falls back to the schedule's own
        // period name.
        if (StringUtils2.isEmpty(schedPeriodName)) {
            schedPeriodName = sourceNumEntity.getScheduleParams().getSchedPeriodName(); // 赋值 SchedPeriodName
        }

        // treatTime was parsed as yyyyMMdd and is shown as yyyy/MM/dd with a trailing space, so
        // the period name appended below sits apart from the date.
        StringBuilder stringBuilder = new StringBuilder(DateUtils.formatRelativeDate(date, new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA), 0, 86400000));
        // 拼接 schedPeriodName
        if (!StringUtils2.isEmpty(schedPeriodName)) {
            stringBuilder.append(schedPeriodName);
        }


        TextView tvSourceNumDate = view.findViewById(R.id.tv_source_num_date);
        tvSourceNumDate.setText(stringBuilder.toString());

        view.findViewById(R.id.iv_source_num_red_cancel)
                .setOnClickListener(this);
        view.findViewById(R.id.btn_source_num_confirm)
                .setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rc_source_num_times);

        recyclerView = view.findViewById(R.id.rc_source_num_times);
        // 号源时间较长时使用两列布局
        boolean isvAppointment = false;
        // One long label switches the whole grid to two columns. A time over 10 characters or
        // containing "-", such as "08:00-08:30", does this; if every label is short like "08:30",
        // the grid keeps three columns.
        List<SourceNumEntity.Param> params = sourceNumEntity.getParam();
        for (int i = 0; i < params.size(); i++) {
            if (!StringUtils2.isEmpty(params.get(i).getTime()) && (params.get(i).getTime().length() > 10 || params.get(i).getTime().contains("-"))) {
                isvAppointment = true;
                break;
            }
        }

        if (isvAppointment) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new GridSpacingDecoration(2, 15));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, 15));
        }
        // A zero change duration shows a rebound item's new checked state at once, instead of
        // through the default change animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        adapter = new SourceNumAdapter2(getContext(), R.layout.appointment_item_source_num, sourceNumEntity.getParam());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SourceNumEntity.Param>() {
            @Override
            public void onItemClick(View itemView, SourceNumEntity.Param data, int position) {
                // Tapping the slot that is already checked returns early, so the entity is not
                // rewritten.
                if (data.isCheck()) {
                    return;
                }
                data.setCheck(true);

                // When BOOK_VALUE equals ACTION_BOOK, a non-empty schedId from the slot replaces
                // the schedule's own, and a non-empty regFee is written as both totalFee and
                // regFee.
                if (AppointmentConstants.BOOK_VALUE.equals(AppointmentConstants.ACTION_BOOK)) {
                    SchedulesEntity.Param scheduleParams = sourceNumEntity.getScheduleParams();
                    if (!StringUtils2.isEmpty(data.getSchedId())) {
                        scheduleParams.setSchedId(data.getSchedId());
                    }
                    if (!StringUtils2.isEmpty(data.getRegFee())) {
                        scheduleParams.setTotalFee(data.getRegFee());
                        scheduleParams.setRegFee(data.getRegFee());
                    }
                    sourceNumEntity.setScheduleParams(scheduleParams);
                }
                // When BOOK_VALUE equals ACTION_REGISTER and the type is "2", totalFee takes the
                // slot's regFee even if it is empty or null.
                if (AppointmentConstants.BOOK_VALUE.equals(AppointmentConstants.ACTION_REGISTER) && "2".equals(sourceNumEntity.getType())) {
                    SchedulesEntity.Param scheduleParams = sourceNumEntity.getScheduleParams();
                    scheduleParams.setTotalFee(data.getRegFee());
                }


                // selectTime, sequence and sourceId form the selection. onClick checks it, and the
                // confirmation screen receives it inside the entity.
                sourceNumEntity.setSelectTime(data.getTime());
                sourceNumEntity.setSequence(data.getSequence());
                sourceNumEntity.setSourceId(data.getId());
                adapter.setCheckedPosition(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks only at the first and last slots. "上午" (morning) at both ends gives "上午", "下午"
     * (afternoon) at both ends gives "下午", and "上午" then "下午" gives "全天" (whole day). Any other
     * pair, null names included, gives "". An empty slot list throws at get(0).
     */
    private String getPeriodName() {
        List<SourceNumEntity.Param> params = sourceNumEntity.getParam();
        SourceNumEntity.Param firstParam = params.get(0); // 第一个对象
        SourceNumEntity.Param lastParam = params.get(params.size() - 1); // 最后一个对象

        if ("上午".equals(firstParam.getSchedPeriodName()) && "上午".equals(lastParam.getSchedPeriodName())) {
            return "上午";
        } else if ("下午".equals(firstParam.getSchedPeriodName()) && "下午".equals(lastParam.getSchedPeriodName())) {
            return "下午";
        } else if ("上午".equals(firstParam.getSchedPeriodName()) && "下午".equals(lastParam.getSchedPeriodName())) {
            return "全天";
        }
        return ""; // 如果不满足上述条件，则返回空字符串
    }


    @Override
    public void onClick(View view) {
        // Confirm with no chosen slot shows a toast and leaves the dialog open.
        if (view.getId() == R.id.btn_source_num_confirm) {
            if (StringUtils2.isEmpty(sourceNumEntity.getSelectTime())) {
                ToastUtils2.show("请选择号源");
                return;
            }
            // The dialog closes before the confirmation screen starts with the updated entity.
            dismiss();
            // 跳转预约确认页面
            Intent intent = ConfirmAppointmentInfosActivity.createIntent(sourceNumEntity);
            ActivityNavigator.getInstance().startActivity(getActivity(), intent);
        } else if (view.getId() == R.id.iv_source_num_red_cancel) {
            dismiss();
        }
    }
}
