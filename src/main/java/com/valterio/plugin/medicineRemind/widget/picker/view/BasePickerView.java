/*
 * Inflates the dialog layout, styles it from the PickerConfig and wires up the cancel and confirm
 * buttons. A subclass adds its wheels with addWheel in its own constructor, after this constructor
 * has built the dialog, and supplies onSubmit. Callers then use show, dismiss and isShowing. The
 * Dialog is created once and kept, so the same view can be shown again after it closes.
 */
package com.valterio.plugin.medicineRemind.widget.picker.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.appointment.widget.wheel.WheelView;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.widget.picker.config.PickerConfig;

/**
 * A picker shown as a dialog at the bottom of the screen: a bar with cancel, the title and
 * confirm, above a row of wheels. Confirm closes it and reports the wheels through onSubmit.
 */
public abstract class BasePickerView {

    protected final PickerConfig config;
    protected final LinearLayout wheelsLayout;
    private final Dialog dialog;

    protected BasePickerView(PickerConfig config, boolean outsideCancelable) {
        this.config = config;
        // Inflated with no parent, so the root's own layout params are dropped; the dialog window
        // sets the size instead.
        View content = LayoutInflater.from(config.context).inflate(R.layout.medicine_picker_dialog, null);
        wheelsLayout = content.findViewById(R.id.medicine_picker_wheels);
        // Padding is applied only when positive; 0 or less keeps the layout's padding.
        if (config.decorPadding > 0) {
            wheelsLayout.setPadding(config.decorPadding, config.decorPadding, config.decorPadding, config.decorPadding);
        }
        if (config.backgroundColor != 0) {
            wheelsLayout.setBackgroundColor(config.backgroundColor);
        }
        TextView title = content.findViewById(R.id.medicine_picker_title);
        title.setText(config.titleText == null ? "" : config.titleText);
        if (config.titleColor != 0) {
            title.setTextColor(config.titleColor);
        }
        TextView cancel = content.findViewById(R.id.medicine_picker_cancel);
        if (config.cancelColor != 0) {
            cancel.setTextColor(config.cancelColor);
        }
        TextView submit = content.findViewById(R.id.medicine_picker_submit);
        // A null or empty submitText keeps the layout's confirm label.
        if (!TextUtils.isEmpty(config.submitText)) {
            submit.setText(config.submitText);
        }
        if (config.submitColor != 0) {
            submit.setTextColor(config.submitColor);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onSubmit runs, so the listener already sees it gone.
                dismiss();
                onSubmit(v);
            }
        });

        dialog = new Dialog(config.context);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(config.cancelable);
        // Both flags must allow it: when cancelable is false, an outside touch never closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(config.cancelable && outsideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Makes the dialog a full-width sheet at the bottom, as tall as its content. This step
            // is skipped when the dialog has no window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (config.itemLayoutListener != null) {
            // Called last, after all styling and listeners, so changes it makes to the content are
            // not overwritten here.
            config.itemLayoutListener.customLayout(content);
        }
    }

    /** Adds one wheel (of equal width) to the row. */
    protected WheelView addWheel(boolean cyclic) {
        WheelView wheel = new WheelView(config.context);
        wheel.setCyclic(cyclic);
        // Width 0 with weight 1 makes the wheels split the row equally; three wheels get a third
        // each.
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Confirm was pressed (the dialog is already closed); v is the confirm button. */
    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The check makes a second call, or a call after a cancel, do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
