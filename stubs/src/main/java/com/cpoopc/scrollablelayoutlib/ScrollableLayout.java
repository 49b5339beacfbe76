// Stand-in for ScrollableLayout (com.cpoopc.scrollablelayoutlib), which no registry serves: a
// plain stand-in with only the members the app calls.
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the list below it
 * scrolls: dragging up first scrolls the layout until the header is gone, dragging down scrolls
 * it back once the current list (see getHelper) is at its top. The layout is made taller than
 * itself by the header's height, so the rest fills the screen when the header is gone.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private OnScrollListener onScrollListener;
    private int maxY = 0;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mHorizontal;
    private boolean mSentCancel;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildCount() > 0 ? getChildAt(0) : null;
        if (head != null) {
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = head.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    /**
     * Keeps the scroll within the header's height and reports it.
     */
    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, target);
        if (onScrollListener != null) {
            onScrollListener.onScroll(target, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                mDragging = false;
                mHorizontal = false;
                mSentCancel = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mHorizontal) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        mHorizontal = true;
                    } else if (dy > mTouchSlop) {
                        mDragging = true;
                    }
                }
                float deltaY = mLastY - ev.getY();
                mLastY = ev.getY();
                if (mDragging) {
                    int currentY = getScrollY();
                    boolean moveSelf = (deltaY > 0 && currentY < maxY)
                            || (deltaY < 0 && currentY > 0 && mHelper.isTop());
                    if (moveSelf) {
                        scrollBy(0, Math.round(deltaY));
                        if (!mSentCancel) {
                            // The children stop their own drag while the layout moves.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            mSentCancel = true;
                        }
                        return true;
                    }
                    if (mSentCancel) {
                        // Hand the rest of the drag back to the children as a new gesture.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                        mSentCancel = false;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
