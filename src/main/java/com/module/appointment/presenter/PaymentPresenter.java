/*
 * Drives the payment flow for a booked source number through PayApi and PaymentView. The four
 * methods create an order, list payment channels, submit a payment and cancel a registration. Each
 * builds a parameter map, filters responses on respCode "000000" alone, reports rejected responses
 * with respMsg, and binds the disposable to the view. What the view receives on success or
 * exception differs per method, and cancelRegistration gives no success callback at all.
 */
package com.module.appointment.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.api.PayApi;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.PayChannelEntity;
import com.module.appointment.entity.PayEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.view.PaymentView;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class PaymentPresenter extends BasePresenter<PaymentView> {

    /**
     * merchId comes from the SourceNumEntity and regId from the PayEntity.Param argument. Both
     * objects must be non-null, or the call fails before any request is sent.
     */
    public void submitPayment(SourceNumEntity sourceNumEntity, PayEntity.Param param,String channel){
        Map<String, String> map = new ArrayMap<>();
        map.put(AppointmentConstants.MERCH_ID_KEY, sourceNumEntity.getMerchId());
        map.put("regId", param.getRegId());
        map.put("channel", channel);
        Disposable disposable = new PayApi().pay(map).filter(new Predicate<BaseEntity>() {
            @Override public boolean test(BaseEntity entity) throws Exception {
                // Success checks respCode only, with no param check, so showPayResult gets the bare
                // BaseEntity.
                if ("000000".equals(entity.getRespCode())) {
                    return true;
                } else {
                    getView().onError(entity.getRespMsg());
                    return false;
                }
            }
        }).subscribe(new Consumer<BaseEntity>() {
            @Override public void accept(BaseEntity entity) throws Exception {
                getView().showPayResult(entity);
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                getView().onError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * getScheduleParams() and getDoctorParams() must both be non-null, since many values are read
     * from them before any request is built.
     */
    public void createOrder(SourceNumEntity sourceNumEntity){
        Map<String, String> param = new ArrayMap<>();
        param.put(AppointmentConstants.MERCH_ID_KEY, sourceNumEntity.getMerchId());
        param.put("schedId", sourceNumEntity.getScheduleParams().getSchedId());
        param.put("sequence", sourceNumEntity.getSequence());
        // orderType is "1" when the constants ACTION_REGISTER and BOOK_VALUE are equal, and "0"
        // otherwise. sourceTime is the selected time in both branches.
        if (AppointmentConstants.ACTION_REGISTER.equals(AppointmentConstants.BOOK_VALUE)) {
            param.put("orderType", "1");
            param.put("sourceTime", sourceNumEntity.getSelectTime());
        } else {
            param.put("orderType", "0");
            param.put("sourceTime", sourceNumEntity.getSelectTime());
        }
        // sourceId, familyId and orderId are added only when StringUtils2.isEmpty reports a value.
        // When absent, the server gets no key rather than an empty string.
        if(!StringUtils2.isEmpty(sourceNumEntity.getSourceId())){
            param.put("sourceId", sourceNumEntity.getSourceId());
        }
        param.put("phone", sourceNumEntity.getPhone());
        param.put("treatUserId", sourceNumEntity.getOrderUserId());
        param.put("orderUserName", sourceNumEntity.getUserName());
        param.put("schedPeriod", sourceNumEntity.getScheduleParams().getSchedPeriod());
        param.put("schedPeriodName", sourceNumEntity.getScheduleParams().getSchedPeriodName());
        //挂号费
        param.put("regFee", sourceNumEntity.getScheduleParams().getTotalFee());
        param.put("treatTime", sourceNumEntity.getScheduleParams().getTreatTime());
        param.put("departId", sourceNumEntity.getDoctorParams().getDepartId());
        //判断是否是医生的排班
        if ("1".equals(sourceNumEntity.getType())) {
            param.put("doctorId", sourceNumEntity.getDoctorParams().getId());
            param.put("doctorName", sourceNumEntity.getDoctorParams().getName());
        }
        param.put("departName", sourceNumEntity.getDoctorParams().getDepartName());
        // hospId repeats merchId, so both keys carry the same value.
        param.put("hospId", sourceNumEntity.getMerchId());
        param.put("hospName", sourceNumEntity.getDoctorParams().getHospName());
        if(!StringUtils2.isEmpty(sourceNumEntity.getFamilyId())){
            param.put("familyId",sourceNumEntity.getFamilyId());
        }
        if(!StringUtils2.isEmpty(sourceNumEntity.getOrderId())){
            param.put("orderId",sourceNumEntity.getOrderId());
        }

        Disposable disposable = new PayApi().budget(param).filter(new Predicate<PayEntity>() {
            @Override public boolean test(PayEntity payEntity) throws Exception {

                // Only respCode is checked, so showPay may receive a PayEntity whose param is
                // null.
                if ("000000".equals(payEntity.getRespCode())) {
                    return true;
                } else {
                    getView().onError(payEntity.getRespMsg());
                    return false;
                }
            }
        }).subscribe(new Consumer<PayEntity>() {
            @Override public void accept(PayEntity payEntity) throws Exception {
                getView().showPay(payEntity);
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                // Exceptions show a fixed retry message rather than the exception text, unlike the
                // other methods in this class.
                getView().onError("操作失败，请稍后重试！");
            }
        });
        getView().bind2Lifecycle(disposable);
    }

    public void loadPayChannels() {
        // No request parameters; null is passed in place of a map. The whole entity goes to
        // showPayChannel without a param check.
        Disposable disposable = new PayApi().getChargeChannel(null).filter(new Predicate<PayChannelEntity>() {
            @Override public boolean test(PayChannelEntity payChannelEntity) throws Exception {

                if ("000000".equals(payChannelEntity.getRespCode())) {
                    return true;
                } else {
                    getView().onError(payChannelEntity.getRespMsg());
                    return false;
                }
            }
        }).subscribe(new Consumer<PayChannelEntity>() {
            @Override public void accept(PayChannelEntity payEntity) throws Exception {
                getView().showPayChannel(payEntity);
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                getView().onError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Only a rejected respCode reaches the view. Success and exceptions both run empty consumers,
     * so the caller gets no confirmation either way.
     */
    public void cancelRegistration(String regId){
        Map<String, String> param = new ArrayMap<>();
        param.put("regId", regId);
        Disposable disposable = new PayApi().updateRegInfo(param).filter(new Predicate<BaseEntity>() {
            @Override
            public boolean test(BaseEntity entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    return true;
                } else {
                    getView().onError(entity.getRespMsg());
                    return false;
                }
            }
        }).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
