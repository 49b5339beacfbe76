/*
 * Fetches a CitySummaryEntity from CitySummaryApi using the supplied map and passes it to the
 * CitySummaryView. Unlike the presenters that toast failures, errors here go to the view's onError
 * with the throwable's message, so the view decides how to present them.
 */
package com.valterio.plugin.familyDoctor.presenter;

import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;
import com.valterio.plugin.familyDoctor.api.CitySummaryApi;
import com.valterio.plugin.familyDoctor.view.CitySummaryView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the city summary and reports both success and failure through getView().
 */
public class CitySummaryPresenter extends BasePresenter<CitySummaryView> {

    public void loadCitySummary(Map paramMap) {
        Disposable disposable = new CitySummaryApi().getCitySummary(paramMap)
                .subscribe(new Consumer<CitySummaryEntity>() {
                    @Override
                    public void accept(CitySummaryEntity resultEntity) throws Exception {
                        getView().showCitySummary(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        // The Disposable is registered with the view only after subscribe has returned, which ties
        // the running request to the view's lifecycle.
        getView().bind2Lifecycle(disposable);
    }
}
