/*
 * Loads bills, hospital summaries, hospital lists and hospital filter tabs from MedicalGuideApi
 * for a HospitalGuideView. Each method filters out responses whose code is not "000000" or whose
 * param is null, and passes the param to a view callback. Failures go to an error callback; for
 * loadHospitalFilter this happens only when onError is true. Every Disposable is handed to
 * bind2Lifecycle. The methods differ in which error callback they use, and in whether the message
 * shown is the server's, the throwable's, or a fixed text.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.module.appointment.entity.FilterItemEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.home.api.MedicalGuideApi;
import com.taltalio.healthlinyi.home.bean.CheckResponseEntity;
import com.taltalio.healthlinyi.home.view.HospitalGuideView;
import com.ylz.ehui.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class HospitalPresenter extends BasePresenter<HospitalGuideView> {

    /**
     * 获取我的账单列表
     */
    public void loadBillSummary2(int pageNo, String merchId, String chargeType, Date date) {
        Map<String, String> params = new ArrayMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        // The page size is fixed at 10, while pageNo comes from the caller and is sent as a
        // decimal string.
        params.put("pageSize", "10");
        params.put("merchId", merchId);
        params.put("chargeType", chargeType);
        // With a null date, neither startQueryTime nor endQueryTime is sent.
        if (null != date) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // The start is the given date formatted as yyyyMMdd, so its time of day is dropped.
            String startDate = DateUtils.formatDate(instance.getTime(), "yyyyMMdd");
            //结束日期
            instance.add(Calendar.MONTH, 1);
            // Adding one month and then subtracting one day gives an inclusive month-long range.
            // The 1st ends on that month's last day, and the 15th ends on the 14th of the next
            // month. For the 31st before a 30-day month, Calendar clamps to the 30th, so the range
            // ends on the 29th.
            instance.add(Calendar.DAY_OF_MONTH, -1);
            String endDate = DateUtils.formatDate(instance.getTime(), "yyyyMMdd");
            params.put("startQueryTime", startDate);
            params.put("endQueryTime", endDate);
        }
        Disposable subscribe = new MedicalGuideApi().getChargeList(params)
                .filter(new Predicate<CheckResponseEntity>() {
                    @Override
                    public boolean test(CheckResponseEntity checkResponseEntity) throws Exception {
                        if ("000000".equals(checkResponseEntity.getRespCode()) && checkResponseEntity.getParam() != null) {
                            return true;
                        } else {
                            // A rejected response shows the server message, whereas a thrown error
                            // below shows a fixed text instead.
                            getView().loadBillSummaryError(checkResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<CheckResponseEntity>() {
                    @Override
                    public void accept(CheckResponseEntity checkResponseEntity) throws Exception {
                        getView().loadBillSummary(checkResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().loadBillSummaryError("获取账单失败");
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * 获取医院概述列表
     */
    public void loadHospitalSummary2() {
        // The request carries null parameters, so the full summary list is requested with no
        // filtering on this side.
        Disposable subscribe = new MedicalGuideApi().findMedicalGuide(null)
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override
                    public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        if (!"000000".equals(hospitalSummaryBean.getRespCode()) || hospitalSummaryBean.getParam() == null) {
                            getView().onError(hospitalSummaryBean.getRespMsg());
                            return false;
                        } else if (hospitalSummaryBean.getParam().size() == 0) {
                            getView().onError("暂无数据");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override
                    public void accept(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        getView().loadHospitalSummary(hospitalSummaryBean.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("获取医院数据失败");
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * 获取医院列表
     */
    public void loadHospitalList5(Map params) {
        // The caller's map is forwarded as given. Rejected responses report the server message,
        // and thrown errors report the throwable's message.
        Disposable subscribe = new MedicalGuideApi().listAppMedical(params)
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override
                    public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        if (hospitalSummaryBean == null || !"000000".equals(hospitalSummaryBean.getRespCode()) || hospitalSummaryBean.getParam() == null) {
                            getView().loadHospitalListError(hospitalSummaryBean.getRespMsg());
                            return false;
                        }
                        return true;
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
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * 获取医院筛选条件
     */
    public void loadHospitalFilter(final boolean onError) {
        // onError only controls whether failures are shown. When it is false, a bad response or
        // thrown error is dropped silently, but a good response still reaches the view. The same
        // flag is passed on to loadHospitalFilterParam.
        Disposable subscribe = new MedicalGuideApi().listHospTabTitle(null)
                .filter(new Predicate<FilterItemEntity>() {
                    @Override
                    public boolean test(FilterItemEntity filterItemEntity) throws Exception {
                        if ("000000".equals(filterItemEntity.getRespCode()) && filterItemEntity.getParam() != null) {
                            return true;
                        } else {
                            if (onError) {
                                getView().onError(filterItemEntity.getRespMsg());
                            }
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<FilterItemEntity>() {
                    @Override
                    public void accept(FilterItemEntity filterItemEntity) throws Exception {
                        getView().loadHospitalFilterParam(filterItemEntity.getParam(), onError);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (onError) {
                            getView().onError(throwable.getMessage());
                        }
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

}
