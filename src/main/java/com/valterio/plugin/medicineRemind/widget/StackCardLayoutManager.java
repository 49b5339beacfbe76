/*
 * Lays out every adapter item at the centre of the RecyclerView in one stack. The last position is
 * drawn on top at full opacity and all earlier ones fade to 0.4 alpha. Cards behind the top one
 * are pushed down and shrunk by their distance from it, but only for distances below visibleCount.
 */
package com.valterio.plugin.medicineRemind.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.utils.DensityUtils;

/**
 * <pre>
 *     desc   : 层叠式的LayoutManager
 * </pre>
 */
public class StackCardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * With 1, no card behind the top satisfies level < visibleCount, so those cards are only
     * faded, never offset or scaled.
     */
    private int visibleCount = 1;

    private float scaleStep = 0.05f;

    private int translationStep = DensityUtils.dp2px(20.0F);

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // 首先detach所有子view
        detachAndScrapAttachedViews(recycler);

        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Alpha is reset because scrapped views are reused and may still carry 0.4 from an
            // earlier pass.
            child.setAlpha(1f);

            // 先测量原始该控件宽高
            measureChildWithMargins(child, 0, 0);
            int left = (getWidth() - getDecoratedMeasuredWidth(child)) / 2;
            int top = (getHeight() - getDecoratedMeasuredHeight(child)) / 2;
            int right = left + getDecoratedMeasuredWidth(child);
            int bottom = top + getDecoratedMeasuredHeight(child);
            layoutDecorated(child, left, top, right, bottom);

            // 0 for the last item, which is added last and drawn topmost; for example, 3 items
            // give levels 2, 1, 0.
            int level = count - i - 1;
            if (level > 0) {
                if (level < visibleCount) {
                    child.setTranslationY(translationStep * level);
                    child.setScaleX(1 - scaleStep * level);
                    child.setScaleY(1 - scaleStep * level);
                }
                child.setAlpha(0.4f);
            } else {
                // The top card gets level − 1 = −1, so it moves up 20dp and scales to 1 + 0.05 =
                // 1.05.
                child.setTranslationY(translationStep * (level - 1));
                child.setScaleX(1 - scaleStep * (level - 1));
                child.setScaleY(1 - scaleStep * (level - 1));
            }

        }

    }


}
