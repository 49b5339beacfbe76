/*
 * Extends ListView with two text rows that report through one IXListViewListener: a header whose
 * height follows a downward drag at the top, and a footer for paging. onTouchEvent grows the
 * header while dragging. On release it either calls startRefresh, which holds the header at 50dp,
 * or collapses the header; stopRefresh collapses it again. The footer calls startLoadMore when
 * tapped or when the list comes to rest with the footer visible, and stopLoadMore allows the next
 * load. A load-more is refused while a refresh runs.
 */
package com.taltalio.healthlinyi.weight.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Pulling down at the top shows a header; letting
 * go past its full height starts a refresh (onRefresh) until stopRefresh(). A footer at the end
 * asks for the next page (onLoadMore) when it is tapped or scrolled into view, until
 * stopLoadMore(). A mostly horizontal swipe reports onLeftSlip/onRightSlip.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onLeftSlip();

        void onRightSlip();
    }

    private static final float DRAG_RATE = 0.5f;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * 50dp in px. It is the pull distance that arms a refresh, the header height held during a
     * refresh, and the footer height.
     */
    private final int refreshHeight;
    /**
     * 80dp in px: the least horizontal travel that counts as a left or right swipe.
     */
    private final int slipDistance;
    private IXListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no move has been seen in the current gesture, so the first move measures from its
     * own position.
     */
    private float lastY = -1;
    private float downX;
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (50 * d);
        slipDistance = (int) (80 * d);
        headerView = label(context, "下拉刷新");
        // Starts at height 0 so the header row takes no space until pulled. It is added as a
        // non-selectable header.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        footerView = label(context, "查看更多");
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Hidden until setPullLoadEnable(true) is called.
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
        // Registers itself through super so that scroll-state changes reach onScrollStateChanged.
        super.setOnScrollListener(this);
    }

    private static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setText(text);
        return tv;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        footerView.setText("查看更多");
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Negative heights, for example from an upward drag, are clamped to 0.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setText("正在刷新...");
        // Keeps the header open at the arming height while the listener works; stopRefresh closes
        // it.
        setHeaderHeight(refreshHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while disabled, while a load is running, or during a refresh. Repeated taps or
        // idle states therefore send only one request until stopLoadMore.
        if (!pullLoadEnabled || loading || refreshing) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Resizes the header only when the list is at the top, and only while the header
                // is already open or the finger moves down, so normal upward scrolling is left
                // alone.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getLayoutParams().height > 0 || dy > 0)) {
                    int oldHeight = headerView.getLayoutParams().height;
                    // Half the finger travel goes into the header: a 40 px move adds 20 px.
                    int h = (int) (oldHeight + dy * DRAG_RATE);
                    setHeaderHeight(h);
                    // Moves lastY back by the finger travel the header did not take, so the next
                    // dy includes it. With dy 3 the header grows by 1 px (1.5 truncated) and lastY
                    // moves back 1 px. With height 10 and dy -30 the header stops at 0 after
                    // taking 20 px of travel, and lastY ends 10 px past the finger.
                    lastY -= dy - (headerView.getLayoutParams().height - oldHeight) / DRAG_RATE;
                    headerView.setText(h >= refreshHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the list scrolled to its first row while the header changes size.
                    setSelection(0);
                }
                break;
            default:
                // Any action other than down or move ends the drag tracking.
                lastY = -1;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    float dx = ev.getRawX() - downX;
                    float ady = Math.abs(ev.getRawY() - downY);
                    // A swipe counts only when the horizontal travel exceeds 80dp and is more than
                    // twice the vertical travel. For example, dx -200 and dy 60 at density 1 call
                    // onLeftSlip.
                    if (Math.abs(dx) > slipDistance && Math.abs(dx) > 2 * ady && listener != null) {
                        if (dx < 0) {
                            listener.onLeftSlip();
                        } else {
                            listener.onRightSlip();
                        }
                    }
                }
                if (!refreshing) {
                    // On release, a header pulled to at least refreshHeight starts a refresh; a
                    // shorter one snaps closed.
                    if (pullRefreshEnabled && headerView.getLayoutParams().height >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last row (the footer) visible and at least one data
        // row besides the header and footer. For example, 1 header, 10 items and 1 footer give a
        // count of 12, so position 11 must be visible.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
