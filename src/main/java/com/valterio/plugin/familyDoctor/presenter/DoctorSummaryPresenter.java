/*
 * Loads a doctor summary for a DoctorSummaryView by calling DoctorApi.getDoctorSummary with the
 * given map and handing the DoctorSummaryEntity to showDoctorSummaryDetail. The Disposable is
 * registered with the view afterwards.
 */
package com.valterio.plugin.familyDoctor.presenter;

import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.api.DoctorApi;
import com.valterio.plugin.familyDoctor.view.DoctorSummaryView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DoctorSummaryPresenter extends BasePresenter<DoctorSummaryView> {

    /**
     * 摘 约医生
     *
     * @param paramMap
     */
    public void loadDoctorSummaryDetail(Map paramMap) {
        Disposable disposable = new DoctorApi().getDoctorSummary(paramMap)
                .subscribe(new Consumer<DoctorSummaryEntity>() {
                    @Override
                    public void accept(DoctorSummaryEntity resultEntity) throws Exception {
                        getView().showDoctorSummaryDetail(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    // This consumer absorbs request errors, so a failed load produces no call on
                    // the view, not even a message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
