/*
 * Shows a full-width, bottom-anchored picker with items in a non-cyclic WheelView and an optional
 * title, starting at selectedPosition. The fluent setters store values that initView applies when
 * the view is built; setItems and setDialogTitle also update a view that already exists. Submit
 * passes the wheel's selected index to OnSelectListener.onSelece and dismisses; the close icon
 * only dismisses.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.pl.wheelview.WheelView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog extends BaseDialog {

    String title;
    private TextView titleView;
    private TextView submitView;
    /**
     * Read only in initView, so it must be set before the view is built to take effect.
     */
    int selectedPosition;
    /**
     * The same list object is kept and refilled, and it is the one handed to the wheel.
     */
    ArrayList<String> items = new ArrayList<>();
    OnSelectListener listener;
    private WheelView wheelView;


    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        // setWidthScale(1f) spans the full window width and setDimAmount(0.6f) darkens what lies
        // behind.
        builder.setLayoutId(R.layout.dialog_change_bottom)
                .setWidthScale(1f)
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM);
        return builder;
    }

    @Override
    protected void initView(View parent, Bundle bundle) {
        titleView = parent.findViewById(R.id.title);
        if (!StringUtils2.isEmpty(title)) {
            titleView.setText(title);
        }
        submitView = parent.findViewById(R.id.btn_submit);
        wheelView = (WheelView) parent.findViewById(R.id.change_something_wheel);
        wheelView.setData(items);
        wheelView.setDefault(selectedPosition);
        wheelView.setCyclic(false);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection of -1 is not reported, but the dialog still closes.
                if (listener != null && wheelView.getSelected() != -1)
                    listener.onSelece(wheelView.getSelected());
                dismiss();
            }
        });
        parent.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * date must be non-null, since addAll throws on null.
     */
    public WheelPickerDialog setItems(@androidx.annotation.NonNull List<String> date) {
        if (items != null) {
            items.clear();
            items.addAll(date);
        }
        if (wheelView != null)
            wheelView.refreshData(items);
        return this;
    }

    public WheelPickerDialog setListener(OnSelectListener onSelectListener) {
        this.listener = onSelectListener;
        return this;
    }

    public WheelPickerDialog setSelectedPosition(int position) {
        selectedPosition = position;
       return this;
    }

    public WheelPickerDialog setDialogTitle(String title) {
        this.title = title;
        // A null title is stored but does not clear a title that is already shown.
        if (null != titleView && this.title != null)
            titleView.setText(title);
        return this;
    }

    public interface OnSelectListener {
        public void onSelece(int position);
    }
}
