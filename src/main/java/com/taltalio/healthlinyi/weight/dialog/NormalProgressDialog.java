/*
 * Holds a progress dialog layout and hands its views to callers through getters and listener
 * setters. The layout has a title, content text, two images, file-size texts, a horizontal
 * progress bar and enter and cancel buttons. setupWindow makes the dialog non-cancelable, sets its
 * width to the screen width minus widthMargin and looks up every view. Until setupWindow runs,
 * each getter returns null, so the listener setters that go through getters must be called after
 * it. Showing and hiding use show and hide rather than dismiss, so the same instance can be shown
 * again.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;

public class NormalProgressDialog extends BaseDialog {
    private Button cancelButton;
    private TextView contentView2, titleView, fileSizeView, downloadedSizeView;
    private ImageView imageView, refreshImage;
    public LinearLayout buttonLayout;
    private ProgressBar progressBar;
    private Button enterButton;
    /**
     * Pixels taken off the screen width in setupWindow. For example, a screen 1080 pixels wide and
     * the default 100 give a width of 980.
     */
    private int widthMargin = 100;

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDownloadedSizeView() {
        return downloadedSizeView;
    }

    public TextView getFileSizeView() {
        return fileSizeView;
    }

    public ImageView getRefreshImage() {
        return refreshImage;
    }

    public Button getEnterButton() {
        return enterButton;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * hide keeps the dialog's window, so showProgress can bring the same instance back.
     */
    public void dismissProgress() {
        this.hide();
    }

    public View.OnClickListener backClickListener;

    public void setBackClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * Replaces the hide-on-tap listener that setupWindow puts on the cancel button.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        getCancelButton().setOnClickListener(listener);
    }

    public void setContent(String presetValue) {
        contentView2.setText(presetValue);
    }

    /**
     * If setupWindow runs after these two setters, it overwrites the views they stored with the
     * views it finds in the layout.
     */
    public void setDownloadedSizeView(TextView downloadedSizeView) {
        this.downloadedSizeView = downloadedSizeView;
    }

    public void setFileSizeView(TextView fileSizeView) {
        this.fileSizeView = fileSizeView;
    }

    public void setEnterClickListener(View.OnClickListener listener) {
        getEnterButton().setOnClickListener(listener);
    }

    public void showProgress() {
        this.show();
    }


    public NormalProgressDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    public NormalProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public NormalProgressDialog(Context context, int theme, int widthMargin) {
        this(context, theme);
        this.widthMargin = widthMargin;
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.normal_dialog_progress, null);
    }

    /**
     * super is not called, so back does nothing when no backClickListener is set. When one is set,
     * it receives a null view, so it must not use its argument.
     */
    @Override
    public void onBackPressed() {
        if (backClickListener != null) {
            backClickListener.onClick(null);
        }
    }

    @Override
    public void setupWindow() {
        setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels - widthMargin;
        contentView2 = (TextView) getWindow().findViewById(R.id.dialog_content);
        imageView = (ImageView) getWindow().findViewById(R.id.dialog_image);
        refreshImage = (ImageView) getWindow().findViewById(R.id.dialog_refresh_image);
        titleView = (TextView) getWindow().findViewById(R.id.dialog_title);
        fileSizeView = (TextView) getWindow().findViewById(R.id.dialog_file_size);
        downloadedSizeView = (TextView) getWindow().findViewById(R.id.dialog_downloaded_size);
        progressBar = (ProgressBar) getWindow().findViewById(R.id.progress_horizontal);
        buttonLayout = (LinearLayout) getWindow().findViewById(R.id.button_LL);
        enterButton = (Button) getWindow().findViewById(R.id.enter);
        cancelButton = (Button) getWindow().findViewById(R.id.canel);
        // Default cancel action: the dialog is hidden rather than dismissed, and
        // setCancelClickListener can replace this.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public TextView getContentView2() {
        return contentView2;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
