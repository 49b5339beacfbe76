/*
 * Pages through the hospital list for a HospitalSummaryView, filtered by area code and hospital
 * level and sent with the saved position. pageNo is the only state and is shared across calls: a
 * refresh resets it, a further load advances it, and a failed further load rolls it back so the
 * same page is requested again. Each response passes a filter that separates success, an empty
 * page and failure. A map step then sets each hospital's distance from the last known location,
 * and the consumer delivers the page and signals the end when the page is short.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.base.bean.LocationBean;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.api.HospTabApi;
import com.taltalio.healthlinyi.home.view.HospitalSummaryView;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.GeoHelper;

import java.util.List;
import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class HospitalListPresenter extends BasePresenter<HospitalSummaryView> {
    /**
     * The page last requested. It starts at 1 and changes before each request is sent.
     */
    int pageNo = 1;
    /**
     * Sent as the page size, and also used as the threshold for deciding that no more pages exist.
     */
    int pageSize = 20;

    /**
     * 分页加载医院列表
     */
    public void loadHospitalSummaries(String areaCode, String hospitalLevel, final boolean isRefresh) {
        // Refresh restarts at page 1; otherwise the page number is advanced before the request is
        // sent. After a refresh and then two more loads, pageNoInner is "3". A page whose load
        // fails is taken back off the count.
        if (isRefresh) pageNo = 1;
        else pageNo++;
        Map<String, Object> mapParams = new ArrayMap<>();
        // Empty filters are left out of the request instead of being sent as blank values.
        if (!StringUtils2.isEmpty(areaCode)) {
            mapParams.put("areaCode", areaCode);
        }
        if (!StringUtils2.isEmpty(hospitalLevel)) {
            mapParams.put("hospLevel", hospitalLevel);
        }
        // The paging keys here are pageSizeInner and pageNoInner, while HomeMedicalPresenter sends
        // pageSize and pageNo to the same API.
        mapParams.put("pageSizeInner", String.valueOf(pageSize));
        mapParams.put("pageNoInner", String.valueOf(pageNo));
        LocationBean locationBean = AppPrefs.getLocationBean();
        if (locationBean != null) {
            mapParams.put("gcjLng", locationBean.getLng());
            mapParams.put("gcjLat", locationBean.getLat());
        }
        Disposable disposable = new HospTabApi().listAppMedicalSummary(mapParams).filter(new Predicate<HospitalSummaryBean>() {
            @Override
            public boolean test(HospitalSummaryBean summaryBean) throws Exception {
                // An empty page ends paging through noMoreData; only a refresh passes it to
                // loadHospitalSummary. The repeated respCode test on the inner line always holds
                // at that point.
                if ("000000".equals(summaryBean.getRespCode()) && summaryBean.getParam() != null) {
                    if ("000000".equals(summaryBean.getRespCode()) && summaryBean.getParam().size() == 0) {
                        // On a refresh, the empty list is still delivered so the view can replace
                        // old rows; a further load just stops. pageNo keeps its advanced value, so
                        // a later load asks for the page after the empty one.
                        if (isRefresh) getView().loadHospitalSummary(summaryBean.getParam(), true);
                        getView().noMoreData();
                        return false;
                    }

                    return true;
                } else {
                    // Only a further load rolls back; a refresh stays at 1. For example, if page 3
                    // fails, pageNo returns to 2 and the next load asks for page 3 again.
                    if (!isRefresh) pageNo--;
                    getView().onError(summaryBean.getRespMsg());
                    return false;
                }
            }
        }).map(new Function<HospitalSummaryBean, HospitalSummaryBean>() {
            @Override
            public HospitalSummaryBean apply(HospitalSummaryBean summaryBean) throws Exception {

                List<MedicalGuideDTO> list = summaryBean.getParam();
                double[] lastLocation = GeoHelper.getInstance().getLastLocation();
                double longitude;
                double latitude;
                for (MedicalGuideDTO dto : list) {
                    try {
                        // There is no empty-string check here. A missing or non-numeric coordinate
                        // throws and is caught, so that hospital gets no setDistance call and the
                        // loop continues.
                        longitude = Double.parseDouble(dto.getLongitude());
                        latitude = Double.parseDouble(dto.getLatitude());
                        dto.setDistance(GeoHelper.getInstance().calculateDistance(longitude, latitude, lastLocation[0], lastLocation[1]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return summaryBean;
            }
        }).subscribe(new Consumer<HospitalSummaryBean>() {
            @Override
            public void accept(HospitalSummaryBean summaryBean) throws Exception {
                //加载医院列表
                getView().loadHospitalSummary(summaryBean.getParam(), isRefresh);
                // A full page of 20 leaves paging open, while 19 or fewer means the end. A last
                // page of exactly 20 therefore needs one more, empty, request before paging ends.
                if (summaryBean.getParam().size() < pageSize) {
                    getView().noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Covers request and mapping failures that the filter never sees, using the same
                // rollback rule.
                if (!isRefresh) pageNo--;
                getView().onError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
