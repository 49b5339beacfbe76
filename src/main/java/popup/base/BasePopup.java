package popup.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * Base of the app's pop-up panels (the filter and search popups): a PopupWindow whose content is
 * built by createContentView() when the popup is constructed. showPopupWindow(anchor) shows it
 * below the anchor with the enter animation; dismiss(true) plays the exit animation, then closes
 * it. A tap outside or the back key closes it like dismiss().
 */
public abstract class BasePopup extends PopupWindow {

    private final Context context;
    private final View contentView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissing;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = createContentView();
        setContentView(contentView);
    }

    /** Builds the view the popup shows; called once, from the constructor. */
    public abstract View createContentView();

    /** Inflates a layout for createContentView. */
    protected View createView(@LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public Context getContext() {
        return context;
    }

    /** Animation played on the content when the popup shows; null for none. */
    protected Animation getEnterAnimation() {
        return null;
    }

    /** Animation played on the content before the popup closes; null for none. */
    protected Animation getExitAnimation() {
        return null;
    }

    /** Shows the popup below the anchor view. */
    public void showPopupWindow(View anchor) {
        if (isShowing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        dismissing = false;
        showAsDropDown(anchor);
        Animation enter = getEnterAnimation();
        if (enter != null && contentView != null) {
            contentView.startAnimation(enter);
        }
    }

    /** Closes the popup, with the exit animation. */
    @Override
    public void dismiss() {
        dismiss(true);
    }

    /** Closes the popup; with animate, after the exit animation has played. */
    public void dismiss(boolean animate) {
        if (!isShowing() || dismissing) {
            return;
        }
        Animation exit = animate ? getExitAnimation() : null;
        if (exit == null || contentView == null) {
            super.dismiss();
            return;
        }
        dismissing = true;
        contentView.startAnimation(exit);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                if (isShowing()) {
                    BasePopup.super.dismiss();
                }
            }
        }, exit.getDuration());
    }
}
