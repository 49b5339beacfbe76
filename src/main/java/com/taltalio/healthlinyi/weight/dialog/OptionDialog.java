/*
 * Builds a white rounded panel in code: a title, a ListView backed by the caller's adapter, and a
 * cancel and a confirm button sharing one row. A row tap, cancel or confirm each dismiss the
 * dialog. A row tap then calls the ItemSelectListener, and confirm calls the positiveListener
 * passed to the constructor. The chainable setters fill in or hide the title and button texts
 * after construction.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalio.healthlinyi.weight.dialog.listener.ItemSelectListener;

/**
 * A list chooser: a title, the rows of an adapter, and optional confirm and cancel buttons.
 * Tapping a row closes the dialog and passes the row to the ItemSelectListener. A button whose
 * text is null is hidden.
 */
public class OptionDialog extends Dialog {

    private final TextView titleView;
    private final ListView listView;
    private final TextView cancelView;
    private final TextView confirmView;
    /**
     * May stay null; a row tap then only closes the dialog.
     */
    private ItemSelectListener itemSelectListener;

    /** positiveListener runs on the confirm button (which then closes the dialog); may be null. */
    public OptionDialog(Context context, ListAdapter adapter, final View.OnClickListener positiveListener) {
        super(context);
        // The window feature must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * d);
        root.setBackground(bg);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setPadding(0, (int) (16 * d), 0, (int) (12 * d));
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback, and the ListView's arguments are
                // passed through unchanged.
                dismiss();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        // Both buttons start visible with empty text, so the 46 dp button row shows until
        // setCancelText or setConfirmText(null) hides them.
        cancelView = button(context, "#999999");
        confirmView = button(context, "#2D75FF");
        int h = (int) (46 * d);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, h, 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, h, 1));
        root.addView(titleView);
        // The list is as tall as its content inside a panel that is also WRAP_CONTENT.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttons);
        // The panel is fixed at 300 dp wide.
        setContentView(root, new ViewGroup.LayoutParams((int) (300 * d), ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling any listener.
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The positiveListener is captured from the constructor and cannot be changed
                // later.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
    }

    private static TextView button(Context context, String color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    public OptionDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    /** Text size of the title, in sp. */
    public OptionDialog setTextSize(float sp) {
        // This sets only the title's size; rows come from the adapter and button sizes are fixed
        // at 16 sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public OptionDialog setConfirmText(String text) {
        confirmView.setText(text);
        // Only null hides the button; an empty string leaves an empty, tappable button.
        confirmView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public OptionDialog setCancelText(String text) {
        cancelView.setText(text);
        cancelView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    /**
     * Gives callers the list itself, for example to change dividers or selection.
     */
    public ListView getListView() {
        return listView;
    }
}
