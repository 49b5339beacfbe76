/*
 * Holds the picker settings as public, mutable fields with no checks; the picker view keeps this
 * object and reads most fields in its constructor. For several int fields, 0 (the Java default)
 * means "keep the layout's own value". A colour therefore has to be non-zero before it takes
 * effect.
 */
package com.valterio.plugin.medicineRemind.widget.picker.config;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.module.appointment.widget.wheel.WheelView;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnItemLayoutListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnOptionsSelectChangeListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnOptionsSelectListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnTimeSelectChangeListener;
import com.valterio.plugin.medicineRemind.widget.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Everything the picker builders collect before build() hands it to the picker view. pickerType
 * is TYPE_OPTIONS for the options picker and TYPE_TIME for the time picker.
 */
public class PickerConfig {

    /**
     * The chosen type is stored in the final pickerType field, which the constructor sets once.
     */
    public static final int TYPE_OPTIONS = 1;
    public static final int TYPE_TIME = 2;

    public final int pickerType;

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    public int dividerColor1;
    public int dividerColor2;
    public int dividerColor3;
    /**
     * BasePickerView applies submitColor, cancelColor, titleColor and backgroundColor only when
     * they are non-zero. Fully transparent black (0) therefore cannot be chosen.
     */
    public int submitColor;
    public int cancelColor;
    public int titleColor;
    public int textSize;
    public String titleText;
    public Typeface typeface;
    public float lineSpacingMultiplier;
    public float dividerThickness;

    /**
     * In the time picker, cyclic makes every wheel except the year wrap around. The options picker
     * wraps if either cyclic or cyclic1 is set.
     */
    public boolean cyclic;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    /**
     * When false, neither back nor an outside touch closes the dialog, whatever the outside flags
     * say.
     */
    public boolean cancelable = true;
    /**
     * This outside-touch flag is read only by the options picker. The time picker reads
     * timeOutsideCancelable instead.
     */
    public boolean outsideCancelable = true;
    public boolean timeOutsideCancelable = true;

    public int backgroundColor;
    public int textColorOut;
    public int textColorCenter;
    /** Padding (px) around the wheels. */
    public int decorPadding;
    public ViewGroup decorView;
    public WheelView.DividerType dividerType;
    public String optionsLabel1;
    public String optionsLabel2;
    public String optionsLabel3;
    public String label1;
    public String label2;
    public String label3;
    public String label4;
    public String label5;
    public String label6;

    public int itemLayoutRes;
    public OnItemLayoutListener itemLayoutListener;
    public float spacing;
    public boolean touchEnabled = true;
    /**
     * Starting index of the options wheel, applied each time setPicker is called.
     */
    public int selectedOption1;
    public int selectedOption2;
    public int selectedOption3;
    public int itemsVisibleCount;
    public int contentTextColor;
    public String submitText;
    public int layoutRes;
    public int linkageOffset;

    /** Columns of the time picker: year, month, day, hour, minute, second. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** The time shown first (now when null). */
    public Calendar date;
    public boolean centerLabel;
    /**
     * Read only when startDate is null; the range then starts on 1 January of this year. A value
     * of 0 or less falls back to 1900.
     */
    public int startYear;
    public Calendar startDate;
    /**
     * When null, the range ends at 31 December 2100, 23:59:59. The time picker clamps both the
     * starting time and the confirmed time into start..end.
     */
    public Calendar endDate;
    public int margin1;
    public int margin2;
    public int margin3;
    public int margin4;
    public int margin5;
    public int margin6;

    public PickerConfig(int pickerType) {
        this.pickerType = pickerType;
    }
}
