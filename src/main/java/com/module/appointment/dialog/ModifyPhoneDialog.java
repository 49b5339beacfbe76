/*
 * Lets the user replace a patient's phone number from a bottom sheet. newInstance stores the
 * current number in the arguments. initView shows it after a fixed prefix and keeps the confirm
 * button disabled until the input has text. onClick checks the typed number with isValidMobile; on
 * success it dismisses the dialog and passes the raw input to OnSelectedListener. onDestroyView
 * clears the listener, so nothing is delivered once the view is gone.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.module.appointment.R;
import com.module.appointment.callback.OnSelectedListener;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改手机号码弹窗
 */
public class ModifyPhoneDialog extends BaseDialog
        implements View.OnClickListener, TextWatcher {
    /*就诊人手机号*/
    private static final String ARG_PHONE = "phone";
    /*当前手机号文本*/
    private TextView currentPhoneText;
    /*手机号输入框*/
    private EditText phoneInput;
    /*确定按钮*/
    private Button confirmButton;
    /*监听接口*/
    private OnSelectedListener listener;


    /**
     * The whole string must match: a leading 1, then one or more digits from 3–5 or from 7–8, then
     * exactly nine digits. An 11-digit number starting 13 passes; one starting 12 fails on its
     * second digit. Any exception thrown while matching returns false.
     */
    private boolean isValidMobile(final String mobiles) {
        try {
            String telRegex = "1[3-5]+\\d{9}|1[7-8]+\\d{9}";
            Pattern pattern = Pattern.compile(telRegex);
            Matcher matcher = pattern.matcher(mobiles);
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The number goes into the arguments Bundle, where initView reads it back under ARG_PHONE.
     */
    public static ModifyPhoneDialog newInstance(String phone) {
        ModifyPhoneDialog dialog = new ModifyPhoneDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    protected BaseDialog.DialogBuilder configureBuilder(BaseDialog.DialogBuilder builder) {
        return builder
                .setLayoutId(R.layout.appointment_dialog_modify_phone)
                .setDimAmount(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View dialogContent, Bundle savedInstanceState) {
        // The local variable shadows the ARG_PHONE constant. A missing number becomes an empty
        // string, so the text is then just the prefix.
        String ARG_PHONE = getArguments().getString(ModifyPhoneDialog.ARG_PHONE, "");
        ARG_PHONE = "当前手机号码" + ARG_PHONE;

        dialogContent.findViewById(R.id.iv_modify_phone_red_cancel).setOnClickListener(this);
        currentPhoneText = dialogContent.findViewById(R.id.tv_modify_phone_current_phone);
        SpannableStringBuilder ssb = new SpannableStringBuilder(ARG_PHONE);
        // The prefix "当前手机号码" is six characters long, so the colour span starts right after it and
        // covers only the phone number. With an empty number, start equals end and nothing is
        // coloured.
        int start = 6;
        int end = ARG_PHONE.length();

        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        currentPhoneText.setText(ssb);
        confirmButton = dialogContent.findViewById(R.id.btn_modify_phone_confirm);
        // Confirm starts disabled because the input starts empty; onTextChanged enables it once
        // any text is typed.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        phoneInput = dialogContent.findViewById(R.id.et_modify_phone_num);
        phoneInput.addTextChangedListener(this);
    }

    public ModifyPhoneDialog setListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        // A rejected number only shows the toast, keeps the dialog open and never reaches the
        // listener. Every other click closes the dialog first.
        if (v.getId() == R.id.btn_modify_phone_confirm
                && !isValidMobile(phoneInput.getText().toString())) {
            ToastUtils2.show("请输入正确的手机号");
            return;
        }
        // The dialog is dismissed before the listener is called. A click on the cancel icon
        // reaches only this dismiss.
        dismiss();
        if (v.getId() == R.id.btn_modify_phone_confirm) {
            if (null != listener)
                listener.onSelected(phoneInput.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener stops later clicks or callbacks from reaching the caller once the
        // view is gone.
        listener = null;
    }


    /*输入框监听*/
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness is checked here; the number's format is checked when confirm is pressed.
        confirmButton.setEnabled(!StringUtils2.isEmpty(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
