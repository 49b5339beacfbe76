/*
 * Supplies the empty-state layout and, on each showCallback, writes msg into its message view, or
 * the ehui_empty_data string when msg is null or empty.
 */
package com.ylz.ehui.ui.loadSir.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ylz.ehui.R;

/**
 * "No data" state; showCallback(EmptyDataCallback.class, msg) shows msg instead of the default text.
 */
public class EmptyDataCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.ehui_callback_empty;
    }

    @Override
    public void onMessage(View view, String msg) {
        TextView text = view.findViewById(R.id.ehui_callback_message);
        // A layout without the message id is left as it is.
        if (text != null) {
            text.setText(TextUtils.isEmpty(msg) ? view.getContext().getString(R.string.ehui_empty_data) : msg);
        }
    }
}
