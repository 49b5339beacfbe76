/*
 * Loads a doctor's profile, schedules and bookable source numbers from ScheduleApi and passes the
 * results to DoctorHomeView. Each request method builds a fresh parameter map, subscribes to one
 * ScheduleApi call, and keeps a response only when respCode is "000000" and param is non-null.
 * Rejected responses are reported to the view inside the filter. Accepted ones go to a show
 * callback, exceptions go to onError, and the subscription is then passed to bind2Lifecycle. The
 * methods share no state, so they can run in any order and overlap.
 */
package com.module.appointment.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.ScheduleApi;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.DoctorHomePageEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.view.DoctorHomeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields. Every request creates its own ScheduleApi and map, so concurrent calls do not
 * interfere and each reports to the view on its own.
 */
public class DoctorHomePresenter extends BasePresenter<DoctorHomeView> {

    /**
     * Department-wide schedules: only merchId and departId are sent, with no doctorId. It is
     * reached through loadSchedules with type "2".
     */
    private void loadDepartSchedules(String merchId,String departId) {
        Map<String, String> param = new ArrayMap<>();
        param.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        param.put("departId", departId);
        Disposable disposable = new ScheduleApi().getDeptSchedule(param)
                .filter(new Predicate<SchedulesEntity>() {
                    @Override public boolean test(SchedulesEntity schedulesEntity) throws Exception {
                        // Any other respCode, or a null param, reports respMsg through onError and
                        // returns false. The item is then dropped, so showSchedules never sees it.
                        if ("000000".equals(schedulesEntity.getRespCode()) && schedulesEntity.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(schedulesEntity.getRespMsg());
                            return false;
                        }
                    }
                }).subscribe(new Consumer<SchedulesEntity>() {
                    @Override public void accept(SchedulesEntity schedulesEntity) throws Exception {
                        getView().showSchedules(schedulesEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // This path covers exceptions from the request itself, not rejected
                        // responses. getMessage may be null, so onError can receive null here.
                        getView().onError(throwable.getMessage());
                    }
                });

        // The disposable exists only once subscribe returns, so it is handed to the view
        // afterwards. Every request method in this class ends the same way.
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Doctor-specific schedules from getDocSchedule, sent with merchId, doctorId and departId.
     * Results reach the same showSchedules callback as the department variant, so the view cannot
     * tell the two apart by callback.
     */
    private void loadDoctorSchedules(String merchId,String doctorId,String departId) {
        Map<String, String> param = new ArrayMap<>();
        param.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        param.put("doctorId", doctorId);
        param.put("departId",departId);
        Disposable disposable = new ScheduleApi().getDocSchedule(param)
                .filter(new Predicate<SchedulesEntity>() {
                    @Override public boolean test(SchedulesEntity doctorScheduleEntity) throws Exception {
                        if ("000000".equals(doctorScheduleEntity.getRespCode()) && doctorScheduleEntity.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(doctorScheduleEntity.getRespMsg());
                            return false;
                        }
                    }
                }).subscribe(new Consumer<SchedulesEntity>() {
                    @Override public void accept(SchedulesEntity doctorScheduleEntity) throws Exception {
                        getView().showSchedules(doctorScheduleEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * The doctor id is sent under the key "id", not "doctorId" as in the schedule requests. On
     * success the whole entity goes to showDoctorHome.
     */
    public void loadDoctorHomePage(String doctorId,String merchId) {
        Map<String, String> param = new ArrayMap<>();
        param.put("id", doctorId);
        param.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        Disposable disposable = new ScheduleApi().getDoctorInfo(param)
                .filter(new Predicate<DoctorHomePageEntity>() {
                    @Override public boolean test(DoctorHomePageEntity doctorEntity) throws Exception {
                        if ("000000".equals(doctorEntity.getRespCode()) && doctorEntity.getParam() != null) {
                            return true;
                        } else {
                            // Rejected responses call showEmpty without the server message.
                            // Transport failures still go to onError with the exception text.
                            getView().showEmpty();
                            return false;
                        }
                    }
                }).subscribe(new Consumer<DoctorHomePageEntity>() {
                    @Override public void accept(DoctorHomePageEntity doctorEntity) throws Exception {
                        getView().showDoctorHome(doctorEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * The argument order differs from the private loaders, which take merchId first. Example: type
     * "1" calls loadDoctorSchedules(merchId, doctorId, departId); type "2" calls
     * loadDepartSchedules(merchId, departId), ignoring doctorId. Any other type, null included,
     * sends no request and makes no view callback.
     */
    public void loadSchedules(String departId,String merchId,String doctorId,String type){
        if ("1".equals(type)){
            loadDoctorSchedules(merchId,doctorId,departId);
        }else if ("2".equals(type)){
            loadDepartSchedules(merchId,departId);
        }
    }

    //查询医生出诊排班列表
    public void loadDoctorScheduleList(String doctorId, String merchId, String departId) {
        Map<String, String> param = new ArrayMap<>();
        param.put("doctorId", doctorId);
        param.put("departId", departId);
        param.put(AppointmentConstants.MERCH_ID_KEY, merchId);
        // Uses getRegDocSchedule instead of getDocSchedule with the same three keys, and also
        // delivers through showSchedules.
        Disposable disposable = new ScheduleApi().getRegDocSchedule(param)
                .filter(new Predicate<SchedulesEntity>() {
                    @Override
                    public boolean test(SchedulesEntity schedulesEntity) throws Exception {
                        if ("000000".equals(schedulesEntity.getRespCode()) && schedulesEntity.getParam()!=null) {
                            return true;
                        } else {
                            getView().onError(schedulesEntity.getRespMsg());
                            return false;
                        }
                    }
                }).subscribe(new Consumer<SchedulesEntity>() {
                    @Override
                    public void accept(SchedulesEntity schedulesEntity) throws Exception {
                        getView().showSchedules(schedulesEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * Unlike the other loaders, this one returns the disposable as well as binding it, so the
     * caller keeps a handle on this request. type picks the getSourceList variant and decides
     * whether doctorId is sent.
     */
    public Disposable loadSourceNumbers(String merchId,
                                                             String schedId,
                                                             String type,
                                                             String sourceType,
                                                             String departId,
                                                             String treatTime,
                                                             String schedPeriod,
                                                             String doctorId) {
        Map<String, String> param = new ArrayMap<>();
        param.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        param.put("schedId",schedId);
        param.put("sourceType",sourceType);
        param.put("departId",departId);
        param.put("treatTime",treatTime);
        param.put("schedPeriod",schedPeriod);
        // doctorId is added only for type "1". For any other type the key is absent from the map
        // rather than null.
        if ("1".equals(type)) {
            param.put("doctorId",doctorId);
        }
        Disposable disposable = new ScheduleApi().getSourceList(param,type)
                .filter(new Predicate<SourceNumEntity>() {
                        @Override
                        public boolean test(SourceNumEntity entity) throws Exception {
                            if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                                // keep only the numbers whose status is "0"
                                if (entity.getParam().size() > 0) {
                                    // Removal goes through the iterator, which avoids
                                    // ConcurrentModificationException, and changes the entity's
                                    // own list in place. Example: statuses "0", "1", "0", "2"
                                    // leave two entries. An empty list skips the loop and still
                                    // passes, so showSourceNum can receive an empty list.
                                    for (Iterator<SourceNumEntity.Param> it = entity.getParam().iterator(); it.hasNext(); ) {
                                        SourceNumEntity.Param param = it.next();
                                        if (!"0".equals(param.getStatus())) {
                                            it.remove();
                                        }
                                    }
                                }
                                return true;
                            } else {
                                getView().onError(entity.getRespMsg());
                                return false;
                            }
                        }
                }).subscribe(new Consumer<SourceNumEntity>() {
                        @Override
                        public void accept(SourceNumEntity entity) throws Exception {
                            getView().showSourceNum(entity);
                        }
                }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getView().onError(throwable.getMessage());
                        }
                });
        getView().bind2Lifecycle(disposable);
        // The same disposable is both lifecycle-bound and returned, so the caller may dispose it
        // earlier.
        return disposable;

    }

}
