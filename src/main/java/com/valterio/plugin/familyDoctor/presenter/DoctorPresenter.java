/*
 * Serves a DoctorView with three independent loads: doctor info, doctor summary and family
 * members. Each load calls a new DoctorApi with the caller's map and sends the matching entity to
 * its own show method. The three requests share no state and may be started in any order, and each
 * resulting Disposable is registered with the view through bind2Lifecycle. Failures in all three
 * are consumed by empty error handlers, so the view hears only about successes.
 */
package com.valterio.plugin.familyDoctor.presenter;

import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;
import com.valterio.plugin.familyDoctor.api.DoctorApi;
import com.valterio.plugin.familyDoctor.view.DoctorView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads doctor info, doctor summary and family members; each method starts its own request, and
 * the presenter passes only successful results to getView().
 */
public class DoctorPresenter extends BasePresenter<DoctorView> {
    
    /**
     * Requests doctor info; the result reaches showDoctorInfo, and a failed request makes no call
     * on the view.
     */
    public void loadDoctorInfo(Map paramMap) {
        Disposable disposable = new DoctorApi().getDoctorInfo(paramMap)
                .subscribe(new Consumer<DoctorInfoEntity>() {
                    @Override
                    public void accept(DoctorInfoEntity resultEntity) throws Exception {
                        getView().showDoctorInfo(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    // Supplying an error consumer means a failure ends the stream here instead of
                    // being routed to RxJava's global error handler, and nothing further happens.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 摘 约医生
     *
     * @param paramMap
     */
    public void loadDoctorSummary(Map paramMap) {
        // Calls the same DoctorApi summary request that DoctorSummaryPresenter uses, but delivers
        // the result to showDoctorSummary on this view.
        Disposable disposable = new DoctorApi().getDoctorSummary(paramMap)
                .subscribe(new Consumer<DoctorSummaryEntity>() {
                    @Override
                    public void accept(DoctorSummaryEntity resultEntity) throws Exception {
                        getView().showDoctorSummary(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 家庭成员
     *
     * @param paramMap
     */
    public void loadFamilyMembers(Map paramMap) {
        Disposable disposable = new DoctorApi().getFamilyMembers(paramMap)
                .subscribe(new Consumer<FamilyMembersEntity>() {
                    @Override
                    public void accept(FamilyMembersEntity resultEntity) throws Exception {
                        getView().showFamilyMembers(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
