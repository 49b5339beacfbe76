/*
 * Builds a confirm dialog from a Creater. create() makes a new ConfirmDialog and hands it that
 * Creater. initView then reads the Creater to fill a fixed layout, 80% of the screen wide, with a
 * title, a message, an optional custom view and two buttons. Text parts left empty are hidden, and
 * the negative button can be hidden together with its divider. Each button closes the dialog and
 * then runs its listener.
 */
package com.ylz.ehui.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.ylz.ehui.R;

/**
 * Title, message (or a custom view) and a negative and a positive button. Built with
 * {@code new ConfirmDialog.Creater()...create()} and shown with show(activity); a button runs its
 * listener (if any) and closes the dialog.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * Without create() this stays an empty Creater: no title or message, and both buttons keep the
     * layout's texts and have no listener.
     */
    private Creater creater = new Creater();

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.ehui_dialog_confirm).setWidthScale(0.8f);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        TextView titleView = view.findViewById(R.id.ehui_confirm_title);
        // The title is hidden when asked for or empty; a titleColor of 0 means no colour resource,
        // so the layout's colour stays.
        if (creater.hideTitle || TextUtils.isEmpty(creater.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(creater.title);
            if (creater.titleColor != 0) {
                titleView.setTextColor(ContextCompat.getColor(view.getContext(), creater.titleColor));
            }
        }

        TextView messageView = view.findViewById(R.id.ehui_confirm_message);
        if (TextUtils.isEmpty(creater.message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(creater.message);
        }

        if (creater.customView != null) {
            FrameLayout custom = view.findViewById(R.id.ehui_confirm_custom);
            // A view can have only one parent, so the custom view is taken from any earlier
            // parent, such as a previous showing, before addView.
            if (creater.customView.getParent() != null) {
                ((ViewGroup) creater.customView.getParent()).removeView(creater.customView);
            }
            custom.addView(creater.customView);
            custom.setVisibility(View.VISIBLE);
        }

        TextView negative = view.findViewById(R.id.ehui_confirm_negative);
        if (creater.hideNegative) {
            negative.setVisibility(View.GONE);
            // The divider goes with the negative button, so the positive button stands alone.
            view.findViewById(R.id.ehui_confirm_button_divider).setVisibility(View.GONE);
        } else {
            bindButton(negative, creater.negativeText, creater.negativeListener);
        }
        bindButton((TextView) view.findViewById(R.id.ehui_confirm_positive), creater.positiveText, creater.positiveListener);
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        // Null or empty text keeps the text the layout gives the button.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so anything the listener opens
                // or finishes happens after this dialog starts closing.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public static class Creater {
        private String title;
        @ColorRes
        private int titleColor;
        private boolean hideTitle;
        private CharSequence message;
        private View customView;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private boolean hideNegative;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public Creater setTitle(String title) {
            this.title = title;
            return this;
        }

        public Creater setTitleColor(@ColorRes int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * hidenTitle(true) hides the title even when setTitle was called.
         */
        public Creater hidenTitle(boolean hide) {
            this.hideTitle = hide;
            return this;
        }

        public Creater setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Shown between the title and the message (the message may be left out). */
        public Creater setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Creater setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Creater hidenNegativeButton(boolean hide) {
            this.hideNegative = hide;
            return this;
        }

        public Creater setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog();
            // The dialog keeps a reference to this Creater, not a copy.
            dialog.creater = this;
            return dialog;
        }
    }
}
