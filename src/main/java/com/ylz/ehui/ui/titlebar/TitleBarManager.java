/*
 * Builds a screen's title bar and then controls it. TitleBarBuilder only records settings. build()
 * inflates the bar layout, applies the settings to its views, changes the hosting activity's
 * window for the immersive and light-status-bar modes, places the bar with attach and returns a
 * TitleBarManager over the inflated view. The manager keeps the bar and two of its child views so
 * colours can be changed afterwards and other views found by type. findActivity and
 * statusBarHeight are shared helpers used during build.
 */
package com.ylz.ehui.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ylz.ehui.R;

/**
 * The title bar of a screen: left (back) icon, a title view in the middle, right text and/or icon,
 * and a divider below. TitleBarBuilder(root) builds it into the root's title container (the one of
 * BaseActivity.getRootView()), or at the top of root when it has none.
 */
public class TitleBarManager {

    /**
     * The inflated bar root; its Context resolves the colour resources of the setters below.
     */
    private final View barView;
    private final ViewGroup centerView;
    private final TextView rightTextView;

    /**
     * Looks up the centre container and the right text once; both ids come from the title bar
     * layout that build() inflates.
     */
    private TitleBarManager(View barView) {
        this.barView = barView;
        this.centerView = barView.findViewById(R.id.ehui_title_center);
        this.rightTextView = barView.findViewById(R.id.ehui_title_right_text);
    }

    public void setRightTextColor(@ColorRes int colorRes) {
        rightTextView.setTextColor(ContextCompat.getColor(barView.getContext(), colorRes));
    }

    public void setBackgroundColor(@ColorRes int colorRes) {
        barView.setBackgroundColor(ContextCompat.getColor(barView.getContext(), colorRes));
    }

    /** The first view of the given type in the title, else in the whole bar; null if none. */
    public <T extends View> T findViewByType(Class<T> type) {
        // The bar contains the centre, so the second search walks the centre again; searching the
        // centre first means, for example, that a TextView title wins over the right TextView.
        T view = findByType(centerView, type);
        return view != null ? view : findByType(barView, type);
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, and children are
     * tested in index order, so the earliest match in layout order wins.
     */
    private static <T extends View> T findByType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers such as ContextThemeWrapper until an Activity appears; an
        // application context ends the loop with null, because its innermost base is not a
        // ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Puts view into the title container of root (or at the top of root) and returns it. */
    static void attach(View root, View bar) {
        View container = root.findViewById(R.id.ehui_title_container);
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            // Clearing first means that building a second bar for the same root replaces the first
            // instead of stacking them.
            group.removeAllViews();
            group.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            group.setVisibility(View.VISIBLE);
        } else if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(bar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // A root that is neither a ViewGroup nor holds the container has nowhere to take the
            // bar.
            throw new IllegalArgumentException("The title bar needs a ViewGroup root");
        }
    }

    public static class TitleBarBuilder {
        private final View root;
        private final Context context;
        /**
         * Zero means no custom icon; build() then falls back to the default back arrow.
         */
        private int leftIcon;
        private boolean showLeft;
        private View.OnClickListener leftClickListener;
        /**
         * Resolved with ContextCompat in build(), and ignored when transparent is set.
         */
        private int backgroundColor = R.color.ehui_title_bar_bg;
        private View titleView;
        private boolean showTitle;
        private String rightText;
        /**
         * Zero means not set, leaving darkStyle or the layout's colour to decide.
         */
        private int rightTextColor;
        private int rightIcon;
        private boolean showRight;
        private View.OnClickListener rightClickListener;
        /**
         * Shown unless hideDivider() is called.
         */
        private boolean showDivider = true;
        private boolean immersive;
        private boolean lightStatusBar;
        private boolean darkStyle;
        private boolean titleBold;
        private boolean transparent;

        /**
         * The root's context is used for inflating, for resolving colours and for finding the
         * activity whose window immersive mode changes.
         */
        public TitleBarBuilder(View root) {
            this.root = root;
            this.context = root.getContext();
        }

        /** Left icon; showing it also shows the left button. */
        public TitleBarBuilder setLeftIcon(@DrawableRes int iconRes) {
            this.leftIcon = iconRes;
            this.showLeft = true;
            return this;
        }

        /** Shows the left button (with the default back arrow unless an icon is set). */
        public TitleBarBuilder showLeft() {
            this.showLeft = true;
            return this;
        }

        /** Left button click; without one it goes back (Activity.onBackPressed). */
        public TitleBarBuilder setLeftClickListener(View.OnClickListener listener) {
            this.leftClickListener = listener;
            this.showLeft = true;
            return this;
        }

        public TitleBarBuilder setBackgroundColor(@ColorRes int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public TitleBarBuilder setTitleView(View titleView) {
            this.titleView = titleView;
            this.showTitle = true;
            return this;
        }

        public TitleBarBuilder showTitle() {
            this.showTitle = true;
            return this;
        }

        public TitleBarBuilder setRightText(String text) {
            this.rightText = text;
            this.showRight = true;
            return this;
        }

        /**
         * The colour is stored before delegating, so that the single-argument setter also marks
         * the right side as shown.
         */
        public TitleBarBuilder setRightText(String text, @ColorRes int colorRes) {
            this.rightTextColor = colorRes;
            return setRightText(text);
        }

        public TitleBarBuilder setRightTextColor(@ColorRes int colorRes) {
            this.rightTextColor = colorRes;
            return this;
        }

        public TitleBarBuilder setRightIcon(@DrawableRes int iconRes) {
            this.rightIcon = iconRes;
            this.showRight = true;
            return this;
        }

        /**
         * Does not show the right side by itself; a right text, a right icon or showRight() is
         * still needed before build() sets the listener.
         */
        public TitleBarBuilder setRightClickListener(View.OnClickListener listener) {
            this.rightClickListener = listener;
            return this;
        }

        public TitleBarBuilder showRight() {
            this.showRight = true;
            return this;
        }

        public TitleBarBuilder hideDivider() {
            this.showDivider = false;
            return this;
        }

        public TitleBarBuilder showDivider() {
            this.showDivider = true;
            return this;
        }

        /** The screen draws under the status bar; the bar adds the status bar's height on top. */
        public TitleBarBuilder setImmersive() {
            this.immersive = true;
            return this;
        }

        /** For dark bars: white right text and light status bar icons. */
        public TitleBarBuilder setDarkStyle() {
            this.darkStyle = true;
            this.lightStatusBar = true;
            return this;
        }

        /** Light (white) status bar icons. */
        public TitleBarBuilder useLightStatusBar() {
            this.lightStatusBar = true;
            return this;
        }

        public TitleBarBuilder setTitleBold() {
            this.titleBold = true;
            return this;
        }

        /** Transparent bar: the screen shows through (with setImmersive, also under the status bar). */
        public TitleBarBuilder setTransparent() {
            this.transparent = true;
            return this;
        }

        /** Fills in the defaults for what was not set: the back button. */
        public TitleBarBuilder applyDefaults() {
            // Only the back button is defaulted; the other fields keep what was set.
            this.showLeft = true;
            return this;
        }

        public TitleBarManager build() {
            // Inflated without a parent; attach supplies the layout params when it adds the bar.
            View bar = View.inflate(context, R.layout.ehui_title_bar, null);
            // Transparent wins over any background colour, e.g.
            // setBackgroundColor(x).setTransparent() gives a clear bar.
            bar.setBackgroundColor(transparent ? Color.TRANSPARENT : ContextCompat.getColor(context, backgroundColor));

            ImageView left = bar.findViewById(R.id.head_title_left);
            if (showLeft) {
                left.setVisibility(View.VISIBLE);
                left.setImageResource(leftIcon != 0 ? leftIcon : R.drawable.ehui_ic_arrow_back);
                // The default handler looks up the activity at click time from the view's own
                // context, and does nothing when none is found.
                left.setOnClickListener(leftClickListener != null ? leftClickListener : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = findActivity(v.getContext());
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                });
            }

            LinearLayout center = bar.findViewById(R.id.ehui_title_center);
            if (titleView != null) {
                // A view may have only one parent, and addView throws if it already has one, so a
                // title view reused from another layout is detached first.
                if (titleView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) titleView.getParent()).removeView(titleView);
                }
                center.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                if (titleBold && titleView instanceof TextView) {
                    ((TextView) titleView).setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            // showTitle without a title view leaves an empty visible centre; setting a title view
            // always makes the centre visible.
            center.setVisibility(showTitle ? View.VISIBLE : View.GONE);

            if (showRight) {
                bar.findViewById(R.id.ehui_title_right).setVisibility(View.VISIBLE);
                TextView text = bar.findViewById(R.id.ehui_title_right_text);
                // Without text, the text view keeps the visibility the layout gives it, which
                // allows an icon-only right side.
                if (rightText != null) {
                    text.setVisibility(View.VISIBLE);
                    text.setText(rightText);
                }
                // An explicit colour beats darkStyle: setDarkStyle().setRightTextColor(c) gives
                // colour c, while setDarkStyle() alone gives white.
                if (rightTextColor != 0) {
                    text.setTextColor(ContextCompat.getColor(context, rightTextColor));
                } else if (darkStyle) {
                    text.setTextColor(Color.WHITE);
                }
                if (rightIcon != 0) {
                    ImageView icon = bar.findViewById(R.id.ehui_title_right_icon);
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(rightIcon);
                }
                if (rightClickListener != null) {
                    // The listener goes on the right container rather than on the text or the icon
                    // view.
                    bar.findViewById(R.id.ehui_title_right).setOnClickListener(rightClickListener);
                }
            }

            bar.findViewById(R.id.ehui_title_divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);

            // Null when the root's context is not an activity; the window changes below are then
            // skipped, but the status bar spacer is still added.
            Activity activity = findActivity(context);
            if (immersive) {
                View statusSpace = bar.findViewById(R.id.ehui_title_status_space);
                // The spacer takes the status bar's height, so the bar's content starts below the
                // status bar once the layout extends under it.
                statusSpace.getLayoutParams().height = statusBarHeight(context);
                statusSpace.setVisibility(View.VISIBLE);
                if (activity != null) {
                    Window window = activity.getWindow();
                    View decor = window.getDecorView();
                    // Flags are OR-ed onto the existing ones so that other system UI settings
                    // stay; LAYOUT_FULLSCREEN lets the content draw under the status bar and
                    // LAYOUT_STABLE keeps the insets steady.
                    decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions keep their
            // icons as they are.
            if (lightStatusBar && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = activity.getWindow().getDecorView();
                // Clearing the light flag gives light status bar icons, which suit dark bars.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            // Attached last, after every view is configured, and the returned manager wraps the
            // same bar.
            attach(root, bar);
            return new TitleBarManager(bar);
        }
    }

    static int statusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension by name; it returns 0 when the resource
        // is absent, which gives the immersive spacer zero height.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
