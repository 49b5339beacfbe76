/*
 * Fluent builder for an options picker. The constructor creates one PickerConfig holding the
 * context and selection listener, each setter writes fields on that config and returns the builder
 * for chaining, and build() hands the config to a new OptionsPickerView. Setters may be called in
 * any order, and calling one again overwrites the earlier value. The builder itself checks none of
 * the values it stores.
 */
package com.valterio.plugin.medicineRemind.widget.picker.builder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.valterio.plugin.medicineRemind.widget.picker.config.PickerConfig;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnItemLayoutListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnOptionsSelectChangeListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnOptionsSelectListener;
import com.valterio.plugin.medicineRemind.widget.picker.view.OptionsPickerView;
import com.module.appointment.widget.wheel.WheelView;

public class OptionsPickerBuilder {

    /**
     * The single config object that every setter writes to and build() passes on.
     */
    private PickerConfig pickerConfig;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // Built with 1 here, where TimePickerBuilder passes 2 to the same config class.
        pickerConfig = new PickerConfig(1);
        pickerConfig.context = context;
        // The selection listener can be set only through this constructor; no setter replaces it.
        pickerConfig.optionsSelectListener = listener;
    }

    /**
     * 设置间隔颜色
     */
    public OptionsPickerBuilder setDividerColors(int dividerColor1, int dividerColor2, int dividerColor3) {
        // One colour per wheel, each written to its own numbered field.
        pickerConfig.dividerColor1 = dividerColor1;
        pickerConfig.dividerColor2 = dividerColor2;
        pickerConfig.dividerColor3 = dividerColor3;
        return this;
    }

    /**
     * 设置确定按钮文字颜色
     */
    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        pickerConfig.submitColor = submitColor;
        return this;
    }

    /**
     * 设置取消按钮文字颜色
     */
    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        pickerConfig.cancelColor = cancelColor;
        return this;
    }

    /**
     * 设置标题栏背景颜色
     */
    public OptionsPickerBuilder setTitleColor(int titleColor) {
        pickerConfig.titleColor = titleColor;
        return this;
    }

    /**
     * 设置滚轮文字大小
     */
    public OptionsPickerBuilder setTextSize(int textSize) {
        pickerConfig.textSize = textSize;
        return this;
    }

    /**
     * 设置标题文字
     */
    public OptionsPickerBuilder setTitleText(String textContentTitle) {
        pickerConfig.titleText = textContentTitle;
        return this;
    }

    public OptionsPickerBuilder setTypeface(Typeface font) {
        pickerConfig.typeface = font;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        pickerConfig.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * 设置间隔线厚度
     */
    public OptionsPickerBuilder setDividerThickness(float dividerThickness) {
        pickerConfig.dividerThickness = dividerThickness;
        return this;
    }

    /**
     * 设置循环滚动
     */
    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        // Writes the single cyclic field, separate from the per-wheel cyclic1 to cyclic3 that
        // setCyclicStates writes.
        pickerConfig.cyclic = cyclic;
        return this;
    }

    public OptionsPickerBuilder setCancelable(boolean cancelable) {
        pickerConfig.cancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setOutsideCancelable(boolean cancelable) {
        // Writes outsideCancelable; TimePickerBuilder's method of the same name writes
        // timeOutsideCancelable instead.
        pickerConfig.outsideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setBackgroundColor(int backgroundColor) {
        pickerConfig.backgroundColor = backgroundColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int textColorOut) {
        pickerConfig.textColorOut = textColorOut;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        pickerConfig.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置外部布局padding
     */
    public OptionsPickerBuilder setDecorPadding(int padding) {
        pickerConfig.decorPadding = padding;
        return this;
    }

    /**
     * 是否循环滚动
     */
    public OptionsPickerBuilder setCyclicStates(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        pickerConfig.cyclic1 = cyclic1;
        pickerConfig.cyclic2 = cyclic2;
        pickerConfig.cyclic3 = cyclic3;
        return this;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        pickerConfig.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setDividerType(WheelView.DividerType type) {
        pickerConfig.dividerType = type;
        return this;
    }

    /**
     * 设置选项的单位
     */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        // All three fields are overwritten on each call, so positions left unchanged must be
        // passed again.
        pickerConfig.optionsLabel1 = label1;
        pickerConfig.optionsLabel2 = label2;
        pickerConfig.optionsLabel3 = label3;
        return this;
    }

    public OptionsPickerBuilder setItemLayoutListener(int itemRes, OnItemLayoutListener listener) {
        // The item layout and its listener are set together, so both are replaced on each call.
        pickerConfig.itemLayoutRes = itemRes;
        pickerConfig.itemLayoutListener = listener;
        return this;
    }

    public OptionsPickerBuilder setAdapterSpacing(float spacing) {
        // Stored in the same spacing field that TimePickerBuilder.setSpacing writes.
        pickerConfig.spacing = spacing;
        return this;
    }

    public OptionsPickerBuilder setOnSelectChangeListener(OnOptionsSelectChangeListener listener) {
        // Optional, and kept apart from the listener given to the constructor.
        pickerConfig.optionsSelectChangeListener = listener;
        return this;
    }


    public OptionsPickerBuilder setTouchEnabled(boolean touchEnabled) {
        pickerConfig.touchEnabled = touchEnabled;
        return this;
    }

    public OptionsPickerBuilder setSelectedIndex(int option1) {
        // Only the first index is set; selectedOption2 and selectedOption3 keep whatever the
        // config already holds.
        pickerConfig.selectedOption1 = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectedIndexes(int option1, int option2) {
        // Sets the first two indexes and leaves the third as it is.
        pickerConfig.selectedOption1 = option1;
        pickerConfig.selectedOption2 = option2;
        return this;
    }

    public OptionsPickerBuilder setSelectedIndexesAll(int option1, int option2, int option3) {
        // Each selection setter writes only its own fields, so the last call decides each one:
        // setSelectedIndexesAll(1, 2, 3) followed by setSelectedIndex(5) leaves 5, 2, 3.
        pickerConfig.selectedOption1 = option1;
        pickerConfig.selectedOption2 = option2;
        pickerConfig.selectedOption3 = option3;
        return this;
    }

    public OptionsPickerBuilder setItemsVisibleCount(int itemsVisibleCount) {
        pickerConfig.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public OptionsPickerBuilder setContentTextColor(int contentTextColor){
        pickerConfig.contentTextColor = contentTextColor;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String submitText) {
        pickerConfig.submitText = submitText;
        return this;
    }

    public OptionsPickerBuilder setLayoutRes(int layoutRes) {
        this.pickerConfig.layoutRes = layoutRes;
        return this;
    }

    public OptionsPickerBuilder setLinkageOffset(int linkageOffset) {
        pickerConfig.linkageOffset = linkageOffset;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        // T comes from the call site's target type; the builder holds no option data of its own.
        return new OptionsPickerView<>(pickerConfig);
    }
}
