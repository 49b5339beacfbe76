package com.ylz.ehui.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ylz.ehui.R;

/**
 * The "loading" box that showDialog()/dismissDialog() of the screens show while a request runs.
 */
public class LoadingDialog extends BaseDialog {

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.ehui_dialog_loading)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimAmount(0.1f)
                .setCancelable(true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }
}
