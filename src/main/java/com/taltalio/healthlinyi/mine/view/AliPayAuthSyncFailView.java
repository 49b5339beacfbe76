/*
 * View for syncing the status of a failed relief-fund authorization, with one callback that
 * receives the sync result.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;

/**
 * 救济金授权失败状态同步
 */
public interface AliPayAuthSyncFailView extends com.ylz.ehui.ui.mvp.view.BaseView {
    void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param param);
}
