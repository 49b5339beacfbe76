/*
 * Shows patient names on a non-cyclic wheel in a bottom sheet and reports the name under the wheel
 * on confirm. newInstance puts the list into the arguments. initView reads it back and binds it to
 * the wheel through ListWheelAdapter, and onClick reads the wheel's current index from that same
 * list. A separate button opens TemporaryPatientDialog over this dialog without closing it. The
 * listener is cleared in onDestroyView.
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
 * 就诊人选择弹窗
 */
public class PatientChoiceDialog extends BaseDialog
        implements View.OnClickListener,
        WheelItemListener,
        RadioGroup.OnCheckedChangeListener {


    /*入参: 就诊人列表*/
    private static final String ARG_PATIENTS = "patients";

    /*就诊人名称列表*/
    private ArrayList<String> patientNames;
    /*滚轮*/
    private WheelView wheel;
    /*监听接口*/
    private OnSelectedListener listener;

    /**
     * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList or the cast
     * throws ClassCastException.
     */
    public static PatientChoiceDialog newInstance(List<String> patients) {
        PatientChoiceDialog dialog = new PatientChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_PATIENTS, (ArrayList<String>) patients);
        dialog.setArguments(bundle);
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
        // patientNames and the wheel adapter share this list, so the wheel index used on confirm
        // maps directly to a name.
        patientNames = getArguments().getStringArrayList(ARG_PATIENTS);

        wheel = dialogContent.findViewById(R.id.wl_patient_summary);
        TextView tvTitle = dialogContent.findViewById(R.id.common_choice_title);
        tvTitle.setText("请选择时间");

        RadioGroup radioGroup = dialogContent.findViewById(R.id.rg_patient_choice_layout);
        radioGroup.setOnCheckedChangeListener(this);

        dialogContent.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        dialogContent.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);
        // 添加临时就诊人
        dialogContent.findViewById(R.id.iv_patient_add_temporary).setOnClickListener(this);

        // A non-cyclic wheel stops at the first and last names instead of wrapping around.
        wheel.setCyclic(false);
        wheel.setAdapter(new ListWheelAdapter<>(patientNames));
        wheel.setOnItemSelectedListener(this);
    }

    public PatientChoiceDialog setListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }


    /*滚动中*/
    @Override
    public void onItemSelected(int index) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Dismisses first, then hands over the name at the wheel's current index; for example,
        // index 1 of [A, B] gives B. The list must not be empty for this lookup.
        if (viewId == R.id.btn_source_num_confirm) {
            dismiss();
            if (null != listener)
                listener.onSelected(patientNames.get(wheel.getCurrentItem()));
        } else if (viewId == R.id.iv_source_num_red_cancel) {
            dismiss();
        } else if (viewId == R.id.iv_patient_add_temporary) {
            // TemporaryPatientDialog gets no listener here, and this dialog stays open beneath it.
            new TemporaryPatientDialog().show(getActivity()); // 添加临时就诊人
        }
    }

    @Override
    public void onDestroyView() {
        // After this, confirm no longer reports anything, because the listener is null.
        super.onDestroyView();
        listener = null;
    }


}
