/*
 * Backs the appointment detail screen with two cancel requests and a detail load. One cancel is
 * keyed by appointment id and the other by registration id, and every request also carries the
 * merchant id. Each method builds a parameter map and sends it through a new AppointmentOrderApi.
 * A filter turns any response code other than "000000" into an onError call with the server's
 * message and passes the rest to the view. Stream errors report the throwable's message through
 * onError, and each subscription is handed to bind2Lifecycle so the view can dispose it along with
 * its lifecycle.
 */
package com.module.appointment.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.AppointmentOrderApi;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.AppointmentDetailEntity;
import com.module.appointment.view.AppointmentDetailView;
import com.ylz.ehui.http.base.BaseEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class AppointmentPresenter extends BasePresenter<AppointmentDetailView>{
    /**
     * 取消预约
     * @param appointmentId
     */
    public void cancelAppointment(String appointmentId,String merchId){
        // The appointment id goes under the literal "appointmentId" key and the merchant id under
        // the module-wide MERCH_ID_KEY.
        Map<String,String> params  = new ArrayMap<>();
        params.put("appointmentId",appointmentId);
        params.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        Disposable disposable = new AppointmentOrderApi().cancelBook(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                             public boolean test(BaseEntity appointmentDetialEntity) throws Exception {
                        // Returning false drops the response, so onCancelSuccess runs only for a
                        // "000000" code and never fires after onError for the same request.
                        if(!"000000".equals(appointmentDetialEntity.getRespCode())){
                             getView().onError(appointmentDetialEntity.getRespMsg());
                             return false;
                        }else return true;
                    }
                })
         .subscribe(new Consumer<BaseEntity>() {
             @Override
             public void accept(BaseEntity appointmentDetailEntity) throws Exception {
                 // The response body is not read, because success only tells the view that the
                 // cancel went through.
                 getView().onCancelSuccess();
             }
         }, new Consumer<Throwable>() {
             @Override
             public void accept(Throwable throwable) throws Exception {
                 // Network and parsing failures skip the filter and arrive here, showing the
                 // exception text rather than a server respMsg.
                 getView().onError(throwable.getMessage());
             }
         });
        // bind2Lifecycle is called right after subscribe, while the request may still be running,
        // so the view decides when it is disposed.
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 取消预约
     * @param regId
     */
    public void cancelByRegId(String regId,String merchId){
        // Same flow as cancelAppointment, but the request is keyed by "regId" and goes through
        // cancel instead of cancelBook. Either way the view gets the same onCancelSuccess
        // callback.
        Map<String,String> params  = new ArrayMap<>();
        params.put("regId",regId);
        params.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        // A non-"000000" code reports respMsg and stops there, so a rejected cancel never reaches
        // onCancelSuccess.
        Disposable disposable = new AppointmentOrderApi().cancel(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity appointmentDetialEntity) throws Exception {
                        if(!"000000".equals(appointmentDetialEntity.getRespCode())){
                            getView().onError(appointmentDetialEntity.getRespMsg());
                            return false;
                        }else return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity appointmentDetailEntity) throws Exception {
                        getView().onCancelSuccess();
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
     * 查询预约详情
     * @param  merchId
     */
    public void loadDetail(String merchId){
        Map<String,String> params  = new ArrayMap<>();
        params.put(AppointmentConstants.MERCH_ID_KEY,merchId);
        // The request carries only the merchant id. A "000000" response is passed whole to
        // showAppointmentDetail without checking its payload for null, unlike the summary and list loads.
        Disposable disposable = new AppointmentOrderApi().getHospInfo(params)
                .filter(new Predicate<AppointmentDetailEntity>() {
                    @Override
                    public boolean test(AppointmentDetailEntity appointmentDetialEntity) throws Exception {
                            if(!"000000".equals(appointmentDetialEntity.getRespCode())){
                                getView().onError(appointmentDetialEntity.getRespMsg());
                                return false;
                            }else return true;
                    }
                })
        .subscribe(new Consumer<AppointmentDetailEntity>() {
            @Override
            public void accept(AppointmentDetailEntity appointmentDetailEntity) throws Exception {
                // The whole entity is handed over, response code and message included, not just
                // its payload.
                getView().showAppointmentDetail(appointmentDetailEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().onError(throwable.getMessage());
            }
        });
        // Binding the load to the view lifecycle lets the request be disposed when the detail
        // screen goes away.
        getView().bind2Lifecycle(disposable);
    }
}
