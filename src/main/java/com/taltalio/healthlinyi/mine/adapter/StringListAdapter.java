/*
 * Simple ListView adapter that shows a list of strings as plain black text rows. It keeps its own
 * copy of the strings: the constructor and setItems copy the given list in, getItems hands out a
 * copy, and getView builds a styled TextView for each position using padding, size and color
 * worked out once in the constructor.
 */
package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;
    private int textSize;
    private int textColor;

    /**
     * The given list is copied, so later changes to the caller's list are not seen; a null list
     * makes addAll throw.
     */
    public StringListAdapter(Context context, List<String> items) {
        super();
        this.context = context;
        this.items = new ArrayList<>();
        this.items.addAll(items);

        // Padding is turned from dp into pixels once here: 5dp left, 10dp top and bottom, none on
        // the right.
        paddingLeft = DensityUtils.dp2px(context, 5.0F);
        paddingTop = DensityUtils.dp2px(context, 10.0F);
        paddingBottom = DensityUtils.dp2px(context, 10.0F);

        // setTextSize with a plain number reads it as sp, so rows use 18sp text.
        textSize = 18;
        textColor= context.getResources().getColor(R.color.black);
    }

    /**
     * Builds a white row 18dp high with a 12sp text view followed by a 1-pixel divider view.
     */
    private LinearLayout buildRowLayout() {
        LinearLayout layout = new LinearLayout(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(0,0);
        layoutParams.width=AbsListView.LayoutParams.WRAP_CONTENT;
        layoutParams.height= DensityUtils.dp2px(context,18);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white));

        TextView textView = new TextView(context);
        layoutParams= new AbsListView.LayoutParams(0,0);
        layoutParams.width=AbsListView.LayoutParams.MATCH_PARENT;
        layoutParams.height=AbsListView.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(12);

        // the divider shares the text view's layout params
        View v = new View(context);
        layoutParams.width=AbsListView.LayoutParams.MATCH_PARENT;
        layoutParams.height=1;
        v.setLayoutParams(layoutParams);

        layout.addView(textView);
        layout.addView(v);
        return layout;
    }

    /**
     * Returns a new list each time, empty when there are no items, so callers cannot change the
     * adapter's data through it.
     */
    public List<String> getItems() {
        List<String> response = new ArrayList<>();
        if (items!=null && items.size()>0) {
            response.addAll(items);
        }
        return response;
    }

    /**
     * Keeps the same internal list, replaces its contents and then notifies the view to redraw; a
     * null argument throws after the old items are already cleared.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    /**
     * Makes a new TextView on each call instead of reusing convertView, and styles it from the
     * fields set in the constructor.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(items.get(position));
        view.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
        view.setTextSize(textSize);
        view.setTextColor(textColor);
        return view;
    }

}
