/*
 * Loads two lists for a summary screen through ReportSummaryApi and hands each one to the attached
 * SummaryView. Both requests follow the same pipeline. The response is kept only when its respCode
 * is "000000" and its param is non-null, and otherwise the server's respMsg goes to onError. A
 * kept payload is passed to a view callback, and any stream error produces one fixed retry
 * message. The presenter keeps no state of its own: each call builds a fresh ReportSummaryApi, and
 * the Disposable is handed to the view. A view must already be attached when a request starts,
 * because getView() is used right after subscribing.
 */
package com.taltalio.healthlinyi.guide.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.taltalio.healthlinyi.api.ReportSummaryApi;
import com.taltalio.healthlinyi.base.bean.LocationBean;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.healthlinyi.guide.view.SummaryView;
import com.taltalio.healthlinyi.utils.AppPrefs;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class SummaryPresenter extends BasePresenter<SummaryView> {

    /**
     * The caller's map is sent unchanged as the query parameters for fetchReportList, so all
     * report filters come from the caller.
     */
    public void requestReportSummary(Map<String, String> map) {
        Disposable disposable = new ReportSummaryApi().fetchReportList(map)
                // Only successful responses that carry data pass; others report their message
                .filter(new Predicate<ReportSummaryResponseEntity>() {
                    @Override
                    public boolean test(ReportSummaryResponseEntity reportSummaryResponseEntity) throws Exception {
                        // Both conditions must hold. A "000000" response with a null param still
                        // counts as a failure, so the view gets onError with respMsg instead of a
                        // null list.
                        if ("000000".equals(reportSummaryResponseEntity.getRespCode()) && reportSummaryResponseEntity.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(reportSummaryResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                }).subscribe(new Consumer<ReportSummaryResponseEntity>() {
                    @Override
                    public void accept(ReportSummaryResponseEntity reportSummaryResponseEntity) throws Exception {
                        getView().loadReportSummary(reportSummaryResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        // The view receives the Disposable. Nothing in this class ever disposes the request
        // itself.
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Unlike the report request, this method builds its own parameters: a fixed page size of 10,
     * plus gcjLng and gcjLat from the saved location when one exists.
     */
    public void requestHospitalSummary() {
        // Android's ArrayMap suits this small map of at most three keys.
        Map<String, String> params = new ArrayMap<>();
        params.put("pageSize", "10");
        LocationBean locationBean = AppPrefs.getLocationBean();
        // When no location is saved, the request goes out with only pageSize.
        if (locationBean != null) {
            params.put("gcjLng", locationBean.getLng());
            params.put("gcjLat", locationBean.getLat());
        }
        Disposable disposable = new ReportSummaryApi().fetchMedicalGuide(params)
                // Only successful responses that carry data pass; others report their message
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override
                    public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        if ("000000".equals(hospitalSummaryBean.getRespCode()) && hospitalSummaryBean.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(hospitalSummaryBean.getRespMsg());
                            return false;
                        }
                    }
                }).subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override
                    public void accept(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        // For this response, param is the List<MedicalGuideDTO> that
                        // SummaryView.loadHospitalSummary expects.
                        getView().loadHospitalSummary(hospitalSummaryBean.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
