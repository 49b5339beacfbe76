/*
 * Wraps PopupWindow so that showing it dims the host activity window and dismissing it restores
 * full opacity. Every show path calls applyWindowAlpha with dimAlpha before the platform show, and
 * the dismiss listener installed by initPopup calls it again with 1f. Both calls do nothing when
 * backgroundAlphaEnabled is false. initPopup also makes the popup focusable and touchable, and
 * lets a touch outside it close it.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class WPopupWindow extends PopupWindow {

    private Context context;

    private boolean backgroundAlphaEnabled = true;

    /**
     * Used as both the window alpha and the dim amount while the popup is shown.
     */
    private float dimAlpha = .5f;

    public WPopupWindow(Context context) {
        this(context, null);
    }

    public WPopupWindow(View contentView) {
        this(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public WPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, true);
    }

    /**
     * initPopup forces focusable to true, so focus is applied again afterwards to keep the
     * caller's value.
     */
    public WPopupWindow(View contentView, int width, int height, boolean focus) {
        super(contentView, width, height, focus);
        // Must be an Activity context for dimming to work, because applyWindowAlpha casts it to
        // Activity.
        this.context = contentView.getContext();
        initPopup();
        setFocusable(focus);
    }

    public WPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    @TargetApi(11)
    public WPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initPopup();
    }

    public void initPopup() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads backgroundAlphaEnabled at dismiss time, not the value that was in effect
                // when the popup was shown.
                applyWindowAlpha(backgroundAlphaEnabled, 1f);
            }
        });
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setOutsideCancelable(true);
    }

    /**
     * Only stores the values; they take effect at the next show call.
     */
    public void setBackgroundAlpha(boolean enabled, float alpha) {
        backgroundAlphaEnabled = enabled;
        dimAlpha = alpha;
    }

    public void setOutsideCancelable(boolean enabled) {
        if (enabled) {
            // A non-null background is set alongside the interceptor. Outside touches dismiss the
            // popup and are consumed, while any other event returns false and is handled normally.
            setBackgroundDrawable(new BitmapDrawable());
            setTouchInterceptor((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            });
        } else {
            setBackgroundDrawable(null);
            setTouchInterceptor((v, event) -> false);
        }
    }

    // Applies the given alpha and dim amount to the host activity's window
    public void applyWindowAlpha(boolean enabled, float alpha) {
        // With the default 0.5, alpha and dimAmount both become 0.5 while the popup is shown; on
        // dismiss both become 1.
        if(enabled){
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            lp.dimAmount = alpha;
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Both shorter overloads funnel into the four-argument version, so dimming is applied once
        // per show.
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        applyWindowAlpha(backgroundAlphaEnabled, dimAlpha);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyWindowAlpha(backgroundAlphaEnabled, dimAlpha);
        super.showAtLocation(parent, gravity, x, y);
    }
}
