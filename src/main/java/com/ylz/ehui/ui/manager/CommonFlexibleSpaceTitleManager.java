/*
 * Builds a page in one pass from a screen root. build() first makes a title bar through
 * TitleBarManager.TitleBarBuilder when any bar option is set, giving it a custom title view and
 * then re-anchoring it in adjustBar. It then inflates the ehui_flexible_space body, turns on one
 * of its three holders (list, scroll, or fixed content), and places the body in the root. The
 * Builder's options are read only during build(). The resulting manager keeps the body and the
 * title TextView for later lookups and title changes. Scroll progress is worked out in the
 * Builder's notifyScroll from the header's height.
 */
package com.ylz.ehui.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.R;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

/**
 * Title bar plus a page body: either a list (getRecyclerView()/setAdapter) or a header view and a
 * content view, optionally in a scroll view. The title bar goes into the root's title container like
 * TitleBarManager's; the body goes into the root's @id/ehui_template_container when the screen layout
 * has one, else above the screen layout (which then keeps its own height) in BaseActivity's content
 * container.
 */
public class CommonFlexibleSpaceTitleManager {

    /** Scrolling of the body: scrollDegree in pixels, scrollProgress from 0 to 1 over the header. */
    public interface OnScrollListener {
        /**
         * scrollDegree is the raw offset in pixels: the list's computed vertical offset, or the
         * scroll view's scrollY.
         */
        void onScrollProgress(float scrollDegree, float scrollProgress);
    }

    /**
     * root is the view given to the Builder; body is the inflated page body, which build() always
     * puts somewhere under root.
     */
    private final View root;
    private final View body;
    /**
     * Null when build() made no title bar, in which case setTitle does nothing.
     */
    private final TextView titleView;
    /**
     * Both are looked up in the body in every mode; build() makes visible only the holder for the
     * chosen mode.
     */
    private final RecyclerView recyclerView;
    private final NestedScrollView scrollView;
    /**
     * The same view passed to setHeaderView, now a child of the scroll holder.
     */
    private final View headerView;

    private CommonFlexibleSpaceTitleManager(Builder builder, View body, TextView titleView) {
        this.root = builder.root;
        this.body = body;
        this.titleView = titleView;
        this.recyclerView = body.findViewById(R.id.ehui_flexible_recycler);
        this.scrollView = body.findViewById(R.id.ehui_flexible_scroll);
        this.headerView = builder.headerView;
    }

    /** A view of the body (header, content, list) or else of the screen. */
    public <T extends View> T findView(@IdRes int id) {
        // The body is searched first, so ids inside the header, content or list win over the same
        // id elsewhere; the root search then also reaches the title bar and the screen layout.
        View view = body.findViewById(id);
        if (view == null) {
            view = root.findViewById(id);
        }
        // Unchecked cast: an id of the wrong view type fails with ClassCastException at the
        // caller's assignment, and an unknown id gives null.
        return (T) view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Sets the list's adapter (with a vertical LinearLayoutManager unless one is set). */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // In list mode build() has already set a LinearLayoutManager, so this check mostly keeps a
        // manager the caller set.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        // Padding goes on the outer body view, so it insets whichever holder is in use.
        body.setPadding(left, top, right, bottom);
    }

    /**
     * Collects options only; no view is created or changed until build().
     */
    public static class Builder {
        private final View root;
        private final Context context;
        private boolean showBack;
        private boolean showTitleBar;
        private boolean showStatusBar;
        /**
         * Resource ids use 0 as "not set", and build() checks each for non-zero before applying
         * it.
         */
        private int backIcon;
        private int titleIcon;
        private String title;
        private int titleColor;
        private String subtitle;
        private int titleBarColor;
        private int headerColor;
        private int contentBackground;
        private View headerView;
        private View contentView;
        private View.OnClickListener backClickListener;
        private int rightIcon;
        private View.OnClickListener rightClickListener;
        private boolean hideRightButton;
        /**
         * The divider stays on unless withoutDivider is called.
         */
        private boolean showDivider = true;
        private boolean scrollContent;
        private OnScrollListener scrollListener;
        private boolean centerTitle;
        private boolean transparent;

        public Builder(View root) {
            this.root = root;
            this.context = root.getContext();
        }

        public Builder showBack() {
            this.showBack = true;
            return this;
        }

        public Builder showTitleBar() {
            this.showTitleBar = true;
            return this;
        }

        /** The page draws under the status bar, which takes the header colour. */
        public Builder showStatusBar() {
            this.showStatusBar = true;
            return this;
        }

        public Builder setBackIcon(@DrawableRes int iconRes) {
            this.backIcon = iconRes;
            // Setting a back icon also turns the back button on.
            this.showBack = true;
            return this;
        }

        /** Icon before the title lines (SignDetailActivity: the team's icon); not the back button. */
        public Builder setTitleIcon(@DrawableRes int iconRes) {
            this.titleIcon = iconRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(String title, @ColorRes int colorRes) {
            // The colour is used for the title text, and the subtitle copies it.
            this.titleColor = colorRes;
            return setTitle(title);
        }

        /** Smaller second line under the title. */
        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setTitleBarColor(@ColorRes int colorRes) {
            this.titleBarColor = colorRes;
            return this;
        }

        /** Colour of the status bar area. */
        public Builder setHeaderColor(@ColorRes int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        /** Background of the page body. */
        public Builder setContentBackground(@DrawableRes int drawableRes) {
            this.contentBackground = drawableRes;
            return this;
        }

        /** View above the content; scrolls with it (see OnScrollListener). */
        public Builder setHeaderView(View headerView) {
            this.headerView = headerView;
            return this;
        }

        /** Content of the page; without header and content the page is a list. */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setBackClickListener(View.OnClickListener listener) {
            this.backClickListener = listener;
            return this;
        }

        public Builder setRightIcon(@DrawableRes int iconRes) {
            this.rightIcon = iconRes;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener listener) {
            this.rightClickListener = listener;
            return this;
        }

        public Builder hideRightButton() {
            this.hideRightButton = true;
            return this;
        }

        public Builder withoutDivider() {
            this.showDivider = false;
            return this;
        }

        public Builder withDivider() {
            this.showDivider = true;
            return this;
        }

        /** Header and content scroll together. */
        public Builder withScrollContent() {
            this.scrollContent = true;
            return this;
        }

        /** The list has no pull-to-refresh; kept for the pages that say so. */
        public Builder disableRefresh() {
            // Changes no option, so build() behaves as if it were never called.
            return this;
        }

        /** The list has no load-more; kept for the pages that say so. */
        public Builder disableLoadMore() {
            return this;
        }

        public Builder setScrollListener(OnScrollListener listener) {
            this.scrollListener = listener;
            return this;
        }

        public Builder centerTitle() {
            this.centerTitle = true;
            return this;
        }

        /** Transparent title bar (the page shows through). */
        public Builder setTransparent() {
            this.transparent = true;
            return this;
        }

        /** White title bar with the back arrow. */
        public Builder applyDefaultStyle() {
            // Sets titleBarColor directly, so whichever of this and setTitleBarColor is called
            // last decides the bar colour.
            this.titleBarColor = R.color.ehui_title_bar_bg;
            this.showBack = true;
            this.showTitleBar = true;
            return this;
        }

        public CommonFlexibleSpaceTitleManager build() {
            TextView titleText = null;
            // The right button needs an icon and no hideRightButton; a click listener alone gives
            // no button.
            boolean hasRight = rightIcon != 0 && !hideRightButton;
            // Any one of these options creates the bar; with none of them the page has no title
            // bar and titleText stays null.
            if (showTitleBar || showBack || title != null || hasRight || showStatusBar) {
                TitleBarManager.TitleBarBuilder bar = new TitleBarManager.TitleBarBuilder(root);
                if (showBack) {
                    bar.showLeft();
                    if (backIcon != 0) {
                        bar.setLeftIcon(backIcon);
                    }
                    if (backClickListener != null) {
                        bar.setLeftClickListener(backClickListener);
                    }
                }
                // The title TextView is made even without a title, so setTitle can fill it later.
                titleText = createTitleText();
                bar.setTitleView(createTitleView(titleText));
                if (hasRight) {
                    bar.setRightIcon(rightIcon);
                    if (rightClickListener != null) {
                        bar.setRightClickListener(rightClickListener);
                    }
                }
                if (!showDivider) {
                    bar.hideDivider();
                }
                if (showStatusBar) {
                    bar.setImmersive();
                }
                if (titleBarColor != 0) {
                    bar.setBackgroundColor(titleBarColor);
                }
                if (transparent) {
                    bar.setTransparent();
                }
                bar.build();
                // adjustBar looks the built bar up under root and returns early when it is absent,
                // so it must run after bar.build().
                adjustBar();
            }

            // Inflated without a parent, so the body's own layout params are not applied;
            // placeBody gives it params when adding it.
            View body = View.inflate(context, R.layout.ehui_flexible_space, null);
            if (contentBackground != 0) {
                body.setBackgroundResource(contentBackground);
            }
            // With neither a header nor a content view, the page is a list.
            if (headerView == null && contentView == null) {
                RecyclerView list = body.findViewById(R.id.ehui_flexible_recycler);
                list.setVisibility(View.VISIBLE);
                list.setLayoutManager(new LinearLayoutManager(context));
                if (scrollListener != null) {
                    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            // computeVerticalScrollOffset gives the total offset from the list's
                            // top, while dy is only the change since the last callback.
                            notifyScroll(recyclerView.computeVerticalScrollOffset());
                        }
                    });
                }
            } else {
                ViewGroup holder;
                // A header always goes into the scroll holder, even without withScrollContent;
                // only content alone without it uses the fixed holder.
                if (scrollContent || headerView != null) {
                    NestedScrollView scroll = body.findViewById(R.id.ehui_flexible_scroll);
                    scroll.setVisibility(View.VISIBLE);
                    holder = body.findViewById(R.id.ehui_flexible_scroll_content);
                    if (scrollListener != null) {
                        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                notifyScroll(scrollY);
                            }
                        });
                    }
                } else {
                    holder = body.findViewById(R.id.ehui_flexible_content);
                    holder.setVisibility(View.VISIBLE);
                }
                // Adding the header before the content puts it first in the holder.
                addChild(holder, headerView);
                addChild(holder, contentView);
            }
            // Placed last, once the body is complete; placeBody throws when the root offers no
            // place for it.
            placeBody(body);
            return new CommonFlexibleSpaceTitleManager(this, body, titleText);
        }

        private void notifyScroll(int scrollY) {
            // The header's height is used once it is laid out; before layout it is 0, so the title
            // bar height dimension is used instead, which keeps the division finite.
            float range = headerView != null && headerView.getHeight() > 0 ? headerView.getHeight()
                    : context.getResources().getDimension(R.dimen.ehui_title_bar_height);
            // Progress is clamped to 0..1: for a 300 px header, scrollY 150 gives 0.5 and scrollY
            // 450 gives 1.
            scrollListener.onScrollProgress(scrollY, Math.min(1f, Math.max(0f, scrollY / range)));
        }

        private TextView createTitleText() {
            TextView text = new TextView(context);
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it twice.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ehui_title_text_size));
            // A titleColor of 0 falls back to the ehui_title_text colour.
            text.setTextColor(ContextCompat.getColor(context, titleColor != 0 ? titleColor : R.color.ehui_title_text));
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            if (title != null) {
                text.setText(title);
            }
            return text;
        }

        private View createTitleView(TextView titleText) {
            View lines = createTitleLines(titleText);
            // Without a title icon, the title lines are used as the title view directly.
            if (titleIcon == 0) {
                return lines;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(context);
            icon.setImageResource(titleIcon);
            // 32 dp in pixels, with a right margin of a quarter of that; at density 2 this gives a
            // 64 px icon and a 16 px gap.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                    context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 4;
            row.addView(icon, lp);
            row.addView(lines);
            return row;
        }

        private View createTitleLines(TextView titleText) {
            // Without a subtitle, the single title TextView is the whole title.
            if (TextUtils.isEmpty(subtitle)) {
                return titleText;
            }
            LinearLayout lines = new LinearLayout(context);
            lines.setOrientation(LinearLayout.VERTICAL);
            // The lines follow the title alignment, centred only when centerTitle is set.
            lines.setGravity(centerTitle ? Gravity.CENTER_HORIZONTAL : Gravity.START);
            lines.addView(titleText);
            TextView sub = new TextView(context);
            sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ehui_subtitle_text_size));
            // Copies the title's resolved colour, so setTitle(title, colorRes) tints both lines.
            sub.setTextColor(titleText.getCurrentTextColor());
            sub.setSingleLine();
            sub.setEllipsize(TextUtils.TruncateAt.END);
            sub.setText(subtitle);
            lines.addView(sub);
            return lines;
        }

        /** Title beside the back button unless centred; status bar area and transparency. */
        private void adjustBar() {
            View barRoot = root.findViewById(R.id.ehui_title_bar);
            if (barRoot == null) {
                return;
            }
            // When not centred, the title area is re-anchored between the left and right buttons
            // and fills the space between them; ehui_title_center must be a LinearLayout inside a
            // RelativeLayout for these casts to hold.
            if (!centerTitle) {
                View center = barRoot.findViewById(R.id.ehui_title_center);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) center.getLayoutParams();
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.head_title_left);
                lp.addRule(RelativeLayout.LEFT_OF, R.id.ehui_title_right);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Without a back button, a 15 dp margin keeps the title off the bar's left edge.
                lp.leftMargin = showBack ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        context.getResources().getDisplayMetrics());
                ((LinearLayout) center).setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                center.setLayoutParams(lp);
            }
            // headerColor paints the bar's status space, and also the window's status bar when the
            // page does not draw under it.
            if (headerColor != 0) {
                int color = ContextCompat.getColor(context, headerColor);
                barRoot.findViewById(R.id.ehui_title_status_space).setBackgroundColor(color);
                if (!showStatusBar) {
                    Context c = context;
                    // Unwraps ContextWrapper layers until an Activity is reached; if none is
                    // found, the window colour is left unchanged.
                    while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                        c = ((ContextWrapper) c).getBaseContext();
                    }
                    if (c instanceof Activity) {
                        ((Activity) c).getWindow().setStatusBarColor(color);
                    }
                }
            }
        }

        private static void addChild(ViewGroup holder, View child) {
            if (child == null) {
                return;
            }
            // A child that still has a parent is detached first, because addView throws
            // IllegalStateException for a view that already has one.
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            // Full width and wrap_content height, so the header and content stack at their natural
            // heights.
            holder.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private void placeBody(View body) {
            // A template container in the screen layout takes the body, which fills it.
            View container = root.findViewById(R.id.ehui_template_container);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
            View content = root.findViewById(R.id.ehui_content_container);
            // Otherwise the screen layout's column is used: every existing child drops to
            // wrap_content with weight 0, and the body, inserted first with weight 1, takes all
            // the height left over above them.
            if (content instanceof LinearLayout) {
                LinearLayout column = (LinearLayout) content;
                for (int i = 0; i < column.getChildCount(); i++) {
                    View child = column.getChildAt(i);
                    // The cast holds because the children of a LinearLayout carry
                    // LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.weight = 0;
                    child.setLayoutParams(lp);
                }
                column.addView(body, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                return;
            }
            // As a last resort the body fills the root itself when the root is a ViewGroup.
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
            throw new IllegalArgumentException("The page needs a ViewGroup root");
        }
    }
}
