// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a plain stand-in with only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view. Pulling down while the content is at its top shows a header and,
 * released far enough, starts a refresh (OnRefreshListener); pulling up, or scrolling a list to
 * its end, at the content's end shows a footer and starts a load-more (OnLoadMoreListener). The
 * caller ends either with finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;
    private int mState = STATE_NONE;
    private float mDownY;
    private View mWatchedScrollable;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = makeIndicator(context);
        mFooter = makeIndicator(context);
        setClipToPadding(false);
    }

    private TextView makeIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xff666666);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureIndicators();
    }

    private void ensureIndicators() {
        if (mHeader.getParent() == null) {
            super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        }
        if (mFooter.getParent() == null) {
            super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        }
    }

    /**
     * The one child that is neither header nor footer.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureIndicators();
        watchScrollable();
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = getContent();
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            content.measure(childWidthSpec, childHeightSpec);
        }
        int indicatorWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        mHeader.measure(indicatorWidth, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooter.measure(indicatorWidth, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && content != null) {
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContent();
        if (content != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        // Outside the visible area until the layout scrolls to show them.
        mHeader.layout(0, -mHeaderHeight, width, 0);
        mFooter.layout(0, height, width, height + mFooterHeight);
    }

    // ---- touch ----

    private View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        View scrollable = findScrollable(content);
        return (scrollable != null ? scrollable : content).canScrollVertically(direction);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState == STATE_REFRESHING || mState == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mState = STATE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !contentCanScroll(-1)) {
                    mState = STATE_PULL_DOWN;
                    mDownY = ev.getY();
                    return true;
                }
                if (dy < -mTouchSlop && canLoadMore() && !contentCanScroll(1)) {
                    mState = STATE_PULL_UP;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != STATE_PULL_DOWN && mState != STATE_PULL_UP) {
            return super.onTouchEvent(ev);
        }
        float offset = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_PULL_DOWN) {
                    int spinner = (int) Math.max(0, Math.min(offset, mHeaderHeight * 2));
                    mHeader.setText(spinner >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
                    scrollTo(0, -spinner);
                } else {
                    int spinner = (int) Math.max(0, Math.min(-offset, mFooterHeight * 2));
                    mFooter.setText(spinner >= mFooterHeight ? "释放立即加载" : "上拉加载更多");
                    scrollTo(0, spinner);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mState == STATE_PULL_DOWN && offset >= mHeaderHeight) {
                    startRefresh();
                } else if (mState == STATE_PULL_UP && -offset >= mFooterHeight) {
                    startLoadMore();
                } else {
                    mState = STATE_NONE;
                    scrollTo(0, 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mState = STATE_NONE;
                scrollTo(0, 0);
                return true;
            default:
                return true;
        }
    }

    /**
     * A list scrolled by the user to its last row asks for more, as a pull-up would.
     */
    private void watchScrollable() {
        View content = getContent();
        View scrollable = content == null ? null : findScrollable(content);
        if (scrollable == mWatchedScrollable || !(scrollable instanceof RecyclerView)) {
            return;
        }
        mWatchedScrollable = scrollable;
        ((RecyclerView) scrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mState == STATE_NONE && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mHeader.setText("正在刷新...");
        scrollTo(0, -mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        mFooter.setText("正在加载...");
        scrollTo(0, mFooterHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * With no more data, pulling up or reaching the end no longer asks for more.
     */
    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData && mState == STATE_LOADING) {
            finishLoadMore();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING || mState == STATE_PULL_DOWN) {
            mState = STATE_NONE;
            mHeader.setText("刷新完成");
            // The header goes back at once through scrollTo, with no delay or animation, whereas
            // the library's finishRefresh animates it closed.
            scrollTo(0, 0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING || mState == STATE_PULL_UP) {
            mState = STATE_NONE;
            mFooter.setText("加载完成");
            // The footer likewise goes away at once here, where the library animates it closed.
            scrollTo(0, 0);
        }
        return this;
    }

    /**
     * Shows the header and calls the refresh listener once the layout is on screen.
     */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        mState = STATE_REFRESHING;
        // The header jumps open on the next frame and the listener runs then, where the library
        // animates the header down before it reports the refresh.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }
}
