/*
 * Relief-fund authorization view: startAuth receives the auth info string, authSuccess the result,
 * and syncAliPayAuthSuccess the synced parameters.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;

/**
 * 救济金授权
 */
public interface AliPayAuthView extends com.ylz.ehui.ui.mvp.view.BaseView {
    void startAuth(String authInfos);
    void authSuccess(String result);
    void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param param);
}
