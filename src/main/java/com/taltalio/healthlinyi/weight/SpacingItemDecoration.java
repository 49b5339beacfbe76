/*
 * Gives each RecyclerView item side margins and small top and bottom spacing, with larger top
 * spacing on the first item and larger bottom spacing on the last. It can also set each item's
 * background, so the first, last or only item gets its own drawable. Sizes are in dp and are
 * converted with DensityUtils.dp2px on every call. A background resource id of -1 means the
 * background is left unchanged.
 */
package com.taltalio.healthlinyi.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.utils.DensityUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    //顶部和底部的间隔，可以做常规的间隔
    private int normalTopDp = 0;
    private int normalBottomDp = 0;
    // 左右
    private int leftDp = 10;
    private int rightDp =10;
    // 上下
    private int topDp = 16;
    private int bottomDp = 20;

    // 需要修改背景的放这里
    private int allBackgroundResId= com.taltalio.healthlinyi.R.drawable.bg_ffffffff_all_0_normal;
    private int topAndBottomBackgroundResId = com.taltalio.healthlinyi.R.drawable.bg_ffffffff_all_8_normal;
    private int topBackgroundResId = com.taltalio.healthlinyi.R.drawable.bg_ffffffff_top_8_normal;
    private int bottomBackgroundResId = com.taltalio.healthlinyi.R.drawable.bg_ffffffff_bottom_8_normal;


    public SpacingItemDecoration() {
    }

    public SpacingItemDecoration(int left, int right, int top, int bottom) {
        this.leftDp = left;
        this.rightDp = right;
        this.topDp = top;
        this.bottomDp = bottom;
        // This constructor turns off all four background swaps and keeps normal top and bottom
        // spacing at 0dp.
        this.allBackgroundResId= -1;
        this.topAndBottomBackgroundResId = -1;
        this.topBackgroundResId = -1;
        this.bottomBackgroundResId = -1;
    }

    public SpacingItemDecoration(int normalTop, int normalBottom, int left, int right, int top, int bottom, int allBackgroundResId,
                                 int topAndBottomBackgroundResId, int topBackgroundResId, int bottomBackgroundResId) {
        this.normalTopDp = normalTop;
        this.normalBottomDp = normalBottom;
        this.leftDp = left;
        this.rightDp = right;
        this.topDp = top;
        this.bottomDp = bottom;
        this.allBackgroundResId= allBackgroundResId;
        this.topAndBottomBackgroundResId = topAndBottomBackgroundResId;
        this.topBackgroundResId = topBackgroundResId;
        this.bottomBackgroundResId = bottomBackgroundResId;
    }


    // 判断是不是第一个item
    private boolean isFirst(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == 0;
    }

    // 判断是不是最后一个item
    private boolean isLast(View view, RecyclerView parent) {
        // Reads the adapter's item count, so an adapter must be attached to the RecyclerView
        // before layout.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The background is set as a side effect of the offset calculation, which RecyclerView
        // runs for each item it lays out.
        if (allBackgroundResId!=-1) {
            view.setBackgroundResource(allBackgroundResId);
        }
        outRect.top = DensityUtils.dp2px(normalTopDp);
        outRect.bottom = DensityUtils.dp2px(normalBottomDp);
        outRect.left = DensityUtils.dp2px(leftDp);
        outRect.right = DensityUtils.dp2px(rightDp);
        //这里对第一个和最后一个做处理
        //第一个和最后一个的时候，即只有一个元素，把上下间隔设置为最大
        if (isFirst(view, parent) && isLast(view, parent)) {
            if (topAndBottomBackgroundResId!=-1) {
                view.setBackgroundResource(topAndBottomBackgroundResId);
            }
            outRect.top = DensityUtils.dp2px( topDp);
            outRect.bottom = DensityUtils.dp2px(bottomDp);
        } else if (isFirst(view, parent)) {
            //第一个的时候，把上面间隔设置为最大
            if (topBackgroundResId!=-1) {
                view.setBackgroundResource(topBackgroundResId);
            }
            outRect.top = DensityUtils.dp2px( topDp);
        } else if (isLast(view, parent)) {
            //最后一个的时候，把底部间隔设置为最大
            if (bottomBackgroundResId!=-1) {
                view.setBackgroundResource(bottomBackgroundResId);
            }
            outRect.bottom = DensityUtils.dp2px( bottomDp);
        }
    }


}
