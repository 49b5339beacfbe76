/*
 * Builds a confirm dialog with content text and enter and cancel buttons, set up inside the
 * constructor so its views exist before any setter or show call. Either button dismisses the
 * dialog first and then calls the listener the caller set, if any. showWithAnimation plays the
 * modal_in animation on the content view as the window appears. The window width is set to the
 * screen width minus widthMargin pixels.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.AnimationLoader;

public class ConfirmDialog3 extends Dialog {
    private TextView contentText;
    private ImageView iconImage;
    private TextView titleText;
    private Button cancelButton;
    private Button enterButton;
    private View contentView;
    private AnimationSet modalInAnim;
    private View.OnClickListener cancelListener;
    private View.OnClickListener enterListener;

    private int widthMargin = 100;// 默认左右间距为100

    public ConfirmDialog3(Context context) {
        super(context, R.style.dialogFull);
        initView();
    }

    public ConfirmDialog3(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Stores widthMargin before initView runs, because initView reads it to size the window; the
     * other constructors keep the default.
     */
    public ConfirmDialog3(Context context, int theme, int widthMargin) {
        super(context, theme);
        this.widthMargin = widthMargin;
        initView();
    }

    public TextView getContentText() {
        return contentText;
    }

    public Button getEnterButton() {
        return enterButton;
    }

    @Override
    protected void onStart() {

    }

    /**
     * hide keeps the dialog and its views for a later show, unlike dismiss.
     */
    public void hideDialog() {
        hide();
    }

    public void setCancelText(String msg) {
        cancelButton.setText(msg);
    }

    public void setCancelListener(android.view.View.OnClickListener onClickListener) {
        cancelListener = onClickListener;
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }

    /**
     * Called from every constructor. Back press and outside touches cannot cancel the dialog,
     * which leaves the two buttons as the user's way to close it.
     */
    public void initView() {
        setContentView(R.layout.normal_dialog_enter_canel);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ViewGroup.LayoutParams attr = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels minus the margin, e.g. 1080 - 100 = 980 px on a display 1080
        // pixels wide.
        attr.width = metrics.widthPixels - widthMargin;
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        modalInAnim = (AnimationSet) AnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        contentText = (TextView) getWindow().findViewById(R.id.dialog_content);
        iconImage = (ImageView) getWindow().findViewById(R.id.dialog_image);
        titleText = (TextView) getWindow().findViewById(R.id.dialog_title);
        enterButton = (Button) getWindow().findViewById(R.id.enter);
        // enterListener is read at click time, so setEnterListener may be called at any point
        // before the click.
        enterButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (enterListener != null)
                    enterListener.onClick(v);
            }
        });
        cancelButton = (Button) getWindow().findViewById(R.id.canel);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null)
                    cancelListener.onClick(v);
            }
        });
    }

    public void setEnterListener(android.view.View.OnClickListener onClickListener) {
        enterListener = onClickListener;
    }

    public void setEnterText(String msg) {
        enterButton.setText(msg);
    }

    /**
     * The animation is started on the content view before show, so it plays as the window appears.
     */
    public void showWithAnimation() {
        contentView.startAnimation(modalInAnim);
        show();
    }
}
