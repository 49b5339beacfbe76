/*
 * Drives a TeamHospitalView with two independent loads, team summary from TeamApi and hospital
 * search from HospitalApi, each built on the caller's map. Both follow the same path: a successful
 * entity goes to its own show method, a failure's message goes to showToast, and the Disposable is
 * handed to bind2Lifecycle once subscribe returns. Neither load depends on the other, so they can
 * be triggered separately or together.
 */
package com.valterio.plugin.familyDoctor.presenter;

import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;
import com.valterio.plugin.familyDoctor.api.HospitalApi;
import com.valterio.plugin.familyDoctor.api.TeamApi;
import com.valterio.plugin.familyDoctor.view.TeamHospitalView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TeamHospitalPresenter extends BasePresenter<TeamHospitalView> {

    /**
     * 团队信息
     *
     * @param paramMap
     */
    public void loadTeamSummary(Map paramMap) {
        // Team results go only to showTeamSummary and hospital results only to
        // showHospitalSummary, so the view can tell the two responses apart by callback.
        Disposable disposable = new TeamApi().getTeam(paramMap)
                .subscribe(new Consumer<TeamSummaryEntity>() {
                    @Override
                    public void accept(TeamSummaryEntity resultEntity) throws Exception {
                        getView().showTeamSummary(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 搜索医院
     * @param paramMap
     */
    public void loadHospitalSummary(Map paramMap) {
        // A fresh HospitalApi per call means each search is its own request with its own
        // Disposable.
        Disposable disposable = new HospitalApi().getHospitalSummary(paramMap)
                .subscribe(new Consumer<HospitalSummaryEntity>() {
                    @Override
                    public void accept(HospitalSummaryEntity resultEntity) throws Exception {
                        getView().showHospitalSummary(resultEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
