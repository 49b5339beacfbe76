/*
 * Stacks three children in a FrameLayout: a plain ViewPager, a title strip at the bottom and a
 * centred row of dots. The setters only store images, titles, loader, style and listeners, and
 * they return this for chaining. start() turns the stored images into one view each, installs an
 * adapter over those views, builds the dots and posts the auto-play runnable on the main-thread
 * handler. Page-change events update the dots and title through showPage and are then passed on to
 * the caller's listener.
 */
package com.taltalio.healthlinyi.weight.viewpager.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltalio.healthlinyi.weight.viewpager.banner.listener.OnBannerListener;
import com.taltalio.healthlinyi.weight.viewpager.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * An image slideshow: setImages + setImageLoader, then start() builds the pages. While auto
 * play is on it moves to the next page every few seconds, wrapping from the last to the first.
 * A tap reports the page index to the OnBannerListener. The page change listener sees the
 * real page positions 0..n-1. Style CIRCLE_INDICATOR draws its own dots; the title line under
 * the images shows the page's title unless hideTitleView() was called.
 */
public class Banner extends FrameLayout {

    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    /**
     * Delay between auto-play steps, and also before the first step after startAutoPlay.
     */
    private static final long DELAY_MS = 3000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * images may hold objects of any type; each one is passed unchanged to the loader's
     * displayImage.
     */
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int bannerStyle = NOT_INDICATOR;
    private boolean titleHidden;
    private boolean autoPlay = true;

    /**
     * Moves one page forward and posts itself again, so it keeps running until stopAutoPlay or a
     * detach removes it. With 0 or 1 image, or with autoPlay off, it returns without reposting.
     * With 4 images, page 3 goes to (3+1)%4 = 0.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1 && autoPlay) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sizes below are in dp and are converted with the screen density: 10 dp at density 3 is
        // 30 px.
        float d = getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setBackgroundColor(0x44000000);
        titleView.setPadding((int) (10 * d), (int) (4 * d), (int) (10 * d), (int) (4 * d));
        titleView.setSingleLine(true);
        // Added after the pager, so the strip draws on top of the images at the bottom edge. The
        // dots are added last and draw above both.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dots = new LinearLayout(context);
        LayoutParams dotsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsLp.bottomMargin = (int) (8 * d);
        addView(dots, dotsLp);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots and title are updated before the caller's listener hears of the change.
                showPage(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setBannerStyle(int style) {
        this.bannerStyle = style;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        this.imageLoader = loader;
        return this;
    }

    /**
     * Copies the list into the banner's own list, so later changes to the caller's list are not
     * seen, and null clears the images. The new images are shown only after the next start().
     */
    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> list) {
        titles.clear();
        if (list != null) {
            titles.addAll(list);
        }
        return this;
    }

    public Banner hideTitleView() {
        titleHidden = true;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Builds the pages from the images set so far and starts auto play. */
    public Banner start() {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // A loader may supply its own view. If there is no loader, or it returns null, a
            // centre-cropped ImageView is used instead, and without a loader that view stays
            // blank.
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = iv;
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), view);
            }
            // position is copied into a final local so each click listener reports its own page
            // index.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(position);
                    }
                }
            });
            pages.add(view);
        }
        // The adapter reuses the views built above: instantiateItem adds the page's view and
        // destroyItem removes it, so the same view object comes back each time the page is
        // revisited.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildDots(pages.size());
        showPage(0);
        startAutoPlay();
        return this;
    }

    private void buildDots(int count) {
        dots.removeAllViews();
        // Other styles, and fewer than two pages, get no dots. The row is still cleared first, so
        // dots from a previous start() do not stay behind.
        if (bannerStyle != CIRCLE_INDICATOR || count < 2) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (6 * d), (int) (6 * d));
            lp.leftMargin = lp.rightMargin = (int) (3 * d);
            dots.addView(dot, lp);
        }
    }

    private void showPage(int position) {
        // Each dot gets a new oval drawable: white for the current page, translucent white for the
        // others.
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable g = new GradientDrawable();
            g.setShape(GradientDrawable.OVAL);
            g.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(g);
        }
        // The title shows only when titles are not hidden and a title exists for this index. With
        // 3 titles and 5 pages, pages 3 and 4 hide the strip.
        boolean hasTitle = !titleHidden && position < titles.size();
        titleView.setVisibility(hasTitle ? VISIBLE : GONE);
        if (hasTitle) {
            titleView.setText(titles.get(position));
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing any pending step first leaves exactly one scheduled, so repeated calls don't
        // make the pages change faster.
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, DELAY_MS);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending step so the runnable stops paging a banner that is no longer attached.
        // The autoPlay flag itself is not changed.
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
