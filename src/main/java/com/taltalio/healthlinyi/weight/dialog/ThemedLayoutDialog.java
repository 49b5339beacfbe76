/*
 * Shows a dialog with a theme and layout resource chosen by the caller in the constructor; a touch
 * outside does not close it.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;

public class ThemedLayoutDialog extends Dialog {
    private int layoutRes;
    public ThemedLayoutDialog(Context context,int style, int res) {
        super(context, style);
        setContentView(res);
        layoutRes = res;
        setCanceledOnTouchOutside(false);
    }

}
