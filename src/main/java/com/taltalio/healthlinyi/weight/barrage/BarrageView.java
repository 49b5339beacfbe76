/*
 * Runs a self-rescheduling Runnable that, every INTERVAL_MS while not paused and not empty, adds
 * one TextView for the next item on the next row and slides it across in CROSS_MS. The view and
 * its animator are removed when that animator ends. The running list holds the animators still in
 * flight, so pause(), resume() and detaching can act on lines already moving. setBarrages(),
 * resume() and attaching each restart the launcher, after first clearing any pending copy where
 * needed.
 */
package com.taltalio.healthlinyi.weight.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of text ("barrage") that float from right to left across the view, one after another
 * on a few rows, cycling through the items. pause()/resume() stop and restart the flow.
 */
public class BarrageView extends FrameLayout {

    private static final int ROWS = 3;
    private static final long INTERVAL_MS = 1200;
    private static final long CROSS_MS = 6000;

    private final List<BarrageItem> items = new ArrayList<>();
    private final List<ObjectAnimator> running = new ArrayList<>();
    /**
     * One counter picks both item and row. For example, with 3 items and next = 4, item 1 goes on
     * row 1; with 2 items, item 0 goes on row 1, so items and rows drift apart.
     */
    private int next;
    private boolean paused;

    private final Runnable launcher = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the chain; only setBarrages(), resume() or
            // re-attaching starts it again.
            if (paused || items.isEmpty()) {
                return;
            }
            launch(items.get(next % items.size()), next % ROWS);
            next++;
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarrages(List<BarrageItem> barrages) {
        items.clear();
        if (barrages != null) {
            items.addAll(barrages);
        }
        // Starts again from the first item and the top row; lines already moving keep going.
        next = 0;
        // Pending launches are cleared before posting, so only one launcher chain runs; two chains
        // would double the launch rate.
        removeCallbacks(launcher);
        if (!paused) {
            post(launcher);
        }
    }

    public void pause() {
        paused = true;
        removeCallbacks(launcher);
        for (ObjectAnimator animator : running) {
            animator.pause();
        }
    }

    public void resume() {
        // Without this guard, a resume() while running would post a second launcher chain.
        if (!paused) {
            return;
        }
        paused = false;
        for (ObjectAnimator animator : running) {
            animator.resume();
        }
        post(launcher);
    }

    private void launch(BarrageItem item, int row) {
        final TextView tv = new TextView(getContext());
        tv.setText(item.getContent());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setSingleLine(true);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        tv.setBackgroundColor(0x55000000);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        // Before layout the height is 0, so rows fall back to 30 dp apart (pad * 5).
        int rowHeight = getHeight() > 0 ? getHeight() / ROWS : pad * 5;
        lp.topMargin = row * rowHeight;
        addView(tv, lp);
        // measure(0, 0) uses UNSPECIFIED specs, giving the text's natural width, so the end value
        // moves the line fully past the left edge.
        tv.measure(0, 0);
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        final ObjectAnimator animator = ObjectAnimator.ofFloat(tv, "translationX", width, -tv.getMeasuredWidth());
        animator.setDuration(CROSS_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also reaches onAnimationEnd, so this cleanup runs on detach as well
                // as on normal finish.
                running.remove(animator);
                removeView(tv);
            }
        });
        running.add(animator);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(launcher);
        if (!paused) {
            post(launcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(launcher);
        // The loop iterates over a copy because each cancel() runs the end listener, which removes
        // that animator from running.
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
