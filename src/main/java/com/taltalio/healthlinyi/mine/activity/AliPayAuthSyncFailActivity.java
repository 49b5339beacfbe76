/*
 * Shown when the Alipay account's identity does not match the user's card identity. It displays
 * the user's gender icon, name and masked ID next to the Alipay name and masked ID. It reads all
 * of these from a serialized Param extra put there by getIntent. The button asks the presenter to
 * sync using that Param's auth code. On success it logs in again, copies the returned card data
 * into an IdCertificationVONew and hands it to ReceiveEhCardActivity. On error it shows the
 * message and closes the dialog.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.ReceiveEhCardActivity;
import com.taltalio.healthlinyi.home.bean.IdCertificationVONew;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.presenter.AliPayAuthPresenter;
import com.taltalio.healthlinyi.mine.view.AliPayAuthSyncFailView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;

public class AliPayAuthSyncFailActivity extends BaseActivity<AliPayAuthPresenter> implements View.OnClickListener, AliPayAuthSyncFailView {

    /**
     * The same key is used to write the extra in getIntent and to read it in onInitialization.
     */
    private static final String EXTRA_KEY = "param";

    /**
     * Kept as a field because onClick needs its auth code after initialization.
     */
    private SyncAuthInfoResponseEntity.Param syncAuthInfoResponse;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ali_pay_auth_sync_fail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.transparent)
                .useLightStatusBar()
                .showLeft()
                .build();

        Intent intent = getIntent();
        // Expects the extra written by getIntent. Every text on the screen comes from this object
        // and its medical card.
        syncAuthInfoResponse = (SyncAuthInfoResponseEntity.Param) intent.getSerializableExtra(EXTRA_KEY);
        MedicalCardDTO medicalCardDTO = syncAuthInfoResponse.getMedicalCardDTO();

        ImageView userFaceIv = (ImageView) findViewById(R.id.iv_ali_auth_fail_user_icon);
        // The female icon is used when GenderUtils judges the sex value as female; any other value
        // gets the male icon.
        userFaceIv.setImageResource(GenderUtils.isFemale(medicalCardDTO.getSex()) ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);

        TextView userNameTv = (TextView) findViewById(R.id.tv_ali_auth_fail_user_name);
        userNameTv.setText(medicalCardDTO.getName());

        TextView userIdTv = (TextView) findViewById(R.id.tv_ali_auth_fail_user_id);
        userIdTv.setText(StringUtils2.maskIdNo(medicalCardDTO.getIdNo()));

        TextView aliNameTv = (TextView) findViewById(R.id.tv_ali_auth_fail_ali_name);
        aliNameTv.setText(syncAuthInfoResponse.getAliName());

        TextView aliIdNoTv = (TextView) findViewById(R.id.tv_ali_auth_fail_ali_id);
        aliIdNoTv.setText(StringUtils2.maskIdNo(syncAuthInfoResponse.getAliIdNo()));

        findViewById(R.id.bt_ali_auth_fail_base_ali_info).setOnClickListener(this);
    }

    /**
     * Only the sync button registers this listener, so the view id is not checked.
     */
    @Override
    public void onClick(View v) {
        // The dialog opened here is closed by onError. The success path moves to the next screen
        // without closing it.
        showDialog();
        getPresenter().syncAliPayAuth(syncAuthInfoResponse.getAuthCode());
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.show(msg);
        dismissDialog();
    }

    public static Intent getIntent(SyncAuthInfoResponseEntity.Param param) {
        Intent intent = new Intent(AppContextHolder.getContext(), AliPayAuthSyncFailActivity.class);
        intent.putExtra(EXTRA_KEY, param);
        return intent;
    }

    @Override
    public void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param param) {
        LoginHelper.autoLogin(null);

        IdCertificationVONew idCertificationVONew = new IdCertificationVONew();
        idCertificationVONew.setEhcInfo(param.getEhcInfo());
        // The ehcId is set from the same ehcInfo object, so the two fields of the result always
        // agree.
        idCertificationVONew.setEhcId(param.getEhcInfo().getEhcId());
        idCertificationVONew.setMedicalCardDTO(param.getMedicalCardDTO());
        idCertificationVONew.setUserCardLinkDTO(param.getUserCardLinkDTO());
        idCertificationVONew.setUserCert(param.getUserCert());
        ActivityUtils2.startIntentThenFinishAfterDelay(this, ReceiveEhCardActivity.getIntent(idCertificationVONew));
    }
}
