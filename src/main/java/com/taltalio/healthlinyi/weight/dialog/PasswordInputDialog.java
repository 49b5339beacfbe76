/*
 * Collects a six-digit code from an on-screen keypad at the bottom of the screen, shows one filled
 * dot per digit entered, and reports the finished code to an OnPasswordListener. onCreate wires
 * every keypad key, the forget button and the close button to onClick. onClick maps each view id
 * to a value for inputKey: 0 to 9 for digits, 10 for the dot key and -1 for delete. inputKey edits
 * the shared inputBuffer and redraws the six dots from its length. Every dismissal calls the
 * listener's onDismiss and then reset, so the next showing starts with an empty buffer and hidden
 * dots.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;

/**
 * Extends Dialog directly rather than BaseDialog and inflates its own layout in onCreate; the view
 * fields stay null until then.
 */
public class PasswordInputDialog extends Dialog implements View.OnClickListener {

    public PasswordInputDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    /**
     * Holds the digits typed so far. It stays null until onCreate or reset runs, so inputKey must
     * not be called before the dialog is created.
     */
    StringBuilder inputBuffer;

    View dot1, dot2, dot3, dot4, dot5, dot6;
    TextView key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyDot, keyDelete, forgetButton;
    ImageView dismissButton;

    /**
     * 输入数字
     *
     * @param key -1 退格
     */
    public void inputKey(int key) {
        // Delete on an empty buffer changes nothing but still redraws the dots.
        if (key == -1) {
            if (inputBuffer.length() >= 1)
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
        } else if (key != 10) {
            // Any key other than -1 and 10 is appended as its decimal text. The dot key (10) adds
            // nothing, so the buffer holds digits only.
            inputBuffer.append(key);
        }

        // Dots 1 to n are shown for a buffer of length n. Only length 6 calls onInputOver; for
        // example, the sixth digit fires it with the full six-character string. A length above six
        // matches no case, so the dots stay full and nothing fires. A delete that brings the
        // length back to six fires onInputOver again with the first six digits.
        switch (inputBuffer.length()) {
            case 0:
                dot1.setVisibility(View.INVISIBLE);
                dot2.setVisibility(View.INVISIBLE);
                dot3.setVisibility(View.INVISIBLE);
                dot4.setVisibility(View.INVISIBLE);
                dot5.setVisibility(View.INVISIBLE);
                dot6.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dot1.setVisibility(View.VISIBLE);
                dot2.setVisibility(View.INVISIBLE);
                dot3.setVisibility(View.INVISIBLE);
                dot4.setVisibility(View.INVISIBLE);
                dot5.setVisibility(View.INVISIBLE);
                dot6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                dot1.setVisibility(View.VISIBLE);
                dot2.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.INVISIBLE);
                dot4.setVisibility(View.INVISIBLE);
                dot5.setVisibility(View.INVISIBLE);
                dot6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                dot1.setVisibility(View.VISIBLE);
                dot2.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.VISIBLE);
                dot4.setVisibility(View.INVISIBLE);
                dot5.setVisibility(View.INVISIBLE);
                dot6.setVisibility(View.INVISIBLE);
                break;
            case 4:
                dot1.setVisibility(View.VISIBLE);
                dot2.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.VISIBLE);
                dot4.setVisibility(View.VISIBLE);
                dot5.setVisibility(View.INVISIBLE);
                dot6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                dot1.setVisibility(View.VISIBLE);
                dot2.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.VISIBLE);
                dot4.setVisibility(View.VISIBLE);
                dot5.setVisibility(View.VISIBLE);
                dot6.setVisibility(View.INVISIBLE);
                break;
            case 6:
                dot1.setVisibility(View.VISIBLE);
                dot2.setVisibility(View.VISIBLE);
                dot3.setVisibility(View.VISIBLE);
                dot4.setVisibility(View.VISIBLE);
                dot5.setVisibility(View.VISIBLE);
                dot6.setVisibility(View.VISIBLE);

                // The buffer is not cleared here. It is cleared only by reset, which runs on
                // dismissal or when a dismiss listener is set.
                if (listener != null) {
                    listener.onInputOver(inputBuffer.toString());
                }
                break;
        }
    }

    /**
     * The null checks let reset run from setOnDismissListener before onCreate has found the dots.
     * reset replaces the buffer with a new one rather than emptying the old one.
     */
    public void reset() {
        if (dot1 != null) dot1.setVisibility(View.INVISIBLE);
        if (dot2 != null) dot2.setVisibility(View.INVISIBLE);
        if (dot3 != null) dot3.setVisibility(View.INVISIBLE);
        if (dot4 != null) dot4.setVisibility(View.INVISIBLE);
        if (dot5 != null) dot5.setVisibility(View.INVISIBLE);
        if (dot6 != null) dot6.setVisibility(View.INVISIBLE);

        inputBuffer = new StringBuilder();
    }

    OnPasswordListener listener;

    public void setListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here match no case, and the click is ignored.
        switch (v.getId()) {
            case R.id.input_password_key_0: {
                inputKey(0);
                break;
            }
            case R.id.input_password_key_1: {
                inputKey(1);
                break;
            }
            case R.id.input_password_key_2: {
                inputKey(2);
                break;
            }
            case R.id.input_password_key_3: {
                inputKey(3);
                break;
            }
            case R.id.input_password_key_4: {
                inputKey(4);
                break;
            }
            case R.id.input_password_key_5: {
                inputKey(5);
                break;
            }
            case R.id.input_password_key_6: {
                inputKey(6);
                break;
            }
            case R.id.input_password_key_7: {
                inputKey(7);
                break;
            }
            case R.id.input_password_key_8: {
                inputKey(8);
                break;
            }
            case R.id.input_password_key_9: {
                inputKey(9);
                break;
            }

            case R.id.input_password_key_dot: {
                inputKey(10);
                break;
            }

            case R.id.input_password_key_delete: {
                inputKey(-1);
                break;
            }
            // The dialog is dismissed before onForget is called, so the dismissal also leads to
            // onDismiss and reset.
            case R.id.input_password_forget: {
                dismiss();

                if (listener != null) {
                    listener.onForget();
                }

                break;
            }
            case R.id.input_password_dismiss: {
                dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_password);

        inputBuffer = new StringBuilder();

        // Anchors the keypad dialog to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);

        dismissButton = findViewById(R.id.input_password_dismiss);
        forgetButton = findViewById(R.id.input_password_forget);

        dismissButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);

        dot1 = findViewById(R.id.input_password_pwd_1);
        dot2 = findViewById(R.id.input_password_pwd_2);
        dot3 = findViewById(R.id.input_password_pwd_3);
        dot4 = findViewById(R.id.input_password_pwd_4);
        dot5 = findViewById(R.id.input_password_pwd_5);
        dot6 = findViewById(R.id.input_password_pwd_6);

        key0 = findViewById(R.id.input_password_key_0);
        key1 = findViewById(R.id.input_password_key_1);
        key2 = findViewById(R.id.input_password_key_2);
        key3 = findViewById(R.id.input_password_key_3);
        key4 = findViewById(R.id.input_password_key_4);
        key5 = findViewById(R.id.input_password_key_5);
        key6 = findViewById(R.id.input_password_key_6);
        key7 = findViewById(R.id.input_password_key_7);
        key8 = findViewById(R.id.input_password_key_8);
        key9 = findViewById(R.id.input_password_key_9);
        keyDot = findViewById(R.id.input_password_key_dot);
        keyDelete = findViewById(R.id.input_password_key_delete);

        key0.setOnClickListener(this);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        keyDot.setOnClickListener(this);
        keyDelete.setOnClickListener(this);

        // The listener must be set before the first show to receive this call, because onCreate
        // does the wiring when the dialog is first created.
        if (listener != null) {
            listener.onDialogCreate();
        }

        // Setting this listener also triggers reset through the override below, so onCreate ends
        // with an empty buffer and hidden dots.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }

                reset();
            }
        });
    }

    /**
     * Installing any dismiss listener, including the one set in onCreate, resets the dots and the
     * buffer.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);

        reset();
    }

    /**
     * onInputOver receives the six-digit string, and onDialogCreate is called at the end of
     * onCreate. onDismiss is called on each dismissal, before the reset.
     */
    public interface OnPasswordListener {
        void onInputOver(String str);

        void onForget();

        void onDismiss();

        void onDialogCreate();
    }
}
