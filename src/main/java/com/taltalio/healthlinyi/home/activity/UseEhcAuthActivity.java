/*
 * Drives a two-step exchange through AuthCardPresenter. onInitialization parses the authorisation
 * number and asks for its details; afterGetAuthCardInfo stores them and unlocks confirm. Either
 * button then sends an answer, and the reply lands in afterConfirmAuth or afterCancelAuth. authNo
 * and authCardInfo are the state these steps share, and authCardInfo stays null until a load
 * succeeds, which the cancel button and the success screen rely on. Each request shows the
 * progress dialog, and its callback dismisses it.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.AuthCardInfoEntity;
import com.taltalio.healthlinyi.home.presenter.AuthCardPresenter;
import com.taltalio.healthlinyi.home.view.AuthCardView;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.ylz.ehui.utils.ToastUtils2;

/**
 * Authorises a third-party app with the e-health card. The scanned code carries the
 * authorisation number as its "encdata" value; the screen loads what the app asks for, and the
 * user confirms ("succ", then AuthSuccessActivity) or refuses ("cancel") it with the current
 * card's identity.
 */
public class UseEhcAuthActivity extends BaseActivity<AuthCardPresenter> implements AuthCardView {

    private static final String KEY_CODE = "code";

    private TextView tvAppName;
    private TextView tvAuthType;
    private TextView tvUserName;
    private TextView tvCardNo;
    private Button btnConfirm;
    private Button btnCancel;

    private String authNo;
    private AuthCardInfoEntity.AuthCardInfo authCardInfo;

    /**
     * The scanned code travels as the "code" extra; it is parsed only once the activity starts.
     */
    public static Intent getIntent(Context context, String code) {
        Intent intent = new Intent(context, UseEhcAuthActivity.class);
        intent.putExtra(KEY_CODE, code);
        return intent;
    }

    /**
     * The value of "encdata" in the scanned code (a link or a bare "encdata=..." text), URL-decoded;
     * null when there is none.
     */
    static String parseAuthNo(String code) {
        if (code == null) {
            return null;
        }
        int start = code.indexOf("encdata=");
        if (start < 0) {
            return null;
        }
        start += "encdata=".length();
        // The value stops at the next '&', or runs to the end of the text. For example,
        // "scan?encdata=ab%20c&t=1" gives "ab%20c", which decodes to "ab c".
        int end = code.indexOf('&', start);
        String value = end < 0 ? code.substring(start) : code.substring(start, end);
        value = Uri.decode(value).trim();
        // A value that is blank after decoding and trimming counts as missing, so onInitialization
        // rejects it just like an absent one.
        return value.length() == 0 ? null : value;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_use_ehc_auth;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createTitle("授权登录", R.color.topbar_text_color_black))
                .build();
        tvAppName = (TextView) findViewById(R.id.tv_use_ehc_auth_app_name);
        tvAuthType = (TextView) findViewById(R.id.tv_use_ehc_auth_type);
        tvUserName = (TextView) findViewById(R.id.tv_use_ehc_auth_user_name);
        tvCardNo = (TextView) findViewById(R.id.tv_use_ehc_auth_card_no);
        btnConfirm = (Button) findViewById(R.id.btn_use_ehc_auth_confirm);
        btnCancel = (Button) findViewById(R.id.btn_use_ehc_auth_cancel);
        // Nothing can be confirmed before the authorisation has loaded.
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                answer("succ");
            }
        });
        btnCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If the details have not loaded, or the load gave none, cancelling only closes
                // the screen and sends nothing to the server.
                if (authCardInfo == null) {
                    finish();
                } else {
                    answer("cancel");
                }
            }
        });

        // A missing extra gives null here; parseAuthNo returns null for it and the check below
        // rejects it.
        authNo = parseAuthNo(getIntent().getStringExtra(KEY_CODE));
        if (StringUtils2.isEmpty(authNo)) {
            ToastUtils2.show(this, "无效的授权二维码");
            finish();
            return;
        }
        showDialog();
        getPresenter().loadAuthCardInfo(authNo);
    }

    /** Sends the user's answer with the current card's identity. */
    private void answer(String authStatus) {
        showDialog();
        UserSession session = UserSession.getInstance();
        // The identity is read from the session at the moment of answering, not from the loaded
        // details. The same authNo identifies the request in both answers.
        getPresenter().confirmAuth(authNo, authStatus, session.getIdType(), session.getIdNo(),
                session.getDisplayName(), session.getEhcId());
    }

    @Override
    public void afterGetAuthCardInfo(AuthCardInfoEntity data) {
        dismissDialog();
        authCardInfo = data.getParam();
        // The field is assigned before this check, so a null reply leaves authCardInfo null and
        // the confirm button disabled.
        if (authCardInfo == null) {
            onError("授权信息不存在或已失效");
            return;
        }
        tvAppName.setText(authCardInfo.getApp_name());
        tvAuthType.setText(authCardInfo.getGrant_type());
        tvUserName.setText(UserSession.getInstance().getDisplayName());
        tvCardNo.setText(StringUtils2.maskCardNo(UserSession.getInstance().getEhcCardNo()));
        btnConfirm.setEnabled(true);
    }

    @Override
    public void afterConfirmAuth(String orderNo) {
        dismissDialog();
        // The confirm button is enabled only after a non-null authCardInfo was stored, so the
        // success screen receives the loaded details.
        startActivity(AuthSuccessActivity.getIntent(this, authCardInfo));
        finish();
    }

    @Override
    public void afterCancelAuth(String orderNo) {
        dismissDialog();
        ToastUtils2.show(this, "已取消授权");
        finish();
    }
}
