// Stand-in for CenterSelectionTabLayout (com.sherlockshi.widget), which no registry serves: a
// plain stand-in with only the members the app calls.
package com.sherlockshi.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of text tabs; the selected tab is scrolled to the middle and shown larger.
 * Setting the tabs selects the first; every selection goes to the onItemSelectListener.
 */
public class CenterSelectionTabLayout extends HorizontalScrollView {

    public interface onItemSelectListener {
        void onItemSelect(int position);
    }

    private final LinearLayout strip;
    private final List<TextView> tabs = new ArrayList<>();
    private onItemSelectListener listener;
    private int selected = -1;

    public CenterSelectionTabLayout(Context context) {
        this(context, null);
    }

    public CenterSelectionTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnItemSelectListener(onItemSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        strip.removeAllViews();
        tabs.clear();
        selected = -1;
        if (data == null || data.isEmpty()) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(data.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabs.add(tab);
        }
        select(0);
    }

    private void select(int position) {
        if (position == selected) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean isSelected = i == position;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? 17 : 14);
            tab.setTextColor(isSelected ? 0xff333333 : 0xff999999);
            tab.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        centerSelected();
        if (listener != null) {
            listener.onItemSelect(position);
        }
    }

    private void centerSelected() {
        post(new Runnable() {
            @Override
            public void run() {
                if (selected < 0 || selected >= tabs.size()) {
                    return;
                }
                TextView tab = tabs.get(selected);
                smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
            }
        });
    }

    /**
     * Room on both sides, so that the first and the last tab can be centred too.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        strip.setPadding(w / 2, 0, w / 2, 0);
        centerSelected();
    }
}
