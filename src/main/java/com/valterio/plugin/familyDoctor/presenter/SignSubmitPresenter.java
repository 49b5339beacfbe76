/*
 * Submits sign form data through SignFormApi and sorts the reply for a SignSubmitView. A response
 * whose param is null counts as rejected and its respMsg goes to onError, and any other response
 * goes to showSubmitResult. A failed request also ends in onError, with the throwable's message.
 */
package com.valterio.plugin.familyDoctor.presenter;

import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;
import com.valterio.plugin.familyDoctor.api.SignFormApi;
import com.valterio.plugin.familyDoctor.view.SignSubmitView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SignSubmitPresenter extends BasePresenter<SignSubmitView> {

    public void submitSignInfo(Map paramMap) {
        Disposable disposable = new SignFormApi().getSignForm(paramMap)
                .subscribe(new Consumer<SignInfoEntity>() {
                    @Override
                    public void accept(SignInfoEntity resultEntity) throws Exception {
                        // A successful call can still carry a refusal. For example, a reply with
                        // respMsg set and param null goes to onError rather than being shown as a
                        // result.
                        if (resultEntity.getParam() == null) {
                            getView().onError(resultEntity.getRespMsg());
                        } else {
                            getView().showSubmitResult(resultEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
