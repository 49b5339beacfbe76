/*
 * Fetches the sign protocol through SignProtocolApi with the caller's map. A SignProtocolEntity is
 * routed to showSignProtocol, and a failure's message goes to showToast.
 */
package com.valterio.plugin.familyDoctor.presenter;

import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;
import com.valterio.plugin.familyDoctor.api.SignProtocolApi;
import com.valterio.plugin.familyDoctor.view.SignProtocolView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SignProtocolPresenter extends BasePresenter<SignProtocolView> {

    /**
     * 签约协议
     * @param paramMap
     */
    public void loadSignProtocol(Map paramMap) {
        Disposable disposable = new SignProtocolApi().getSignProtocol(paramMap)
                .subscribe(new Consumer<SignProtocolEntity>() {
                    @Override
                    public void accept(SignProtocolEntity resultEntity) throws Exception {
                        getView().showSignProtocol(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // throwable.getMessage() can be null for exceptions built without a
                        // message, and that null is passed straight to showToast.
                        getView().showToast(throwable.getMessage());
                    }
                });
        // Registering the Disposable after subscribe ties the request to the view's lifecycle.
        getView().bind2Lifecycle(disposable);
    }
}
