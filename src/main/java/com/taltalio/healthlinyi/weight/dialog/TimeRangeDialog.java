/*
 * Modal dialog for choosing a range of whole hours on a range slider, reported as two clock
 * labels. showWithRange keeps an optional start and end hour in pendingMin/pendingMax until
 * setupWindow, run on attach, applies them to the slider and resets them to 0..24. Slider moves
 * rewrite the two labels, and the select button hands the label texts to the OnTimeSelectListener
 * before dismissing. Back presses go to the OnBackListener when one is set.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;

public class TimeRangeDialog extends BaseDialog {

    private MaterialRangeSlider timeSlider;

    private TextView minTimeText;

    private TextView maxTimeText;

    private OnBackListener backListener;

    private OnTimeSelectListener timeSelectListener;

    /**
     * Hour range waiting to be applied on the next attach; 0..24 is the full-day default restored
     * after each use.
     */
    private int pendingMin = 0;

    private int pendingMax = 24;

    public TimeRangeDialog(final Context context) {
        // Theme 0 lets Dialog take the default dialog theme from the context, not the MyDialog
        // style BaseDialog(Context) would use.
        this(context, 0);
    }

    public TimeRangeDialog(final Context context, final int theme) {
        super(context, theme);
    }

    public OnTimeSelectListener getTimeSelectListener() {
        return timeSelectListener;
    }

    /**
     * Posts to the main looper so any thread may call it; even on the main thread the dismiss runs
     * later rather than inline, and any exception is only printed.
     */
    public void dismissOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    TimeRangeDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * No-op until setupWindow has found the slider on the first attach; before that a range has to
     * go through pendingMin/pendingMax.
     */
    public void setRange(int min, int max) {
        if(timeSlider != null) {
            timeSlider.setStartingRange(min, max);
        }
    }

    public void setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void showOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    TimeRangeDialog.this.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each string must be a whole hour such as "8" or "18", since Integer.parseInt throws
     * NumberFormatException on text like "08:00"; if either is null or empty the pending range
     * stays as it was, normally 0..24. E.g. ("8", "18") stores 8 and 18, which setupWindow applies
     * once the posted show attaches the window.
     */
    public void showWithRange(String startTime, String endTime) {
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            pendingMin = Integer.parseInt(startTime);
            pendingMax = Integer.parseInt(endTime);
            // Also moves the slider at once when it still exists from an earlier show.
            setRange(pendingMin, pendingMax);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    TimeRangeDialog.this.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.dialog_time_range, null);
    }

    @Override
    public void onBackPressed() {
        // This override skips BaseDialog's animation guard; with a listener set, closing the
        // dialog is left to that listener.
        if(backListener != null) {
            backListener.onBack();
        } else {
            dismiss();
        }
    }

    /**
     * Runs on every attach, so each show finds the views again, sets the slider to the range given
     * to showWithRange, or else 0..24, and replaces the range listener.
     */
    @Override
    public void setupWindow() {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Outside taps and framework cancelling are turned off; back is still handled by the
        // onBackPressed override above.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);
        if (Build.VERSION.SDK_INT >= 14)
            getWindow().setDimAmount(0.5f);

        timeSlider = (MaterialRangeSlider) findViewById(R.id.time_slider);
        minTimeText = (TextView) findViewById(R.id.min_time_txt);
        maxTimeText = (TextView) findViewById(R.id.max_time_txt);

        setRange(pendingMin, pendingMax);
        pendingMin = 0;
        pendingMax = 24;
        timeSlider.setListener(new MaterialRangeSlider.RangeListener() {
            @Override
            public void onMaxChanged(int maxValue) {
                // Labels show whole hours zero-padded: 7 becomes "07:00", 15 becomes "15:00", and
                // 24 or more becomes "23:59".
                if(maxValue >= 24) {
                    maxTimeText.setText("23:59");
                } else {
                    if(maxValue < 10) {
                        maxTimeText.setText("0" + maxValue + ":00");
                    } else {
                        maxTimeText.setText(maxValue + ":00");
                    }
                }
            }

            @Override
            public void onMinChanged(int minValue) {
                if(minValue >= 24) {
                    minTimeText.setText("23:59");
                } else {
                    if(minValue < 10) {
                        minTimeText.setText("0" + minValue + ":00");
                    } else {
                        minTimeText.setText(minValue + ":00");
                    }
                }
            }
        });

        findViewById(R.id.time_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the label texts, not the slider values, e.g. "08:00" and "23:59"; the
                // dialog closes whether or not a listener is set.
                if(timeSelectListener != null) {
                    timeSelectListener.onTimeSelected(minTimeText.getText().toString(), maxTimeText.getText().toString());
                }
                dismiss();
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Window width is 80% of the display width, e.g. 1080 px gives 864.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(params);
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnTimeSelectListener {
        /**
         * @param startTime 示例 08:00
         * @param endTime 示例 12:00
         */
        void onTimeSelected(String startTime, String endTime);
    }
}
