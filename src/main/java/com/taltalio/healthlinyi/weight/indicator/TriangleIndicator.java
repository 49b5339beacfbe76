/*
 * Draws a horizontal row of child views with one chosen child at full opacity, the others at half,
 * and a filled triangle along the bottom edge pointing up under the chosen child. onFinishInflate
 * dims every inflated child, makes this view its click listener and selects the first one.
 * onLayout places the triangle under the first child until a click moves it. onClick shifts the
 * triangle, dims the others, redraws and reports the tapped child to the listener.
 * dispatchTouchEvent stops presses that land outside every child.
 */
package com.taltalio.healthlinyi.weight.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.DensityUtils;

public class TriangleIndicator extends LinearLayout implements View.OnClickListener {

    private Paint paint;
    private Path path;

    private float triangleCenterX;
    private int triangleWidth;
    private int triangleHeight;
    private int triangleColor;

    /**
     * The child at full opacity; onClick compares the tapped view with it so a repeat tap does
     * nothing.
     */
    private View selectedChild;

    private OnItemClickListener itemClickListener;

    /**
     * Only raises this child's alpha, so callers must dim the other children first.
     */
    private void selectView(View child) {
        child.setAlpha(1f);
        selectedChild = child;
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Attributes are read by index within the styleable array: 0 is the colour (default
        // white), 2 the width (default 17dp) and 1 the height (default 9dp), with dimensions cut
        // to whole pixels.
        TypedArray array = context.obtainStyledAttributes(attributeSet,R.styleable.TriangleIndicator);
        triangleColor = array.getColor(0,Color.parseColor("#FFFFFF"));
        triangleWidth = (int) array.getDimension(2,DensityUtils.dp2px(context,17f));
        triangleHeight = (int) array.getDimension(1,DensityUtils.dp2px(context,9f));
        array.recycle();

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(triangleColor);
    }

    /**
     * Returns true at the first child whose screen rectangle holds the point, and false when there
     * are no children.
     */
    private boolean isTouchInChildren(int x,int y){
        int count = getChildCount();
        if(count > 0){
            for(int i = 0 ; i < count ; i++){
                if(isTouchInView(getChildAt(i),x,y)){
                    return true;
                }
            }
        }
        return false;
    }
    private boolean isTouchInView(View child,int x,int y){
        if(child == null){
            return false;
        }
        // Screen coordinates are used because dispatchTouchEvent passes raw coordinates; the edges
        // count as inside, and the size is the measured one.
        int[] labs = new int[2];
        child.getLocationOnScreen(labs);
        int left = labs[0];
        int top = labs[1];
        int right = left + child.getMeasuredWidth();
        int bottom = top + child.getMeasuredHeight();
        if(y >= top && y <= bottom && x >= left && x <= right){//点击区域在当前child视图内
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // Only the down event is tested: a press outside every child is reported as handled and
        // never passed to super, so no child receives it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(!isTouchInChildren(x,y)){//判断区域是否是在child范围内
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnItemClickListener{
        void onItemClick(View item);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public TriangleIndicator(Context context){
        this(context,null);
    }
    public TriangleIndicator(Context context,AttributeSet attributeSet){
        this(context,attributeSet,0);
    }
    /**
     * Both shorter constructors chain here, so the attributes, path and paint are set up on every
     * path.
     */
    public TriangleIndicator(Context context,AttributeSet attributeSet,int defStyle){
        super(context, attributeSet,defStyle);
        initAttributes(context,attributeSet);
    }



    @Override
    public void onClick(View v) {
        if(v == selectedChild){
            return;
        }
        // The centre is in this layout's coordinates: a child with left 200 and measured width 100
        // gives 200 + 50 = 250.
        triangleCenterX = v.getLeft() + v.getMeasuredWidth()/2;

        int count = getChildCount();
        for(int i = 0 ; i < count ; i ++){
            View child = getChildAt(i);
            child.setAlpha(0.5f);
        }
        selectView(v);

        // onDraw reads triangleCenterX, so the view must be redrawn for the move to show.
        invalidate();
        if(itemClickListener != null){
            itemClickListener.onItemClick(v);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.moveTo(triangleCenterX - triangleWidth/2f , getHeight());
        path.lineTo(triangleCenterX,getHeight() - triangleHeight);
        path.lineTo(triangleCenterX + triangleWidth/2f , getHeight());
        path.close();
        canvas.drawPath(path,paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        // Only children present at inflation get this listener and the dimming; views added later
        // are not wired up.
        super.onFinishInflate();
        int count = getChildCount();
        if(count > 0){
            for(int i = 0 ; i < count ; i++){
                View child = getChildAt(i);
                child.setAlpha(0.5f);
                child.setOnClickListener(this);
            }
            selectView(getChildAt(0));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!changed){//布局没有变化
            return;
        }
        int count = getChildCount();
        // A centre of 0 means no click has placed the triangle yet, so it is centred under the
        // first child.
        if(count > 0 && triangleCenterX == 0){//在之前没有布局的情况下并且有child
            View child = getChildAt(0);
            triangleCenterX = child.getLeft() + (child.getMeasuredWidth()/2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
