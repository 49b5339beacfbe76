// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a plain
// stand-in with only the members the app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of items with a ViewPager, one page per item made by a
 * CBViewHolderCreator, with a row of dots below showing the current page. With looping on, the
 * last page is followed by the first again.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private static final int LOOP_ROUNDS = 300;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mDots = new ArrayList<>();
    private int[] mIndicatorRes;

    private CBViewHolderCreator mCreator;
    private List<T> mData = new ArrayList<>();
    private boolean mCanLoop = true;
    private OnItemClickListener mOnItemClickListener;
    private final BannerAdapter mAdapter = new BannerAdapter();

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to RelativeLayout here; the library's own banner attributes, such as
     * canLoop, are not read, so looping stays on until setCanLoop(false) is called.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(mIndicatorLayout, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        this.mCreator = holderCreator;
        this.mData = data == null ? new ArrayList<T>() : data;
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setCurrentRealItem(0);
        if (mIndicatorRes != null) {
            setPageIndicator(mIndicatorRes);
        }
        return this;
    }

    /**
     * Shows the page of the item at this position.
     */
    public ConvenientBanner setFirstItemPos(int position) {
        setCurrentRealItem(position);
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        int current = getCurrentRealItem();
        this.mCanLoop = canLoop;
        mAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mAdapter);
        setCurrentRealItem(current);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * One dot per item: page_indicatorId[0] for the others, page_indicatorId[1] for the current
     * one.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.mIndicatorRes = page_indicatorId;
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            mIndicatorLayout.addView(dot, params);
            mDots.add(dot);
        }
        updateIndicator();
        return this;
    }

    private void updateIndicator() {
        if (mIndicatorRes == null || mIndicatorRes.length < 2) {
            return;
        }
        int current = getCurrentRealItem();
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == current ? mIndicatorRes[1] : mIndicatorRes[0]);
        }
    }

    private boolean looping() {
        return mCanLoop && mData.size() > 1;
    }

    private int getCurrentRealItem() {
        if (mData.isEmpty()) {
            return 0;
        }
        return mViewPager.getCurrentItem() % mData.size();
    }

    private void setCurrentRealItem(int position) {
        if (mData.isEmpty()) {
            return;
        }
        int real = Math.max(0, Math.min(position, mData.size() - 1));
        int page = looping() ? (LOOP_ROUNDS / 2) * mData.size() + real : real;
        mViewPager.setCurrentItem(page, false);
        updateIndicator();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mData.isEmpty()) {
                return 0;
            }
            return looping() ? mData.size() * LOOP_ROUNDS : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mData.size();
            View view = LayoutInflater.from(container.getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(view);
            holder.updateUI(mData.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
