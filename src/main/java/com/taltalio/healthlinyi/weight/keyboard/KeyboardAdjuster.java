/*
 * Resizes the activity's main content view while the soft keyboard is shown. attach registers a
 * global-layout listener on the first child of the content frame; on each layout pass where the
 * visible window height (plus 25dp) has changed, the child's height is set to that visible height
 * if the gap to the root view's height exceeds a quarter of it, and reset to the root height
 * otherwise. The listener keeps the instance reachable, so attach needs no returned object.
 */
package com.taltalio.healthlinyi.weight.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ylz.ehui.utils.DensityUtils;

public class KeyboardAdjuster {

    private View contentView;
    private  int previousHeight;
    private  int extraHeight;
    private FrameLayout.LayoutParams contentParams;
    private KeyboardAdjuster(Activity activity) {
        // The content frame must already hold a child whose layout params are FrameLayout params,
        // so attach belongs after setContentView.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        extraHeight = DensityUtils.dp2px(activity,25f);
        contentView= content.getChildAt(0);
        contentView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                adjustContent();
                            }
                        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    private int visibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // The 25dp added here is counted as visible, so the content ends up 25dp taller than the
        // visible frame when shrunk.
        return rect.bottom - rect.top + extraHeight;
    }

    private void adjustContent() {
        int visibleHeight = visibleHeight();
        // Acting only on a change, and recording the height after requestLayout, keeps the layout
        // pass it triggers from resizing again.
        if (visibleHeight != previousHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int keypadHeight = rootViewHeight - visibleHeight;
            // Example: root height 2000 and visible height 1200 give a keyboard height of 800,
            // over 500, so the content becomes 1200 tall; a gap of 400 or less restores 2000.
            if (keypadHeight > rootViewHeight / 4) {
                contentParams.height = rootViewHeight - keypadHeight;
            } else {
                contentParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            previousHeight = visibleHeight;
        }
    }
}
