package com.taltalio.healthlinyi.weight.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a card or account number in groups of four digits, e.g. "6222020200112233"
 * becomes "6222 0202 0011 2233". Spaces already in the text are dropped first.
 */
public class FormatTextView extends AppCompatTextView {

    public FormatTextView(Context context) {
        super(context);
    }

    public FormatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormatText(String text) {
        setText(format(text));
    }

    static String format(String text) {
        if (text == null) {
            return "";
        }
        String plain = text.replace(" ", "");
        StringBuilder sb = new StringBuilder(plain.length() + plain.length() / 4);
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }
}
