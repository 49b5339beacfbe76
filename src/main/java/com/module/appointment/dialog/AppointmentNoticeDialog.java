/*
 * Shows the booking or registration notice and reports the user's choice through NoticeListener.
 * The caller sets the instruction, the book mode and the listener through the chained setters
 * before the dialog is shown, because initView reads them only once, when the view is built.
 * initView loads the stored "don't remind again" flag for the current mode and renders the notice.
 * The agree button compares the checkbox with that stored flag, reports any change, confirms and
 * closes the dialog. The dialog itself writes nothing to PreferenceStore; a changed choice reaches
 * the caller only through onRememberChanged.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.module.appointment.R;
import com.module.appointment.constant.AppointmentConstants;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.ui.safeWebview.CustomX5WebView;
import com.ylz.ehui.utils.PreferenceStore;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

/**
 * 预约须知弹窗*/
public class AppointmentNoticeDialog extends BaseDialog implements View.OnClickListener {

    /*须知文本*/
    private String instruction;
    /*是否为预约*/
    private boolean bookMode;
    /*不再提示*/
    private boolean remembered;
    /*不再提示的CheckBox*/
    private CheckBox closeCheckBox;
    /*内容的WebView*/
    private CustomX5WebView contentWebView;
    /*内容的TextView*/
    private TextView contentText;
    /*监听接口*/
    private NoticeListener listener;


    public static AppointmentNoticeDialog newInstance() {
        return new AppointmentNoticeDialog();
    }


    @Override
    protected BaseDialog.DialogBuilder configureBuilder(BaseDialog.DialogBuilder builder) {
        return builder
                .setLayoutId(R.layout.dialog_appointment_notice)
                .setDimAmount(0.7f)
                .setWidthScale(0.85f)
                .setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void initView(View dialogContent, Bundle savedInstanceState) {

        // The stored flag key depends on bookMode: "appointPopup" for booking and "registerAlert"
        // otherwise. Both default to false when nothing has been stored.
        if (bookMode) {
            remembered = PreferenceStore.getInstance().getBoolean(
                    "appointPopup", Boolean.FALSE).booleanValue();
        } else {
            remembered = PreferenceStore.getInstance().getBoolean(
                    "registerAlert", Boolean.FALSE).booleanValue();
        }

        closeCheckBox = dialogContent.findViewById(R.id.cb_appointment_notice_close);
        contentWebView = dialogContent.findViewById(R.id.wv_appointment_notice_content);
        contentText = dialogContent.findViewById(R.id.tv_appointment_notice_content);

        // A non-empty instruction is shown as HTML in the TextView. Otherwise the WebView loads
        // the fixed agreement URL, so only one of the two views is visible.
        if (!StringUtils2.isEmpty(instruction)) {
            contentText.setVisibility(View.VISIBLE);
            contentWebView.setVisibility(View.GONE);
            contentText.setText(Html.fromHtml(instruction));
        } else {
            contentText.setVisibility(View.GONE);
            contentWebView.setVisibility(View.VISIBLE);
            contentWebView.loadUrl(AppointmentConstants.APPOINT_AGREEMENT_URL);
        }
        dialogContent.findViewById(R.id.bt_appointment_notice_agree).setOnClickListener(this);

        // The checkbox starts from the stored flag, which lets onClick detect whether the user
        // changed it.
        closeCheckBox.setChecked(remembered);
    }


    /**
     * @param instruction 预约须知
     */
    public AppointmentNoticeDialog setInstruction(String instruction) {
        this.instruction = instruction;
        return this;
    }

    public AppointmentNoticeDialog setBookMode(boolean bookMode) {
        this.bookMode = bookMode;
        return this;
    }


    public AppointmentNoticeDialog setListener(NoticeListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_appointment_notice_agree) {
            // This is true only when the checkbox differs from the stored flag. For example,
            // stored false and now checked gives onRememberChanged(true); an unchanged box sends
            // nothing.
            if (closeCheckBox.isChecked() && !remembered || !closeCheckBox.isChecked() && remembered) {
                if (null != listener)
                    listener.onRememberChanged(closeCheckBox.isChecked());
            }
            // onConfirmed runs after any remember change is reported and before the dialog closes.
            if (null != listener)
                listener.onConfirmed();
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface NoticeListener {
        void onRememberChanged(boolean checked);

        void onConfirmed();
    }
}
