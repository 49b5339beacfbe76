/*
 * A dialog anchored to the bottom of the screen that lets the user pick one string from a list on
 * a non-cyclic wheel and hands it to an OnSelectedListener. newInstance stores the list and the
 * title in the arguments bundle. initView reads them back to fill the title and the wheel, and the
 * confirm button reports the wheel's current entry.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.module.appointment.callback.OnSelectedListener;
import com.module.appointment.widget.wheel.ListWheelAdapter;
import com.module.appointment.widget.wheel.WheelItemListener;
import com.module.appointment.widget.wheel.WheelView;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.R;

import java.util.ArrayList;
import java.util.List;

public class WheelChoiceDialog extends BaseDialog implements View.OnClickListener, WheelItemListener {

    private static final String SI_CARD_KEY = "siCard";
    private static final String TITLE_KEY = "title";

    private ArrayList<String> siCards;
    private OnSelectedListener selectListener;
    private WheelView wheelView;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList instance or the cast throws
     * ClassCastException.
     */
    public static WheelChoiceDialog newInstance(List<String> siCards, String title) {
        WheelChoiceDialog dialog = new WheelChoiceDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(SI_CARD_KEY, (ArrayList<String>) siCards);
        args.putString(TITLE_KEY, title);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Kept public and parameterless; all data arrives through the arguments set by newInstance.
     */
    public WheelChoiceDialog() {
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.appointment_common_choice_dialog)
                .setDimAmount(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View view, Bundle arguments) {
        siCards = getArguments().getStringArrayList(SI_CARD_KEY);
        String title = getArguments().getString(TITLE_KEY);
        wheelView = (WheelView) view.findViewById(R.id.wl_patient_summary);
        TextView tvTitle = view.findViewById(R.id.common_choice_title);
        tvTitle.setText(title);
        view.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);
        view.findViewById(R.id.iv_patient_add_temporary).setOnClickListener(this);
        // Non-cyclic, so the wheel stops at the first and last entries instead of wrapping around.
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ListWheelAdapter<>(siCards));
        wheelView.setOnItemSelectedListener(this);
    }

    public WheelChoiceDialog setSelectListener(OnSelectedListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only confirm and cancel are handled; other clicked ids, including the third registered
        // view, do nothing.
        switch (view.getId()) {
            case R.id.btn_source_num_confirm:
                dismiss();
                if (selectListener != null) {
                    // The wheel index maps straight into the same list given to the adapter. For
                    // example, with ["A","B","C"] and current item 1, the listener gets "B".
                    selectListener.onSelected(siCards.get(wheelView.getCurrentItem()));
                }
                break;
            case R.id.iv_source_num_red_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(int index) {

    }
}
