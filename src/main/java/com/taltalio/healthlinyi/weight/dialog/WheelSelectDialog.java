/*
 * Shows a picker dialog on the package's BaseDialog with items in a non-cyclic WheelView under a
 * message title. Submit reports the wheel's selected index to OnSelectListener.onSelece and then
 * dismisses. createContentView inflates the layout. setupWindow finds its views, wires the submit
 * view and gives the window a transparent background with a 0.5 dim. setMessage and setItems store
 * values and also update views already found.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pl.wheelview.WheelView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class WheelSelectDialog extends BaseDialog {

    private String message;
    private TextView titleView;
    private TextView submitView;
    ArrayList<String> items = new ArrayList<>();
    OnSelectListener listener;
    private WheelView wheelView;

    public WheelSelectDialog(Context context) {
        // Passes theme 0 on to the two-argument constructor.
        this(context, 0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        listener = onSelectListener;
    }

    public void setMessage(@androidx.annotation.NonNull String message) {
        this.message = message;
        if (titleView != null)
            titleView.setText(message);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.dialog_change_something, null);
    }

    @Override
    public void setupWindow() {
        // Until these lookups run, titleView and wheelView are null, which is why setMessage and
        // setItems check them.
        submitView = findViewById(R.id.change_something_submit);
        titleView = findViewById(R.id.change_something_title);
        wheelView = (WheelView) findViewById(R.id.change_something_wheel);
        if (!StringUtils2.isEmpty(message))
            titleView.setText(message);
        wheelView.setData(items);
        wheelView.setCyclic(false);
        submitView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null)
                    listener.onSelece(wheelView.getSelected());

                dismiss();
            }
        });
        // Outside touches do not close this dialog.
        super.setCanceledOnTouchOutside(false);
        GradientDrawable drawable = new GradientDrawable();
        // A fully transparent window background, so only the inflated layout's own background
        // shows.
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);
        // setDimAmount runs only on API level 14 or higher.
        if (Build.VERSION.SDK_INT >= 14)
            getWindow().setDimAmount(0.5f);
    }

    public void dismissOnMainThread() {
        // Posting to the main looper runs dismiss there later, and any exception it throws is
        // dropped.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * date must be non-null, since addAll throws on null; the same list object stays bound to the
     * wheel.
     */
    public void setItems(@androidx.annotation.NonNull List<String> date) {
        if (items != null) {
            items.clear();
            items.addAll(date);
        }
        if (wheelView != null)
            wheelView.refreshData(items);
    }

    public WheelSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface OnSelectListener {
        public void onSelece(int position);
    }
}
