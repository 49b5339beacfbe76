package com.taltalio.healthlinyi.weight.textview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable stretch of text (e.g. an agreement's name) drawn in the given colour without
 * underline; a tap goes to the listener. The TextView needs a LinkMovementMethod.
 */
public class LinkSpan extends ClickableSpan {

    public interface LinkSpanListener {
        void onTextClick(View view);
    }

    private final LinkSpanListener listener;
    private final int color;

    public LinkSpan(LinkSpanListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onTextClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
