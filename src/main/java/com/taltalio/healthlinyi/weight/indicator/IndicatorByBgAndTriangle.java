/*
 * A tab strip for a ViewPager. Each title becomes a rounded TextView inside a FrameLayout whose
 * width is the screen width divided by visibleCount. A small rounded triangle, drawn under the
 * tabs, slides with page scrolling. setupWithViewPager installs the pager listener, which moves
 * the triangle and scrolls the strip through updateIndicator, restyles tabs on selection, and
 * forwards every event to the optional PageChangeListener. Tab clicks switch the pager, so the
 * pager must be bound before a tab is tapped. The strip always measures at full screen width, and
 * tabs beyond visibleCount are reached by scrolling the layout itself.
 */
package com.taltalio.healthlinyi.weight.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.DensityUtils;

import java.util.List;

/**
 * 需要调用setTabs(List<String> titles), setupWithViewPager(), setPageChangeListener()
 */
public class IndicatorByBgAndTriangle extends LinearLayout {

    private static final int DEFAULT_COUNT = 4;
    private int visibleCount = DEFAULT_COUNT;
    private List<String> titles;
    /**
     * Evaluated during instance initialization, when the context is already set. With a 1080-pixel
     * screen it is 1080 / 3 × 1/6 = 60.
     */
    private final int maxTriangleWidth = (int) (((getScreenWidth() / (DEFAULT_COUNT - 1)) * TRIANGLE_RATIO));
    private static final float TRIANGLE_RATIO = 1f / 6;
    private Paint trianglePaint;
    private Path trianglePath;
    private int triangleHeight;
    private int startOffset;
    private int triangleWidth;
    /**
     * Pixel distance the triangle has moved from the first tab, set by updateIndicator.
     */
    private float indicatorOffset;
    public ViewPager viewPager;
    /**
     * Text color of tabs that are not highlighted; the highlighted tab uses normalColor.
     */
    private int selectedColor = Color.parseColor("#5087ff");
    private int normalColor;
    Rect bounds;

    public IndicatorByBgAndTriangle(Context context) {
        // With null attributes, the styleable lookup yields the default count of 4.
        this(context, null);
    }

    /**
     * 创建Tab
     *
     * @return 返回包含TextView的FrameLayout
     */
    private FrameLayout createTab(String title){
        FrameLayout rootContainer = new FrameLayout(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Fixed width of screenWidth / visibleCount, for example 1080 / 4 = 270 pixels. The
        // margins set below go on this container, not on the TextView.
        params.width = getScreenWidth() / visibleCount;
        rootContainer.setLayoutParams(params);

        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        params.bottomMargin = DensityUtils.dp2px(getContext(), 14.0F);
        params.topMargin = DensityUtils.dp2px(getContext(), 8.0F);
        textView.setGravity(Gravity.CENTER);
        // New tabs start in selectedColor with the full background until setupWithViewPager
        // restyles them.
        textView.setTextColor(selectedColor);
        textView.setPadding(DensityUtils.dp2px(getContext(), 22.0F), DensityUtils.dp2px(getContext(), 4.0F), DensityUtils.dp2px(getContext(), 22.0F), DensityUtils.dp2px(getContext(), 4.0F));
        textView.setText(title);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_radius_15));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setLayoutParams(textViewParams);
        rootContainer.addView(textView);
        return rootContainer;
    }

    public IndicatorByBgAndTriangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = context.getResources().getColor(R.color.theme);

        //获取可见tab的数量
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        visibleCount = a.getInt(0, DEFAULT_COUNT);
        // A negative count falls back to 4; zero is kept as given.
        if (visibleCount < 0) {
            visibleCount = DEFAULT_COUNT;
        }
        a.recycle();

        trianglePaint = new Paint();
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(getContext().getResources().getColor(R.color.white));
        trianglePaint.setStyle(Paint.Style.FILL);
        // Rounds the triangle's corners with a 3-pixel radius.
        trianglePaint.setPathEffect(new CornerPathEffect(3));
    }

    /**
     * 初始化三角形的宽高
     */
    private void initTriangle(){
        trianglePath = new Path();
        // The height is half the width, so an 18dp triangle is 9dp tall. The base runs along y = 0
        // and the apex points up to negative y.
        triangleHeight = triangleWidth / 2;
        trianglePath.moveTo(0, 0);
        trianglePath.lineTo(triangleWidth, 0);
        trianglePath.lineTo(triangleWidth / 2, -triangleHeight);
        trianglePath.close();

    }

    /**
     * Puts every tab in the unselected style: selectedColor text on the half background.
     */
    private void resetTabColors(){
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof FrameLayout) {
                if (((FrameLayout)view).getChildAt(0) instanceof TextView) {
                    ((TextView) ((FrameLayout)view).getChildAt(0)).setTextColor(selectedColor);
                    ((FrameLayout)view).getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_radius_15_half));
                }
            }
        }
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Moving to getHeight() + 1 places the base just below the strip's bottom, so the apex
        // rises into it. Drawing before super.dispatchDraw lets the tabs paint over the triangle.
        // trianglePath is created in onSizeChanged, so this draw depends on a size change having
        // happened first.
        canvas.translate(startOffset + indicatorOffset, getHeight() + 1);
        canvas.drawPath(trianglePath,trianglePaint);//绘制三角形
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * The rectangle is built once and cached. Its bottom is minus 10dp, so it extends upward from
     * y = 0 like the triangle.
     */
    public Rect getBounds() {
        if(bounds == null){
            int arrowHeight = DensityUtils.dp2px(getContext(),10.0F);
            int arrowWidth = DensityUtils.dp2px(getContext(),80.0F);
            bounds = new Rect(0, 0, arrowWidth, arrowHeight*(-1));

        }
        return bounds;
    }

    /**
     * 用于点击，选项卡 Highlight
     *
     * 此方法应当被 OnPageChangeListener 子类的 onPageSelected 方法调用.
     *
     * @param position
     *            page position.
     */

    protected void highlightTab(int position){
        // Gives the tab at this position normalColor text on the full background; an index with no
        // child changes nothing.
        final View view = getChildAt(position);
        if (view instanceof FrameLayout) {
            if (((FrameLayout)view).getChildAt(0) instanceof TextView) {
                ((TextView) ((FrameLayout)view).getChildAt(0)).setTextColor(normalColor);
                ((FrameLayout)view).getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_radius_15));
            }
        }
    }

    /**
     * 指示器随着手指滑动的偏量
     *
     * @param position
     *            手指当前划过view的下标
     * @param positionOffset
     *            范围是[0,1)
     */
    public void updateIndicator(int position, float positionOffset) {
        // The division is done in integers first. With width 1080 and four visible tabs, position
        // 1 and offset 0.5 give 270 × 1.5 = 405.
        indicatorOffset = getWidth() / visibleCount * (position + positionOffset);
        //容器滚动,当移动到倒数第二个的时候，开始滚动
        int screenWidth = getScreenWidth();
        int tabWidth = screenWidth / visibleCount;
        // Moves the strip only while a page is mid-swipe; at offset 0 the scroll stays where the
        // last swipe left it.
        if (positionOffset > 0) {
            if (position >= (visibleCount - 2) && getChildCount() > visibleCount) {//2为倒数第二个
                if(visibleCount != 1){
                    // Scrolling starts once the swipe reaches the second-to-last visible tab and
                    // there are more tabs than fit. For example, with four visible and six tabs,
                    // position 2 and offset 0.5 scroll to 0 × 270 + 135 = 135.
                    this.scrollTo((position - (visibleCount - 2)) * tabWidth + (int) (tabWidth * positionOffset), 0);
                }else {
                    // With one visible tab, visibleCount - 2 is -1, so this branch scrolls by
                    // position alone; at offset 0 the current tab fills the strip.
                    this.scrollTo( position * tabWidth + (int) (tabWidth * positionOffset), 0);
                }

            }
        }
        invalidate();
    }

    public void bindTabClicks(){
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each listener keeps its child index and switches viewPager to that page. viewPager
            // must already be set by setupWithViewPager.
            final int key = i;
            final View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(key);
                }
            });
        }
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageListener = pageChangeListener;
    }

    public void setTabs(List<String> titles) {
        // A null or empty list leaves the existing tabs and listeners untouched.
        if (titles != null && titles.size() > 0) {
            this.removeAllViews();
            this.titles = titles;
            for (String title : titles) {
                this.addView(createTab(title));
            }
            this.bindTabClicks();
        }

    }

    /**
     * Optional; each forwarding callback checks it for null.
     */
    private PageChangeListener pageListener;

    /**
     * Receives the same three ViewPager callbacks after this view has updated itself.
     */
    public interface PageChangeListener {
        /**
         * 将要改变position所在页时回调.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * position所在页完成时回调.
         */
        void onPageSelected(int position);

        /**
         * 页面滑动状态变化时回调.
         */
        void onPageScrollStateChanged(int state);
    }

    /**
     * 绑定 {@link ViewPager}.
     *
     * @param viewPager
     *            要绑定的 IndicatorByBgAndTriangle 指示的 Viewpager.
     * @param defaultIndex
     *            默认高亮的选项卡
     */
    public void setupWithViewPager(ViewPager viewPager, final int defaultIndex) {
        this.viewPager = viewPager;

        // setOnPageChangeListener keeps a single listener, so binding replaces any listener set
        // this way earlier.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndicator(position, positionOffset);
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Resetting all tabs before highlighting leaves exactly one tab in the highlighted
                // style.
                resetTabColors();
                highlightTab(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }

            }
        });
        viewPager.setCurrentItem(defaultIndex);
        // Styles the default tab directly, because setCurrentItem reports no page change when
        // defaultIndex is already the current page.
        resetTabColors();
        highlightTab(defaultIndex);
    }

    public void setVisibleCount(int visibleCount) {
        // Only stores the value. Existing tab widths and the triangle's startOffset change only
        // when tabs are rebuilt or the size changes.
        this.visibleCount = visibleCount;
    }

    @Override
    protected void onFinishInflate() {
        Log.e("TAG", "onFinishInflate");
        super.onFinishInflate();
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Children declared in XML lose any weight and get the same fixed width as tabs built by
        // setTabs; they then get click listeners.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleCount;//宽度为屏幕宽度除以可见tab数量
            view.setLayoutParams(lp);
        }
        bindTabClicks();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to the screen width whatever the parent allows, so the view's width
        // matches the screen-based tab widths.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getScreenWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The triangle is 18dp wide, and startOffset centers it under the first tab. For example,
        // width 1080 with four tabs and a 54-pixel triangle gives 135 - 27 = 108.
        triangleWidth = DensityUtils.dp2px(getContext(),18.0F);
        initTriangle();
        startOffset = (getWidth() / visibleCount / 2) - (triangleWidth / 2);
    }

}
