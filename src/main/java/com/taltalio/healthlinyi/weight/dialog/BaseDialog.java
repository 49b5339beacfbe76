/*
 * Base for dialogs that wrap a content view built by a subclass inside two LinearLayouts, on an
 * untitled window with a transparent background. The constructor first requests the window
 * features, then builds rootLayout → contentLayout → contentView and sets rootLayout as the dialog
 * content. Each time the window attaches, the subclass's setupWindow runs and an optional show
 * animation plays on contentLayout. Closing goes through dismiss, which plays the optional dismiss
 * animation before dismissImmediately closes the window. The showAnimating, dismissAnimating and
 * autoDismiss flags are shared by touch and back handling, which ignore input while any of them is
 * set, and setters return T so calls chain on the subclass type.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.animation.AnimationEffect;
import com.taltalio.healthlinyi.utils.StatusBarUtils;

/**
 * T is the subclass itself, so each setter's unchecked (T) this cast lets a chain of calls keep
 * the subclass type instead of falling back to BaseDialog.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /**
     * Mirrors the value given to setCanceledOnTouchOutside; the rootLayout click listener reads it
     * to decide whether a tap around the content closes the dialog.
     */
    protected boolean canceledOnTouchOutside;

    protected DisplayMetrics displayMetrics;

    protected Context context;

    protected View contentView;

    protected LinearLayout contentLayout;

    protected LinearLayout rootLayout;

    protected String tag;

    private AnimationEffect showAnim;
    private AnimationEffect dismissAnim;

    /**
     * Set while the matching animation runs; while either is true, dispatchTouchEvent swallows
     * every touch and onBackPressed ignores the back key.
     */
    private boolean dismissAnimating;
    private boolean showAnimating;

    private boolean popupStyle;

    /**
     * When true, touches and back are ignored for the whole time the dialog is up, and dismiss is
     * posted autoDismissDelay ms after the show animation ends, or right after attach when there
     * is no show animation.
     */
    private boolean autoDismiss;

    private long autoDismissDelay = 1500;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread whatever thread
     * scheduled it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts nothing when autoDismiss is off or the delay is zero or negative; with the default
     * 1500 the dialog closes 1.5 s after it has finished appearing.
     */
    private void scheduleAutoDismiss(){
        if(autoDismiss && autoDismissDelay > 0){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }

    /**
     * Screen height less the status bar height, e.g. 1920 - 72 = 1848 px; computed once in
     * buildLayout and left for subclasses to use.
     */
    protected float maxHeight;

    protected float widthScale = 1f;
    protected float heightScale;

    public BaseDialog(Context context) {
        // Defaults to the MyDialog style as the window theme.
        this(context, R.style.MyDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // requestWindowFeature must be called before any content is set, so configureWindow runs
        // before init builds and sets the layout; the other order makes Android throw.
        configureWindow();
        init(context);
    }

    public BaseDialog(Context context, boolean popupStyle) {
        // The flag takes effect in showAtGravity, which moves the window only when it is set.
        this(context);
        this.popupStyle = popupStyle;
    }

    private void init(Context context) {
        this.context = context;
        // The runtime subclass's simple name, e.g. "TimeRangeDialog", not "BaseDialog".
        this.tag = getClass().getSimpleName();
        // Goes through the override below, so the field read by the root click listener starts as
        // true along with the framework flag.
        setCanceledOnTouchOutside(true);
        buildLayout();
    }

    private void buildLayout(){
        displayMetrics = context.getResources().getDisplayMetrics();
        maxHeight = displayMetrics.heightPixels - StatusBarUtils.getStatusBarHeight(context);

        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // createContentView and onContentViewCreated run inside the BaseDialog constructor, before
        // the subclass's own field initializers, so they may rely only on state BaseDialog has
        // already set, such as context.
        contentView = createContentView();
        contentLayout.addView(contentView);
        rootLayout.addView(contentLayout);

        onContentViewCreated(contentView);

        if(popupStyle){
            setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else {
            setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

         // A tap on rootLayout around the content closes the dialog, with the dismiss animation if
         // one is set, but only while canceledOnTouchOutside is true.
         rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canceledOnTouchOutside){
                    dismiss();
                }
            }
        });
        // A clickable content view consumes its own taps, so they do not fall through to
        // rootLayout's listener and close the dialog.
        contentView.setClickable(true);
    }

    /**
     * Hook run once, right after the content view is added to the layouts and before rootLayout
     * becomes the dialog content.
     */
    public void onContentViewCreated(View view){}

    private void configureWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent, so only the content view's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View createContentView();

    public T setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return (T) this;
    }

    /**
     * With a dismiss animation, the window stays open until the animation ends or is cancelled and
     * only then does dismissImmediately close it; without one it closes at once. The
     * dismissAnimating flag set in the meantime blocks touches and back so input cannot start a
     * second close.
     */
    @Override
    public void dismiss() {
        if(dismissAnim != null){
            dismissAnim.withListener(new AnimationEffect.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dismissAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            dismissAnimating = false;
                            dismissImmediately();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            dismissAnimating = false;
                            dismissImmediately();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(contentLayout);
        }else{
            dismissImmediately();
        }
    }

    public T setAutoDismissDelay(long autoDismissDelay) {
        this.autoDismissDelay = autoDismissDelay;
        return (T) this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event handled without passing it to any view, so the dialog is
        // inert while animating or in auto-dismiss mode.
        if (dismissAnimating || showAnimating || autoDismiss) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public T setDimEnabled(boolean isDimEnabled) {
        if (isDimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    public T setDismissAnim(AnimationEffect dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    protected int dpToPx(float dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, which casts to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public View getContentView() {
        return contentView;
    }

    public T setHeightScale(float heightScale) {
        this.heightScale = heightScale;
        return (T) this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupWindow();
        // Runs after setupWindow on every attach, so contentLayout is back to wrap_content before
        // the show animation plays.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (showAnim != null) {
            showAnim.withListener(new AnimationEffect.AnimationListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    showAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showAnimating = false;
                    // Auto-dismiss timing starts only when the show animation ends; a cancelled
                    // show animation schedules no dismiss.
                    scheduleAutoDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    showAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(contentLayout);
        } else {
            // With no show animation, contentLayout is passed to AnimationEffect.reset and the
            // auto-dismiss delay starts at once.
            AnimationEffect.reset(contentLayout);
            scheduleAutoDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (dismissAnimating || showAnimating || autoDismiss)  //Disable the dismiss operation when the animation executes
            return;
        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void showWithAnimation(int animation) {
        // animation is a window animation style resource; it replaces the window's animations for
        // this show and any later ones.
        getWindow().setWindowAnimations(animation);
        this.show();
    }

    public T setShowAnim(AnimationEffect showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        // Keeps the field in step with the framework flag so outside touches and taps on
        // rootLayout follow the same setting.
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        // Any exception from showing is caught and only printed, so callers never see a failed
        // show.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAtPosition(int x, int y){
        // With top-left gravity, x and y are offsets from the screen's top and left edges.
        showAtGravity(Gravity.TOP | Gravity.LEFT, x, y);
    }

    public void showAtGravity(int gravity, int x, int y){
        // Position is applied only for popupStyle dialogs; the others show wherever their window
        // gravity already places them.
        if(popupStyle){
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(gravity);
            params.x = x;
            params.y = y;
        }
        show();
    }

    public void dismissImmediately() {
        // Skips the dismiss animation and closes the window through Dialog.dismiss.
        super.dismiss();
    }

    /**
     * Called from onAttachedToWindow on each attach, before the show animation starts; subclasses
     * size and style the window and bind their views here.
     */
    public abstract void setupWindow();

    public T setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }
}
