/*
 * Sends the user's decision on a card authorization and loads that authorization's details, both
 * keyed by auth_no. Both calls dismiss the view's dialog on every response, in the filter, and on
 * every transport failure, in the error consumer. Only responses whose code equals "000000" reach
 * the success consumers, and no payload is checked.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.text.TextUtils;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.home.api.AuthCardApi;
import com.taltalio.healthlinyi.home.bean.AuthCardInfoEntity;
import com.taltalio.healthlinyi.home.view.AuthCardView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;

public class AuthCardPresenter extends BasePresenter<AuthCardView> {

    /**
     * All six values are sent under snake_case keys; HashMap accepts null values, so an absent
     * argument is placed in the map as null. authStatus is final because the success consumer
     * reads it to pick a callback.
     */
    public void confirmAuth(String authNo, final String authStatus, String idType, String idNo, String userName, String ehealthCardId) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_no", authNo);
        params.put("auth_status", authStatus);
        params.put("id_type", idType);
        params.put("id_no", idNo);
        params.put("user_name", userName);
        params.put("ehealth_card_id", ehealthCardId);
        Disposable disposable = new AuthCardApi().updateAuthCard(params)
                .filter(new Predicate<XBaseResponse>() {
                    @Override
                    public boolean test(XBaseResponse baseResponse) {
                        getView().dismissDialog();
                        if ("000000".equals(baseResponse.getRespCode())) {
                            return true;
                        } else {
                            getView().onError(baseResponse.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<XBaseResponse>() {
                    // authStatus picks the callback: "succ" goes to afterConfirmAuth and "cancel"
                    // to afterCancelAuth. Any other value reaches the view only through the
                    // dismissed dialog. TextUtils.equals also accepts a null authStatus without
                    // throwing.
                    @Override
                    public void accept(XBaseResponse entity) {
                        if (TextUtils.equals(authStatus, "succ")) {
                            getView().afterConfirmAuth(entity.getRespMsg());
                        } else if (TextUtils.equals(authStatus, "cancel")) {
                            getView().afterCancelAuth(entity.getRespMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().dismissDialog();
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Only the response code is checked here, and the whole entity, not a param, is passed to
     * afterGetAuthCardInfo.
     */
    public void loadAuthCardInfo(String authNo) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_no", authNo);
        Disposable disposable = new AuthCardApi().getAuthCardInfo(params)
                .filter(new Predicate<AuthCardInfoEntity>() {
                    @Override
                    public boolean test(AuthCardInfoEntity baseResponse) {
                        getView().dismissDialog();
                        if ("000000".equals(baseResponse.getRespCode())) {
                            return true;
                        } else {
                            getView().onError(baseResponse.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<AuthCardInfoEntity>() {
                    @Override
                    public void accept(AuthCardInfoEntity entity) {
                        getView().afterGetAuthCardInfo(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().dismissDialog();
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
