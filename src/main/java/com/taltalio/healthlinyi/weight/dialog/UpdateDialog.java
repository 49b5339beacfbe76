/*
 * Shows a dialog on PlainAlertDialog with HTML content, negative and positive buttons and a
 * refresh image. Each of the three views dismisses the dialog and then calls the matching
 * OnDialogClickListener method. Texts are held in fields and applied by refreshTexts in onCreate,
 * so they can be set before the views exist. setContent and setButtonTexts also update views that
 * already exist, while setValues only stores. show and dismiss are posted to the main looper's
 * queue instead of running inline.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

public class UpdateDialog extends PlainAlertDialog {
    OnDialogClickListener listener;
    private  ImageView refreshView;
    /**
     * When applied, null or empty values fall back to built-in default labels and a default
     * content message.
     */
    private String contentText, positiveText, negativeText;
    private TextView contentView;
    private Button negativeButton, positiveButton;

    public UpdateDialog(Context context) {
        super(context, R.style.dialogFull);

    }

    public void dismissOnMainThread() {
        // Posting runs dismiss later on the main thread, and any exception it throws is dropped.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                }

            }
        });

    }

    public void setButtonTexts(String nagetive, String positive) {
        negativeText = nagetive;
        positiveText = positive;
        // The buttons are null before onCreate; refreshTexts applies the stored texts then.
        if (negativeButton != null) {
            if (!TextUtils.isEmpty(nagetive)) {
                negativeButton.setText(negativeText);
            } else
                negativeButton.setText("取消");
        }
        if (positiveButton != null) {
            if (!TextUtils.isEmpty(positive)) {
                positiveButton.setText(positiveText);
            } else
                positiveButton.setText("确定");
        }

    }

    public void setContent(String content) {
        contentText = content;
        if (contentView != null) {
            // Html.fromHtml renders markup, e.g. a <br> in the content becomes a line break.
            contentView.setText(Html.fromHtml(content));
        }

    }

    /**
     * Needs the views from onCreate's findViewById calls. Every empty text falls back to its
     * default, so no view is left blank.
     */
    public void refreshTexts() {
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(Html.fromHtml(contentText));
        } else contentView.setText("没有内容");
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else negativeButton.setText("取消");
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else positiveButton.setText("确定");
    }

    /**
     * Only stores the texts; the views change when refreshTexts runs, as it does in onCreate.
     */
    public void setValues(String content, String nagetive, String positive) {
        contentText = content;
        negativeText = nagetive;
        positiveText = positive;

    }

    public void setListener(OnDialogClickListener onDialogClickListener) {
        this.listener = onDialogClickListener;
    }

    public void showDefault() {
        showWithMessage(null);
    }

    public void showWithMessage(final String strMessage) {
        // Sets plain text, not HTML, and only when the view exists and the message is non-empty.
        // showDefault passes null, which keeps the current content.
        if (!TextUtils.isEmpty(strMessage) && null != contentView)
            contentView.setText(strMessage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        negativeButton = (Button) findViewById(R.id.dialog_negative);
        positiveButton = (Button) findViewById(R.id.dialog_positive);
        refreshView = findViewById(R.id.update_refresh);
        contentView = findViewById(R.id.update_content);
        refreshTexts();
        negativeButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Dismiss is only queued, so the listener runs while the dialog is still showing
                // and the dismiss follows on a later main-loop turn.
                dismissOnMainThread();
                if (null != listener)
                    listener.onNagetiveClick();
            }
        });
        positiveButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissOnMainThread();
                if (null != listener)
                    listener.onPositiveClick();
            }
        });
        refreshView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissOnMainThread();
                if (null != listener)
                    listener.onRefresh();
            }
        });

    }

    public interface OnDialogClickListener {
        public void onPositiveClick(); //点击确定

        public void onNagetiveClick(); // 点击取消


        public void onRefresh(); // 刷新

    }
}
