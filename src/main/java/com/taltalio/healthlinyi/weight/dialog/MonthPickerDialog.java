/*
 * Lets the user pick a year and a month from two wheels and reports the choice as a Date to an
 * OnMonthSelectListener. setupWindow finds the submit view and both wheels, then fills them
 * through populateWheels, which needs the wheels to be found first. On submit, the selected wheel
 * positions are used as indices into the same years and months lists that fed the wheels, so each
 * list must keep the order its wheel shows. The window gets a fully transparent background with a
 * 0.7 dim, and dismissSafely lets any thread close it.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pl.wheelview.WheelView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthPickerDialog extends BaseDialog {
    TextView submitView;
    OnMonthSelectListener listener;
    private WheelView yearWheel, monthWheel;
    /**
     * These lists hold the exact strings shown by the wheels, and submit indexes into them by
     * wheel position.
     */
    ArrayList<String> months = new ArrayList<>();
    ArrayList<String> years = new ArrayList<>();

    public MonthPickerDialog(Context context) {
        this(context, 0);
    }

    public void setListener(OnMonthSelectListener onSelectListener) {
        this.listener = onSelectListener;
    }

    /**
     * yearWheel and monthWheel must already be set, or setData is called on null; setupWindow
     * meets this by finding both wheels before the call.
     */
    public void populateWheels() {
        int currentYear, currentMonth;

        if (years == null) {
            years = new ArrayList<>();
        }
        years.clear();
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Five years are listed, oldest first. For a current year Y the entries are Y-4 through Y,
        // and the default index of size minus one (4) selects Y.
        years.add(currentYear - 4 + "");
        years.add(currentYear - 3 + "");
        years.add(currentYear - 2 + "");
        years.add(currentYear - 1 + "");
        years.add(currentYear + "");
        yearWheel.setData(years);
        yearWheel.setDefault(years.size() - 1);

        if (months == null) {
            months = new ArrayList<>();
        }
        months.clear();
        // Each label is the month number plus "月". Submit strips the last character to parse the
        // number, so every label must keep that one-character suffix.
        months.add("1月");
        months.add("2月");
        months.add("3月");
        months.add("4月");
        months.add("5月");
        months.add("6月");
        months.add("7月");
        months.add("8月");
        months.add("9月");
        months.add("10月");
        months.add("11月");
        months.add("12月");
        monthWheel.setData(months);

        // Calendar.MONTH counts from zero, like the list, so it can be used directly as the
        // default index: month value 0 selects "1月".
        currentMonth = calendar.get(Calendar.MONTH);
        monthWheel.setDefault(currentMonth);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.dialog_change_month, null);
    }

    @Override
    public void setupWindow() {
        submitView = (TextView) findViewById(R.id.change_month_submit);
        yearWheel = (WheelView) findViewById(R.id.change_month_wheel_year);
        monthWheel = (WheelView) findViewById(R.id.change_month_wheel_month);
        populateWheels();
        submitView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    // If either wheel reports no selection, the tap returns here before dismiss,
                    // so the dialog stays open and the listener is not called.
                    if (monthWheel.getSelected() < 0) return;
                    if (yearWheel.getSelected() < 0) return;

                    // The time of day stays that of the moment of the tap. The day goes to the 1st
                    // first, so a 31st can't roll a shorter month over. setYear takes the year
                    // minus 1900. The month text loses its trailing "月" before parsing, e.g. "10月"
                    // gives 10, stored as 9.
                    Date date = new Date();
                    date.setDate(1);
                    date.setYear(Integer.parseInt(years.get(yearWheel.getSelected()) ) - 1900);
                    String monthString = months.get(monthWheel.getSelected());
                    date.setMonth( Integer.parseInt(monthString.substring(0,monthString.length() - 1)) - 1);
                    listener.onSelece(date);
                }

                dismiss();
            }
        });

        setCanceledOnTouchOutside(false);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);

        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().setDimAmount(0.7F);
        }
    }

    /**
     * Posts the dismiss to the main thread so it can be called from any thread. Any exception
     * thrown by dismiss is dropped silently.
     */
    public void dismissSafely() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    public MonthPickerDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * 月份选择监听
     */
    public interface OnMonthSelectListener {
        void onSelece(Date date);
    }

}
