/*
 * Shows a dialog anchored to the bottom of the screen, with a delete button and a cancel button.
 * Its views are built in onCreate, so the message set before the first show is what the delete
 * button displays. Delete calls the OnDeleteListener and then dismisses; cancel only dismisses.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

public class DeleteDialog extends Dialog {
    TextView deletrButton, cancelButton;
    OnDeleteListener listener;
    String message;

    public int position = 0;

    public DeleteDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    public DeleteDialog(Context context, String message) {
        super(context, R.style.dialogFull);
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_something);
        getWindow().setGravity(Gravity.BOTTOM);
        deletrButton = (TextView) findViewById(R.id.delete_sometion_delete);
        cancelButton = (TextView) findViewById(R.id.delete_sometion_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // An empty message keeps the layout's own button text. message is read only here, so
        // setMessage calls made after the first show do not change the button.
        if (!StringUtils2.isEmpty(message)) {
            deletrButton.setText(message);
        }

        // The listener runs before dismiss; with no listener set, the button just closes the
        // dialog.
        deletrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
