/*
 * Fetches hospital filter tabs, medical guide data and hospital lists from MedicalGuideApi for
 * HospitalChoiceView. Each method subscribes to one call and filters responses on respCode
 * "000000" plus a non-null param. It then hands the param or the entity to a view callback and
 * binds the disposable to the view. The methods differ in error reporting: one gates errors with a
 * flag, one routes all failures to a dedicated callback, and two report nothing at all.
 */
package com.module.appointment.presenter;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.MedicalGuideApi;
import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.entity.RecentHospEntity;
import com.module.appointment.view.HospitalChoiceView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.TreeMap;

public class HospitalFilterPresenter extends BasePresenter<HospitalChoiceView> {

    /**
     * showError gates every error report. When it is false, rejected responses and exceptions both
     * produce no callback. The flag is also forwarded to loadHospitalFilterParam alongside the
     * data.
     */
    public void loadHospitalFilter(final boolean showError){
        // No request parameters are sent; null is passed in place of a map.
        Disposable disposable = new MedicalGuideApi().listHospTabTitle(null)
                .filter(new Predicate<FilterItemEntity>() {
                    @Override public boolean test(FilterItemEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        } else {
                            if (showError) {
                                getView().onError(entity.getRespMsg());
                            }
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<FilterItemEntity>() {
                    @Override public void accept(FilterItemEntity entity) throws Exception {
                        getView().loadHospitalFilterParam(entity.getParam(),showError);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        if (showError) {
                            getView().onError(throwable.getMessage());
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void loadMedicalGuide(String medicalId){
        Map<String,String> param = new TreeMap<>();
        param.put("medicalId",medicalId);
        Disposable disposable = new MedicalGuideApi().getMedicalGuide(param)
                .filter(new Predicate<MedicalGuideEntity>() {
                    @Override public boolean test(MedicalGuideEntity entity) throws Exception {
                        // An empty param list is also rejected here. Rejection is silent: no view
                        // callback is made, unlike loaders that report respMsg.
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null && entity.getParam().size() != 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<MedicalGuideEntity>() {
                    @Override public void accept(MedicalGuideEntity entity) throws Exception {
                        getView().showMedicalGuide(entity);
                    }
                }, new Consumer<Throwable>() {
                    // Failures produce no view callback. Supplying any onError consumer keeps
                    // RxJava from raising OnErrorNotImplementedException.
                    @Override public void accept(Throwable throwable) throws Exception {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * The raw Map is passed unchanged to listAppMedical. Rejected responses and exceptions both
     * end in loadHospitalListError, with respMsg or the exception message, so the view has a
     * single error path.
     */
    public void loadHospitalList2(Map param){
        Disposable disposable = new MedicalGuideApi().listAppMedical(param)
                .filter(new Predicate<MedicalGuideEntity>() {
                    @Override public boolean test(MedicalGuideEntity entity) throws Exception {
                        if (entity == null || !"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().loadHospitalListError(entity.getRespMsg());
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .subscribe(new Consumer<MedicalGuideEntity>() {
                    @Override public void accept(MedicalGuideEntity entity) throws Exception {
                        getView().loadHospitalList(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        getView().loadHospitalListError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Calls getRecentHosp and delivers only its param to showMedicalGuideParam. As in
     * loadMedicalGuide, failures of either kind make no callback, but here an empty param list is
     * accepted.
     */
    public void loadMedicalGuideDetail(Map param) {
        Disposable disposable = new MedicalGuideApi().getRecentHosp(param)
                .filter(new Predicate<RecentHospEntity>() {
                    @Override public boolean test(RecentHospEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<RecentHospEntity>() {
                    @Override public void accept(RecentHospEntity entity) throws Exception {
                        getView().showMedicalGuideParam(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
