/*
 * Fetches the wait-pay data for the given params through WaitPayApi. Every response goes to the
 * view's loadMis without any respCode or param check, so the view decides how to treat a reply
 * coded other than "000000". Errors go to both onError and showToast with the throwable's message.
 */
package com.taltalio.healthlinyi.guide.presenter;

import com.taltalio.healthlinyi.guide.bean.MisEntity;
import com.taltalio.healthlinyi.api.WaitPayApi;
import com.taltalio.healthlinyi.guide.view.MisView;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 缴费 Presenter
 */
public class MisPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<MisView>
{
    public MisPresenter()
    {
    }

    public void loadMis2(Map params)
    {
        Disposable disposable =
                new WaitPayApi().fetchWaitPay(params).subscribe(
                        new io.reactivex.functions.Consumer<MisEntity>()
                        {
                            @Override
                            public void accept(MisEntity misEntity)
                            {
                                // When the view is null, the response is dropped instead of
                                // throwing.
                                if (getView() != null)
                                {
                                    getView().loadMis(misEntity);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>()
                        {
                            @Override
                            public void accept(Throwable throwable)
                            {
                                if (getView() != null)
                                {
                                    getView().onError(throwable.getMessage());
                                    getView().showToast(throwable.getMessage());
                                }
                            }
                        });
        // Binding is skipped when no view is attached.
        if(getView() != null){
            getView().bind2Lifecycle(disposable);
        }
    }
}
