/*
 * Fills an upward-pointing triangle whose base is the bottom edge and whose apex is the top
 * middle. The triangle is recomputed from the measured size on each draw. Its color comes from
 * index 1 of the ArcView styleable, or a fixed default.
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

public class TriangleView extends View {

    private Paint paint;//创建画笔
    private Context context;
    private int color;

    public TriangleView(Context context) {
        this(context,null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the ArcView styleable, so the same attribute sets the color for both views.
        TypedArray tArray=context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        color=tArray.getColor(1, Color.parseColor("#f5f5f5"));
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
        // For a 40×20 view the corners are (0,20), (20,0) and (40,20). Because the paint style is
        // FILL, the open path is still filled as a closed shape.
        path.moveTo(0f, (float)height);
        path.lineTo(width/2, 0f);
        path.lineTo(width, (float)height);

        canvas.drawPath(path, paint);
    }
}
