/*
 * A GridView that lets vertical scrolling run past its ends by up to 200dp, converted to pixels
 * once in each constructor. overScrollBy substitutes that limit for the vertical maximum on every
 * call.
 */
package com.taltalio.healthlinyi.weight.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.GridView;

/**
 * 带弹性回弹效果的GridView实现. <br>
 */
public class ReboundGridView extends GridView {

	/**
	 * 允许的最大越界距离 单位:像素
	 */
	private int maxOverScrollPx = 200;

	private Context context;

	public ReboundGridView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		this.context = context;
		scaleForDensity();
	}

	private void scaleForDensity() {

		final DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();

		float density = metrics.density;
		// The compound assignment multiplies, then casts back to int; for example, density 3 gives
		// 600 pixels.
		maxOverScrollPx *= density;
	}

	public ReboundGridView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		scaleForDensity();
	}

	public ReboundGridView(Context context) {

		super(context);
		this.context = context;
		scaleForDensity();
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
								   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
								   int maxOverScrollY, boolean isTouchEvent) {

		// The horizontal limit passes through unchanged; only the vertical one is replaced.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollPx,
				isTouchEvent);
	}
}
