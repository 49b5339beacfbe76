/*
 * Bottom dialog for entering a temporary patient's name, ID card and patient card. initView keeps
 * confirm disabled until the name field has text. onClick closes the dialog for either button, and
 * for confirm it passes the trimmed name to the listener given to setListener.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.module.appointment.R;
import com.module.appointment.callback.OnSelectedListener;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

public class TemporaryPatientDialog extends BaseDialog implements View.OnClickListener, TextWatcher {
    private EditText nameInput;
    private EditText idCardInput;
    private EditText patientCardInput;
    private Button confirmButton;
    /**
     * Optional: when it is null, confirm still closes the dialog but reports nothing.
     */
    private OnSelectedListener listener;

    /** Told the name of the patient added with confirm. */
    public TemporaryPatientDialog setListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_temporary_patient).setDimAmount(0.75f).setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.iv_temporary_patient_red_cancel)
                .setOnClickListener(this);
        confirmButton = view.findViewById(R.id.btn_temporary_patient_confirm);
        // Starts disabled because the fields are empty when the view is built; onTextChanged
        // enables it later.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);

        nameInput = view.findViewById(R.id.et_temporary_patient_name);
        idCardInput = view.findViewById(R.id.et_temporary_id_card);
        patientCardInput = view.findViewById(R.id.et_temporary_patient_card);

        nameInput.addTextChangedListener(this);
        // The patient card field has no watcher, and ID card edits only re-check the name, so
        // neither field changes the button state.
        idCardInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismisses first for both buttons; the name is then read from the EditText that is still
        // held.
        dismiss();
        if (view.getId() == R.id.btn_temporary_patient_confirm && listener != null) {
            listener.onSelected(nameInput.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Enabled when the name has text; disabled while the name is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils2.isEmpty(nameInput.getText())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
