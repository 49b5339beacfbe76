/*
 * Real-person certification callbacks for certify-way data, a string to start authorization, a
 * string on success, and synced Alipay auth info.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.CertifyWayResponseEntity;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;

/**
 * <p>
 * 实人认证返回
 */
public interface CertifyView extends BaseView {
    void onSuccess(CertifyWayResponseEntity.Param data);

    void startAuth(String data);

    void authSuccess(String data);

    void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param data);
}
