/*
 * Queries the possible diseases for the chosen symptoms and routes both the reply and a failed
 * request through show, so both outcomes reach the view the same way.
 */
package com.taltalio.smartguidance.presenter;

import com.taltalio.smartguidance.api.DiseaseApi;
import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.taltalio.smartguidance.view.SelfCheckResultView;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The possible diseases of the chosen symptoms (DiseaseApi). No disease, or no answer, also shows
 * the empty page.
 */
public class SelfCheckResultPresenter extends BasePresenter<SelfCheckResultView> {

    /** params: symptomId, symptomIds (comma separated), ageRange, peopleSex. */
    public void queryDiseases(Map<String, String> params) {
        Disposable disposable = new DiseaseApi().fetchPossibleDiseases(params)
                .subscribe(new Consumer<DiseaseEntity>() {
                    @Override
                    public void accept(DiseaseEntity entity) throws Exception {
                        show(GuidanceReplies.list(entity));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        show(null);
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Null (bad respCode or failed request) and an empty list both call showEmptyView first;
     * showDiseases is then called in every case, with that same null or empty list, so the view
     * has to accept those too.
     */
    private void show(List<DiseaseEntity.Disease> diseases) {
        // Checked once here, so the two callbacks need no check of their own.
        if (getView() == null) {
            return;
        }
        if (diseases == null || diseases.isEmpty()) {
            getView().showEmptyView();
        }
        getView().showDiseases(diseases);
    }
}
