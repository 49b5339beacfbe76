/*
 * An EditText that shows a clear icon in its right compound-drawable slot while focused and
 * non-empty, and empties itself when a touch is released over that icon. The view registers itself
 * as its own focus listener and text watcher, and both paths set visibility through
 * setClearIconVisible. onTouchEvent tests that same slot, so the icon's presence also switches
 * clearing on and off. Text callbacks go to an optional TextChangeListener, with onTextChanged
 * passed on once per change. The selection menu drops copy and cut, and input passes
 * TextInputFilter plus any length limit already set.
 */
package com.valterio.plugin.medicineRemind.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.taltalio.healthlinyi.weight.edittext.TextInputFilter;
import com.ylz.ehui.utils.DensityUtils;
import com.valterio.plugin.medicineRemind.R;

import java.lang.reflect.Field;

/**
 * <pre>
 *     desc   : 自定义EditText
 * </pre>
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Held here because hiding the icon takes it out of the compound drawables, and showing it
     * again puts back this same instance.
     */
    private Drawable clearIcon;

    /**
     * Optional receiver of forwarded text callbacks; while null, nothing is forwarded.
     */
    private TextChangeListener textChangeListener;

    /**
     * Set by beforeTextChanged, so that onTextChanged tells the watcher call from the view's own
     * hook call that follows it.
     */
    private boolean watcherCallPending;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle gives the default EditText look when the view is inflated without
        // a style of its own.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so that drawables and filters from XML attributes are already present
        // for initView to read.
        initView();
    }

    private void initView() {
        // 长按时去掉复制和剪切
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                // Only copy and cut are dropped; paste, select-all and the other menu items stay.
                if (menu.findItem(android.R.id.copy) != null) {
                    menu.removeItem(android.R.id.copy);
                }
                if (menu.findItem(android.R.id.cut) != null) {
                    menu.removeItem(android.R.id.cut);
                }
                // Returning true lets the action mode start with the trimmed menu; false would
                // cancel the selection toolbar altogether.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        // 获取删除键图片
        clearIcon = getCompoundDrawables()[2];
        // A right drawable set in XML becomes the clear icon; the bundled gray close icon is used
        // only when there is none.
        if (clearIcon == null) {
            clearIcon = getContext().getResources().getDrawable(
                    R.drawable.medicine_login_icon_close_gray);
        }
        // setCompoundDrawables draws each drawable at its own bounds, so the icon needs explicit
        // bounds, here a 15dp square.
        clearIcon.setBounds(0, 0, DensityUtils.dp2px(15.0F), DensityUtils.dp2px(15.0F));
        // 默认隐藏删除键
        setClearIconVisible(false);
        // 设置焦点改变监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        // 设置右侧内边距
        setPadding(this.getPaddingLeft(),
                this.getPaddingTop(),
                DensityUtils.dp2px(10.0F),
                this.getPaddingBottom());

        // getMaxLength runs before setFilters replaces the array, so an XML maxLength carries over
        // as a new LengthFilter; with no earlier limit it becomes Integer.MAX_VALUE.
        setFilters(new InputFilter[]{new TextInputFilter(), new InputFilter.LengthFilter(getMaxLength())});
    }

    /**
     * Mirrors TextWatcher so a caller can follow edits through setTextChangeListener without
     * adding a watcher of its own.
     */
    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * 通过反射读取已设置的LengthFilter的最大长度，没有则返回Integer.MAX_VALUE
     */
    public int getMaxLength() {
        try {
            for (InputFilter filter : getFilters()) {
                Class<?> c = filter.getClass();
                // Matched by exact class name, so a subclass of LengthFilter is not recognised and
                // the search moves on to the next filter.
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] f = c.getDeclaredFields();
                    for (Field field : f) {
                        if ("mMax".equals(field.getName())) {
                            field.setAccessible(true);
                            // The limit is read from a field named mMax; the first matching
                            // LengthFilter decides the result.
                            return (Integer) field.get(filter);
                        }
                    }
                }
            }

            // No LengthFilter among the filters, so there is no limit.
            return Integer.MAX_VALUE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any reflection failure, such as access being refused, also means no limit.
        return Integer.MAX_VALUE;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // As in TextWatcher, the Editable passed on is the field's own text.
        if (null != textChangeListener) {
            textChangeListener.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        watcherCallPending = true;
        if (null != textChangeListener) {
            textChangeListener.beforeTextChanged(s, start, count, after);
        }
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus always hides the icon, which turns off touch-to-clear until focus returns
        // or the text changes.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean isVisible) {
        // The left, top and bottom drawables are read back and kept; only the right slot changes,
        // and null there is what onTouchEvent takes as no icon.
        Drawable right = isVisible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        // The listener is called before the icon is updated. TextView calls this method twice
        // for each change, as the registered watcher and then as its own onTextChanged hook; the
        // listener hears the first call only.
        if (null != textChangeListener && watcherCallPending) {
            textChangeListener.onTextChanged(s, start, lengthBefore, lengthAfter);
        }
        watcherCallPending = false;
        // Runs on every change whatever the focus, so setText with non-empty text on an unfocused
        // field also shows the icon.
        setClearIconVisible(s.length() > 0);
    }

    /**
     * 抬起时的位置落在清除图标的水平范围内（左右各放宽20dp）就清空文本，竖直方向不作判断
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clearing works only while the icon sits in the right slot, which setClearIconVisible
        // controls.
        if (getCompoundDrawables()[2] != null) {
            // Only the release is tested, so a press that starts elsewhere and lifts over the icon
            // still clears.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Accepted x runs from width − paddingRight − icon intrinsic width − 20dp to width
                // − paddingRight + 20dp. With width 300px, paddingRight 10px, an icon 15px wide
                // and 20dp as 20px, that is 255 to 310. The intrinsic width is used, not the 15dp
                // bounds.
                boolean touchable = event.getX() > (getWidth()
                        - getPaddingRight() - clearIcon.getIntrinsicWidth() - DensityUtils.dp2px(20.0F))
                        && (event.getX() < ((getWidth() - getPaddingRight()) + DensityUtils.dp2px(20.0F)));
                if (touchable) {
                    // Empty text goes through the watcher, so onTextChanged hides the icon and the
                    // listener hears of the change.
                    this.setText("");
                }
            }
        }
        // The event still reaches EditText, so a tap on the icon also gets the normal cursor and
        // focus handling.
        return super.onTouchEvent(event);
    }

    /**
     * 设置晃动动画
     */
    public static Animation createShakeAnimation(int counts) {
        // Targets 10px right of the start. CycleInterpolator maps time through a sine of counts
        // cycles, so the view swings between −10 and +10px counts times within the 1000ms.
        Animation translateAnimation = new TranslateAnimation(0, 10 , 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 晃动控件
     */
    public void shake() {
        // Five cycles in one second, so each back-and-forth swing lasts 200ms.
        this.setAnimation(createShakeAnimation(5));
    }


    /**
     * Holds a single listener; a later call replaces it and null stops forwarding.
     */
    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }
}
