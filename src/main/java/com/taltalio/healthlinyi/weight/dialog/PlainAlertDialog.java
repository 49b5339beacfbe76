/*
 * Thin AlertDialog subclass whose three constructors pass their arguments straight to the
 * superclass and add no behaviour of their own.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PlainAlertDialog extends AlertDialog {

    public PlainAlertDialog(Context context) {
        super(context);
    }

    public PlainAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PlainAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
