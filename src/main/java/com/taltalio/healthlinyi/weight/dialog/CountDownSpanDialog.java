/*
 * Shows a one-button notice whose button stays disabled during a countdown, labelled with the
 * remaining seconds, and is then enabled with a finish label. The caller configures a Creater with
 * a title, a spannable message, button text and listener, a title colour, a duration and a tick
 * interval. create() hands the Creater to a new dialog, and initView copies the settings onto the
 * views and starts CountDownHelper. The button dismisses the dialog and then calls the listener.
 * onDestroyView cancels the timer so its callbacks stop with the view.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.R;

import java.io.Serializable;

/**
 * Desc: 警示对话框，带倒计时的对话框
 */
public class CountDownSpanDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private View.OnClickListener positiveListener;
    private Creater creater;
    /**
     * Exists only while a countdown runs. It is cancelled and cleared in onDestroyView so that
     * onTick and onFinish no longer update the button.
     */
    private CountDownHelper countDownHelper;

    private void setCreater(Creater creater) {
        this.creater = creater;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.dialog_count_down_web).setDimAmount(0.8f);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // creater is only set by Creater.create(); a dialog rebuilt by the system has none and is closed.
        if (creater == null) {
            dismiss();
            return;
        }
        String title = creater.mTitle;
        SpannableString msg = creater.mMsg;
        String positiveMsg = creater.mPositiveMsg;
        positiveListener = creater.mPositiveListener;
        int resColor = creater.mResColor;

        titleView = view.findViewById(R.id.tv_confirm_dialog_title);
        messageView = view.findViewById(R.id.tv_confirm_dialog_msg);
        positiveButton = view.findViewById(R.id.btn_confirm_dialog_positive);
        positiveButton.setOnClickListener(this);

        // An empty title, message or button text keeps the text from the layout.
        if (!StringUtils2.isEmpty(title)) {
            titleView.setText(title);
        }
        // A value of 0, the default when setTitleColor is never called, keeps the layout colour.
        // Any positive value is treated as a colour resource id and resolved here.
        if (resColor > 0) {
            titleView.setTextColor(getContext().getResources().getColor(resColor));
        }
        if (!StringUtils2.isEmpty(msg)) {
            messageView.setText(msg);
            // LinkMovementMethod lets clickable spans in the message receive taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.postInvalidate();
        }
        // This text is visible only when no countdown runs; otherwise the seconds label replaces
        // it at once, and the finish label later replaces that.
        if (!StringUtils2.isEmpty(positiveMsg)) {
            positiveButton.setText(positiveMsg);
        }

        // A duration of zero or less skips the timer and enables the button immediately.
        if (creater.millisInFuture > 0) {
            positiveButton.setEnabled(false);
            // One second is added before the first label. With the default 5000 ms this becomes
            // 6000 ms, showing "6s" before ticks count down by integer seconds. The sum is kept
            // local, so creater keeps the configured duration.
            long millisInFuture = creater.millisInFuture + 1000;
            String tipText = millisInFuture / 1000 + "s";
            positiveButton.setText(tipText);
            // The interval is used as given; with the 1000 ms default, the label is refreshed
            // about once a second.
            countDownHelper = new CountDownHelper(millisInFuture, creater.countDownInterval);
            countDownHelper.start();
        } else {
            positiveButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every click routed here closes the dialog before the id is checked; only the positive
        // button is registered with this listener.
        dismiss();
        if (id == R.id.btn_confirm_dialog_positive) {
            if (positiveListener != null) {
                positiveListener.onClick(view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (positiveListener != null) {
            positiveListener = null;
        }
        if (countDownHelper != null) {
            countDownHelper.cancel();
            countDownHelper = null;
        }
    }

    private class CountDownHelper extends CountDownTimer {

        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            positiveButton.setEnabled(true);
            // Read from the Creater when the timer finishes, not when the dialog was built.
            // Without a finish text, the built-in default label is used.
            positiveButton.setText(StringUtils2.isEmpty(creater.tickFinishText) ? "我知道了" : creater.tickFinishText);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 5999 ms left shows "5s".
            String tipText = millisUntilFinished / 1000 + "s";
            positiveButton.setText(tipText);
        }
    }

    /**
     * Holds the settings, with chained setters. The dialog keeps a reference to this instance, so
     * changes made after create() are seen by initView and onFinish whenever they next read it.
     */
    public static class Creater implements Serializable {
        private String mTitle;
        private SpannableString mMsg;
        private String mPositiveMsg;
        private View.OnClickListener mPositiveListener;
        private int mResColor;
        private String tickFinishText;
        private long millisInFuture;
        private long countDownInterval;

        /**
         * Defaults to a 5000 ms countdown that ticks every 1000 ms.
         */
        public Creater() {
            this.millisInFuture = 5 * 1000L;
            this.countDownInterval = 1 * 1000L;
        }

        public CountDownSpanDialog create() {
            CountDownSpanDialog dialog = new CountDownSpanDialog();
            dialog.setCreater(this);
            return dialog;
        }

        public Creater setCountDownInterval(long countDownInterval) {
            this.countDownInterval = countDownInterval;
            return this;
        }

        public Creater setMessage(SpannableString msg) {
            this.mMsg = msg;
            return this;
        }

        public Creater setMillisInFuture(long millisInFuture) {
            this.millisInFuture = millisInFuture;
            return this;
        }

        public Creater setPositiveButton(String positiveMsg, View.OnClickListener listener) {
            this.mPositiveMsg = positiveMsg;
            this.mPositiveListener = listener;
            return this;
        }

        public Creater setTickFinishText(String str) {
            this.tickFinishText = str;
            return this;
        }

        public Creater setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Takes a colour resource id, not a colour value.
         */
        public Creater setTitleColor(@ColorRes int colorRes) {
            this.mResColor = colorRes;
            return this;
        }
    }
}
