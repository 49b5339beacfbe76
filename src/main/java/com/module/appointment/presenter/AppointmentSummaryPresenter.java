/*
 * Loads the appointment summary for the summary view in a single request that has no parameters. A
 * filter requires both code "000000" and a non-null payload. Every other response, and any stream
 * error, ends in onError. The subscription is tied to the view lifecycle.
 */
package com.module.appointment.presenter;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.RegisterListApi;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.view.AppointmentSummaryView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class AppointmentSummaryPresenter extends BasePresenter<AppointmentSummaryView> {

    public void loadSummary(){
         // getRegList is passed null rather than an empty map, so no request fields are built
         // here.
         Disposable disposable = new RegisterListApi().getRegList(null)
                 .filter(new Predicate<AppointmentSummaryEntity>() {
                     @Override
                     public boolean test(AppointmentSummaryEntity appointmentSummaryEntity) throws Exception {
                         // A "000000" code alone does not pass. A null param is also sent to
                         // onError, so showAppointmentSummary always receives an entity whose param is
                         // non-null. In that case the message shown is whatever respMsg came back.
                         if(!"000000".equals(appointmentSummaryEntity.getRespCode()) ||
                                 appointmentSummaryEntity.getParam() ==null){
                             getView().onError(appointmentSummaryEntity.getRespMsg());
                             return  false;
                         }
                         return true;
                     }
                 })
         .subscribe(new Consumer<AppointmentSummaryEntity>() {
             @Override
             public void accept(AppointmentSummaryEntity appointmentDetialEntity) throws Exception {
                 // The entire entity goes to the view, not only its param.
                 getView().showAppointmentSummary(appointmentDetialEntity);
             }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                 // A thrown error bypasses the filter entirely and lands here with the exception
                 // message instead of a server respMsg.
                 getView().onError(throwable.getMessage());
             }
         });

        // Binding here lets the summary request be disposed along with the view.
        getView().bind2Lifecycle(disposable);
    }
}
