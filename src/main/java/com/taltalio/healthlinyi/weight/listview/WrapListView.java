package com.taltalio.healthlinyi.weight.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a dropdown popup: as wide as setListWidth says (the field it drops from) and as
 * tall as its rows, so a PopupWindow of WRAP_CONTENT size fits it.
 */
public class WrapListView extends ListView {

    private int listWidth;

    public WrapListView(Context context) {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListWidth(int width) {
        if (this.listWidth != width) {
            this.listWidth = width;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(listWidth, MeasureSpec.EXACTLY);
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // Measure every row: AT_MOST lets ListView add up its children up to the limit.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    heightMode == MeasureSpec.AT_MOST ? heightSize : Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
