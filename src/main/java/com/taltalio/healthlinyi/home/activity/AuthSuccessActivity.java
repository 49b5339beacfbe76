/*
 * Shows the result of a successful card authorization. The caller builds the intent with
 * getIntent, which stores an AuthCardInfo under the "authCardInfo" key. onInitialization reads it
 * back to fill in the app name, user name, grant type and card number. The time shown is the
 * moment the screen opens, and the button goes on to EhcActivity and closes this screen.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.AuthCardInfoEntity;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.Date;

public class AuthSuccessActivity extends BaseActivity {

    /**
     * Stays null when the intent carries no "authCardInfo" extra; the text views then keep their
     * layout contents.
     */
    private AuthCardInfoEntity.AuthCardInfo mAuthCardInfo;

    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_auth_type)
    TextView tvAuthType;
    @BindView(R.id.tv_auth_time)
    TextView tvAuthTime;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.btn_view_ehc)
    Button btnViewEhc;

    /**
     * The key must match the one read in onInitialization; the info object travels as a
     * Serializable.
     */
    public static Intent getIntent(Context context, AuthCardInfoEntity.AuthCardInfo authCardInfo) {
        Intent intent = new Intent(context, AuthSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("authCardInfo", authCardInfo);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createTitle("授权成功", R.color.topbar_text_color_black))
                .build();
        // Reads the extra with the same key that getIntent stored it under.
        mAuthCardInfo = (AuthCardInfoEntity.AuthCardInfo) getIntent().getExtras().getSerializable("authCardInfo");
        btnViewEhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuthSuccessActivity.this, EhcActivity.class));
                // finish removes this screen, so pressing back from EhcActivity does not return
                // here.
                finish();
            }
        });
        if (mAuthCardInfo != null) {
            tvAppName.setText(mAuthCardInfo.getApp_name());
            tvUserName.setText(mAuthCardInfo.getUser_name());
            tvAuthType.setText(mAuthCardInfo.getGrant_type());
            // Shows the current time rather than any value from mAuthCardInfo.
            tvAuthTime.setText(DateUtils.formatDateTime(new Date()));
            tvCardNo.setText(mAuthCardInfo.getCard_no());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_auth_success;
    }
}
