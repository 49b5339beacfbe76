/*
 * Shows a centred dialog with a MaterialRangeSlider for choosing a price range and reports the two
 * chosen price labels to an OnPriceSelectListener. setupWindow styles the window, finds the slider
 * and the two text views, sets the range to 0 to 10000 and copies each slider change into the
 * texts as "¥" plus the value. The select button reads those texts back rather than the slider, so
 * the listener receives exactly what is shown. Back goes to a BackListener when one is set, and
 * showSafely and dismissSafely let other threads show or close the dialog.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;

public class PriceRangeDialog extends BaseDialog {
    private MaterialRangeSlider slider;
    private TextView minPriceView, maxPriceView;
    private OnPriceSelectListener listener;
    private BackListener backListener;

    public PriceRangeDialog(Context context) {
        this(context, 0);
    }

    public PriceRangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OnPriceSelectListener getListener() {
        return listener;
    }

    public void dismissSafely() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    /**
     * Does nothing until setupWindow has found the slider. setupWindow then sets 0 to 10000
     * itself, so only calls made after setupWindow take effect.
     */
    public void setPriceRange(int min, int max) {
        if (slider != null) {
            slider.setStartingRange(min, max);
        }
    }

    public void setListener(OnPriceSelectListener onTimeSelect) {
        this.listener = onTimeSelect;
    }

    //静默展示
    public void showSafely() {
        // Posted to the main thread so it can be called from any thread. A failing show is dropped
        // with no trace, unlike dismissSafely, which prints the stack trace.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    show();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.dialog_price_range, null);
    }

    /**
     * super is not called, so the setCancelable(false) in setupWindow does not stop this path.
     * Without a backListener, back closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (this.backListener != null) {
            backListener.onBack();
        } else {
            dismiss();
        }
    }

    @Override
    public void setupWindow() {
        setFeatureDrawableAlpha(0, 0);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // A fully transparent window background, with a 0.5 dim applied behind the dialog.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);

        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().setDimAmount(0.5F);
        }

        slider = (MaterialRangeSlider) findViewById(R.id.price_slider);
        minPriceView = (TextView) findViewById(R.id.min_price_txt);
        maxPriceView = (TextView) findViewById(R.id.max_price_txt);

        setPriceRange(0, 10000);
        slider.setListener(new MaterialRangeSlider.RangeListener() {
            @Override
            public void onMaxChanged(int newValue) {
                maxPriceView.setText("¥" + newValue);
            }

            @Override
            public void onMinChanged(int newValue) {
                minPriceView.setText("¥" + newValue);
            }
        });

        findViewById(R.id.price_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The values arrive with the "¥" prefix, for example "¥200" and "¥5000". Until
                    // the slider first reports a change, they are whatever text the layout starts
                    // with.
                    listener.onSelect(minPriceView.getText().toString(), maxPriceView.getText().toString());
                }
                dismiss();
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of the display width; for example, 1080 pixels gives 864.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(params);
    }

    /**
     * 价格区间选择监听
     */
    public interface OnPriceSelectListener {
        /**
         * 价格区间选择完毕
         *
         * @param min
         * @param max
         */
        void onSelect(String min, String max);
    }

    public interface BackListener {
        void onBack();
    }
}
