/*
 * Extends the app-compat edit text with a right-side clear icon that appears whenever the text
 * changes to non-empty and hides when the field loses focus; lifting a finger inside the icon's
 * zone empties the field. The view registers itself in init as its own focus listener and text
 * watcher, and relays the three watcher callbacks to an optional TextChangeListener. init also
 * swaps the input filters for a TextInputFilter plus a length filter that keeps the maxLength read
 * just before. shake attaches a short horizontal oscillation.
 */
package com.taltalio.healthlinyi.weight.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.taltalio.healthlinyi.R;
import com.ylz.ehui.utils.DensityUtils;

import java.lang.reflect.Field;

/**
 * 编辑框(输入框) 带删除键
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;//删除按钮的引用

    /**
     * Set by beforeTextChanged, so that onTextChanged tells the watcher call from the view's own
     * hook call that follows it.
     */
    private boolean watcherCallPending;

    /**
     * Moves the view 0 to 10 px horizontally over 1000 ms; the CycleInterpolator repeats the swing
     * counts times, so 5 gives five back-and-forth shakes.
     */
    public static Animation createShakeAnimation(int counts){
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(counts);
        translateAnimation.setInterpolator(cycleInterpolator);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
    public ClearEditText(Context context) {
        this(context, null);
    }

    /**
     * 得到设置的最大长度值
     *
     * @return 最大长度
     */
    public int getMaxLength() {
        // Looks through the current filters for a LengthFilter and reads its private mMax field by
        // reflection; with no such filter, or if reflection throws, the result is
        // Integer.MAX_VALUE.
        try {
            for (InputFilter filter : getFilters()) {
                Class<?> clazz = filter.getClass();
                if (clazz.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = clazz.getDeclaredFields();
                    for (Field field : fields) {
                        if ("mMax".equals(field.getName())) {
                            field.setAccessible(true);
                            return (Integer) field.get(filter);
                        }
                    }
                }
            }
            return Integer.MAX_VALUE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.MAX_VALUE;
    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getContext().getResources().getDrawable(R.drawable.login_icon_close_gray);

        }
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is given a 15dp
        // square here before it is ever shown.
        clearIcon.setBounds(0, 0, DensityUtils.dp2px(getContext(),15),DensityUtils.dp2px(getContext(),15));
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        // The right padding from attributes is replaced with 10dp; the touch zone in onTouchEvent
        // is measured from this padding.
        setPadding(getPaddingLeft(), getPaddingTop(),DensityUtils.dp2px(getContext(),10), getPaddingBottom());
        // getMaxLength runs before setFilters replaces the array, so a maxLength from XML carries
        // into the new length filter; with none it becomes Integer.MAX_VALUE.
        setFilters(new InputFilter[] { new TextInputFilter(),
                new InputFilter.LengthFilter(getMaxLength())});


    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Optional receiver of the relayed watcher callbacks; null means nothing is relayed.
     */
    private TextChangeListener listener;
    /**
     * init runs after super, so XML attributes such as drawableRight, padding and maxLength are
     * already applied when init reads them.
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    public void onFocusChange(View v, boolean hasFocus) {

        // Because init makes this view its own focus listener, a later setOnFocusChangeListener
        // call by a caller would replace this handler.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void shake(){
        // setAnimation only attaches the five-cycle animation to the view; no start call is made
        // here.
        Animation animation = createShakeAnimation(5);
        setAnimation(animation);
    }
    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // TextView calls this method twice for each change, as the registered watcher and then
        // as its own onTextChanged hook; the listener hears the first call only.
        if(listener!=null && watcherCallPending){
            listener.onTextChanged(s,start,count,after);
        }
        // Cleared after every call, so the second call for the same change, which arrives without
        // a new beforeTextChanged, is not relayed again.
        watcherCallPending = false;
        // 根据内容是否为空设置清除图标的显示与隐藏
        setClearIconVisible(s.length() > 0);
    }

    public void setTextChangeListener(TextChangeListener listener){
        this.listener=listener;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Runs as a watcher just before each change, arming onTextChanged to relay the next call
        // once.
        watcherCallPending = true;
        if(listener!=null){
            listener.beforeTextChanged(s,start,count,after);
        }
    }

    public void afterTextChanged(Editable s) {
        if(listener!=null){
            listener.afterTextChanged(s);
        }
    }

    /**
     * 当手指抬起的位置在clearIcon附近的区域，我们将此视为进行清除操作
     */
    public boolean onTouchEvent(MotionEvent event) {
        // The clear check runs only on finger lift and only while a right drawable is showing, so
        // a hidden icon never clears text.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Example with width 300, right padding 30, icon intrinsic width 45 and 20dp = 60
                // px: x between 165 and 330 counts as a tap on the icon.
                boolean isClear = event.getX() > getWidth()
                        - getPaddingRight() - clearIcon.getIntrinsicWidth() - DensityUtils.dp2px(getContext(),20)
                        && event.getX() < getWidth() - getPaddingRight()+DensityUtils.dp2px(getContext(),20);
                if (isClear) {
                    this.setText("");
                }
            }
        }
        // The event always continues to the base class, so cursor placement and focus still happen
        // on a clearing tap.
        return super.onTouchEvent(event);
    }

    public interface TextChangeListener{
        void onTextChanged(CharSequence s, int start, int count,
                           int after);
        void beforeTextChanged(CharSequence s, int start, int count,
                               int after);
        void afterTextChanged(Editable s);
    }
}
