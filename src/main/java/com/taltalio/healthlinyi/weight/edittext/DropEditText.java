/*
 * Builds a single-line field with a down-arrow column at its right; tapping the arrow column
 * toggles a popup list below the whole widget, and choosing a row copies it into the field and
 * reports the position. The constructor adds the layout from createLayout first, then builds the
 * list and the popup around a StringAdapter backed by filteredItems. setData stores the full list
 * and refills filteredItems with the entries containing the current text, then notifies that
 * adapter. onLayout keeps the list as wide as the widget and hooks up row clicks, so the list
 * responds only after the first layout.
 */
package com.taltalio.healthlinyi.weight.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.drawable.BorderedRoundDrawable;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.weight.listview.WrapListView;
import com.taltalio.healthlinyi.weight.popup.adapter.StringAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义下拉编辑框
 */
public class DropEditText extends FrameLayout implements AdapterView.OnItemClickListener {
    private LinearLayout arrowContainer;
    private ClearEditText input;
    private ImageView arrow;
    private PopupWindow popupWindow;
    private WrapListView listView;
    private StringAdapter adapter;
    /**
     * Full list given to setData; filteredItems holds the entries currently shown by the built-in
     * adapter.
     */
    private List<String> items = new ArrayList();
    private List<String> filteredItems = new ArrayList<>();
    /**
     * Receives every callback from the inner field; it is null-checked on each call, so it can be
     * set or cleared at any time.
     */
    private TextWatcher textWatcher;
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
    /**
     * 获取输入框对象
     */
    public EditText getEditText() {
        return input;
    }

    /**
     * Returns a horizontal row holding the field and the 30dp arrow column; the constructor adds
     * it as this frame's only layout child.
     */
    public View createLayout() {
        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(0,0);

        LinearLayout parent = new LinearLayout(getContext());
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        parent.setLayoutParams(params);

        LinearLayout container = new LinearLayout(getContext());
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.HORIZONTAL);

        // Zero width with weight 1 lets the field take all width the fixed 30dp arrow column
        // leaves.
        params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        input = new ClearEditText(getContext());
        input.setLayoutParams(params);
        // Alpha 00 makes the field's own background invisible, so whatever is behind the widget
        // shows through.
        input.setBackgroundColor(Color.parseColor("#00ffffff"));
        input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        input.setTextColor(getContext().getResources().getColor(R.color.text_assist));
        input.setHintTextColor(getContext().getResources().getColor(R.color.text_useness));
        input.setSingleLine(true);
        input.setLines(1);
        // Relays the field's changes to textWatcher; typing itself does not refilter the list,
        // which changes only through setData.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(textWatcher!=null){
                    textWatcher.afterTextChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                if(textWatcher!=null){
                    textWatcher.beforeTextChanged(s,i,i1,i2);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if(textWatcher!=null){
                    textWatcher.onTextChanged(s,i,i1,i2);
                }
            }
        });

        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 30), LayoutParams.MATCH_PARENT);
        arrowContainer = new LinearLayout(getContext());
        arrowContainer.setLayoutParams(params);
        arrowContainer.setGravity(Gravity.CENTER);
        arrowContainer.setOrientation(LinearLayout.VERTICAL);
        // Toggles the popup on each tap; showAsDropDown anchors it to the whole widget, 5 px below
        // its bottom edge.
        arrowContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(DropEditText.this, 0, 5);
                }
            }
        });
        params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 11));
        arrow = new ImageView(getContext());
        arrow.setLayoutParams(params);
        arrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        arrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_downward));
        arrowContainer.addView(arrow);

        container.addView(input);
        container.addView(arrowContainer);

        return container;
    }

    /**
     * 获取当前输入框文字
     */
    public String getText() {
        return input.getText().toString();
    }

    public DropEditText(Context context) {
        this(context, null);
    }
    /**
     * 设置下拉列表的适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        // Installs a caller adapter and builds a new popup with wrap-content height and a
        // translucent background, replacing the constructor's 600dp focusable one; setData keeps
        // notifying the built-in adapter, not this one.
        this.listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
        this.listView.postInvalidate();
    }

    /**
     * data must not be null. Matching is case-sensitive substring search against the current text:
     * with items [apple, grape, plum] and text "ap", filteredItems becomes [apple, grape]; with
     * empty text it gets all items.
     */
    public void setData(List<String> data) {
        items.clear();
        items.addAll(data);
        filteredItems.clear();
        if (items == null || TextUtils.isEmpty(input.getText())) {
            filteredItems.addAll(items);
        } else {
            String key = input.getText().toString();
            for (String s : items) {
                if (s.contains(key)) {
                    filteredItems.add(s);
                }
            }
        }
        // filteredItems is refilled in place rather than reassigned, so the built-in adapter keeps
        // the list it was constructed with before being told to redraw.
        adapter.notifyDataSetChanged();
    }

    public void setDropable(boolean dropable) {
        // This listener sits on the arrow image inside arrowContainer; opening from it also
        // toggles the soft keyboard, and false clears this listener only.
        if (dropable) {
            arrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(DropEditText.this, 0, 5);
                        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);


                    }
                }
            });
        } else {
            arrow.setOnClickListener(null);
        }
    }
    public void setEditText(ClearEditText input){
        // Only the stored reference changes: the new view is not added to the layout and gets no
        // relaying watcher, while all getters and setters use it from now on.
        this.input=input;
    }
    /**
     * 设置输入框的宽度(以em为单位)
     */
    public void setEms(int ems) {
        if (null != this.input) {
            input.setEms(ems);
        }
    }

    /**
     * 设置编辑框的输入过滤器
     */
    public void setFilters(InputFilter[] filters) {
        if (null != this.input) {
            input.setFilters(filters);
        }
    }

    /**
     * 设置输入框提示信息
     */
    public void setHint(String title) {
        if (null != this.input) {
            input.setHint(title);
        }
    }

    /**
     * 设置下拉箭头图标
     */
    public void setArrowIcon(int id) {
        this.arrow.setImageDrawable(getContext().getResources().getDrawable(id));
    }
    /**
     * 设置编辑框输入类型
     */
    public void setInputType(int inputType) {
        if (null != this.input) {
            input.setInputType(inputType);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }



    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from whatever adapter the list currently has, via toString, so it also
        // works after setAdapter; setting the text fires textWatcher.
        input.setText(listView.getAdapter().getItem(position).toString());
        popupWindow.dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }


    /**
     * Runs on every layout, so the list width follows the widget's measured width after any resize
     * before the popup opens.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.listView.setListWidth(getMeasuredWidth());
        // Row clicks are wired here rather than in the constructor, so they work only once the
        // widget has been laid out.
        listView.setOnItemClickListener(this);
        postInvalidate();
    }

    ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener onItemClick) {
        this.itemClickListener = onItemClick;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 等同于EditText.setText
     */
    public void setText(String text) {
        input.setText(text);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must come first: the input and arrow it creates are used by every other
        // method.
        addView(createLayout());
        listView = new WrapListView(getContext());
        listView.setDivider(new ColorDrawable(Color.parseColor("#b9b9b9")));
        listView.setBackgroundDrawable(new BorderedRoundDrawable(getContext()));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        // Built over filteredItems, which is empty until setData is called.
        adapter = new StringAdapter(context, 0, filteredItems);
        listView.setAdapter(adapter);
        // Fixed 600dp height; the popup is made focusable so it takes key events such as back
        // while shown.
        popupWindow = new PopupWindow(listView, LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(getContext(), 600));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
    }
}
