/*
 * Shows a static inpatient-settlement screen. It supplies the layout and builds a title bar with a
 * back arrow on a white background, and it loads or handles no data of its own.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.os.Bundle;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

public class InPatientBalanceActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_in_patient_balance;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(this.getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("住院结算", R.color.topbar_text_color_black))
                .build();
    }
}
