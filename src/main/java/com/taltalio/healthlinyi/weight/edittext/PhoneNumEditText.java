/*
 * Reformats typed digits into groups of 3, 4 and 4 separated by spaces each time the text changes,
 * and moves the cursor past inserted spaces or back over removed ones. getRawNumber returns the
 * text with every space removed.
 */
package com.taltalio.healthlinyi.weight.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 自适应输入手机号的输入框
 */
public class PhoneNumEditText extends AppCompatEditText implements TextWatcher {

    private static final char SPACE_CHAR =' ';

    public PhoneNumEditText(Context context) {
        this(context, null);
    }

    private void init() {
        addTextChangedListener(this);

    }

    public PhoneNumEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneNumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    public void afterTextChanged(Editable s) {
    }

    /**
     * 获取原始的手机号
     * @return 原始手机号
     */
    public String getRawNumber(){
        String str=this.getText().toString();
        if(!TextUtils.isEmpty(str)){
            str=str.replace(SPACE_CHAR+"","");
        }
        return str;
    }

    public void onTextChanged(CharSequence rawNum, int start,
                              int before, int count) {
        // The setText below runs this method again; the formatted text then formats to itself, so
        // the comparison below stops the recursion.
        if(TextUtils.isEmpty(rawNum)){
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rawNum.length(); i++) {
            // Keeps every non-space character, and also whatever stands at positions 3 and 8,
            // where the separators belong. Example: "13812" builds "138", then adding "1" gives
            // length 4 and a space is inserted before it, ending as "138 12".
            if (i==3||i==8||rawNum.charAt(i)!=SPACE_CHAR) {
                sb.append(rawNum.charAt(i));

                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != SPACE_CHAR) {
                    sb.insert(sb.length() - 1, SPACE_CHAR);
                }
            }
        }
        if(!sb.toString().equals(rawNum.toString())){
            // Starts from the position after a one-character insert; if a separator now sits at
            // start, typing moves past it and deleting moves before it. Example: typing a 4th
            // digit after "138" (start 3, before 0) gives "138 1" with the cursor at 5.
            int index=start+1;
            if(start<sb.length()&&sb.charAt(start)==SPACE_CHAR){
                if(before==0){
                    index++;
                }else{
                    index--;
                }
            }else{
                if(before==1){
                    index--;
                }
            }
            setText(sb.toString());
            // Clamped, since the cursor position worked out above can exceed the new text's
            // length.
            setSelection(Math.min(index, sb.length()));
        }
    }
}
