/*
 * Queries the charge status of one order by its number and passes the order payload to
 * loadCheckOrderStatus. A response is accepted only when its code equals "000000" and it carries a
 * param; otherwise the server's message goes to onError.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.taltalio.healthlinyi.home.api.ChargeStatusApi;
import com.taltalio.healthlinyi.home.bean.PayOrderResponseEntity;
import com.taltalio.healthlinyi.home.view.PayOrderView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

/**
 * @Description: 查询订单状态
 */

public class CheckOrderPresenter extends BasePresenter<PayOrderView> {

    public void loadCheckOrderStatus2(String orderNo) {
        Map params = new ArrayMap();
        params.put("orderNo", orderNo);
        Disposable disposable = new ChargeStatusApi().getChargeStatus(params)
                .filter(new Predicate<PayOrderResponseEntity>() {
                    // A rejected response is reported and then dropped here, so it does not reach
                    // the success consumer, and loadCheckOrderStatus never receives a null param.
                    @Override
                    public boolean test(PayOrderResponseEntity entity) {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<PayOrderResponseEntity>() {
                    @Override
                    public void accept(PayOrderResponseEntity entity) {
                        getView().loadCheckOrderStatus(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    // Transport errors are passed to onError as well. Supplying this consumer also
                    // keeps RxJava from raising OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
