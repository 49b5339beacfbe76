/*
 * Loads settlement records bounded by dates derived from one query date and passes the whole
 * response entity to loadSettlementRecordSummary. Only responses with code "000000" and a param
 * pass; other responses and transport failures go to onError with their message.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.home.api.SettlementListApi;
import com.taltalio.healthlinyi.home.bean.SettlementRecordEntity;
import com.taltalio.healthlinyi.home.view.SettlementRecordView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 结算记录
 */
public class SettlementRecordPresenter extends BasePresenter<SettlementRecordView> {

    public void loadSettlementRecord(Date queryDate) {
        Map map = new TreeMap();
        // With a null queryDate the map stays empty, so the request carries no beginDate or
        // endDate. Otherwise both bounds are derived from the same date through DateUtils, and
        // each is given its own new yyyyMMdd formatter.
        if (queryDate != null) {
            map.put("beginDate", DateUtils.formatBeginDate(queryDate, new SimpleDateFormat("yyyyMMdd")));
            map.put("endDate", DateUtils.formatEndDate(queryDate, new SimpleDateFormat("yyyyMMdd")));
        }
        Disposable disposable = new SettlementListApi().getSettleResultList(map)
                .filter(new Predicate<SettlementRecordEntity>() {
                    @Override
                    public boolean test(SettlementRecordEntity entity) {
                        if ("000000".equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<SettlementRecordEntity>() {
                    @Override
                    public void accept(SettlementRecordEntity entity) {
                        getView().loadSettlementRecordSummary(entity);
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
