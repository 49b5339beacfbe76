/*
 * Shows a customer-service screen with two rows, one for online chat and one for a phone hotline.
 * onInitialization sets up the title bar and builds one confirm dialog per row in advance, and
 * onClick chooses the dialog by the tapped view's id. In each dialog only the positive button
 * acts: it logs an analytics event and starts an intent. That intent goes to the dialer for the
 * hotline, or to a chat URI for online help.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.umeng.analytics.MobclickAgent;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.ConfirmDialog2;

public class ServiceActivity extends BaseActivity implements View.OnClickListener {

    ConfirmDialog2 mPhoneCallDialog;
    ConfirmDialog2 mOnlineDialog;
    @BindView((R.id.service_online))
    LinearLayout mOnline;
    @BindView(R.id.service_call)
    LinearLayout mCall;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_service;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("我的客服", R.color.topbar_text_color_black))
                .build();

        // Both dialogs are built once and reused, so a tap only has to call show.
        mPhoneCallDialog = new ConfirmDialog2(this);
        mPhoneCallDialog.setContent("客服热线", "是否拨打客服热线，热线电话130-0000-0000", "取消", "拨打");
        mPhoneCallDialog.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                MobclickAgent.onEvent(ServiceActivity.this, "CallCustomerPhone");
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13000000000"));
                startActivity(intent);
            }

            @Override
            public void onNagetiveClick() {

            }
        });

        mOnlineDialog = new ConfirmDialog2(this);
        mOnlineDialog.setContent("在线咨询", "在线QQ咨询服务需要最新版QQ，请前往下载或者升级QQ。", "取消", "使用QQ");
        mOnlineDialog.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                MobclickAgent.onEvent(ServiceActivity.this, "CallCustomerQQ");
                // The scheme of this URI opens only in an app that registers it. The dialog text
                // asks the user to install or update that app before choosing this button.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000000"));
                startActivity(intent);
            }

            @Override
            public void onNagetiveClick() {

            }
        });

        // Both rows share this activity as their listener, which is why onClick switches on the
        // view id.
        mOnline.setOnClickListener(this);
        mCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two rows falls through with no action.
        switch (v.getId()) {
            case R.id.service_online:
                mOnlineDialog.show();
                break;
            case R.id.service_call:
                mPhoneCallDialog.show();
                break;
        }
    }

}
