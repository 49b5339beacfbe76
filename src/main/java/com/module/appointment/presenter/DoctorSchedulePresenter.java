/*
 * Serves the doctor choice screen through five loads, each on a new DoctorApi. They fetch the
 * schedule dates, doctors by department, doctors by department and date, the open sources of a
 * doctor or department, and departments and doctors by registration type. Each load filters out
 * responses whose code is not "000000", and for three of them a null payload as well, by calling
 * onError. Where the view needs it, each reshapes the data and then binds the subscription to the
 * view lifecycle. The two doctor loads build a list in which a type "2" department entry sits at
 * index 0 ahead of the type "1" doctors, and they flag the first and last doctor entries.
 */
package com.module.appointment.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.DoctorApi;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.view.DoctorChoiceView;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DoctorSchedulePresenter extends BasePresenter<DoctorChoiceView> {

    /**
     * 查询排班日期列表
     * @param merchId 医院ID
     */
    public void loadSchedules(String merchId){
        Map<String,String> map = new ArrayMap<>();
        // Only the merchant id is sent, so the date list covers that institution as a whole.
        map.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        Disposable disposable = new DoctorApi().getDateList(map)
               .filter(new Predicate<ScheduleEntity>() {
                @Override
                public boolean test(ScheduleEntity scheduleEntity) throws Exception {
                    // Rejecting a null payload here lets the map step below iterate getParam
                    // without a null check.
                    if(!"000000".equals(scheduleEntity.getRespCode()) || scheduleEntity.getParam() == null){
                        getView().onError(scheduleEntity.getRespMsg());
                        return false;
                    }
                    return true;
                }
           }).map(new Function<ScheduleEntity, ScheduleEntity>() {
                    @Override
                    public ScheduleEntity apply(ScheduleEntity scheduleEntity) throws Exception {
                        // Each "yyyyMMdd" string becomes a ScheduleParam holding its parsed date.
                        // Example: three date strings give three entries, and only the one at
                        // index 0 is checked, so the first date starts selected.
                        List<ScheduleEntity.ScheduleParam> scheduleParams = new ArrayList<>();
                        // A new SimpleDateFormat is built for each response and uses the default
                        // locale, because none is passed.
                        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyyMMdd");
                        for (int i = 0; i < scheduleEntity.getParam().size(); i++) {
                            String date = scheduleEntity.getParam().get(i);
                            ScheduleEntity.ScheduleParam param = new ScheduleEntity.ScheduleParam();
                            param.setChecked(i == 0 ? true : false);
                            param.setDate(DateUtils.parseDate(date,inputSdf));
                            scheduleParams.add(param);
                        }
                        // The parsed list is stored through setParams alongside the raw getParam
                        // strings, and the same entity instance is passed downstream.
                        scheduleEntity.setParams(scheduleParams);
                        return scheduleEntity;
                    }
           })
      .subscribe(new Consumer<ScheduleEntity>() {
          @Override
          public void accept(ScheduleEntity scheduleEntity) throws Exception {
               // By now the entity carries both the raw strings and the parsed, pre-selected
               // ScheduleParam list.
               getView().showSchedule(scheduleEntity);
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
     * 查询医生列表，第一项为科室
     */
    public void loadDoctors(final String departId, String merchId, final String departName){

         // departId and departName are final so that the success callback can stamp them onto the
         // returned entries.
         Map<String,String> params = new ArrayMap<>();
         params.put("departId",departId);
         params.put(AppointmentConstants.MERCH_ID_KEY,merchId);
         Disposable disposable = new DoctorApi().getRegDoctorList(params)
                 .filter(new Predicate<DoctorEntity>() {
                     @Override
                     public boolean test(DoctorEntity doctorEntity) throws Exception {
                            if(!"000000".equals(doctorEntity.getRespCode())){
                                getView().onError(doctorEntity.getRespMsg());
                                return false;
                            }else return true;
                     }
                 })
         .subscribe(new Consumer<DoctorEntity>() {
             @Override
             public void accept(DoctorEntity doctorEntity) throws Exception {
                 // Rebuilds the list. Type "1" doctors get the requested department id and name
                 // and keep their response order. Only the first type "2" entry is kept: it takes
                 // the department name and its own id as department id, then moves to index 0.
                 // Other types, and later type "2" entries, are dropped.
                 List<DoctorEntity.Param> newData = new ArrayList<>();
                 boolean hasValidDept = false;
                 for (DoctorEntity.Param param : doctorEntity.getParam()) {
                    if("1".equals(param.getType())){
                        param.setDepartId(departId);
                        param.setDepartName(departName);
                        newData.add(param);
                    }else if("2".equals(param.getType()) && !hasValidDept){

                        param.setDepartName(departName);
                        param.setDepartId(param.getId());
                        // A department entry with an empty name falls back to the department name
                        // passed in.
                        if(StringUtils2.isEmpty(param.getName())){
                            param.setName(departName);
                        }
                        newData.add(0,param);
                        hasValidDept = true;
                    }
                 }
                 int newDataSize = newData.size();
                 // Flags are set only when at least one doctor follows the department entry. The
                 // loop starts at 1 when that entry exists and at 0 otherwise. Example: a
                 // department entry plus two doctors flags index 1 as first and index 2 as last,
                 // and a department entry alone gets no flags.
                 if(newDataSize >(hasValidDept ? 1:0)){
                     for (int i = hasValidDept ? 1 : 0 ; i < newDataSize; i++) {
                         DoctorEntity.Param param = newData.get(i);
                         if(i == (hasValidDept ? 1 : 0)){
                             param.setFirstItem(true);
                         }
                         if(i == newDataSize - 1){
                             param.setLastItem(true);
                         }
                     }
                 }
                 // The view receives the rebuilt list, not the original response.
                 getView().showDoctors(newData);
             }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                  // Errors in this load go to showToast rather than onError, so the view only
                  // shows a short message.
                  getView().showToast(throwable.getMessage());
             }
         });
         getView().bind2Lifecycle(disposable);
    }

    /**
     * 查询医生列表，第一项为科室
     */
    public void loadDoctorsByDate(String type, final DepartmentEntity.Param departMent, String merchId, Date... date){

        // The department's number, not an id field, is sent as "departId". The department object
        // is final so the callback can copy its number and name onto each doctor.
        Map<String,String> params = new HashMap<>();
        params.put("type",type);
        params.put("departId",departMent.getDepartNo());
        params.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        params.put("departName",departMent.getDepartName());
        // A time range is added only for type "1" with at least one date. Both "startTime" and
        // "endTime" get the same string, built from date[0] with a "yyyyMMdd" format in the China
        // locale. Other types, or calls without a date, send no range.
        if(date != null && date.length > 0){
            if("1".equals(type)){
                 String dateStr = DateUtils.formatRelativeDate(date[0],new SimpleDateFormat("yyyyMMdd", Locale.CHINA),0L,24*60*60*1000);
                 params.put("startTime",dateStr);
                 params.put("endTime",dateStr);
            }
        }
        Disposable disposable = new DoctorApi().getDoctorList(params)
                .filter(new Predicate<DoctorEntity>() {
                 @Override
                 public boolean test(DoctorEntity doctorEntity) throws Exception {
                        if(!"000000".equals(doctorEntity.getRespCode()) || doctorEntity.getParam() == null){
                            getView().onError(doctorEntity.getRespMsg());
                            return false;
                        }else return true;
                 }
         }).subscribe(new Consumer<DoctorEntity>() {
             @Override
             public void accept(DoctorEntity doctorEntity) throws Exception {
                 // Unlike loadDoctors, every type "2" entry is inserted at index 0, so when there
                 // are several, the last one read ends up first. Each such entry takes its own
                 // name as department name.
                 List<DoctorEntity.Param> newData = new ArrayList<>();
                 boolean hasDept = false;
                 for (DoctorEntity.Param param : doctorEntity.getParam()) {
                     if("1".equals(param.getType())){
                         param.setDepartId(departMent.getDepartNo());
                         param.setDepartName(departMent.getDepartName());
                         newData.add(param);
                     }else if("2".equals(param.getType())){
                         param.setDepartName(param.getName());
                         param.setDepartId(param.getId());
                         newData.add(0,param);
                         hasDept = true;
                     }
                 }
                 int newDataSize = newData.size();
                 // Flagging skips index 0 only when a type "2" header came back. Example: a header
                 // plus 3 doctors flags index 1 as first and index 3 as last. One doctor with no
                 // header gets both flags at index 0.
                 if(newDataSize > (hasDept ? 1 : 0)){
                     for (int i = hasDept ? 1 : 0 ; i < newDataSize; i++) {
                         DoctorEntity.Param param = newData.get(i);
                         if(i == (hasDept ? 1 : 0)){
                             param.setFirstItem(true);
                         }
                         if(i == newDataSize - 1){
                             param.setLastItem(true);
                         }
                     }
                 }
                 // The rebuilt list replaces whatever the view showed before, with department
                 // entries first.
                 getView().showDoctors(newData);
             }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                  // As in loadDoctors, a thrown error only reaches showToast.
                  getView().showToast(throwable.getMessage());
             }
         });
         getView().bind2Lifecycle(disposable);
    }


    /**
     * 获取号源列表，只保留状态为"0"的号源
     * @param param
     * @param treatTime
     * @param merchId
     */
    public void loadSourceNumbers(DoctorEntity.Param param, String treatTime, String merchId){

        // The department id comes from the chosen entry, so a doctor entry must already carry one,
        // as the two doctor loads set it.
        Map<String,String> params = new ArrayMap<>();
        params.put("treatTime",treatTime);
        params.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        params.put("departId",param.getDepartId());
        // doctorId is added only for a type "1" entry. A department entry queries by treat time,
        // merchant and department alone.
        if(param.getType().equals("1")){
            params.put("doctorId",param.getId());
        }
        Disposable disposable = new DoctorApi().getSourceCollect(params)
                .filter(new Predicate<SourceNumEntity>() {
                    @Override
                    public boolean test(SourceNumEntity sourceNumEntity) throws Exception {
                        // Besides checking the code, the filter removes every source whose status
                        // is not "0", in place on the response list. showSourceNum therefore
                        // sees only those. Example: statuses "0","1","0" leave two entries. An
                        // empty result still passes.
                        if(!"000000".equals(sourceNumEntity.getRespCode()) || sourceNumEntity.getParam() == null){
                            getView().onError(sourceNumEntity.getRespMsg());
                            return false;
                        }else {
                               if(sourceNumEntity.getParam().size() > 0){
                                   Iterator<SourceNumEntity.Param> iterator = sourceNumEntity.getParam().iterator();
                                   while (iterator.hasNext()){
                                       SourceNumEntity.Param p = iterator.next();
                                       if(!"0".equals(p.getStatus())){
                                           iterator.remove();
                                       }
                                   }
                               }
                               return true;
                        }
                    }
                })
         .subscribe(new Consumer<SourceNumEntity>() {
             @Override
             public void accept(SourceNumEntity sourceNumEntity) throws Exception {
                 // The entity arrives with its list already trimmed by the filter, possibly to
                 // zero entries.
                 getView().showSourceNum(sourceNumEntity);
             }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                  getView().onError(throwable.getMessage());
             }
         });
        // Binding the load lets the source request be disposed with the view.
        getView().bind2Lifecycle(disposable);

    }

    /**
     * 获取挂号类型列表的科室和医生
     * @param serviceCategory
     * @param merchId
     */
    public void loadDeptByRegister(String serviceCategory, String merchId, String departId, final String doctorId){

        // departId and doctorId are each added only when StringUtils2.isEmpty is false. The
        // merchant id is always sent.
        Map<String,String> map = new ArrayMap<>();
        if(!StringUtils2.isEmpty(departId)){
            map.put("departId",departId);
        }
        if(!StringUtils2.isEmpty(doctorId)){
            map.put("doctorId",doctorId);
        }

        map.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        // serviceCategory is passed to getDeptByRegister as its own argument, not in the map.
        // doctorId is final so it can be handed back to showDeptByRegister with the result.
        Disposable disposable = new DoctorApi().getDeptByRegister(map,serviceCategory)
                .filter(new Predicate<DeptByRegisterEntity>() {
                    @Override
                    public boolean test(DeptByRegisterEntity sourceNumEntity) throws Exception {
                     // Only the response code is checked here. A "000000" response with a null
                     // payload still reaches showDeptByRegister.
                     if(!"000000".equals(sourceNumEntity.getRespCode())){
                         getView().onError(sourceNumEntity.getRespMsg());
                         return false;
                     }else return true;
                    }
                })
        .subscribe(new Consumer<DeptByRegisterEntity>() {
             @Override
             public void accept(DeptByRegisterEntity sourceNumEntity) throws Exception {
                 getView().showDeptByRegister(sourceNumEntity,doctorId);
             }
      }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                 // Thrown errors surface the exception message through onError, just as a rejected
                 // code surfaces respMsg.
                 getView().onError(throwable.getMessage());
             }
         });

        // Binding the request lets the view dispose it along with its lifecycle.
        getView().bind2Lifecycle(disposable);
    }
}
