/*
 * Supports the booking flow in four steps: loading the booking notes for a medical institution,
 * loading the family members who can be chosen as patient, submitting the booking, and saving a
 * user preference. The first three build a parameter map, send it through a new
 * AppointmentBookApi, filter out responses whose code is not "000000" and bind the subscription to
 * the view lifecycle. The two loads report failures through onError, and the booking reports them
 * through showBookError. savePreference reports nothing to the view and writes the value to
 * PreferenceStore only after the server returns "000000".
 */
package com.module.appointment.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.AppointmentBookApi;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.AppointmentFamily;
import com.module.appointment.entity.AppointmentInstructionEntity;
import com.module.appointment.entity.BookEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.view.AppointmentInstructionView;
import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.utils.PreferenceStore;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Map;

public class BookingPresenter extends BasePresenter<AppointmentInstructionView>{

    /**
     * 加载预约须知
     * @param medicalId
     * @param appointType
     */
    public void loadInstructions(String medicalId,String appointType){

        Map<String,String> params = new ArrayMap<>();
        // The institution id is sent under "medicalId", and appointType travels under "noteType",
        // so the caller's type decides which notes are requested.
        params.put("medicalId",medicalId);
        params.put("noteType",appointType);
        Disposable disposable = new AppointmentBookApi().getMedicalAppointmentList(params)
                .filter(new Predicate<AppointmentInstructionEntity>() {
                    @Override
                    public boolean test(AppointmentInstructionEntity appointmentInstructionEntity) throws Exception {
                        if(!"000000".equals(appointmentInstructionEntity.getRespCode())){
                            getView().onError(appointmentInstructionEntity.getRespMsg());
                            return false;
                        }else return true;
                    }
                })
        .subscribe(new Consumer<AppointmentInstructionEntity>() {
            @Override
            public void accept(AppointmentInstructionEntity appointmentInstructionEntity) throws Exception {
                // Only the param payload reaches showInstructions, so the view never sees the
                // response code or message on success.
                getView().showInstructions(appointmentInstructionEntity.getParam());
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
     * 加载可选就诊人(家庭成员)
     */
    public void loadPatients(){
        // No request fields are set. An empty map is sent as the parameter set.
        Disposable disposable = new AppointmentBookApi().getFamily(new ArrayMap<String,String>())
                .filter(new Predicate<AppointmentFamily>() {
                    @Override
                    public boolean test(AppointmentFamily family) throws Exception {
                        if(!"000000".equals(family.getRespCode())){
                            getView().onError(family.getRespMsg());
                            return false;
                        }else return true;
                    }
                })
        .subscribe(new Consumer<AppointmentFamily>() {
            @Override
            public void accept(AppointmentFamily family) throws Exception {
                // A null param becomes a new empty list, so showPatients always receives a list
                // and an empty family shows as no members rather than as an error.
                getView().showPatients(family.getParam() == null ? new ArrayList<AppointmentFamily.Member>() : family.getParam());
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
     * 预约
     * @param sourceNumEntity
     */
    public void bookAppointment(SourceNumEntity sourceNumEntity, String userName, String treatUserId,String phone){
        // Every value comes from the selected source entity, the logged-in user or the caller's
        // arguments. getScheduleParams and getDoctorParams are dereferenced several times, so both
        // must be non-null before this is called.
        Map<String,String> params = new ArrayMap<>();

        params.put("sourceTime",sourceNumEntity.getSelectTime());
        params.put("treatTime",sourceNumEntity.getScheduleParams().getTreatTime());//加号预约  取出诊日期
        // orderUserId is the logged-in user's card-link id, while treatUserId is the chosen
        // patient, so a booking for a family member sends two different ids.
        params.put("orderUserId", CommonUserInfos.getInstance().getUserCardLinkDTOId());//预约人id
        params.put("treatUserId",treatUserId);//就诊人id

        params.put("name",userName);//就诊人帐号
        params.put("phone",phone);//就诊人手机号
        // The branch compares two constants, so within one build the same getter always supplies
        // "orderId": getOrderId when ACTION_BOOK equals BOOK_VALUE, getAppointId otherwise.
        if(AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)){
            params.put("orderId",sourceNumEntity.getOrderId());//预约号
        }else {
            params.put("orderId",sourceNumEntity.getAppointId());//加号预约号
        }

        // sourceId and, further down, familyId are added only when StringUtils2.isEmpty is false,
        // so the key is left out rather than sent blank.
        if(!StringUtils2.isEmpty(sourceNumEntity.getSourceId())){
            params.put("sourceId",sourceNumEntity.getSourceId());//预约号
        }
        params.put(AppointmentConstants.MERCH_ID_KEY,sourceNumEntity.getMerchId());
        params.put("sequence",sourceNumEntity.getSequence());//序号
        params.put("schedId",sourceNumEntity.getScheduleParams().getSchedId());//schedId
        // Doctor id and name are sent only for a type "1" source. Every type sends the department
        // name and id, the hospital name, the fee and the schedule period.
        if("1".equals(sourceNumEntity.getType())){
            params.put("doctorId",sourceNumEntity.getDoctorParams().getId());
            params.put("doctorName",sourceNumEntity.getDoctorParams().getName());
        }
        params.put("departName",sourceNumEntity.getDoctorParams().getDepartName());
        if(!StringUtils2.isEmpty(sourceNumEntity.getFamilyId())){
            params.put("familyId",sourceNumEntity.getFamilyId());
        }
        params.put("hospName",sourceNumEntity.getDoctorParams().getHospName());
        params.put("regFee",sourceNumEntity.getScheduleParams().getTotalFee());
        params.put("schedPeriod",sourceNumEntity.getScheduleParams().getSchedPeriod());
        params.put("departId",sourceNumEntity.getDoctorParams().getDepartId());

        // Booking failures go to showBookError, not onError. A non-"000000" code shows the server
        // message, and a thrown error shows a fixed retry message.
        Disposable disposable = new AppointmentBookApi().book(params)
                 .filter(new Predicate<BookEntity>() {
                     @Override
                     public boolean test(BookEntity bookEntity) throws Exception {
                         if(!"000000".equals(bookEntity.getRespCode())){
                             getView().showBookError(bookEntity.getRespMsg());
                             return false;
                         }else return true;
                     }
                 })
         .subscribe(new Consumer<BookEntity>() {
             @Override
             public void accept(BookEntity bookEntity) throws Exception {
                 // On success the whole booking response is passed on, so the view can read
                 // whatever result fields it carries.
                 getView().showBook(bookEntity);
             }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                 getView().showBookError("预约失败，请稍后重试");
             }
         });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 保存用户偏好设置
     *
     * @param preferenceKey
     * @param isCheck
     */
    public void savePreference(final String preferenceKey, final boolean isCheck){
        Map<String,String> params = new ArrayMap<>();
        // The platform is fixed to "ANDROID", and the boolean is sent as the string "true" or
        // "false" via String.valueOf.
        params.put("termTypeInner","ANDROID");
        params.put("preferenceKey",preferenceKey);
        params.put("preferenceValue",String.valueOf(isCheck));
        // The returned Disposable is not kept, so nothing in this presenter cancels the preference
        // request.
        new AppointmentBookApi().updateUserPreference(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        // A rejected update is dropped without telling the view, which leaves the
                        // local preference value as it was.
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            return false;
                        } else return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        // The local store is written only after a "000000" response, so it holds a
                        // value only after the server has accepted it.
                        PreferenceStore.getInstance().put(preferenceKey, isCheck);
                    }
                }, new Consumer<Throwable>() {
                    // The empty error consumer swallows failures. Supplying it also keeps RxJava
                    // from treating the error as unhandled.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
