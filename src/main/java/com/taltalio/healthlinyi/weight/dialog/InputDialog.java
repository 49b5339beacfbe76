/*
 * Shows a dialog with a title, one text field and a submit button, and passes the typed text to an
 * OnInputListener. The constructors only store the title, hint and button texts. setupWindow looks
 * up the views and applies each text that is non-null; a null text leaves the layout's own text in
 * place. A submit tap hands the field's text to the listener if one is set, or an empty string
 * when no text can be read, and then closes the dialog whether or not a listener exists.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

/**
 * 文本输入框
 */
public class InputDialog extends BaseDialog {
    EditText editText;
    Button submitButton;
    TextView titleView;
    OnInputListener listener;
    /**
     * These three texts are read only in setupWindow, so they must be set before it runs; changing
     * the fields later does not update views that are already set up.
     */
    String hintText;
    String title;
    String submitText;

    public InputDialog(Context context) {
        super(context, R.style.dialogFull);
        // Only this constructor stops a tap outside the dialog from closing it; the four-argument
        // constructor leaves that setting alone.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.input_dialog, null);
    }

    @Override
    public void setupWindow() {
        titleView = findViewById(R.id.input_title);
        if (title != null) {
            titleView.setText(title);
        }

        editText = findViewById(R.id.input_edit);
        if (hintText != null) {
            editText.setHint(hintText);
        }

        submitButton = findViewById(R.id.input_submit);
        if (submitText != null) {
            submitButton.setText(submitText);
        }

        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    if (editText != null && editText.getText() != null) {
                        listener.onInput(editText.getText().toString());
                    } else {
                        listener.onInput("");
                    }
                }

                dismiss();
            }
        });
    }

    /**
     * 设置事件监听
     */
    public void setListener(OnInputListener onDialogClickListener) {
        this.listener = onDialogClickListener;
    }

    /**
     * 点击事件监听
     */
    public interface OnInputListener {
        /**
         * 输入完毕
         */
        void onInput(String s);
    }

    /**
     * 文本输入框
     *
     * @param context    上下文
     * @param title      标题
     * @param hintText   提示文本
     * @param submitText 提交按钮文本
     */
    public InputDialog(Context context, String title, String hintText, String submitText) {
        super(context, R.style.dialogFull);

        this.title = title;
        this.hintText = hintText;
        this.submitText = submitText;
    }
}
