/*
 * Detects the soft keyboard opening and closing by watching height changes of the activity's
 * content view in global-layout callbacks. The first non-zero height it sees is kept as the
 * keyboard-closed baseline. Each later change is reported as the difference from that baseline.
 * Callers construct it with an Activity, set a KeyboardListener, and call unregisterListener when
 * they are done.
 */
package com.taltalio.healthlinyi.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 用于测量软键盘弹起/隐藏的监听以及高度的获取。
 */
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String LISTENER_TAG = "ListenerHandler";

    private KeyboardListener keyboardListener;
    /**
     * previousHeight is the last non-zero height seen, and 0 means no measurement has been taken
     * yet.
     */
    private int previousHeight;
    /**
     * originalHeight is the baseline with the keyboard hidden, fixed at the first non-zero
     * measurement.
     */
    private int originalHeight;
    private View contentView;


    public KeyboardHeightListener(Activity ctx) {
        // With a null activity, or no content view, no listener is registered, so onGlobalLayout
        // is never called with a null contentView.
        if (ctx == null) return;
        contentView = findContentView(ctx);
        if (contentView != null)
            registerListener();
    }

    private void registerListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private View findContentView(Activity ctx) {
        return ctx.findViewById(android.R.id.content);
    }

    public void unregisterListener() {
        if (contentView == null) return;
        // On API levels below 16 nothing is removed and the listener stays registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void setKeyboardListener(KeyboardListener keyBoardListen) {
        this.keyboardListener = keyBoardListen;
    }

    @Override
    public void onGlobalLayout() {
        int contentHeight = contentView.getHeight();
        // Layout passes before the view is measured report 0 and are ignored, so they do not
        // become the baseline.
        if (contentHeight == 0) return;
        boolean hasChange = false;
        if (previousHeight == 0) {
            hasChange = false;
            previousHeight = contentHeight;
            originalHeight = contentHeight;
        } else {
            if (previousHeight != contentHeight) {
                hasChange = true;
                previousHeight = contentHeight;
            } else {
                hasChange = false;
            }
        }
        if (hasChange) {
            // Example: baseline 1800, keyboard opens and the view shrinks to 1100, which gives
            // onKeyboardChange(true, 700). Back to 1800 gives (false, 0). A height above the
            // baseline gives a negative value with isShow true.
            int keyboardHeight = originalHeight == contentHeight ? 0 : originalHeight - contentHeight;
            boolean isShow = originalHeight == contentHeight ? false : true;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChange(isShow, keyboardHeight);
            }
        }
    }

    /**
     * 软键盘显示状态及高度变化的回调
     */
    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
