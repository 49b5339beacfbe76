/*
 * Loads the detail of one settlement bill by its billSn and hands the whole response entity, not
 * just its param, to loadSettlementDetail. A response is accepted only when its code equals
 * "000000" and a param is present; rejections and transport failures both go to onError.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.taltalio.healthlinyi.home.api.SettlementDetailApi;
import com.taltalio.healthlinyi.home.bean.SettlementDetailEntity;
import com.taltalio.healthlinyi.home.view.SettlementDetailView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 结算详情
 */
public class SettlementDetailPresenter extends BasePresenter<SettlementDetailView> {

    public void loadSettlementDetail2(String billSn) {
        // TreeMap keeps keys sorted and permits null values, so a null billSn is still put in the
        // map.
        Map map = new TreeMap();
        map.put("billSn",billSn);
        Disposable disposable = new SettlementDetailApi().getSettleResultDetail(map)
                .filter(new Predicate<SettlementDetailEntity>() {
                    @Override
                    public boolean test(SettlementDetailEntity entity) {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<SettlementDetailEntity>() {
                    @Override
                    public void accept(SettlementDetailEntity entity) {
                        getView().loadSettlementDetail(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);

    }

}
