/*
 * Lets the user pick one of five fixed time ranges on a wheel and reports the chosen index and
 * label to an OnSelectListener. setupWindow looks up views by id, so it depends on the view from
 * createContentView already being in place. It fills the wheel, wires the submit button, and makes
 * the window background transparent with a half-strength dim behind it.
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

public class ChangeUserDialog extends BaseDialog {

    private TextView submitButton;
    private WheelView wheelView;
    ArrayList<String> options = new ArrayList<>();
    OnSelectListener listener;

    public ChangeUserDialog(Context context) {
        this(context, 0);
    }

    public ChangeUserDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public View createContentView() {
        return View.inflate(context,R.layout.dialog_change_user,null);
    }

    @Override
    public void setupWindow() {
        submitButton = findViewById(R.id.change_user_submit);
        wheelView = findViewById(R.id.change_user_wheel);
        loadOptions();
        if (options == null) {
            options = new ArrayList<>();
        }
        // The list is cleared after loadOptions, so the wheel always shows exactly these five
        // labels in this order, at indexes 0 to 4.
        options.clear();
        options.add("近一个月");
        options.add("近三个月");
        options.add("近半年");
        options.add("近一年");
        options.add("近三年");
        wheelView.setData(options);
        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // With no listener or no wheel selection the tap does nothing and the dialog stays
                // open.
                if (listener != null && wheelView.getSelected() > -1) {
                    listener.onSelece(wheelView.getSelected(), options.get(wheelView.getSelected()));
                    dismiss();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);
        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().setDimAmount(0.5f);
        }
    }

    /**
     * Posts dismiss to the main thread's queue, so this may be called from any thread. The dismiss
     * runs after work already queued there, and any exception it throws is swallowed.
     */
    public void dismissDelayed() {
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

    public void loadOptions() { }

    public interface OnSelectListener {
        void onSelece(int selection, String text);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.listener = onSelectListener;
    }

}
