/*
 * Loads the wait-pay data for the given params through WaitPayApi and sends each response straight
 * to the MisInfoView's loadMis, with no respCode or param check. Errors reach the view twice,
 * through onError and showToast, both with the throwable's message.
 */
package com.taltalio.healthlinyi.guide.presenter;

import com.taltalio.healthlinyi.guide.bean.MisEntity;
import com.taltalio.healthlinyi.api.WaitPayApi;
import com.taltalio.healthlinyi.guide.view.MisInfoView;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class MisSummaryPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<MisInfoView>
{
    public MisSummaryPresenter()
    {
    }

    /**
     * params go to fetchWaitPay unchanged, and the flow matches MisPresenter.loadMis2 apart from
     * the view type.
     */
    public void loadMisSummary(Map params)
    {
        Disposable disposable =
                new WaitPayApi().fetchWaitPay(params).subscribe(new io.reactivex.functions.Consumer<MisEntity>()
                        {
                            @Override
                            public void accept(MisEntity misEntity)
                            {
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
                                // Each callback calls getView again and skips the view when it is
                                // null.
                                if (getView() != null)
                                {
                                    getView().onError(throwable.getMessage());
                                    getView().showToast(throwable.getMessage());
                                }
                            }
                        });
        // Without a view, the disposable is not bound.
        if(getView() != null){
            getView().bind2Lifecycle(disposable);
        }
    }
}
