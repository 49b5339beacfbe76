/*
 * Fills a downward-bulging arc that hangs from the top edge of the view. The arc is rebuilt from
 * the measured width and height on every draw. Its color is read once in the constructor from
 * index 1 of the ArcView styleable, with a fixed default.
 */
package com.taltalio.healthlinyi.weight.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltalio.healthlinyi.R;

public class ArcView extends View {

    private Paint paint;//创建画笔
    private Context context;
    private int color;

    public ArcView(Context context) {
        this(context,null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tArray=context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // The default applies when the attribute at index 1 is absent from the layout.
        color=tArray.getColor(1, Color.parseColor("#303F9F"));
        tArray.recycle();
        this.context=context;
        paint=new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStyle(Paint.Style.FILL);//设置为，不会使用画笔绘制图形，只有图形本身显示
        paint.setColor(color);//设置画笔颜色
        int height=getMeasuredHeight();//获取视图的高
        int width=getMeasuredWidth();//获取视图的宽
        Path path=new Path();
        path.moveTo(0, 0);
        // A control point at twice the height makes the curve reach exactly the view's height at
        // its middle: at t = 0.5 the y value is 0.5 × 2h = h. The fill covers the area between the
        // top edge and the curve.
        path.quadTo(width/2, 2*height, width, 0);

        canvas.drawPath(path, paint);
    }
}
