/*
 * Sends a cancel-sign request through CancelSignApi with the caller's parameter map and routes the
 * outcome to an ActionView. A successful BaseEntity goes to showActionResult, and a failure is
 * shown as a toast of the throwable's message.
 */
package com.valterio.plugin.familyDoctor.presenter;

import com.ylz.ehui.http.base.BaseEntity;
import com.valterio.plugin.familyDoctor.api.CancelSignApi;
import com.valterio.plugin.familyDoctor.view.ActionView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ActionPresenter extends BasePresenter<ActionView> {

    /**
     * 解约
     * @param paramMap
     */
    public void loadActionResult(Map paramMap) {
        Disposable disposable = new CancelSignApi().cancelSign(paramMap)
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity resultEntity) throws Exception {
                        getView().showActionResult(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
        // Runs after subscribe returns and hands the Disposable to the view, which ties the
        // running request to the view's lifecycle.
        getView().bind2Lifecycle(disposable);
    }
}
