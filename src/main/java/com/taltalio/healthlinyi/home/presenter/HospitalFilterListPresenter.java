/*
 * Loads the hospital filter tabs and the hospital list for the view. The filter load is gated by
 * showError: when it is false, server rejections and transport failures are both dropped silently,
 * but a successful result is still delivered with the flag passed along. The list load reports
 * every failure through loadHospitalListError rather than onError, so the view can handle a failed
 * list apart from other errors.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.entity.FilterItemEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.home.api.HospTabSummaryApi;
import com.taltalio.healthlinyi.home.view.HospitalFilterListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

/**
 * @Description: 医院列表
 */
public class HospitalFilterListPresenter extends BasePresenter<HospitalFilterListView> {

    /**
     * showError is final so the anonymous predicate and consumers can read it. Passing it on to
     * loadHospitalFilterParam tells the view which mode the load ran in.
     */
    public void loadHospitalFilter(final boolean showError) {
        Disposable disposable = new HospTabSummaryApi().listHospTabTitle(null)
                .filter(new Predicate<FilterItemEntity>() {
                    @Override
                    public boolean test(FilterItemEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        }
                        if (showError) {
                            getView().onError(entity.getRespMsg());
                        }
                        return false;
                    }
                })
                .subscribe(new Consumer<FilterItemEntity>() {
                    @Override
                    public void accept(FilterItemEntity entity) throws Exception {
                        getView().loadHospitalFilterParam(entity.getParam(), showError);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (showError) {
                            getView().onError(throwable.getMessage());
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * params is forwarded unchanged, so paging and filtering are whatever the caller put in the
     * map. A response passes only with code "000000" and a non-null param, and the list payload,
     * not the whole bean, reaches loadHospitalList.
     */
    public void loadHospitalList8(Map params) {
        Disposable disposable = new HospTabSummaryApi().listAppMedical(params)
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override
                    public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        if (hospitalSummaryBean != null
                                && "000000".equals(hospitalSummaryBean.getRespCode())
                                && hospitalSummaryBean.getParam() != null) {
                            return true;
                        }
                        getView().loadHospitalListError(hospitalSummaryBean.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override
                    public void accept(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        getView().loadHospitalList(hospitalSummaryBean.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().loadHospitalListError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
