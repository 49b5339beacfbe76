/*
 * Draws a cubic Bézier curve between points left and right of the view's center, marking its two
 * control points and joining all four with gray guide lines. setUseFirstPoint chooses which
 * control point touch events move. Each touch moves that point to the finger and redraws.
 */
package com.taltalio.healthlinyi.weight.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Bezier2 extends View {
	/**
	 * Defaults to true, so touches move controlPoint1 until setUseFirstPoint(false) is called.
	 */
	private boolean useFirstPoint = true;// 是否使用第一个控制点坐标

	private Paint paint = new Paint();
	private int centerX, centerY;// 坐标原点
	private PointF startPoint, endPoint, controlPoint1, controlPoint2;// 坐标点
	public Bezier2(Context context) {
		// Passes a null attribute set to the two-argument constructor, which creates the paint
		// style and all four points.
		this(context, null);
	}

	/** 设置是否使用第一个控制点坐标 */
	public void setUseFirstPoint(boolean mode) {
		useFirstPoint = mode;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.GRAY);
		// drawPoint sizes each mark by the stroke width, so the four points show as 20-pixel dots.
		paint.setStrokeWidth(20);

		// 画原 控制点
		canvas.drawPoint(startPoint.x, startPoint.y, paint);
		canvas.drawPoint(endPoint.x, endPoint.y, paint);
		canvas.drawPoint(controlPoint1.x, controlPoint1.y, paint);
		canvas.drawPoint(controlPoint2.x, controlPoint2.y, paint);

		// 画控制线
		paint.setStrokeWidth(4);
		canvas.drawLine(startPoint.x, startPoint.y, controlPoint1.x, controlPoint1.y, paint);
		canvas.drawLine(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, paint);
		canvas.drawLine(controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y, paint);

		// 画弧线
		paint.setColor(Color.RED);
		paint.setStrokeWidth(8);
		Path path = new Path();
		path.moveTo(startPoint.x, startPoint.y);
		// cubicTo pulls the curve toward controlPoint1 near the start and toward controlPoint2
		// near the end, and meets neither.
		path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w / 2;
		centerY = h / 2;
		// 初始化坐标点
		startPoint.x = centerX - 200;
		startPoint.y = centerY;
		endPoint.x = centerX + 200;
		endPoint.y = centerY;
		// Both control points start at the same spot 100 pixels above center, so the first curve
		// is a symmetric arch; in a 1080x1920 view the start is (340, 960), the end is (740, 960)
		// and both controls are (540, 860).
		controlPoint1.x = centerX;
		controlPoint1.y = centerY - 100;
		controlPoint2.x = centerX;
		controlPoint2.y = centerY - 100;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only one control point moves per touch, chosen by useFirstPoint.
		if (useFirstPoint) {
			controlPoint1.x = event.getX();
			controlPoint1.y = event.getY();
		} else {
			controlPoint2.x = event.getX();
			controlPoint2.y = event.getY();
		}
		invalidate();
		return true;
	}

	public Bezier2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化
		this.paint.setColor(Color.BLACK);
		this.paint.setStrokeWidth(8);
		this.paint.setStyle(Style.STROKE);
		this.paint.setTextSize(60);
		this.startPoint = new PointF(0, 0);
		this.endPoint = new PointF(0, 0);
		this.controlPoint1 = new PointF(0, 0);
		this.controlPoint2 = new PointF(0, 0);
	}
}
