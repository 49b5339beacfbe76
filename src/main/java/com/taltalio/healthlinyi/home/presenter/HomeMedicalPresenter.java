/*
 * Loads the data for the home medical screen: health news, the function menu, the user's recent
 * hospital and a first page of nearby hospitals. Each of these comes from its own request, whose
 * subscription is bound to the HealthInfoView lifecycle. Three of the requests use one pattern: a
 * filter passes only a response with code "000000" and a non-null param, reports anything else
 * through onError with the server message, and the consumer hands the param to the view. The
 * recent-hospital request instead writes its result to AppPrefs and reports nothing to the view.
 * The nearby-hospital request also fills in each hospital's distance from the last known location
 * before the list reaches the view.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.taltalio.healthlinyi.base.bean.LocationBean;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexResponseEntity;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentResponseEntity;
import com.taltalio.healthlinyi.home.api.HealthInfoApi;
import com.taltalio.healthlinyi.home.api.HospTabApi;
import com.taltalio.healthlinyi.home.bean.HealthInfoResponseEntity;
import com.taltalio.healthlinyi.home.view.HealthInfoView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.GeoHelper;

import java.util.List;
import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class HomeMedicalPresenter extends BasePresenter<HealthInfoView> {

    /**
     * 加载健康资讯列表
     */
    public void loadHealthInfo() {
        // No request parameters are supplied.
        Disposable dis = new HealthInfoApi().getHealthInfoHome(null).filter(new Predicate<HealthInfoResponseEntity>() {
            @Override
            public boolean test(HealthInfoResponseEntity entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    if (entity.getParam() != null) {
                        return true;
                    }
                }
                // Reached both for a non-success code and for a success code with a null param, so
                // the view can get a server message even when the code was 000000.
                getView().onError(entity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<HealthInfoResponseEntity>() {
            @Override
            public void accept(HealthInfoResponseEntity entity) throws Exception {
                getView().loadHealthInfo(entity.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport or parsing failures show this fixed text, and the exception itself is
                // dropped.
                getView().onError("获取首页数据失败");
            }
        });
        getView().bind2Lifecycle(dis);
    }

    /**
     * 加载首页功能数据
     */
    public void loadMedicalIndex() {
        // 获取功能列表
        Disposable dis = new HealthInfoApi().getMedicalIndexList(null).filter(new Predicate<MedicalIndexResponseEntity>() {
            @Override
            public boolean test(MedicalIndexResponseEntity entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    if (entity.getParam() != null) {
                        return true;
                    }
                }
                getView().onError(entity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<MedicalIndexResponseEntity>() {
            @Override
            public void accept(MedicalIndexResponseEntity entity) throws Exception {
                //加载首页功能列表
                getView().loadMedicalIndexList(entity.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Fixed text again, so the cause of the failure is not shown.
                getView().onError("获取首页功能菜单失败");
            }
        });
        getView().bind2Lifecycle(dis);
    }

    /**
     * 加载最近去诊医院
     */
    public void loadRecentMedical() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", "1");
        Disposable disposable = new HealthInfoApi().getRecentHosp(map).filter(new Predicate<MedicalRecentResponseEntity>() {

            @Override
            public boolean test(MedicalRecentResponseEntity responseEntity) throws Exception {
                // Unlike the other loaders, a rejected response is dropped without calling the
                // view, so a failure here is silent.
                return "000000".equals(responseEntity.getRespCode()) && responseEntity.getParam() != null;
            }
        }).subscribe(new Consumer<MedicalRecentResponseEntity>() {
            @Override
            public void accept(MedicalRecentResponseEntity medicalIndexResponseEntity) throws Exception {
                if (medicalIndexResponseEntity != null) {
                    // Stores the param for later reads through AppPrefs. Nothing from this call is
                    // shown on screen.
                    AppPrefs.saveRecentHospital(medicalIndexResponseEntity.getParam());
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored, so AppPrefs keeps whatever recent hospital it held before.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 加载附近医院列表
     */
    public void loadNearbyHospitals() {
        Map<String, Object> map = new ArrayMap<>();
        // Only the first page of ten is requested. No page number is kept here, unlike
        // HospitalListPresenter.
        map.put("pageSize", "10");
        map.put("pageNo", "1");
        LocationBean locationBean = AppPrefs.getLocationBean();
        // Without a saved location the coordinates are left out, and the request is sent with no
        // position.
        if (locationBean != null) {
            map.put("gcjLng", locationBean.getLng());
            map.put("gcjLat", locationBean.getLat());
        }
        Disposable disposable = new HospTabApi().listAppMedicalSummary(map).filter(new Predicate<HospitalSummaryBean>() {
            @Override
            public boolean test(HospitalSummaryBean entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    if (entity.getParam() != null) {
                        return true;
                    }
                }
                getView().onError(entity.getRespMsg());
                return false;
            }
        }).map(new Function<HospitalSummaryBean, HospitalSummaryBean>() {
            @Override
            public HospitalSummaryBean apply(HospitalSummaryBean summaryBean) throws Exception {

                List<MedicalGuideDTO> list = summaryBean.getParam();
                // Indexes 0 and 1 are passed to calculateDistance in the same order as the
                // hospital's longitude and latitude.
                double[] lastLocation = GeoHelper.getInstance().getLastLocation();
                double longitude;
                double latitude;
                // The list is the param the filter already checked for null. An empty list just
                // skips the loop.
                for (MedicalGuideDTO dto : list) {
                    try {
                        // A hospital with an empty longitude or latitude gets no setDistance call.
                        // Text that is present but not a number throws in parseDouble and is
                        // caught below, so one bad entry does not stop the rest.
                        if (!StringUtils2.isEmpty(dto.getLongitude()) && !StringUtils2.isEmpty(dto.getLatitude())) {
                            longitude = Double.parseDouble(dto.getLongitude());
                            latitude = Double.parseDouble(dto.getLatitude());
                            dto.setDistance(GeoHelper.getInstance().calculateDistance(longitude, latitude, lastLocation[0], lastLocation[1]));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The same bean is returned, with its DTOs updated in place.
                return summaryBean;
            }
        }).subscribe(new Consumer<HospitalSummaryBean>() {
            @Override
            public void accept(HospitalSummaryBean summaryBean) throws Exception {
                //加载医院列表
                getView().loadHospitalSummary(summaryBean.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The raw exception message is passed here, and Throwable.getMessage can be null.
                getView().onError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
