/*
 * Displays one of two QR code images as the background of a container view, chosen by qrcodeType,
 * which may be set before or after the dialog is created.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltalio.healthlinyi.R;

public class QrcodeDialog extends Dialog {

    /**
     * Value 1 selects qrcode_wx; every other value selects qrcode_ali.
     */
    private int qrcodeType = 1;

    public QrcodeDialog(Context context) {
        this(context, 0);
    }

    public QrcodeDialog(Context context, int theme) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    FrameLayout qrcodeContainer;

    private void refreshQrcode() {
        // Before onCreate the container is still null, so a type set early is only stored here and
        // is applied when onCreate calls refreshQrcode.
        if (qrcodeContainer != null) {
            if (qrcodeType == 1) {
                qrcodeContainer.setBackgroundResource(R.drawable.qrcode_wx);
            } else {
                qrcodeContainer.setBackgroundResource(R.drawable.qrcode_ali);
            }
        }
    }

    public int getQrcodeType() {
        return qrcodeType;
    }

    public void setQrcodeType(int showQrcode) {
        this.qrcodeType = showQrcode;
        refreshQrcode();
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_about_show_qrcode);
        qrcodeContainer = findViewById(R.id.about_show_qrcode);
        // Applies whatever type was set before the layout existed.
        refreshQrcode();
    }
}
