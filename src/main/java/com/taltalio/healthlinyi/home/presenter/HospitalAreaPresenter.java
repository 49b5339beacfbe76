/*
 * Loads the list of areas for medical institutions, and a list of hospitals for parameters the
 * caller supplies, and passes each result or failure to the view. Area loading carries a showError
 * flag unchanged to both the success and the error callbacks, so the view decides whether to show
 * a failure. Hospital loading passes the caller's map straight to the API and reports failures as
 * message strings. Each subscription is bound to the view's lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.taltalio.healthlinyi.guide.bean.AreaEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.home.api.AreaHospitalApi;
import com.taltalio.healthlinyi.home.view.HospitalAreaView;

import java.util.ArrayList;
import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class HospitalAreaPresenter extends BasePresenter<HospitalAreaView> {

    /**
     * showError is not read here. It is only passed on to the view, so the view decides what a
     * failure looks like.
     */
    public void loadHospitalAreaList2(final boolean showError) {
        io.reactivex.disposables.Disposable subscribe = new AreaHospitalApi().listAreaForMedical(null)
                .filter(new Predicate<AreaEntity>() {
                    @Override public boolean test(AreaEntity areaEntity) throws Exception {
                        // A bad respCode, a null param and a thrown error all end in the same
                        // loadHospitalAreaListError call. The view cannot tell them apart.
                        if (!"000000".equals(areaEntity.getRespCode()) || areaEntity.getParam() == null) {
                            getView().loadHospitalAreaListError(showError);
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<AreaEntity>() {
                    @Override public void accept(AreaEntity areaEntity) throws Exception {
                        getView().loadHospitalAreaList((ArrayList) areaEntity.getParam(), showError);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        getView().loadHospitalAreaListError(showError);
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * The raw params map goes unchanged to listAppMedical, so the caller builds the whole query.
     */
    public void loadHospitalList6(Map params) {
        Disposable subscribe = new AreaHospitalApi().listAppMedical(params)
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        // A null response, a code other than "000000" or a null param is rejected.
                        // The rejection goes to loadHospitalListError with the response's message.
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
                        // Thrown errors use the same view callback as rejected responses and pass
                        // the throwable's message.
                        getView().loadHospitalListError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
}
