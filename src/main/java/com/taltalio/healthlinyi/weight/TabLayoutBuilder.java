/*
 * Styles a TabLayout from a fluent Builder whose fields all start as "leave alone" markers (null,
 * -1 or 0), so only the settings a caller actually sets reach the layout. build() pushes the
 * layout-wide settings straight to the TabLayout, may install a CenteredIndicator, then hooks
 * styleTabs() to tab changes and runs it once now and once on the next message-queue turn.
 * styleTabs() walks every tab and applies padding, margin, text size and weight, choosing the
 * selected or the normal value per tab. The builder stays referenced by the listener, so its
 * fields keep driving every later restyle.
 */
package com.taltalio.healthlinyi.weight;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * Styles a TabLayout: indicator colour, size and drawable; text colour, size and weight for the
 * normal and the selected tab; tab padding and margin. The text styles are applied to the tabs
 * there are when the layout is next drawn and again on every tab change, so tabs added right
 * after build() (e.g. by setupWithViewPager) are styled too.
 */
public class TabLayoutBuilder {

    private TabLayoutBuilder() {
    }

    public static class Builder {
        private final Activity activity;
        private final TabLayout tabLayout;
        private Integer indicatorColor;
        /**
         * -1 means unset; 0 is a real value and is passed to the TabLayout, because build() tests
         * for >= 0.
         */
        private int indicatorHeight = -1;
        /**
         * Only a value above 0 makes build() install a CenteredIndicator; -1 or 0 lets that
         * indicator fill its bounds.
         */
        private int indicatorWidth = -1;
        /**
         * 0 means no drawable, and ContextCompat is then never asked for one.
         */
        private int indicatorDrawable;
        private Integer normalTextColor;
        private Integer selectedTextColor;
        private boolean normalTextBold;
        /**
         * The selected tab is bold unless this is turned off. styleTabs() always sets a typeface,
         * so every tab's typeface is overwritten even when neither bold setter was called.
         */
        private boolean selectedTextBold = true;
        /**
         * Sizes are applied only when above 0, so the -1 default keeps the theme's text size.
         */
        private float normalTextSize = -1;
        private float selectedTextSize = -1;
        /**
         * The selected and normal paddings win over tabPadding, which is the fallback. For
         * example, tabPadding 10 and selectedPadding -1 give the selected tab 10 px, while
         * normalPadding 4 gives the other tabs 4 px.
         */
        private int normalPadding = -1;
        private int selectedPadding = -1;
        private int tabPadding = -1;
        private int tabMargin = -1;
        /**
         * null keeps the TabLayout's own mode; the boxed Integer is needed because any int could
         * be a real mode.
         */
        private Integer tabMode;
        private Integer tabGravity;

        public Builder(Activity activity, TabLayout tabLayout) {
            this.activity = activity;
            this.tabLayout = tabLayout;
        }

        public Builder setIndicatorColor(int color) {
            indicatorColor = color;
            return this;
        }

        /** In px. */
        public Builder setIndicatorHeight(int px) {
            indicatorHeight = px;
            return this;
        }

        /** In px; the indicator is centred under the tab. */
        public Builder setIndicatorWidth(int px) {
            indicatorWidth = px;
            return this;
        }

        public Builder setIndicatorDrawable(@DrawableRes int res) {
            indicatorDrawable = res;
            return this;
        }

        public Builder setNormalTextColor(int color) {
            normalTextColor = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            selectedTextColor = color;
            return this;
        }

        public Builder setNormalTextBold(boolean bold) {
            normalTextBold = bold;
            return this;
        }

        public Builder setSelectedTextBold(boolean bold) {
            selectedTextBold = bold;
            return this;
        }

        /** In sp. */
        public Builder setNormalTextSize(float sp) {
            normalTextSize = sp;
            return this;
        }

        /** In sp. */
        public Builder setSelectedTextSize(float sp) {
            selectedTextSize = sp;
            return this;
        }

        /** Horizontal padding (px) of an unselected tab. */
        public Builder setNormalPadding(int px) {
            normalPadding = px;
            return this;
        }

        /** Horizontal padding (px) of the selected tab. */
        public Builder setSelectedPadding(int px) {
            selectedPadding = px;
            return this;
        }

        /** Horizontal padding (px) of every tab. */
        public Builder setTabPadding(int px) {
            tabPadding = px;
            return this;
        }

        /** Horizontal margin (px) around every tab. */
        public Builder setTabMargin(int px) {
            tabMargin = px;
            return this;
        }

        public Builder setTabMode(int mode) {
            tabMode = mode;
            return this;
        }

        public Builder setTabGravity(int gravity) {
            tabGravity = gravity;
            return this;
        }

        public TabLayout build() {
            if (tabMode != null) {
                tabLayout.setTabMode(tabMode);
            }
            if (tabGravity != null) {
                tabLayout.setTabGravity(tabGravity);
            }
            // Both colours are needed: if only one is set, text colours stay as the theme has
            // them.
            if (normalTextColor != null && selectedTextColor != null) {
                tabLayout.setTabTextColors(normalTextColor, selectedTextColor);
            }
            Drawable indicator = indicatorDrawable != 0 ? ContextCompat.getDrawable(activity, indicatorDrawable) : null;
            // The custom indicator is used when there is a drawable or a fixed width.
            // setTabIndicatorFullWidth(false) makes the indicator follow the tab's content instead
            // of the whole tab.
            if (indicator != null || indicatorWidth > 0) {
                tabLayout.setTabIndicatorFullWidth(false);
                tabLayout.setSelectedTabIndicator(new CenteredIndicator(indicator, indicatorWidth));
            }
            // The colour reaches CenteredIndicator through its setTint or setColorFilter, which
            // replace the colour of either the drawable or the plain bar.
            if (indicatorColor != null) {
                tabLayout.setSelectedTabIndicatorColor(indicatorColor);
            }
            if (indicatorHeight >= 0) {
                tabLayout.setSelectedTabIndicatorHeight(indicatorHeight);
            }
            // Restyling on both select and unselect means one tab change restyles all tabs twice.
            // Reselect changes nothing, so it does nothing.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    styleTabs();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    styleTabs();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // The immediate call styles the tabs that exist now. The posted call runs after the
            // current message finishes, so it also catches tabs added synchronously right after
            // build().
            styleTabs();
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    styleTabs();
                }
            });
            return tabLayout;
        }

        private void styleTabs() {
            // This is -1 when no tab is selected, which leaves every tab on the normal style.
            int selected = tabLayout.getSelectedTabPosition();
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null) {
                    continue;
                }
                boolean isSelected = i == selected;
                View tabView = tab.view;
                int pad = isSelected ? (selectedPadding >= 0 ? selectedPadding : tabPadding) : (normalPadding >= 0 ? normalPadding : tabPadding);
                // A pad of -1 means neither the per-state nor the shared padding was set, so the
                // tab keeps its own padding; the vertical padding is always kept.
                if (pad >= 0) {
                    tabView.setPadding(pad, tabView.getPaddingTop(), pad, tabView.getPaddingBottom());
                }
                // The margin is set only when the tab's layout params support margins.
                // setLayoutParams is called again so the changed margins are laid out.
                if (tabMargin >= 0 && tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    lp.leftMargin = tabMargin;
                    lp.rightMargin = tabMargin;
                    tabView.setLayoutParams(lp);
                }
                TextView text = findText(tabView);
                // A tab without a TextView still gets padding and margin, but no size or weight.
                if (text == null) {
                    continue;
                }
                float size = isSelected ? selectedTextSize : normalTextSize;
                if (size > 0) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                }
                boolean bold = isSelected ? selectedTextBold : normalTextBold;
                text.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }

        /**
         * Searches depth-first in child order and returns the first TextView found; it returns the
         * view itself if it is one, and null if the tree holds none.
         */
        private static TextView findText(View view) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    TextView found = findText(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }

    /** Draws the indicator (a drawable or a plain bar) at a fixed width, centred in its bounds. */
    private static class CenteredIndicator extends Drawable {
        private final Drawable inner;
        private final int width;
        private ColorFilter filter;
        /**
         * The paint is used only for the plain bar. Alpha set through setAlpha therefore affects
         * the bar but not an inner drawable.
         */
        private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

        CenteredIndicator(Drawable inner, int width) {
            // mutate() gives this indicator its own drawable state, so the colour filter set at
            // draw time does not recolour other users of the same resource.
            this.inner = inner == null ? null : inner.mutate();
            this.width = width;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The width is clamped to the bounds. For example, width 40 in bounds from 100 to 200
            // gives a centre of 150, left 130 and right 170. With bounds only 30 wide, the whole
            // 30 is used, and width <= 0 always fills the bounds.
            int w = width > 0 ? Math.min(width, b.width()) : b.width();
            int left = b.centerX() - w / 2;
            if (inner != null) {
                inner.setBounds(left, b.top, left + w, b.bottom);
                // The current filter is applied again on every draw, so a tint set after
                // construction shows up on the next frame.
                inner.setColorFilter(filter);
                inner.draw(canvas);
            } else {
                paint.setColorFilter(filter);
                canvas.drawRect(left, b.top, left + w, b.bottom, paint);
            }
        }

        @Override
        public void setTint(int tintColor) {
            // SRC_IN keeps the drawable's or bar's shape and alpha but replaces its colour with
            // tintColor.
            filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            filter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
