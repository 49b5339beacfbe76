/*
 * Builds the whole dialog in code: a white rounded column holding a title, a message and a row of
 * two equal buttons, sized in dp through the display density. setContent() fills in the four
 * texts, and setConfirmDialogListener() supplies the callback that both buttons call after
 * dismissing the dialog. onCreate() clears the window background so only the rounded panel shows.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred confirm dialog: title, message, and a negative and a positive button. Either
 * button closes the dialog and then tells the listener which one was tapped.
 */
public class ConfirmDialog2 extends Dialog {

    public interface ConfirmDialogListener {
        void onPositiveClick();

        /**
         * Called after the left button is tapped and the dialog has started closing.
         */
        void onNagetiveClick();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;
    /**
     * May stay null; the buttons then only close the dialog.
     */
    private ConfirmDialogListener listener;

    public ConfirmDialog2(Context context) {
        super(context);
        // The window feature must be requested before setContentView, which the constructor calls
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // All sizes are dp times density. For example, 20 dp at density 3 is 60 px of padding.
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * d);
        root.setBackground(bg);
        titleView = text(context, 17, Color.parseColor("#333333"));
        titleView.setPadding((int) (20 * d), (int) (20 * d), (int) (20 * d), (int) (8 * d));
        messageView = text(context, 15, Color.parseColor("#666666"));
        messageView.setPadding((int) (20 * d), (int) (8 * d), (int) (20 * d), (int) (20 * d));
        LinearLayout buttons = new LinearLayout(context);
        negativeView = text(context, 16, Color.parseColor("#999999"));
        positiveView = text(context, 16, Color.parseColor("#2D75FF"));
        int h = (int) (48 * d);
        // A width of 0 with weight 1 on each button splits the row into two equal halves.
        buttons.addView(negativeView, new LinearLayout.LayoutParams(0, h, 1));
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, h, 1));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        // The panel is fixed at 280 dp wide and as tall as its content.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * d), ViewGroup.LayoutParams.WRAP_CONTENT));
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes first, so the dialog is already closing when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onNagetiveClick();
                }
            }
        });
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Without a transparent window background, the default frame would show around the
            // rounded white panel's corners.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /** Title, message, negative button text, positive button text. */
    public void setContent(String title, String message, String negative, String positive) {
        titleView.setText(title);
        messageView.setText(message);
        negativeView.setText(negative);
        positiveView.setText(positive);
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
