package com.valterio.plugin.medicineRemind.widget.picker.view;

import android.view.View;

import com.module.appointment.widget.wheel.ListWheelAdapter;
import com.module.appointment.widget.wheel.WheelItemListener;
import com.module.appointment.widget.wheel.WheelView;
import com.valterio.plugin.medicineRemind.widget.picker.config.PickerConfig;

import java.util.List;

/**
 * Picks one of a list of options on a wheel; confirm reports its index (the second and third
 * indexes are 0: there is one wheel).
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel;

    public OptionsPickerView(PickerConfig config) {
        super(config, config.outsideCancelable);
        wheel = addWheel(config.cyclic || config.cyclic1);
        wheel.setOnItemSelectedListener(new WheelItemListener() {
            @Override
            public void onItemSelected(int index) {
                if (OptionsPickerView.this.config.optionsSelectChangeListener != null) {
                    OptionsPickerView.this.config.optionsSelectChangeListener.onOptionsSelectChanged(index, 0, 0);
                }
            }
        });
    }

    /** The options, shown by their toString(); the wheel starts at the builder's selected index. */
    public void setPicker(List<T> options) {
        wheel.setAdapter(new ListWheelAdapter<T>(options));
        wheel.setCurrentItem(config.selectedOption1);
    }

    @Override
    protected void onSubmit(View v) {
        if (config.optionsSelectListener != null) {
            config.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, v);
        }
    }
}
