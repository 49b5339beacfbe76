/*
 * Shows the outpatient settlement screen. It inflates activity_out_patient_balance and sets up a
 * white title bar with a back-arrow icon and a title, and it loads no data.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.os.Bundle;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

/**
 * 门诊结算界面
 */
public class OutPatientBalanceActivity extends BaseActivity {

  @Override
  protected void onInitialization(Bundle savedInstanceState) {
    // Icon, background and title color come from app resources, and build() applies them to
    // getRootView().
    TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView());
    builder.setLeftIcon(R.drawable.arrow_gray_back)
        .setBackgroundColor(R.color.white)
        .setTitleView(TextViewFactory.createText("门诊结算", R.color.topbar_text_color_black))
        .build();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_out_patient_balance;
  }
}
