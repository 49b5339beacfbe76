package com.taltalio.healthlinyi.weight.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line headline text; a tap on it reports the headline's url and index. */
public class ADTextView extends AppCompatTextView {

    /** Told the url and index of the tapped headline. */
    public interface ADClickListener {
        void onAdClick(String url, int index);
    }

    public ADTextView(Context context) {
        super(context);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
