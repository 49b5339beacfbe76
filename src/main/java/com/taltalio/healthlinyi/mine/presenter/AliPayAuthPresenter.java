/*
 * Exchanges an auth code for synced identity info and reports the result to an
 * AliPayAuthSyncFailView. Each call makes one request: filter screens the response, map stamps the
 * auth code into it, and syncAliPayAuthSuccess delivers it. Every rejection ends in onError, and
 * the disposable is bound to the view's lifecycle.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.taltalio.healthlinyi.mine.api.AliPayAuthApi;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.healthlinyi.mine.view.AliPayAuthSyncFailView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class AliPayAuthPresenter extends BasePresenter<AliPayAuthSyncFailView> {

    public void syncAliPayAuth(final String authCode) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("authCode", authCode);
        Disposable disposable = new AliPayAuthApi()
                .syncAuthInfo(params)
                .filter(new Predicate<SyncAuthInfoResponseEntity>() {
                    @Override
                    public boolean test(SyncAuthInfoResponseEntity syncAuthInfoResponseEntity) throws Exception {
                        // Passes only when the code is "000000", param is present and its ehcInfo
                        // is non-null. A missing ehcInfo shows the fixed retry message, and any
                        // other failure shows the server's respMsg. Returning false drops the
                        // item, so the success consumer never sees it.
                        if (("000000").equals(syncAuthInfoResponseEntity.getRespCode())
                                && syncAuthInfoResponseEntity.getParam() != null) {
                            if (syncAuthInfoResponseEntity.getParam().getEhcInfo() == null) {
                                getView().onError("修改信息失败，请重试");
                                return false;
                            } else
                                return true;
                        } else {
                            getView().onError(syncAuthInfoResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                }).map(new Function<SyncAuthInfoResponseEntity, SyncAuthInfoResponseEntity>() {
                    @Override
                    public SyncAuthInfoResponseEntity apply(SyncAuthInfoResponseEntity response) throws Exception {
                        // getParam is non-null here because filter lets only such items through.
                        // The auth code is copied in so the view receives it together with the
                        // synced info.
                        response.getParam().setAuthCode(authCode);
                        return response;
                    }
                }).subscribe(new Consumer<SyncAuthInfoResponseEntity>() {
                    @Override
                    public void accept(SyncAuthInfoResponseEntity syncAuthInfoResponseEntity) throws Exception {
                        getView().syncAliPayAuthSuccess(syncAuthInfoResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors and exceptions thrown inside filter or map all land here
                        // and show the same fixed message.
                        getView().onError("修改信息失败，请重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
