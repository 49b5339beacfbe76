/*
 * Shows a full-screen, non-cancelable dialog for entering an SMS verification code, with a resend
 * control that counts down once per second. onCreate binds the views, wires three click handlers
 * that forward to an AuthCodeListener, and then calls onDialogCreate so the caller can reach the
 * views through the getters. The send control disables itself on tap. The handler re-enables it
 * when a countdown started with startCountdown runs out, or when the close icon forces that end
 * state. setEditable and setEditableMessage must be called before the dialog is first shown,
 * because onCreate reads those values only once.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

public class AuthCodeDialog extends Dialog {

    public static final int MSG_COUNTDOWN = 101; // 标记计时器
    public static final int MSG_RESEND = 102; // 标记重新发送短信按钮

    public String defaultMessage = "充值需短信验证码,已发送至手机";
    public String message = "";

    /**
     * Seconds still to display; below zero means the countdown has ended, and the next tick
     * restores the send control.
     */
    public int countdown; // 剩余时间

    ClearEditText codeEdit;
    EditText phoneEdit;
    Button submitButton;
    ImageView closeButton;
    TextView sendCodeText;
    TextView messageText;

    AuthCodeListener listener;

    private boolean editable = false;

    /**
     * Built without an explicit Looper, so it runs on the thread that constructs the dialog. Each
     * MSG_COUNTDOWN tick shows the current value, decrements it and posts itself again after one
     * second. For example, startCountdown(60) shows 60 down to 0 and restores the control about 61
     * seconds after the start.
     */
    Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN) {
                if (countdown >= 0) {
                    // 设置剩余验证码发送间隔
                    if (sendCodeText != null)
                        sendCodeText.setText(countdown + "秒后重发");
                    countdown--;
                    // 发出延时发送信息
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
                } else {
                    sendCodeText.setText("发送验证码");
                    sendCodeText.setEnabled(true);
                    sendCodeText.setTextColor(getContext().getResources().getColor(R.color.text_useness));
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_code);
        closeButton = findViewById(R.id.auth_code_dialog_dismiss);
        phoneEdit = findViewById(R.id.auth_code_dialog_phone);
        messageText = findViewById(R.id.auth_code_dialog_message);
        messageText.setText(defaultMessage);
        // When editable, the phone field accepts input and the caller's message replaces the
        // default text; otherwise the default text stays.
        if (editable) {
            phoneEdit.setEnabled(true);
            if (messageText != null)
                messageText.setText(message);
        } else {
            phoneEdit.setEnabled(false);
            messageText.setText(defaultMessage);
        }
        codeEdit = findViewById(R.id.auth_code_dialog_code);
        sendCodeText = findViewById(R.id.auth_code_dialog_send);
        submitButton = findViewById(R.id.auth_code_dialog_submit);

        // Back presses and outside touches do not dismiss, so the close icon is the dialog's own
        // way out.
        setCancelable(false);

        sendCodeText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The enabled check drops taps while a countdown is running; after the listener is
                // notified the control stays disabled until the countdown ends.
                if (sendCodeText.isEnabled()) {
                    if (listener != null) {
                        listener.onSendClick();
                    }
                    sendCodeText.setEnabled(false);
                }
            }
        });

        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (listener != null) {
                    listener.onSubmitClick();
                }
            }
        });

        closeButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Pending ticks are removed and a final tick with -1 is queued, so the send
                // control gets its idle text and is enabled for the next showing.
                countdownHandler.removeMessages(MSG_COUNTDOWN);
                countdown = -1;
                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
                dismiss();
            }
        });
        // Runs last so the listener sees every view already bound.
        if (listener != null)
            listener.onDialogCreate();
    }

    public AuthCodeDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    public void startCountdown(int seconds) {
        if (countdownHandler != null) {
            countdown = seconds;
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    public interface AuthCodeListener {

        void onSendClick();

        void onSubmitClick();

        void onDialogCreate();

    }

    public void setListener(AuthCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns an empty string before onCreate has bound the code field, or when the field holds no
     * text.
     */
    public String getCode() {
        if (codeEdit != null)
            if (codeEdit.getText() != null)
                return codeEdit.getText().toString();
        return "";
    }

    public TextView getMessageText() {
        return messageText;
    }

    public TextView getPhoneEdit() {
        return phoneEdit;
    }

    public ClearEditText getCodeEdit() {
        return codeEdit;
    }

    public TextView getSendCodeText() {
        return sendCodeText;
    }

    public Button getSubmitButton() {
        return submitButton;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditableMessage(boolean editable, String message) {
        this.editable = editable;
        this.message = message;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
