/*
 * Fluent builder for a date-time picker. The constructor creates a PickerConfig holding the
 * context and time listener, every setter writes fields on it and returns the builder, and build()
 * passes the config to a new TimePickerView. It shares the config class with OptionsPickerBuilder,
 * and many fields are written by both, though outside-cancel uses a field of its own. Setter order
 * does not matter, and a repeated setter overwrites the earlier value.
 */
package com.valterio.plugin.medicineRemind.widget.picker.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.valterio.plugin.medicineRemind.widget.picker.config.PickerConfig;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnItemLayoutListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnTimeSelectChangeListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnTimeSelectListener;
import com.valterio.plugin.medicineRemind.widget.picker.view.TimePickerView;
import com.module.appointment.widget.wheel.WheelView;

import java.util.Calendar;

public class TimePickerBuilder {

    private PickerConfig pickerConfig;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // Built with 2, where OptionsPickerBuilder passes 1.
        pickerConfig = new PickerConfig(2);
        pickerConfig.context = context;
        // Set only here; no setter replaces the time listener.
        pickerConfig.timeSelectListener = listener;
    }


    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        // Optional, and kept apart from the listener given to the constructor.
        pickerConfig.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * 设置确定按钮文字颜色
     */
    public TimePickerBuilder setSubmitColor(int submitColor) {
        pickerConfig.submitColor = submitColor;
        return this;
    }

    /**
     * 设置取消按钮文字颜色
     */
    public TimePickerBuilder setCancelColor(int cancelColor) {
        pickerConfig.cancelColor = cancelColor;
        return this;
    }

    /**
     * 设置标题栏背景颜色
     */
    public TimePickerBuilder setTitleColor(int titleColor) {
        pickerConfig.titleColor = titleColor;
        return this;
    }

    /**
     * 设置标题文字
     */
    public TimePickerBuilder setTitleText(String textContentTitle) {
        pickerConfig.titleText = textContentTitle;
        return this;
    }

    /**
     * 设置年月日时分秒的显示与否
     *
     * @param type 分别对应年月日时分秒，设置对应位置为true则显示
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array reference is stored, not copied, so the caller's later changes to the array
        // show through the config.
        pickerConfig.type = type;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        pickerConfig.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        // Stores the caller's Calendar reference, so editing that Calendar afterwards changes what
        // the config holds.
        pickerConfig.date = date;
        return this;
    }

    /**
     * 设置间隔线厚度
     */
    public TimePickerBuilder setDividerThickness(float dividerThickness) {
        pickerConfig.dividerThickness = dividerThickness;
        return this;
    }

    /**
     * 设置循环滚动
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        // One flag for the whole picker; unlike OptionsPickerBuilder, there is no per-wheel
        // variant.
        pickerConfig.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setCenterLabel(boolean centerLabel){
        pickerConfig.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setCancelable(boolean cancelable) {
        // The same cancelable field that OptionsPickerBuilder writes.
        pickerConfig.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setBackgroundColor(int backgroundColor) {
        pickerConfig.backgroundColor = backgroundColor;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        pickerConfig.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        pickerConfig.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置外部布局padding
     */
    public TimePickerBuilder setDecorPadding(int padding) {
        pickerConfig.decorPadding = padding;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        pickerConfig.decorView = decorView;
        return this;
    }


    /**
     * 设置起始年
     */
    public TimePickerBuilder setStartYear(int startYear) {
        // Stored on its own; setRangeDate writes the separate startDate and endDate fields.
        pickerConfig.startYear = startYear;
        return this;
    }


    public TimePickerBuilder setTextSize(int textSize) {
        pickerConfig.textSize = textSize;
        return this;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        pickerConfig.dividerType = dividerType;
        return this;
    }

    /**
     * label 表示单位
     */
    public TimePickerBuilder setLabels(String label1, String label2, String label3,
                                       String label4, String label5, String label6) {

        // All six fields are overwritten on each call.
        pickerConfig.label1 = label1;
        pickerConfig.label2 = label2;
        pickerConfig.label3 = label3;
        pickerConfig.label4 = label4;
        pickerConfig.label5 = label5;
        pickerConfig.label6 = label6;
        return this;
    }

    public TimePickerBuilder setItemLayoutListener(int itemRes, OnItemLayoutListener listener){
        // The layout and its listener are replaced together.
        pickerConfig.itemLayoutRes = itemRes;
        pickerConfig.itemLayoutListener = listener;
        return this;
    }

    public TimePickerBuilder setSpacing(float spacing) {
        // The same field as OptionsPickerBuilder.setAdapterSpacing.
        pickerConfig.spacing = spacing;
        return this;
    }

    public TimePickerBuilder setOutsideCancelable(boolean cancelable) {
        // Writes timeOutsideCancelable, not the outsideCancelable field that
        // OptionsPickerBuilder's method of the same name sets.
        pickerConfig.timeOutsideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setTouchEnabled(boolean touchEnabled) {
        pickerConfig.touchEnabled = touchEnabled;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate){
        // Both Calendar references are stored as given; the builder does not compare them.
        pickerConfig.startDate = startDate;
        pickerConfig.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setItemsVisibleCount(int itemsVisibleCount) {
        pickerConfig.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public TimePickerBuilder setContentTextColor(int contentTextColor){
        pickerConfig.contentTextColor = contentTextColor;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        pickerConfig.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes) {
        this.pickerConfig.layoutRes = layoutRes;
        return this;
    }

    public TimePickerBuilder setLinkageOffset(int linkageOffset) {
        this.pickerConfig.linkageOffset = linkageOffset;
        return this;
    }

    public TimePickerBuilder setMargins(int margin1, int margin2, int margin3, int margin4, int margin5, int margin6) {
        // Six margins written in one call, each to its own numbered field.
        pickerConfig.margin1 = margin1;
        pickerConfig.margin2 = margin2;
        pickerConfig.margin3 = margin3;
        pickerConfig.margin4 = margin4;
        pickerConfig.margin5 = margin5;
        pickerConfig.margin6 = margin6;
        return this;
    }

    public TimePickerView build() {
        // Unlike OptionsPickerBuilder.build(), the result is not generic.
        return new TimePickerView(pickerConfig);
    }
}
