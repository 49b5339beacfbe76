/*
 * Shows patient names on a non-cyclic wheel in a bottom sheet, with an optional starting position,
 * and reports one chosen name through OnSelectedListener. newInstance stores the names in the
 * arguments. initView binds them to the wheel and applies selectedIndex when it is in range. A
 * name can come from two paths: confirm reads the wheel's current item, and the temporary-patient
 * dialog passes back a newly added name. Both paths end in the same listener and close this
 * dialog. The setters must run before the view is built.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.module.appointment.R;
import com.module.appointment.callback.OnSelectedListener;
import com.module.appointment.widget.wheel.ListWheelAdapter;
import com.module.appointment.widget.wheel.WheelItemListener;
import com.module.appointment.widget.wheel.WheelView;
import com.ylz.ehui.ui.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人选择滚轮
 */
public class PatientWheelDialog extends BaseDialog
        implements View.OnClickListener, WheelItemListener {
    /**
     * This is the Bundle key under which newInstance stores the names and initView reads them
     * back.
     */
    private static final String ARG_PATIENTS = "patients";

    /*就诊人*/
    private ArrayList<String> patientNames;
    /*滚轮*/
    private WheelView wl;
    /*选中项*/
    private int selectedIndex;
    /*监听接口*/
    private OnSelectedListener listener;

    /**
     * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList or the cast
     * throws ClassCastException.
     */
    public static PatientWheelDialog newInstance(List<String> patientNames) {
        PatientWheelDialog dialog = new PatientWheelDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATIENTS, (ArrayList<String>) patientNames);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected BaseDialog.DialogBuilder configureBuilder(BaseDialog.DialogBuilder builder) {
        return builder
                .setLayoutId(R.layout.appointment_common_choice_dialog)
                .setDimAmount(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View dialogContent, Bundle savedInstanceState) {
        patientNames = getArguments().getStringArrayList(ARG_PATIENTS);

        wl = dialogContent.findViewById(R.id.wl_patient_summary);
        TextView tvTitle = dialogContent.findViewById(R.id.common_choice_title);
        tvTitle.setText("请选择就诊人");

        RadioGroup radioGroup = dialogContent.findViewById(R.id.rg_patient_choice_layout);

        dialogContent.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        dialogContent.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);
        // 添加临时就诊人
        dialogContent.findViewById(R.id.iv_patient_add_temporary).setOnClickListener(this);

        wl.setCyclic(false);
        wl.setAdapter(new ListWheelAdapter<>(patientNames));
        // selectedIndex defaults to 0 and is applied only when it is in range. For example, 3 with
        // two names is ignored and setCurrentItem is skipped.
        if (selectedIndex >= 0 && selectedIndex < patientNames.size()) {
            wl.setCurrentItem(selectedIndex);
        }

        wl.setOnItemSelectedListener(this);
    }

    @Override public void onItemSelected(int index) {}

    public PatientWheelDialog setListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * initView reads this value only once, so it must be set before the dialog is shown.
     */
    public PatientWheelDialog setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Dismisses the dialog, then reports the name at the wheel's current index from
        // patientNames.
        if (viewId == R.id.btn_source_num_confirm) {
            dismiss();
            if (null != listener)
                listener.onSelected(patientNames.get(wl.getCurrentItem()));
        } else if (viewId == R.id.iv_source_num_red_cancel) {
            dismiss();
        } else if (viewId == R.id.iv_patient_add_temporary) {
            // The temporary-patient dialog opens on top, and this wheel stays open beneath it; a
            // patient added there is chosen like one from the wheel.
            new TemporaryPatientDialog().setListener(new OnSelectedListener() {
                @Override
                public void onSelected(String name) {
                    // Unlike confirm, this path reports the name first and dismisses afterwards.
                    // If this dialog's view has already been destroyed, onDestroyView has set
                    // listener to null and the name is dropped.
                    if (null != listener)
                        listener.onSelected(name);
                    dismiss();
                }
            }).show(getActivity()); // 添加临时就诊人
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener stops the temporary-patient callback from reaching the caller
        // after this view is gone.
        listener = null;
    }

}
