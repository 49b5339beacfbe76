/*
 * Builds single-line TextViews in code. Every public factory method ends in createStyledText; the
 * others only fill in defaults such as no layout rule or no bold. Views are created with the
 * application instance as context, and textColor is always a color resource id resolved through
 * the app's Resources, not an ARGB value.
 */
package com.taltalio.healthlinyi.utils.text;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.MyApplication;

public class TextViewFactory {

    public TextViewFactory() {
    }


    public static View createEmptyText(int textColor){
        return createTextWithRule("", textColor, 0);
    }

    /**
     * strId is looked up in the application's resources, so it must name a string resource.
     */
    public static View createTextFromResId(final int strId, final int textColor) {
        return createTextWithRule(MyApplication.instance.getResources().getString(strId), textColor,0);
    }

    public static View createText(final String string, final int textColor) {
            return createTextWithRule(string, textColor,0);
    }


    /**
     * createTitle and createTitleView behave exactly like createText.
     */
    public static View createTitle(final String string, final int textColor) {
        return createText(string, textColor);
    }

    public static View createTitleView(final String string, final int textColor) {
        return createText(string, textColor);
    }

    public static View createSizedTitleView(final String string, final int textColor, int rule) {
        return createTextWithRule(string, textColor, rule);
    }

    public static View createStyledTitleView(String string, final int textColor, int rule, boolean isBold) {
        return createStyledText(string, textColor, rule, isBold);
    }

    public static View createTextWithRule(final String string, final int textColor, int rule) {
        return createStyledText(string, textColor, rule, false);
    }

    /**
     * Text is capped at one line with a trailing ellipsis at 18sp, so long strings are cut rather
     * than wrapped.
     */
    public static View createStyledText(String string, final int textColor, int rule, boolean isBold) {
        Resources resources = MyApplication.instance.getResources();
        TextView textView = new TextView(MyApplication.instance);
        textView.setText(string);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // textColor goes to Resources.getColor, so a raw ARGB value would not resolve as a color.
        textView.setTextColor(resources.getColor(textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if(isBold){
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // 仅在指定了RelativeLayout规则时设置布局参数
        if(rule > 0){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(rule);
            textView.setLayoutParams(layoutParams);
        }


        return textView;
    }
}
