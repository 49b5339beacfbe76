/*
 * Lets the user pick a date range on a calendar and returns it to the caller as an activity
 * result. onInitialization builds the title bar, bounds the calendar from ten years ago to
 * tomorrow in range mode with today preselected, then wires listeners that all read the picker's
 * static selectedCals list: the selection listener refreshes the start and end labels, and the
 * submit button returns the first and last entries as "start" and "end" extras. Analytics page
 * timing starts in onResume and ends in onPause.
 */
package com.taltalio.healthlinyi.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.umeng.analytics.MobclickAgent;
import com.wz.caldroid.CalendarPickerView;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日期选择
 */
public class DateSelectActivity extends BaseActivity {
    CalendarPickerView calendarPickerView;  //日历控件
    TextView mStartText, mEndText;
    Button mSubmit;

    /**
     * Shared by both label updates; formats as year-month-day with no time part.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Walks one day at a time from beginDate, adding each intermediate day, then appends endDate
     * itself. For 1 Jan to 3 Jan at the same clock time it returns [1 Jan, 2 Jan, 3 Jan]; equal or
     * reversed inputs give just [beginDate, endDate].
     */
    public static List getDatesBetweenTwoDate(Date beginDate, Date endDate) {
        List lDate = new ArrayList();
        lDate.add(beginDate);// 把开始时间加入集合
        Calendar cal = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        cal.setTime(beginDate);
        boolean bContinue = true;
        // The loop stops at the first step not strictly before endDate, so endDate is added once,
        // after the loop.
        while (bContinue) {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // 测试此日期是否在指定日期之后
            if (endDate.after(cal.getTime())) {
                lDate.add(cal.getTime());
            } else {
                break;
            }
        }
        lDate.add(endDate);// 把结束时间加入集合
        return lDate;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_date_select;
    }

    @Override
    protected void onInitialization(Bundle paramBundle) {
        TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView());
        builder.setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("选择时间", R.color.topbar_text_color_black))
                .build();

        // 日历初始化
        calendarPickerView = (CalendarPickerView) findViewById(R.id.date_select_calendar_view);
        // 明天
        Calendar nextYear = Calendar.getInstance();
        // Despite the name this is tomorrow, the upper bound passed to init.
        nextYear.add(Calendar.DATE, 1);
        // 十年前
        Calendar yearBefore = Calendar.getInstance();
        yearBefore.add(Calendar.YEAR, -10);
        calendarPickerView.setDecorators(Collections.emptyList());
        calendarPickerView.init(yearBefore.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE);
        calendarPickerView.selectDate(new Date());

        mStartText = (TextView) findViewById(R.id.date_select_start);
        mEndText = (TextView) findViewById(R.id.date_select_end);
        mSubmit = (Button) findViewById(R.id.date_select_submit);

        // 日期选择
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from a static field on the picker class, not from this instance.
                List<Calendar> selectedDates = CalendarPickerView.selectedCals;
                // Fewer than two entries means no full range, so the user is prompted instead of a
                // result being returned.
                if (selectedDates.size() >= 2) {
                    Intent it = new Intent();
                    // Calendar is Serializable, so it travels as a Serializable extra; callers
                    // must read "start" and "end" back as Calendar.
                    it.putExtra("start", selectedDates.get(0));
                    it.putExtra("end", selectedDates.get(selectedDates.size() - 1));
                    setResult(Activity.RESULT_OK, it);
                    ActivityUtils2.finishActivity(DateSelectActivity.this);
                } else {
                    ToastUtils2.show(DateSelectActivity.this, "请选择时间");
                }
            }
        });

        // 日历变化的事件
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

                // Three-way label update: two or more entries show first and last, one shows only
                // the start, none resets both.
                List<Calendar> selectedDates = CalendarPickerView.selectedCals;
                if (selectedDates.size() >= 2) {
                    mStartText.setText("开始日期：" + dateFormat.format(selectedDates.get(0).getTime()));
                    mEndText.setText("结束日期：" + dateFormat.format(selectedDates.get(selectedDates.size() - 1).getTime()));
                } else if (selectedDates.size() == 1) {
                    mStartText.setText("开始日期：" + dateFormat.format(selectedDates.get(0).getTime()));
                    mEndText.setText("结束日期：请选择");
                } else {
                    mStartText.setText("开始日期：请选择");
                    mEndText.setText("结束日期：请选择");
                }

            }

            @Override
            public void onDateUnselected(Date date) {
                // Kept in step with onDateSelected so deselecting refreshes the labels the same
                // way.
                List<Calendar> selectedDates = CalendarPickerView.selectedCals;
                if (selectedDates.size() >= 2) {
                    mStartText.setText("开始日期：" + dateFormat.format(selectedDates.get(0).getTime()));
                    mEndText.setText("结束日期：" + dateFormat.format(selectedDates.get(selectedDates.size() - 1).getTime()));
                } else if (selectedDates.size() == 1) {
                    mStartText.setText("开始日期：" + dateFormat.format(selectedDates.get(0).getTime()));
                    mEndText.setText("结束日期：请选择");
                } else {
                    mStartText.setText("开始日期：请选择");
                    mEndText.setText("结束日期：请选择");
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with onPageStart in onResume using the same page name.
        MobclickAgent.onPageEnd("DateSelectActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DateSelectActivity");
        MobclickAgent.onResume(this);
    }
}
