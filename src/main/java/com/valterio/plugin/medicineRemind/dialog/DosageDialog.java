/*
 * Bottom-sheet dialog that asks for a dosage: the user types an amount and picks a unit on a
 * non-cyclic wheel built from the unit list given to newInstance. Confirming with text joins
 * amount and unit into one string for the OnSelectedListener. Empty input shows a toast and keeps
 * the dialog open, and cancel only dismisses. The listener is set after creation and dropped when
 * the view is destroyed.
 */
package com.valterio.plugin.medicineRemind.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.module.appointment.widget.wheel.ListWheelAdapter;
import com.module.appointment.widget.wheel.WheelItemListener;
import com.module.appointment.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DosageDialog extends BaseDialog implements
        View.OnClickListener, WheelItemListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Bundle key shared by newInstance, which stores the units, and initView, which reads them
     * back.
     */
    private static final String ARG_DOSAGE_UNITS = "dosageUnits";

    private ArrayList<String> units;

    private WheelView wheelView;
    private EditText dosageInput;
    private OnSelectedListener listener;

    @SuppressWarnings("WeakerAccess")
    public static DosageDialog newInstance(List<String> dosageUnits) {
        DosageDialog dialog = new DosageDialog();
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putStringArrayList(ARG_DOSAGE_UNITS, (ArrayList<String>) dosageUnits);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.medicine_common_choice_dialog)
                .setDimAmount(0.7f)
                .setWidthScale(1.0f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Units are read from the fragment arguments rather than kept as a field from newInstance,
        // so they are available again after the fragment is recreated.
        units = getArguments().getStringArrayList(ARG_DOSAGE_UNITS);
        wheelView = (WheelView) view.findViewById(R.id.wl_patient_summary);
        dosageInput = (EditText) view.findViewById(R.id.et_dosage_input);

        TextView title = (TextView) view.findViewById(R.id.common_choice_title);
        title.setText("请设置剂量");

        view.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);

        wheelView.setCyclic(false);
        wheelView.setAdapter(new ListWheelAdapter<String>(units));
        wheelView.setOnItemSelectedListener(this);
    }

    @SuppressWarnings("WeakerAccess")
    public DosageDialog setOnSelectedListener(final OnSelectedListener listener){
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnSelectedListener {
        void onSelected(String selectMessage);
    }

    @Override
    public void onItemSelected(int position) {}

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_source_num_confirm){
            // Only the typed amount is checked. After trim, whitespace-only input counts as empty.
            String input = dosageInput.getText().toString().trim();
            if(StringUtils2.isEmpty(input)){
                ToastUtils2.show("请输入用药剂量");
                return;
            }
            dismiss();
            if(listener!=null){
                // With input "2" and the wheel on a unit "mg", the listener receives "2 mg". The
                // wheel position indexes units directly, so the list must not be empty.
                StringBuilder message = new StringBuilder(input)
                        .append(" ")
                        .append(units.get(wheelView.getCurrentItem()));
                listener.onSelected(message.toString());
            }
        }else if(v.getId() == R.id.iv_source_num_red_cancel){
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener stops the dialog from holding the caller after its view is gone.
        listener = null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {}

}
