/*
 * Retrieves sign history through SignHistoryApi for the supplied map and shows it as a
 * SignInfoEntity via showSignInfo, registering the subscription with the view's lifecycle.
 */
package com.valterio.plugin.familyDoctor.presenter;

import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.api.SignHistoryApi;
import com.valterio.plugin.familyDoctor.view.SignInfoView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SignInfoPresenter extends BasePresenter<SignInfoView> {

    /**
     * Builds a fresh SignHistoryApi on each call, so repeated calls start separate requests.
     */
    public void loadSignInfo(Map paramMap) {
        Disposable disposable = new SignHistoryApi().getSignHistory(paramMap)
                .subscribe(new Consumer<SignInfoEntity>() {
                    @Override
                    public void accept(SignInfoEntity resultEntity) throws Exception {
                        getView().showSignInfo(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    // Failures stop here and reach neither showSignInfo nor any error method of
                    // the view.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
