/*
 * Shows a row of tab titles for a ViewPager, with a small rounded bar under the current tab that
 * slides as pages scroll. Each tab is the view width divided by count. Titles passed to setTitles
 * become TextViews on the first onMeasure. onSizeChanged sizes the bar and centres it in the first
 * tab. setViewPager installs a page listener that moves the bar, recolours titles and forwards
 * each event to pageChangeListener. Tapping a title changes the pager page and calls
 * onSelectListener. setTitles must run before the first measure, because initTitles builds the
 * titles only once.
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
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout{
	private Path path;
	private Paint paint;
	private int indicatorWidth;
	private int indicatorHeight;
	/**
	 * X offset that centres the bar inside the first tab.
	 */
	private int indicatorOffsetX;
	/**
	 * Distance in pixels the bar has moved from the first tab, set by scrollIndicator.
	 */
	private float translationX;
	/**
	 * Number of tabs sharing the width; it is read from attribute index 0, and a negative value
	 * falls back to DEFAULT_COUNT.
	 */
	private int count;
	private List<String> titles;
	private static final float INDICATOR_WIDTH_RATIO = 1/6f;
	private PageChangeListener pageChangeListener;
	OnSelectListener onSelectListener;
	private int normalTextColor;
	private int selectedTextColor;
	private static final int DEFAULT_COUNT = 4;
	public ViewPager viewPager;
	int currentPosition = 0;
	/**
	 * Set by the first initTitles call so that later measures do not rebuild the title views.
	 */
	boolean initialized = false;



	public ViewPagerIndicator(Context context){
		this(context,null);
	}
	 Rect indicatorRect;
	public ViewPagerIndicator(Context context, AttributeSet attributeSet){
		super(context, attributeSet);
		count = DEFAULT_COUNT;
		titles = new ArrayList<>();
		normalTextColor = Color.parseColor("#99196FFA");
		selectedTextColor = context.getResources().getColor(R.color.theme);

		TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ViewPagerIndicator);
		count = array.getInt(0,DEFAULT_COUNT);
		if(count<0){
			count = DEFAULT_COUNT;
		}
		array.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#36CD84"));
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(new CornerPathEffect(3));
	}


	/**
	 * The width is the measured width over count, such as 1080 / 4 = 270, so it is only meaningful
	 * once the view has been measured.
	 */
	private TextView createTitleView(String title){
		TextView textView = new TextView(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.width = getMeasuredWidth()/count;
		layoutParams.bottomMargin = DensityUtils.dp2px(getContext(),4);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(normalTextColor);
		textView.setText(title);
		TextPaint paint = textView.getPaint();
		paint.setFakeBoldText(true);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		textView.setLayoutParams(layoutParams);
		return textView;
	}

	/**
	 * The rectangle spans y from 0 up to -height because dispatchDraw moves the origin to just
	 * below the bottom edge.
	 */
	private void initIndicatorPath(){
		path = new Path();
		indicatorHeight = DensityUtils.dp2px(getContext(), 3);
		path.moveTo(0, 0);
		path.lineTo(indicatorWidth, 0);
		path.lineTo(indicatorWidth, -indicatorHeight);
		path.lineTo(0, -indicatorHeight);
		path.close();
	}

	/**
	 * Built once on first call: 80dp wide, with its bottom at minus 3dp so it extends upward from
	 * the origin.
	 */
	public Rect getIndicatorRect(){
		if(indicatorRect == null){
			float height = DensityUtils.dp2px(getContext(), 3 );
			int width = DensityUtils.dp2px(getContext(),80);
			indicatorRect = new Rect(0,0,width, (int) (- height));
		}
		return indicatorRect;
	}

	private void resetTextColors(){
		for(int i = 0 ; i < getChildCount() ; i++){
			View child = getChildAt(i);
			if(child instanceof TextView){
				TextView childTV = (TextView) child;
				childTV.setTextColor(normalTextColor);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The bar is drawn before super.dispatchDraw, so the titles are painted over it. The
		// translation puts it at offset plus scroll distance, one pixel below the bottom edge.
		canvas.save();
		canvas.translate(indicatorOffsetX + translationX,getHeight() + 1);
		canvas.drawPath(path,paint);
		canvas.restore();
		super.dispatchDraw(canvas);
	}

	public void setSelectedTextColor(int position){
		// Stores the position so initTitles can reapply it. It colours only one title, so callers
		// reset the others first.
		currentPosition = position;
		View child = getChildAt(position);
		if(child instanceof TextView){
			TextView childTV = (TextView) child;
			childTV.setTextColor(selectedTextColor);
		}
	}

	public void initTitles(){
		if(initialized){
			return;
		}
		initialized = true;
		// With no titles given, the children from the layout are kept and only the current
		// position is coloured.
		if(titles != null && titles.size()>0){
			removeAllViews();
			for(String title : titles){
				TextView textView = createTitleView(title);
				addView(textView);
			}
			bindTitleClicks();
		}
		setSelectedTextColor(currentPosition);
	}

	public void scrollIndicator(int position, float offset){
		// With width 1080 and count 4, a tab is 270 px, so position 1 with offset 0.5 gives 270 ×
		// 1.5 = 405. Content scrolls only when there are more children than count and the position
		// is at least count - 2. For example, count 4 with 6 children, position 2 and offset 0.5
		// scrolls to 0 × 270 + 135 = 135.
		translationX = (getWidth() / count) * (position + offset);
		LogUtils.logVerbose("position:"+position+"  offset:"+offset);
		int tabWidth = getWidth()/count;
		if(offset > 0){
			if(position >= count -2){
				if(getChildCount() > count){
					if(count != 1){
						this.scrollTo((position - (count - 2)) * tabWidth + (int) (tabWidth * offset),0);
					}else{
						this.scrollTo(position * tabWidth + (int) (tabWidth * offset),0);
					}
				}
			}
		}
		invalidate();
	}

	public void bindTitleClicks(){
		    // This local count is the number of children and hides the count field. Each listener
		    // keeps its own index.
		    int count = this.getChildCount();
	        for (int j = 0; j < count; ++j) {
	            final int index = j;
	            this.getChildAt(j).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(viewPager != null){
							viewPager.setCurrentItem(index);
						}
						if(onSelectListener != null){
							onSelectListener.onSelect(index);
						}
					}
				});
	        }
	}

	public void setPageChangeListener(PageChangeListener listener){
		pageChangeListener = listener;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener){
		this.onSelectListener = onSelectListener;
	}

	public void setTitles(List<String> titles){
		// Only lists with at least two entries replace the titles; otherwise the earlier list
		// stays.
		if(titles != null && titles.size() > 1){
			this.titles.clear();
			this.titles.addAll(titles);
		}
	}

	public void setViewPager(ViewPager mViewPager,int pos){
		viewPager = mViewPager;
		// Replaces whatever listener the pager had. The final two lines colour pos directly
		// instead of relying on onPageSelected.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if(pageChangeListener != null){
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				scrollIndicator(position,positionOffset);

				if(pageChangeListener != null){
					pageChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Reset comes first because setSelectedTextColor colours only the new title.
				resetTextColors();

				setSelectedTextColor(position);
				if(pageChangeListener != null){
					pageChangeListener.onPageSelected(position);
				}
			}
		});
		mViewPager.setCurrentItem(pos);
		setSelectedTextColor(pos);
	}

	public void setCount(int count){
		// Only calculations made after this call use the new value. The bar width and offset stay
		// as they are until the next size change.
		this.count = count;
	}

	@Override
	protected void onFinishInflate() {
		Log.e("TAG","onFinishInflate");
		super.onFinishInflate();
		int childCount = this.getChildCount();
		if(childCount == 0){
			return;
		}
		for (int i = 0; i < childCount; ++i) {
			View child = this.getChildAt(i);
			LayoutParams childParams = (LayoutParams) child.getLayoutParams();
			// Weight 0 lets the explicit width decide the child's size. The view has no width yet
			// after inflation, so the tabs share the screen's width.
			childParams.weight = 0;
			childParams.width = getResources().getDisplayMetrics().widthPixels/count;
			child.setLayoutParams(childParams);
		}

		bindTitleClicks();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		// Runs after super.onMeasure so that createTitleView sees a measured width.
		initTitles();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With width 1080 and count 4 the bar is 270 / 6 = 45 px wide, and the offset is 135 - 22
		// = 113.
		indicatorWidth = (int) (getWidth() / count * INDICATOR_WIDTH_RATIO);
		initIndicatorPath();
		indicatorOffsetX = getWidth()/count/2 - indicatorWidth/2;
	}

	public interface OnSelectListener{
		void onSelect(int position);
	}

	public interface PageChangeListener{
		void onPageScrollStateChanged(int state);

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);
	}


}
