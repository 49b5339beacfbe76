/*
 * Checks a name and ID number pair against the backend and, on success, hands the returned param
 * to verifyByNameAndIdSuccess. Every failure goes to onError, carrying either the server's message
 * or a fixed message.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.taltalio.healthlinyi.home.api.IdentityVerifyApi;
import com.taltalio.healthlinyi.home.view.FindCardView;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

/**
 * @Description: 姓名和身份证号验证
 */
public class IdentityVerifyPresenter extends BasePresenter<FindCardView> {

    public void verifyByNameAndId(final String name, final String idNo) {
        Map params = new ArrayMap();
        params.put("name", name);
        params.put("idNo", idNo);
        Disposable disposable = new IdentityVerifyApi().verifyByNameAndId(params)
                .filter(new Predicate<SyncAuthInfoResponseEntity>() {
                    // The checks run in order. Code "050048" is rejected first with the server's
                    // message. Code "000000" with a param passes only if that param also carries
                    // ehcInfo; otherwise a fixed message is shown. Any other code shows the
                    // server's message. A "000000" response without ehcInfo therefore fails even
                    // though the server reported success.
                    @Override
                    public boolean test(SyncAuthInfoResponseEntity apiResponse) throws Exception {
                        if ("050048".equals(apiResponse.getRespCode())) {
                            getView().onError(apiResponse.getRespMsg());
                            return false;
                        }
                        if ("000000".equals(apiResponse.getRespCode()) && apiResponse.getParam() != null) {
                            if (apiResponse.getParam().getEhcInfo() == null) {
                                getView().onError("身份认证失败，请稍后重试");
                                return false;
                            }
                            return true;
                        } else {
                            getView().onError(apiResponse.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<SyncAuthInfoResponseEntity>() {
                    @Override
                    public void accept(SyncAuthInfoResponseEntity response) throws Exception {
                        getView().verifyByNameAndIdSuccess(response.getParam());
                    }
                }, new Consumer<Throwable>() {
                    // Transport failures reuse the fixed message of the missing-ehcInfo case, so
                    // the view cannot tell the two apart.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("身份认证失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
