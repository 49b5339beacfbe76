/*
 * Builds a configurable alert dialog with a title bar, text or image content, confirm and cancel
 * buttons, and a ring progress mode. CommonDialogBuilder collects the settings, and create passes
 * them to the private constructor, which copies them into fields. onCreate then inflates the
 * layout and pushes each stored value into the views by calling the same public setters. Before
 * onCreate those setters only store the value because the views are still null, so settings made
 * then take effect when the dialog is first shown. The alert type is applied last, so its
 * visibility changes override those made by the setters.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.dialog.helper.DonutProgress;

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * TYPE_NORMAL leaves the layout as the setters set it. TYPE_IMAGE hides the title and shows
     * the image named by imageResId. TYPE_PROGRESS shows the progress ring in place of the title
     * and buttons. Any other value behaves like TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_PROGRESS = 2;

    /**
     * Root content view, looked up in onCreate; updateAlertType treats it being null as the sign
     * that the views do not exist yet.
     */
    private View contentView;

    private int alertType;
    private OnDialogButtonClickListener cancelListener;
    private OnDialogButtonClickListener confirmListener;
    private String cancelText;
    private String confirmText;
    private String content;
    private String title;
    private Spanned contentSpanned;
    private int imageResId;
    private boolean showCancelButton;
    private boolean showConfirmButton;
    private boolean showTitle;

    private Button confirmButton;
    private Button cancelButton;
    private TextView contentText;
    private TextView titleText;
    private ImageView customImage;

    private DonutProgress donutProgress;
    private LinearLayout buttonLayout;
    private RelativeLayout titleLayout;

    /**
     * Text sizes in sp; zero or less keeps the size from the layout.
     */
    private int titleTextSize;
    private int contentTextSize;

    private CommonDialog(CommonDialogBuilder builder) {
        super(builder.context, R.style.alert_dialog);
        applyBuilder(builder);
    }

    /**
     * Before onCreate this returns without storing the type, so setAlertType has no effect then
     * and the builder's type is the one applied at creation.
     */
    private void updateAlertType(int alertType, boolean fromCreate) {
        if (contentView == null) {
            return;
        }
        this.alertType = alertType;
        // On a later type change, the progress ring is hidden and the button row, title bar and
        // confirm button restored first. During creation the layout's initial state already
        // serves as the base.
        if (!fromCreate) {
            resetConfirmButton();
        }

        switch (this.alertType) {
            case TYPE_IMAGE:
                titleLayout.setVisibility(View.GONE);
                // imageResId must name a drawable, since setImageResource looks it up exactly as
                // given.
                setImageResource(imageResId);
                break;
            case TYPE_PROGRESS:
                donutProgress.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void applyBuilder(CommonDialogBuilder builder) {
        alertType = builder.alertType;
        applyCancelable(builder.cancelable);
        applyCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        cancelListener = builder.cancelListener;
        confirmListener = builder.confirmListener;
        showCancelButton = builder.showCancelButton;
        showConfirmButton = builder.showConfirmButton;
        content = builder.content;
        title = builder.title;
        confirmText = builder.confirmText;
        imageResId = builder.imageResId;
        cancelText = builder.cancelText;

        showTitle = builder.showTitle;
        contentSpanned = builder.contentSpanned;
        titleTextSize = builder.titleTextSize;
        contentTextSize = builder.contentTextSize;
    }

    /**
     * Restores the normal layout: ring hidden, button row shown, title bar shown only when
     * showTitle is set, and the confirm button shown with the blue background regardless of
     * showConfirmButton.
     */
    private void resetConfirmButton() {
        donutProgress.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(R.drawable.blue_button_background);
    }

    /**
     * A null drawable leaves the views unchanged. Otherwise the content text is narrowed to its
     * own width and centred horizontally under the image.
     */
    private CommonDialog showImage(Drawable drawable) {
        if (drawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            contentText.setLayoutParams(params);
        }
        return this;
    }

    public CommonDialog applyCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public CommonDialog applyCanceledOnTouchOutside(boolean cancelable) {
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void setAlertType(int alertType) {
        updateAlertType(alertType, false);
    }

    /**
     * This only ever shows the cancel button, when showCancelButton is set or the text is
     * non-empty. Hiding it is left to the layout's initial state or to setShowCancelButton. A null
     * text keeps the current label.
     */
    public CommonDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton == null) {
            return this;
        }
        if (showCancelButton || !TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (text != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton == null) {
            return this;
        }
        // Unlike the cancel button, visibility here follows showConfirmButton alone and the text
        // has no influence.
        confirmButton.setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        if (text != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public CommonDialog setContentText(String contentString) {
        content = contentString;
        // A null string leaves the view as it is, so a dialog without content text keeps whatever
        // the layout shows.
        if (contentText == null || contentString == null) {
            return this;
        }

        if (contentText.getVisibility() != View.VISIBLE) {
            contentText.setVisibility(View.VISIBLE);
        }
        if (contentTextSize > 0) {
            contentText.setTextSize(contentTextSize);
        }
        contentText.setText(contentString);
        return this;
    }

    public CommonDialog setImageResource(@DrawableRes int res) {
        return showImage(getContext().getResources().getDrawable(res));
    }

    public CommonDialog setProgress(int progress, int max) {
        donutProgress.setMax(max);
        donutProgress.setProgress(progress);
        return this;
    }

    public CommonDialog setContentSpanned(Spanned contentSpanned) {
        this.contentSpanned = contentSpanned;
        if (contentSpanned != null && contentText != null) {
            if (contentText.getVisibility() != View.VISIBLE) {
                contentText.setVisibility(View.VISIBLE);
            }
            contentText.setText(contentSpanned);
            // Makes clickable spans respond to taps. onCreate calls this after setContentText, so
            // when both a string and spanned text are given, the spanned text is what shows.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;

    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        if (titleLayout != null) {
            titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        // Before onCreate only the value is kept; onCreate applies it.
        if (title != null && titleText != null) {
            titleText.setText(title);
        }
        if (titleTextSize > 0 && titleText != null) {
            titleText.setTextSize(titleTextSize);
        }
        return this;
    }

    /**
     * Uses cancelButton directly, so this may only be called once onCreate has bound the views.
     */
    public CommonDialog setShowCancelButton(boolean isShow) {
        this.showCancelButton = isShow;
        this.cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Both buttons dismiss first and then notify their listener with this dialog; clicks from any
     * other view are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_button) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(CommonDialog.this);
            }
        } else if (view.getId() == R.id.confirm_button) {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(CommonDialog.this);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);

        // Stretches the window to the full screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        titleText = findViewById(R.id.title_text);
        titleLayout = findViewById(R.id.rl_title);
        contentText = findViewById(R.id.content_text);
        confirmButton = findViewById(R.id.confirm_button);
        cancelButton = findViewById(R.id.cancel_button);
        customImage = findViewById(R.id.custom_image);
        donutProgress = findViewById(R.id.donutProgress);
        buttonLayout = findViewById(R.id.ll_button);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setTitle(title);
        setContentText(content);
        setContentSpanned(contentSpanned);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        updateAlertType(alertType, true);
    }

    public interface OnDialogButtonClickListener {
        void onClick(CommonDialog dialog);
    }

    /**
     * Holds every setting until create. Defaults are TYPE_NORMAL, confirm button and title shown,
     * cancel button hidden, and both cancel flags false, so unless set otherwise the dialog
     * ignores back presses and outside touches.
     */
    @SuppressWarnings("unused")
    public static class CommonDialogBuilder {

        private int alertType = TYPE_NORMAL;
        private OnDialogButtonClickListener cancelListener;
        private OnDialogButtonClickListener confirmListener;
        private String cancelText;
        private String confirmText;
        private Context context;
        private String content;
        private int imageResId;
        private boolean showCancelButton;
        private boolean showConfirmButton = true;
        private boolean showTitle = true;
        private String title;
        private Spanned contentSpanned;
        private int titleTextSize;
        private int contentTextSize;

        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setContentText(String content) {
            this.content = content;
            return this;
        }

        public CommonDialogBuilder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public CommonDialogBuilder setImageResource(@DrawableRes int res) {
            this.imageResId = res;
            return this;
        }

        public CommonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        /**
         * Creates and shows the dialog in one step and returns it, so the caller can change it
         * later, for example with setProgress or setAlertType.
         */
        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public CommonDialogBuilder setShowCancelButton(boolean isShow) {
            this.showCancelButton = isShow;
            return this;
        }

        public CommonDialogBuilder setShowConfirmButton(boolean isShow) {
            this.showConfirmButton = isShow;
            return this;
        }

        public CommonDialogBuilder setShowTitle(boolean isShow) {
            this.showTitle = isShow;
            return this;
        }

        public CommonDialog create() {
            return new CommonDialog(this);
        }

        public CommonDialogBuilder setAlertType(int alertType) {
            this.alertType = alertType;
            return this;
        }

        public CommonDialogBuilder setCancelListener(OnDialogButtonClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public CommonDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Stored here and applied in the dialog's constructor through applyCancelable;
         * setCanceledOnTouchOutside2 is applied the same way.
         */
        public CommonDialogBuilder setCancelable2(boolean b) {
            this.cancelable = b;
            return this;
        }

        public CommonDialogBuilder setCanceledOnTouchOutside2(boolean b) {
            this.canceledOnTouchOutside = b;
            return this;
        }

        public CommonDialogBuilder setConfirmListener(OnDialogButtonClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public CommonDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public CommonDialogBuilder setContentSpanned(Spanned spanned) {
            this.contentSpanned = spanned;
            return this;
        }
    }

}
