/*
 * Draws a quadratic Bézier curve from a point above the view's center to a point below it, bent
 * toward a control point the user drags. onSizeChanged places the points around the center. Each
 * touch moves the control point and invalidates. onDraw then strokes two gray guide lines and the
 * red curve.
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

public class Bezier extends View {
	/**
	 * The stroke style set in the constructors lasts; color and width are set again in every
	 * onDraw.
	 */
	private Paint paint = new Paint();
	private int centerX, centerY;// 坐标原点
	private PointF startPoint, endPoint, controlPoint, controlPoint2;// 坐标点
	
	public Bezier(Context context) {
		super(context);
		
		// 初始化
		this.paint.setColor(Color.BLACK);
		this.paint.setStrokeWidth(8);
		this.paint.setStyle(Style.STROKE);
		this.paint.setTextSize(60);
		this.startPoint = new PointF(0, 0);
		this.endPoint = new PointF(0, 0);
		this.controlPoint = new PointF(0, 0);
		this.controlPoint2 = new PointF(0, 0);
	}
	
	// 绘制
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.paint.setColor(Color.GRAY);
		this.paint.setStrokeWidth(20);
		
		// 画控制线
		this.paint.setStrokeWidth(4);
		// Both guide lines run from an end point to the one control point, outlining the triangle
		// that holds the curve.
		canvas.drawLine(startPoint.x, startPoint.y, controlPoint.x, controlPoint.y, paint);
		canvas.drawLine(endPoint.x, endPoint.y, controlPoint.x, controlPoint.y, paint);
		this.paint.setColor(Color.RED);
		this.paint.setStrokeWidth(8);
		
		// 画弧线
		Path path = new Path();
		path.moveTo(startPoint.x, startPoint.y);
		// quadTo pulls the path toward controlPoint and ends at endPoint; the curve meets both
		// ends but not the control point.
		path.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
		canvas.drawPath(path, paint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.centerX = w / 2;
		this.centerY = h / 2;
		
		// 初始化坐标点
		this.startPoint.x = centerX;
		// With a 1080x1920 view the center is (540, 960), so the start is (540, 860), the end is
		// (540, 1060) and the control point is (340, 760), and the curve bulges up and to the
		// left.
		this.startPoint.y = centerY - 100;
		this.endPoint.x = centerX;
		this.endPoint.y = centerY + 100;
		this.controlPoint.x = centerX - 200;
		this.controlPoint.y = centerY - 200;
		this.controlPoint2.x = centerX + 200;
		this.controlPoint2.y = centerY - 200;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch action, whether down, move or up, puts the control point under the finger,
		// so dragging reshapes the curve as the finger moves.
		this.controlPoint.x = event.getX();
		this.controlPoint.y = event.getY();
		invalidate();
		return true;// 注意若直接或间接继承View并重写onTouchEvent(MotionEvent event)，必须返回true，onTouchEvent消息才会被捕捉到
	}

	/**
	 * Same setup as the one-argument constructor; the points must exist before onSizeChanged
	 * writes into them.
	 */
	public Bezier(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化
		this.paint.setColor(Color.BLACK);
		this.paint.setStrokeWidth(8);
		this.paint.setStyle(Style.STROKE);
		this.paint.setTextSize(60);
		this.startPoint = new PointF(0, 0);
		this.endPoint = new PointF(0, 0);
		this.controlPoint = new PointF(0, 0);
		this.controlPoint2 = new PointF(0, 0);
	}

	public Bezier(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 初始化
		this.paint.setColor(Color.BLACK);
		this.paint.setStrokeWidth(8);
		this.paint.setStyle(Style.STROKE);
		this.paint.setTextSize(60);
		this.startPoint = new PointF(0, 0);
		this.endPoint = new PointF(0, 0);
		this.controlPoint = new PointF(0, 0);
		this.controlPoint2 = new PointF(0, 0);
	}
}
