/*
 * Shows a fixed 120 by 120 dp dialog with the dialog_verify_wait layout, built through the
 * library's DialogBuilder. It closes on a back press or an outside touch. initView adds no
 * behaviour, so the layout is shown as inflated.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.os.Bundle;
import android.view.View;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.R;

public class VerifyWaitDialog extends BaseDialog {

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.dialog_verify_wait)
                .setHeight(DensityUtils.dp2px(120f))
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setWidth(DensityUtils.dp2px(120f));
    }

    @Override
    protected void initView(View parent, Bundle bundle) {

    }
}
