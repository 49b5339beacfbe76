/*
 * Full-screen update prompt with a rocket animation, configured through a Builder. build copies
 * the builder's settings into the dialog via applyBuilder; onCreate then inflates the layout,
 * binds the views, pushes the stored values into them through the public setters and starts the
 * intro animations. The intro flies the rocket layout in and then starts a hover animation, while
 * a star fades in. Confirm launches a second rocket image and starts the content fade, and only
 * when the launch ends is the dialog dismissed and the confirm listener called; cancel dismisses
 * and calls the cancel listener at once. Both paths strip the listeners from the animations and
 * cancel them.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.barrage.BarrageAnimators;

public class UpdateAlertDialog extends Dialog implements View.OnClickListener {

    private OnDialogClickListener cancelListener;
    private OnDialogClickListener confirmListener;

    private String versionName;

    private String confirmText;
    private String cancelText;

    private String contentString;
    private Spanned spannedContent;

    private TextView versionNameView;
    private TextView contentTextView;

    /**
     * Resource ids where 0 means unset, leaving the cancel button as the layout styles it.
     */
    private int cancelTextColor;
    private int cancelBackgroundRes;

    private boolean confirmVisible = true;
    private boolean cancelButtonVisible;

    private Button cancelButton;
    private Button confirmButton;

    /**
     * The animator fields are created by startAnimations from onCreate, so cancelAnimations and
     * the button handlers need onCreate to have run first.
     */
    private AnimatorSet outRocketAnimator;
    private ImageView outRocketImage;

    private ObjectAnimator rocketFlyAnimator;
    private ObjectAnimator rocketHoverAnimator;

    private ObjectAnimator starFadeAnimator;
    private AnimatorSet contentFadeAnimator;

    private ImageView rocketImage;

    /**
     * Listeners are removed before cancel because Animator.cancel delivers onAnimationEnd:
     * otherwise rocketFlyAnimator's end would start the hover again and outRocketAnimator's end
     * would dismiss and notify the confirm listener.
     */
    private void cancelAnimations() {
        outRocketAnimator.removeAllListeners();
        rocketFlyAnimator.removeAllListeners();
        starFadeAnimator.removeAllListeners();
        rocketHoverAnimator.removeAllListeners();

        outRocketAnimator.cancel();
        rocketFlyAnimator.cancel();
        starFadeAnimator.cancel();
        rocketHoverAnimator.cancel();

        contentFadeAnimator.cancel();
    }

    private void startAnimations(){
        final LinearLayout rocketLayout = (LinearLayout) findViewById(R.id.ll_rocket);
        final ImageView starImage = (ImageView) findViewById(R.id.iv_star);
        final ImageView rocketTailImage = (ImageView) findViewById(R.id.iv_rocket_tail);
        RelativeLayout cloudLayout = (RelativeLayout) findViewById(R.id.rl_cloud);
        rocketImage = (ImageView) findViewById(R.id.iv_rocket);

        outRocketImage = (ImageView) findViewById(R.id.iv_out_rocket);

        contentFadeAnimator = BarrageAnimators.createContentFade(findViewById(R.id.rl_dialog_content), 1000);

        // measure(0, 0) passes UNSPECIFIED specs, yielding the cloud layout's natural height
        // before any layout pass; that height goes to createRocketFly.
        cloudLayout.measure(0, 0);
        rocketFlyAnimator = BarrageAnimators.createRocketFly(rocketLayout, 1000, cloudLayout.getMeasuredHeight(), 0);
        outRocketAnimator = BarrageAnimators.createOutRocket(outRocketImage, 1000, 0, -600);
        rocketHoverAnimator = BarrageAnimators.createRocketHover(rocketLayout, 1000);

        starFadeAnimator = BarrageAnimators.createFade(starImage, 700, 300, 0, 1);
        starFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (starImage.getVisibility() != View.VISIBLE) {
                    starImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closing waits for the launch animation to end; the dialog is dismissed, the animations
        // stopped, and the confirm listener told last.
        outRocketAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                UpdateAlertDialog.this.dismiss();
                cancelAnimations();
                if(confirmListener != null) {
                    confirmListener.onDialogClick(UpdateAlertDialog.this);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // A one-off fade on the rocket tail that is held in no field, so cancelAnimations
                // does not reach it.
                BarrageAnimators.createFade(rocketTailImage, 0, 600, 1, 0).start();
            }
        });

        rocketFlyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the hover after the fly-in.
                rocketHoverAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (rocketLayout.getVisibility() != View.VISIBLE) {
                    rocketLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Fly-in and star fade start together; the hover follows through the listener above.
        rocketFlyAnimator.start();
        starFadeAnimator.start();
    }

    public static class Builder {

        /**
         * Both default to false and applyBuilder always applies them, so a built dialog ignores
         * back and outside taps unless setCancelable3 or setCanceledOnTouchOutside3 turn them on.
         */
        private boolean cancelable;

        private boolean canceledOnTouchOutside;

        private OnDialogClickListener cancelListener;

        private OnDialogClickListener confirmListener;

        private String versionName;

        private String confirmText;
        private String cancelText;

        private String contentText;
        private Spanned spannedContent;

        private int textSize;

        private int cancelTextColor;
        private int cancelBackgroundRes;

        private Context context;
        private int iconResId;

        /**
         * Builder defaults: confirm button shown, cancel button hidden.
         */
        private boolean confirmVisible = true;
        private boolean cancelVisible;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconResId(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * show first creates the dialog, which runs onCreate and with it the intro animation.
         */
        public UpdateAlertDialog showDialog() {
            UpdateAlertDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public Builder setCancelVisible(boolean cancelVisible) {
            this.cancelVisible = cancelVisible;
            return this;
        }


        public Builder setConfirmVisible(boolean confirmVisible) {
            this.confirmVisible = confirmVisible;
            return this;
        }

        public UpdateAlertDialog build() {
            // Each call makes a new dialog from the builder's current values.
            return new UpdateAlertDialog(this);
        }

        public Builder setCancelBackgroundRes(@DrawableRes int cancelBackgroundRes) {
            this.cancelBackgroundRes = cancelBackgroundRes;
            return this;
        }

        public Builder setCancelListener(OnDialogClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelTextColor(@ColorRes int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setCancelable3(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside3(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setConfirmListener(OnDialogClickListener listener) {
            confirmListener = listener;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setSpannedContent(Spanned spannedContent){
            this.spannedContent = spannedContent;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTextSize(int size) {
            this.textSize = size;
            return this;
        }
    }

    private void applyBuilder(UpdateAlertDialog.Builder builder) {
        // Only stores values here; the views do not exist yet, so onCreate applies the texts and
        // button states later.
        setBackCancelable(builder.cancelable);
        setOutsideCancelable(builder.canceledOnTouchOutside);
        cancelListener = builder.cancelListener;
        confirmListener = builder.confirmListener;

        cancelButtonVisible = builder.cancelVisible;
        confirmVisible = builder.confirmVisible;

        contentString = builder.contentText;
        confirmText = builder.confirmText;
        cancelText = builder.cancelText;
        spannedContent = builder.spannedContent;

        cancelTextColor = builder.cancelTextColor;
        cancelBackgroundRes = builder.cancelBackgroundRes;

        versionName = builder.versionName;
    }

    private void setVersionName(String versionName) {
        // Null or empty leaves whatever text the layout already shows.
        if(TextUtils.isEmpty(versionName)) {
            return;
        }
        this.versionName = versionName;
        versionNameView.setText(versionName);
    }

    public UpdateAlertDialog setBackCancelable(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public UpdateAlertDialog setOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public UpdateAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton == null) return this;

        // The cancel button is only ever shown here, never hidden: it appears when
        // cancelButtonVisible is set or the text is non-empty, so cancelVisible false with text
        // "Later" still shows it.
        if (cancelButtonVisible || !TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        if (text != null) {
            cancelButton.setText(text);
        }

        // Zero is the unset value for both resource ids, so only an id that was set restyles the
        // button.
        if(cancelTextColor > 0) {
            cancelButton.setTextColor(getContext().getResources().getColor(cancelTextColor));
        }

        if(cancelBackgroundRes > 0) {
            cancelButton.setBackgroundResource(cancelBackgroundRes);
        }

        return this;
    }

    public UpdateAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton == null) return this;
        // Unlike the cancel button, visibility follows confirmVisible alone, whatever the text.
        confirmButton.setVisibility(confirmVisible ? View.VISIBLE : View.GONE);
        if (text != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public UpdateAlertDialog setContentText(String text) {
        contentString = text;
        // Null text leaves the view as it is; onCreate calls setSpannedContent right after this,
        // so non-null spanned content replaces plain text.
        if (contentTextView != null && text != null) {
            if(contentTextView.getVisibility() != View.VISIBLE) {
                contentTextView.setVisibility(View.VISIBLE);
            }
            contentTextView.setText(text);
        }

        return this;
    }

    public UpdateAlertDialog setSpannedContent(Spanned spannedContent) {
        this.spannedContent = spannedContent;
        if (spannedContent != null && contentTextView != null) {
            if(contentTextView.getVisibility() != View.VISIBLE) {
                contentTextView.setVisibility(View.VISIBLE);
            }
            contentTextView.setText(spannedContent);
        }

        return this;
    }

    /**
     *
     * @param isShow 是否有"取消按钮"
     */
    public UpdateAlertDialog setCancelButtonVisible(boolean isShow){
        this.cancelButtonVisible = isShow;
        if (cancelButton == null) return this;
        cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            // Dismisses first, then stops the animations, then notifies, so the listener receives
            // a dialog that has already been dismissed.
            dismiss();
            cancelAnimations();

            if (cancelListener != null) {
                cancelListener.onDialogClick(this);
            }
        } else if (v.getId() == R.id.confirm_button) {
            // Swaps the resting rocket for the launching one; the dialog stays open until
            // outRocketAnimator's end listener dismisses it.
            rocketImage.setVisibility(View.INVISIBLE);
            outRocketImage.setVisibility(View.VISIBLE);
            outRocketAnimator.start();
            contentFadeAnimator.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_alert_dialog);
        // The window fills the screen on both axes.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        contentTextView = (TextView) findViewById(R.id.content_text);
        versionNameView = (TextView) findViewById(R.id.tv_version_name);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The setters did nothing to views before this point because the view fields were null;
        // calling them now applies the builder's values.
        setContentText(contentString);
        setSpannedContent(spannedContent);
        setCancelText(cancelText);
        setVersionName(versionName);
        setConfirmText(confirmText);
        startAnimations();
    }

    private UpdateAlertDialog(UpdateAlertDialog.Builder builder) {
        // Private, so dialogs are made only through Builder.build, always under the alert_dialog
        // style.
        super(builder.context, R.style.alert_dialog);
        applyBuilder(builder);
    }

    public interface OnDialogClickListener {
        void onDialogClick(UpdateAlertDialog dialog);
    }
}
