/*
 * Requests one disease's texts and hands the view either the payload or null. A reply with
 * respCode "000000" yields entity.getParam(), which may itself be null; any other code, or a
 * failed request, yields null, so the view sees null for every kind of failure.
 */
package com.taltalio.smartguidance.presenter;

import com.taltalio.smartguidance.api.DiseaseDetailApi;
import com.taltalio.smartguidance.entity.DiseaseDetailEntity;
import com.taltalio.smartguidance.view.DiseaseDetailView;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One disease's details by id (DiseaseDetailApi).
 */
public class DiseaseDetailPresenter extends BasePresenter<DiseaseDetailView> {

    /** params: id. */
    public void getDiseaseDetail(Map<String, String> params) {
        Disposable disposable = new DiseaseDetailApi().fetchDiseaseDetail(params)
                .subscribe(new Consumer<DiseaseDetailEntity>() {
                    @Override
                    public void accept(DiseaseDetailEntity entity) throws Exception {
                        // The view may have gone before the reply arrives; then the result is
                        // dropped.
                        if (getView() != null) {
                            getView().showDiseaseDetail(GuidanceReplies.ok(entity) ? entity.getParam() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().showDiseaseDetail(null);
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
