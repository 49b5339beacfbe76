/*
 * Collects a fixed-length code one character at a time. A hidden EditText receives keyboard input,
 * each character is moved into codeBuffer and shown in one of four TextView boxes, and the
 * EditText is emptied again. The text watcher and key listener feed append and deleteLast, which
 * keep codeBuffer, code and position in step and call the optional InputCompleteListener. The box
 * after the last entered character gets the blue background so it looks like a cursor.
 * showKeyboard brings the soft keyboard up for the hidden field.
 */
package com.taltalio.healthlinyi.weight.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;

public class SecurityCodeView extends RelativeLayout {
    private static final int CODE_LENGTH = 4; //验证码长度
    /**
     * Stays null until append, deleteLast or a clear of a non-empty buffer first sets it from
     * codeBuffer.
     */
    private String code;//已输入的验证码
    private TextView[] codeViews;
    private EditText codeEditText;
    private StringBuffer codeBuffer;
    /**
     * Index just past the last buffered character. append sets it to the buffer length and
     * deleteLast lowers it; 0 is a one-shot state that deleteLast resets to CODE_LENGTH.
     */
    private int position = CODE_LENGTH;
    private InputCompleteListener listener;

    /**
     * Resets all boxes, then marks the box at index codeBuffer.length() as the next slot; with all
     * four characters entered (length 4) no box is marked.
     */
    private void updateBackgrounds() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeViews[i].setBackgroundResource(R.drawable.bg_verify);
        }
        if (codeBuffer.length() >= 0 && codeBuffer.length() < CODE_LENGTH) {
            codeViews[codeBuffer.length()].setBackgroundResource(R.drawable.bg_verify_blue);
        }
    }

    public SecurityCodeView(Context context) {
        super(context);
        init(context);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four box ids must exist in view_security_code. The cursor is hidden because the field
     * only relays input to the boxes.
     */
    private void init(Context context) {
        codeViews = new TextView[CODE_LENGTH];
        codeBuffer = new StringBuffer();
        inflate(context, R.layout.view_security_code, this);
        codeEditText = findViewById(R.id.item_edittext);
        codeViews[0] = findViewById(R.id.item_code_iv1);
        codeViews[1] = findViewById(R.id.item_code_iv2);
        codeViews[2] = findViewById(R.id.item_code_iv3);
        codeViews[3] = findViewById(R.id.item_code_iv4);
        codeEditText.setCursorVisible(false);
        setupListeners();
    }

    private void setupListeners() {
        //设置EditText文本变化监听
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // append clears the EditText, which fires this watcher again with empty text; this
                // check makes that second call a no-op.
                if (!s.toString().equals("")) {
                    // Once four characters are held, new input is wiped from the field and not
                    // buffered.
                    if (codeBuffer.length() > CODE_LENGTH - 1) {
                        codeEditText.setText("");
                        return;
                    }
                    append(s.toString());
                    updateBackgrounds();
                }
            }
        });

        //设置Delete按键监听
        codeEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning deleteLast's result means the delete key is consumed only in its
                    // position-0 case.
                    return deleteLast();
                }
                return false;
            }
        });
    }

    //显示第一个光标框
    public void highlightFirst() {
        codeViews[0].setBackgroundResource(R.drawable.bg_verify_blue);
    }

    //清空验证码
    public void clear() {
        // With an empty buffer this returns early and leaves code as it was.
        if (codeBuffer.length() == 0) return;

        codeBuffer.delete(0, codeBuffer.length());
        code = codeBuffer.toString();
        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setText("");
            codeViews[i].setBackgroundResource(R.drawable.bg_verify);
        }
    }

    //返回已输入的验证码
    public String getCode() {
        return code;
    }

    //删除最后一位验证码，位置已为0时重置位置并返回true
    public boolean deleteLast() {
        // Example: after one character, a delete removes it and leaves position 0. The next delete
        // only resets position to 4 and returns true. A third delete, with an empty buffer,
        // changes nothing and returns false.
        if (position == 0) {
            position = CODE_LENGTH;
            return true;
        }

        if (codeBuffer.length() > 0) {
            codeBuffer.delete(position - 1, position);
            position--;
            code = codeBuffer.toString();
            // After the deletion, the buffer length equals the index of the removed character, so
            // that box is blanked.
            codeViews[codeBuffer.length()].setText("");
            updateBackgrounds();
            if(listener != null) {
                listener.onDelete();
            }
        }
        return false;
    }

    //显示系统键盘
    public void showKeyboard() {
        // Focus is enabled before requestFocus, and the keyboard is then shown with SHOW_FORCED on
        // the hidden field.
        codeEditText.setFocusable(true);
        codeEditText.setFocusableInTouchMode(true);
        codeEditText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(codeEditText, InputMethodManager.SHOW_FORCED);
    }

    //添加输入的验证码
    public void append(String string) {
        // Takes only as many leading characters as still fit. For example, buffer "12" and pasted
        // "3456" give min(4, 2) = 2, so "34" is added. The max keeps the count from going
        // negative.
        codeBuffer.append(string, 0, Math.max(0, Math.min(string.length(), CODE_LENGTH - codeBuffer.length())));
        codeEditText.setText("");
        position = codeBuffer.length();
        code = codeBuffer.toString();
        // The listener runs before the loop below fills the boxes, but code already holds all four
        // characters.
        if (codeBuffer.length() == CODE_LENGTH && listener != null) {
            listener.onComplete();
        }
        // Redraws every filled box from code, not only the new ones.
        for (int i = 0; i < codeBuffer.length(); i++) {
            codeViews[i].setText(String.valueOf(code.charAt(i)));
        }
    }

    //设置自定义输入监听
    public void setListener(InputCompleteListener inputCompleteListener) {
        this.listener = inputCompleteListener;
    }

    /**
     * onComplete fires when append fills the fourth character, and onDelete after each deletion
     * that removes a character.
     */
    public interface InputCompleteListener {
        void onComplete();
        void onDelete();
    }
}
