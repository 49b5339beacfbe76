/*
 * Runs an identity authorization through the Alipay SDK as a chain of view round trips.
 * loadCertifyWay reports the certification methods. loadAliPayAuthInfo fetches an auth info string
 * and gives it to startAuth. authorizeAliPay passes a string to AuthTask and returns the extracted
 * auth code through authSuccess. syncAliPayAuth sends a code to the backend and returns the synced
 * info with that code attached. The three network calls share one shape: a filter reports server
 * rejections to onError and drops them, a success consumer delivers the param, and an error
 * consumer covers transport failures.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.alipay.sdk.app.AuthTask;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.taltalio.healthlinyi.home.bean.CertifyWayResponseEntity;
import com.taltalio.healthlinyi.home.view.CertifyView;
import com.taltalio.healthlinyi.mine.api.AliPayAuthApi;
import com.taltalio.healthlinyi.mine.bean.AliPayAuthResponseEntity;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;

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

public class AliPayAuthPresenter extends BasePresenter<CertifyView> {

    /**
     * A response reaches onSuccess only when its code equals "000000" and its param is non-null,
     * and only the param is passed on.
     */
    public void loadCertifyWay() {
        Disposable disposable = new AliPayAuthApi().getCertifyWay(null)
                .filter(new Predicate<CertifyWayResponseEntity>() {
                    // A rejected response is reported here with the server's message and then
                    // dropped, so the error consumer below is not used for it.
                    @Override
                    public boolean test(CertifyWayResponseEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<CertifyWayResponseEntity>() {
                    @Override
                    public void accept(CertifyWayResponseEntity patientListEntity) throws Exception {
                        getView().onSuccess(patientListEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    // Transport or parsing failures show a fixed message instead of the
                    // throwable's text.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("获取数据失败，请稍后重试");
                    }
                });
        // bind2Lifecycle needs the disposable that subscribe returns, so this call must stay after
        // the chain.
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Both parameters are fixed, so every call sends the same map; the param's auth info string
     * goes to startAuth unchanged.
     */
    public void loadAliPayAuthInfo() {
        Map params = new ArrayMap<>();
        params.put("aliAppId", "YOUR_ALIPAY_APP_ID");
        params.put("target_id", "signinVerifyType");
        Disposable disposable = new AliPayAuthApi().aliPayAuth(params)
                .filter(new Predicate<AliPayAuthResponseEntity>() {
                    @Override
                    public boolean test(AliPayAuthResponseEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<AliPayAuthResponseEntity>() {
                    @Override
                    public void accept(AliPayAuthResponseEntity patientListEntity) throws Exception {
                        getView().startAuth(patientListEntity.getParam().getAuthInfoStr());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("获取授权码失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void authorizeAliPay(final String orderInfo, final AuthTask authTask) {
        // authV2 blocks while the SDK runs its authorization, so subscribeOn moves this block onto
        // the io scheduler and observeOn brings the callbacks back to the main thread. Only a
        // non-null result whose resultStatus equals "9000" is emitted; anything else becomes an
        // error whose message reaches onError.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                Map<String, String> result = authTask.authV2(orderInfo, false);
                if (result != null && "9000".equals(result.get("resultStatus"))) {
                    emitter.onNext(result);
                } else {
                    emitter.onError(new Throwable("认证失败,请稍后重试"));
                }
            }
        })
                .map(new Function<Map<String, String>, String>() {
                    // The result entry is an ampersand-joined list of key=value pairs. For
                    // "success=true&auth_code=A1B2&user_id=7" the split gives three tokens, the
                    // second contains "auth_code=", and substring(10) drops those ten characters
                    // to return "A1B2". If no token matches, an empty string is returned and still
                    // reaches authSuccess.
                    @Override
                    public String apply(Map<String, String> result) throws Exception {
                        String authCode = "";
                        String[] resultArray = result.get("result").split("&");
                        for (String str : resultArray) {
                            if (str.contains("auth_code=")) {
                                authCode = str.substring(10, str.length());
                                break;
                            }
                        }
                        return authCode;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String authCode) throws Exception {
                        getView().authSuccess(authCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * The response must pass the same code-and-param check as the other calls. The code is then
     * written into the returned param, so syncAliPayAuthSuccess receives it together with the
     * synced info. authCode is final because the map step captures it.
     */
    public void syncAliPayAuth(final String authCode) {
        Map params = new ArrayMap<>();
        params.put("authCode", authCode);
        Disposable disposable = new AliPayAuthApi().syncAuthInfo(params)
                .filter(new Predicate<SyncAuthInfoResponseEntity>() {
                    @Override
                    public boolean test(SyncAuthInfoResponseEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;

                    }
                })
                .map(new Function<SyncAuthInfoResponseEntity, SyncAuthInfoResponseEntity>() {
                    @Override
                    public SyncAuthInfoResponseEntity apply(SyncAuthInfoResponseEntity entity) throws Exception {
                        entity.getParam().setAuthCode(authCode);
                        return entity;
                    }
                })
                .subscribe(new Consumer<SyncAuthInfoResponseEntity>() {
                    @Override
                    public void accept(SyncAuthInfoResponseEntity entity) throws Exception {
                        getView().syncAliPayAuthSuccess(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("同步认证信息失败，请重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }


}
