/*
 * Loads the titles for the hospital filter tabs, and a hospital list for the given query
 * parameters, and passes the results to the view. Filter loading obeys showError. When it is
 * false, both a rejected response and a thrown error end without any view call. On success the
 * flag is passed on to loadHospitalFilterParam. Hospital list loading follows the same
 * filter-then-deliver steps as in HospitalAreaPresenter, but goes through HospTabApi. Each
 * subscription is bound to the view's lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.module.appointment.entity.FilterItemEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.home.api.HospTabApi;
import com.taltalio.healthlinyi.home.view.HospitalFilterView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class HospitalFilterPresenter extends BasePresenter<HospitalFilterView> {

    /**
     * showError controls whether failures reach onError, and it is also passed to the view along
     * with the loaded filter data.
     */
    public void loadHospitalFilter(final boolean showError) {
        io.reactivex.disposables.Disposable subscribe = new HospTabApi().listHospTabTitle(null)
                .filter(new Predicate<FilterItemEntity>() {
                    @Override
                    public boolean test(FilterItemEntity filterItemEntity) throws Exception {
                        // A response is accepted only when the code is "000000" and param is not
                        // null. Anything else is dropped.
                        if ("000000".equals(filterItemEntity.getRespCode())
                                && filterItemEntity.getParam() != null) {
                            return true;
                        } else {
                            // When showError is false, a rejected response ends the chain with no
                            // view call at all.
                            if (showError) {
                                getView().onError(filterItemEntity.getRespMsg());
                            }
                            return false;
                        }
                    }
                }).subscribe(new Consumer<FilterItemEntity>() {
                    @Override
                    public void accept(FilterItemEntity filterItemEntity) throws Exception {
                        // The same showError value goes to the view on success, so the view sees
                        // the flag the load was started with.
                        getView().loadHospitalFilterParam(filterItemEntity.getParam(), showError);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors are reported only when showError is true, matching the
                        // rejected-response branch.
                        if (showError) {
                            getView().onError(throwable.getMessage());
                        }
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * The caller's raw params map is forwarded unchanged to HospTabApi.listAppMedical.
     */
    public void loadHospitalList7(Map params) {
        Disposable subscribe = new HospTabApi().listAppMedical(params)
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        // Rejected responses go to loadHospitalListError with the response's
                        // message. Thrown errors go to the same callback with the throwable's
                        // message.
                        if (hospitalSummaryBean == null || !"000000".equals(hospitalSummaryBean.getRespCode())
                                || hospitalSummaryBean.getParam() == null) {
                            getView().loadHospitalListError(hospitalSummaryBean.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override public void accept(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        getView().loadHospitalList(hospitalSummaryBean.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        getView().loadHospitalListError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
}
