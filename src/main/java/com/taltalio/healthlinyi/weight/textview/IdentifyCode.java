/*
 * Runs a countdown button whose enabled state is shared between the screen and the timer.
 * startCountDown sets counting, records endTime on the elapsed-realtime clock and starts a
 * CountDownTimer; each tick rewrites the label, and finishCountDown ends the run. While counting,
 * setEnabled only stores wantEnabled, and finishCountDown applies it at the end. Detaching cancels
 * the timer but leaves counting set, so reattaching resumes from endTime.
 */
package com.taltalio.healthlinyi.weight.textview;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "get SMS code" button. startCountDown disables it and counts down the seconds
 * ("60s后重新获取" ...); at zero it is enabled again as "重新获取". While counting, setEnabled(true)
 * from the screen's input checks is remembered but does not enable it early.
 */
public class IdentifyCode extends AppCompatTextView {

    private static final int DEFAULT_SECONDS = 60;
    private static final String TEXT_START = "获取验证码";
    private static final String TEXT_AGAIN = "重新获取";

    private CountDownTimer timer;
    private boolean counting;
    private boolean wantEnabled = true;
    private long endTime;

    public IdentifyCode(Context context) {
        this(context, null);
    }

    public IdentifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText(TEXT_START);
        }
    }

    public void startCountDown() {
        startCountDown(DEFAULT_SECONDS);
    }

    public void startCountDown(int seconds) {
        cancelTimer();
        counting = true;
        // endTime is measured on elapsedRealtime so onAttachedToWindow can work out how much time
        // is left after the timer was cancelled on detach.
        endTime = SystemClock.elapsedRealtime() + seconds * 1000L;
        super.setEnabled(false);
        setText(seconds + "s后重新获取");
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,001 ms left shows 60s, and 1 ms left still shows
                // 1s.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                finishCountDown(TEXT_AGAIN);
            }
        };
        timer.start();
    }

    /** Stops a running countdown; the button offers "重新获取". */
    public void stopCountDown() {
        cancelTimer();
        finishCountDown(TEXT_AGAIN);
    }

    /** Back to the first state: no countdown, "获取验证码". */
    public void reset() {
        cancelTimer();
        finishCountDown(TEXT_START);
    }

    public boolean isCounting() {
        return counting;
    }

    private void finishCountDown(String text) {
        counting = false;
        setText(text);
        // Restores whatever setEnabled last asked for during the countdown, for example false if
        // the screen's input check failed in the meantime.
        super.setEnabled(wantEnabled);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        wantEnabled = enabled;
        if (!counting) {
            super.setEnabled(enabled);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is null while counting only after a detach cancelled it. With 40.2 s left the
        // countdown restarts at 41 s; with no time left the run ends as "重新获取".
        if (counting && timer == null) {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left > 0) {
                startCountDown((int) ((left + 999) / 1000));
            } else {
                finishCountDown(TEXT_AGAIN);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
