/*
 * Loads an outpatient bill detail through OutPatientBillApi and shows it either as a list or as a
 * PDF. A response passes only with code "000000" and a param that holds a list or a non-empty
 * pdfUrl. map then unwraps the param, and the subscriber calls either loadPdf or
 * loadBillDetailSummary. Rejected responses show the server's message, and stream errors show a
 * fixed message.
 */
package com.taltalio.healthlinyi.guide.presenter;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.guide.bean.OutPatientBillDetailResponseEntity;
import com.taltalio.healthlinyi.api.OutPatientBillApi;
import com.taltalio.healthlinyi.guide.view.BillDetailView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Map;

public class OutPatientBillPresenter extends BasePresenter<BillDetailView>
{
    public OutPatientBillPresenter()
    {
    }

    /**
     * params go to fetchOutPatientBill unchanged, and each response ends in loadPdf,
     * loadBillDetailSummary or onError.
     */
    public void loadOutPatientBillDetail(Map params)
    {
        Disposable disposable =
                new OutPatientBillApi().fetchOutPatientBill(params)
                        .filter(new io.reactivex.functions.Predicate<OutPatientBillDetailResponseEntity>()
                        {
                            @Override
                            public boolean test(OutPatientBillDetailResponseEntity billDetail) throws Exception
                            {
                                // Requires code "000000", a param and either its list or a PDF.
                                // Anything else reports the server's message.
                                if ("000000".equals(billDetail.getRespCode())
                                        && billDetail.getParam() != null
                                        && (billDetail.getParam().getList() != null
                                        || !StringUtils2.isEmpty(billDetail.getParam().getPdfUrl())))
                                {
                                    return true;
                                } else
                                {
                                    getView().onError(billDetail.getRespMsg());
                                    return false;
                                }
                            }
                        }).map(new Function<OutPatientBillDetailResponseEntity,
                        OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity>()
                {
                    @Override
                    public OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity apply(OutPatientBillDetailResponseEntity outPatientBillDetailResponseEntity) throws Exception
                    {
                        // The filter has already ensured param is non-null, so the consumer works
                        // on the detail entity directly.
                        return outPatientBillDetailResponseEntity.getParam();
                    }
                }).subscribe(new io.reactivex.functions.Consumer<OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity>()
                {
                    @Override
                    public void accept(OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity billDetail) throws Exception
                    {
                        // without a PDF the detail list is shown, otherwise the PDF
                        if (StringUtils2.isEmpty(billDetail.getPdfUrl()))
                        {
                            getView().loadBillDetailSummary(billDetail);
                        } else
                        {
                            getView().loadPdf(billDetail.getPdfUrl());
                        }
                    }

                }, new io.reactivex.functions.Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Any exception thrown in filter, map or the view callbacks also ends here
                        // with this fixed message.
                        getView().onError("费用明细获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);

    }
}
