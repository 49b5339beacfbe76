/*
 * Fetches the symptoms related to one symptom and passes them to the view. The subscriber is typed
 * as a BaseEntity of a symptom list rather than SymptomEntity, matching what
 * fetchSymptomsByPartSymptom emits, and GuidanceReplies.list turns the reply into a list, an empty
 * list or null.
 */
package com.taltalio.smartguidance.presenter;

import com.taltalio.smartguidance.api.SymptomListApi;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.view.OtherSymptomView;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The symptoms that go with one symptom (SymptomListApi).
 */
public class OtherSymptomPresenter extends BasePresenter<OtherSymptomView> {

    /** params: symptomId, ageRange, peopleSex. */
    public void getOtherSymptoms(Map<String, String> params) {
        Disposable disposable = new SymptomListApi().fetchSymptomsByPartSymptom(params)
                .subscribe(new Consumer<BaseEntity<List<SymptomEntity.Symptom>>>() {
                    @Override
                    public void accept(BaseEntity<List<SymptomEntity.Symptom>> entity) throws Exception {
                        if (getView() != null) {
                            // Null means respCode was not "000000"; an empty list means it was,
                            // but no symptoms came with it.
                            getView().showSymptoms(GuidanceReplies.list(entity));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request shows the same null as a bad respCode, so the view has
                        // one failure path.
                        if (getView() != null) {
                            getView().showSymptoms(null);
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
