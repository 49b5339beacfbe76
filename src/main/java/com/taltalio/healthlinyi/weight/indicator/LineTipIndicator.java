/*
 * Shows one thin bar per page of a carousel and highlights the one at currentIndex. setTotalNums
 * rebuilds the bars and setCurrentIndex repaints them; buildDots and updateDots read the fields
 * those setters store. Only the constructors that take attributes apply the horizontal, centered
 * layout.
 */
package com.taltalio.healthlinyi.weight.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 轮播图导航指示线
 */

public class LineTipIndicator extends LinearLayout {
    /**
     * Holds exactly the bars added by buildDots, in page order.
     */
    List<View> dots = new ArrayList<>();
    int currentIndex, totalNums;

    public LineTipIndicator(Context context) {
        super(context);
    }

    public LineTipIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LineTipIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Removes the previous bars and any other children first. Each bar is 20dp wide and 3dp high
     * with a 5dp left margin. The stored index is reapplied at the end so the highlight survives a
     * rebuild.
     */
    public void buildDots() {
        dots.clear();
        removeAllViews();
        for (int i = 0; i < totalNums; i++) {
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(DensityUtils.dp2px(20f), DensityUtils.dp2px(3f));
            params.leftMargin = DensityUtils.dp2px(5f);
            view.setLayoutParams(params);
            dots.add(view);
            addView(view);
        }
        updateDots(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotalNums() {
        return totalNums;
    }


    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        updateDots(currentIndex);
    }

    public void updateDots(int currentIndex) {
        if (dots != null) {
            for (int i = 0; i < dots.size(); i++) {
                View view = dots.get(i);
                // The bar at currentIndex gets the theme-colored drawable. An index outside 0 to
                // size - 1 leaves every bar in the background drawable.
                if (currentIndex == i) {
                    view.setBackground(getResources().getDrawable(R.drawable.shape_theme_radius_2));
                } else {
                    view.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2));
                }
            }
        }
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
        buildDots();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
