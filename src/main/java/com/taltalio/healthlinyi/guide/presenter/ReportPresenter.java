/*
 * Loads a report for the given params through ReportApi and passes its param to the view's
 * loadReport. Only code "000000" with a non-null param gets through. Other responses show the
 * server's respMsg, stream errors show a fixed message, and the Disposable is handed to
 * bind2Lifecycle.
 */
package com.taltalio.healthlinyi.guide.presenter;

import com.taltalio.healthlinyi.guide.bean.ReportResponseEntity;
import com.taltalio.healthlinyi.api.ReportApi;
import com.taltalio.healthlinyi.guide.view.ReportView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class ReportPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<ReportView>
{
    public ReportPresenter()
    {
    }

    public void loadReport2(Map params)
    {
        ReportApi api = new ReportApi();
        Disposable disposable = api.fetchReport(params).filter(new Predicate<ReportResponseEntity>()
        {
            @Override
            public boolean test(ReportResponseEntity reportResponseEntity) throws Exception
            {
                // Rejected responses are dropped after the message is shown, so loadReport never
                // receives a null param.
                if ("000000".equals(reportResponseEntity.getRespCode())
                        && reportResponseEntity.getParam() != null)
                {
                    return true;
                } else
                {
                    getView().onError(reportResponseEntity.getRespMsg());
                    return false;
                }
            }
        }).subscribe(new io.reactivex.functions.Consumer<ReportResponseEntity>()
        {
            @Override
            public void accept(ReportResponseEntity reportResponseEntity) throws Exception
            {
                getView().loadReport(reportResponseEntity.getParam());
            }
        }, new io.reactivex.functions.Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                // The throwable's own message is not shown here.
                getView().onError("获取报告单失败");
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
