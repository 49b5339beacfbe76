/*
 * Drives a three-step Alipay authorization flow and reports each step to the view. loadAuthInfo
 * asks the backend for an auth-info string and hands it to startAuth. authWithAliPay runs the
 * Alipay AuthTask with such a string and extracts an auth code for authSuccess. syncAuthInfo posts
 * an auth code back to the backend and delivers the returned record to syncAliPayAuthSuccess. Each
 * step is an RxJava chain whose Disposable is passed to the view through bind2Lifecycle. Backend
 * replies pass on only when respCode is "000000" and param is non-null; other replies end in a
 * view onError call instead of the success callback.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.alipay.sdk.app.AuthTask;
import com.taltalio.healthlinyi.mine.api.AliPayAuthApi;
import com.taltalio.healthlinyi.mine.bean.AliPayAuthResponseEntity;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.healthlinyi.mine.view.AliPayAuthView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AliPayAuthPresenter2 extends BasePresenter<AliPayAuthView> {

    public void loadAuthInfo() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("aliAppId", "YOUR_ALIPAY_APP_ID");
        params.put("target_id", "signinVerifyType");

        // A rejected reply is reported inside the filter itself and then dropped. The success
        // consumer below never sees it, and the error consumer only handles errors raised by the
        // stream.
        Disposable d = new AliPayAuthApi().aliPayAuth(params).filter(
                new Predicate<AliPayAuthResponseEntity>() {
                    @Override
                    public boolean test(AliPayAuthResponseEntity aliPayAuthResponseEntity) throws Exception {
                        if ("000000".equals(aliPayAuthResponseEntity.getRespCode()) &&
                                aliPayAuthResponseEntity.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(aliPayAuthResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                }
        ).subscribe(
                new Consumer<AliPayAuthResponseEntity>() {
                    @Override
                    public void accept(AliPayAuthResponseEntity aliPayAuthResponseEntity) throws Exception {
                        // getParam() cannot be null here because the filter already checked it.
                        getView().startAuth(aliPayAuthResponseEntity.getParam().getAuthInfoStr());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("获取授权码失败，请稍后重试");
                    }
                }
        );
        // The subscription is given to the view via bind2Lifecycle; this presenter keeps no
        // reference to it.
        getView().bind2Lifecycle(d);
    }

    public void authWithAliPay(final String authInfoStr, final AuthTask authTask) {
        // authV2 runs inside Observable.create so that subscribeOn(Schedulers.io()) moves it off
        // the main thread. observeOn then brings the result back to the Android main thread before
        // any view method runs.
        Disposable disposable = Observable.create(
                new ObservableOnSubscribe<Map<String, String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {
                        Map<String, String> result = authTask.authV2(authInfoStr, false);
                        // Only a non-null result whose resultStatus equals "9000" continues. Any
                        // other status, or a null map, becomes an error carrying a fixed retry
                        // message, which the error consumer shows verbatim.
                        if (result != null && "9000".equals(result.get("resultStatus"))) {
                            e.onNext(result);
                        } else {
                            e.onError(new Throwable("认证失败,请稍后重试"));
                        }
                    }
                }
        ).map(
                new Function<Map<String, String>, String>() {
                    @Override
                    public String apply(Map<String, String> authInfo) throws Exception {
                        // 从返回结果中截取 auth_code 的值
                        String[] strings = authInfo.get("result").split("&");
                        // The result is an &-joined list of key=value pieces. For example,
                        // "success=true&auth_code=A1B2&user_id=9" splits into three pieces and the
                        // second yields "A1B2". If "result" is missing, split throws and the error
                        // consumer gets that exception's message.
                        for (String string : strings) {
                            if (string.contains("auth_code=")) {
                                // 10 is the length of "auth_code=", so the substring keeps only
                                // the value after the equals sign.
                                return string.substring(10, string.length());
                            }
                        }
                        // When no piece contains the key, an empty string still reaches
                        // authSuccess rather than an error.
                        return "";
                    }
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String authCode) throws Exception {
                        getView().authSuccess(authCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shows the message of whatever error ended the chain, including the fixed
                        // text raised above when the status check fails.
                        getView().onError(throwable.getMessage());
                    }
                }
        );
        getView().bind2Lifecycle(disposable);
    }

    public void syncAuthInfo(final String authCode) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("authCode", authCode);
        Disposable disposable = new AliPayAuthApi().syncAuthInfo(params).filter(
                new Predicate<SyncAuthInfoResponseEntity>() {
                    @Override
                    public boolean test(SyncAuthInfoResponseEntity syncAuthInfoResponseEntity) throws Exception {
                        if ("000000".equals(syncAuthInfoResponseEntity.getRespCode()) && syncAuthInfoResponseEntity.getParam() != null) {
                            return true;
                        } else {
                            // The server's respMsg is shown as is; this branch also covers a
                            // "000000" reply whose param is null.
                            getView().onError(syncAuthInfoResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                }
        ).map(
                new Function<SyncAuthInfoResponseEntity, SyncAuthInfoResponseEntity>() {
                    @Override
                    public SyncAuthInfoResponseEntity apply(SyncAuthInfoResponseEntity syncAuthInfoResponseEntity) throws Exception {
                        // The map copies the caller's authCode into the response param, so the
                        // view receives the server record and the code together in one object.
                        syncAuthInfoResponseEntity.getParam().setAuthCode(authCode);
                        return syncAuthInfoResponseEntity;
                    }
                }
        ).subscribe(
                new Consumer<SyncAuthInfoResponseEntity>() {
                    @Override
                    public void accept(SyncAuthInfoResponseEntity syncAuthInfoResponseEntity) throws Exception {
                        getView().syncAliPayAuthSuccess(syncAuthInfoResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("同步认证信息失败，请重试");
                    }
                }
        );
        getView().bind2Lifecycle(disposable);
    }
}
