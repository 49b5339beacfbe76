/*
 * Loads treatment bills through TreatmentBillApi: bill details for the given params, and the bill
 * list narrowed to one fee order. Both methods accept only code "000000" with a non-null param. On
 * rejection they set the view's matching null flag to true and report an error before dropping the
 * response. The list method then removes, in place, every entry whose feeOrderNo differs from the
 * requested one, and each method hands its Disposable to bind2Lifecycle.
 */
package com.taltalio.healthlinyi.guide.presenter;

import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillResponseEntity;
import com.taltalio.healthlinyi.api.TreatmentBillApi;
import com.taltalio.healthlinyi.guide.view.TreatBillView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Iterator;
import java.util.Map;

/**
 * 诊疗账单
 */
public class TreatmentBillPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<TreatBillView>
{
    public TreatmentBillPresenter()
    {
    }

    /**
     * The view receives param's inner list, not the param itself.
     */
    public void loadTreatBillDetail(Map<String, String> params)
    {
        Disposable disposable =
                new TreatmentBillApi().fetchBillDetail(params).filter(new Predicate<TreatmentBillDetailResponseEntity>()
                {
                    @Override
                    public boolean test(TreatmentBillDetailResponseEntity treatmentBillDetailResponseEntity) throws Exception
                    {
                        if ("000000".equals(treatmentBillDetailResponseEntity.getRespCode()))
                        {
                            // A "000000" reply without a param is reported with an empty message,
                            // and the dialog is dismissed here. A reply coded otherwise shows the
                            // server's respMsg but does not call dismissDialog.
                            if (treatmentBillDetailResponseEntity.getParam() == null)
                            {
                                getView().setTreatBillDetailSummaryNull(true);
                                getView().onError("");
                                getView().dismissDialog();
                                return false;
                            }
                            return true;
                        } else
                        {
                            getView().setTreatBillDetailSummaryNull(true);
                            getView().onError(treatmentBillDetailResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                }).subscribe(new io.reactivex.functions.Consumer<TreatmentBillDetailResponseEntity>()
                {
                    @Override
                    public void accept(TreatmentBillDetailResponseEntity treatmentBillDetailResponseEntity) throws Exception
                    {
                        // getParam is non-null here because of the filter, but getList may still
                        // be null and is passed on as it is.
                        getView().loadTreatBillDetailSummary(
                                treatmentBillDetailResponseEntity.getParam().getList());
                    }

                }, new io.reactivex.functions.Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * feeOrderNo must be non-null because it is the receiver of equals in map. A null would throw
     * there and end in the error consumer's fixed message.
     */
    public void loadTreatBillSummary2(final String feeOrderNo, Map<String, String> params)
    {
        Disposable disposable =
                new TreatmentBillApi().fetchBillList(params).filter(new Predicate<TreatmentBillResponseEntity>()
                {
                    @Override
                    public boolean test(TreatmentBillResponseEntity treatmentRecordResponseEntity) throws Exception
                    {
                        if ("000000".equals(treatmentRecordResponseEntity.getRespCode()))
                        {
                            // Unlike the detail loader, a "000000" reply without a param reports
                            // the server's respMsg and does not dismiss the dialog.
                            if (treatmentRecordResponseEntity.getParam() == null)
                            {
                                getView().setTreatBillSummaryNull(true);
                                getView().onError(treatmentRecordResponseEntity.getRespMsg());
                                return false;
                            }
                            return true;
                        } else
                        {
                            getView().setTreatBillSummaryNull(true);
                            getView().onError(treatmentRecordResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                }).map(new Function<TreatmentBillResponseEntity, TreatmentBillResponseEntity>()
                {
                    @Override
                    public TreatmentBillResponseEntity apply(
                            TreatmentBillResponseEntity treatmentBillResponseEntity) throws Exception
                    {
                        // keep only the bills of the requested fee order
                        Iterator<TreatmentBillResponseEntity.Param> iterator = treatmentBillResponseEntity.getParam().iterator();
                        // Example: entries with fee orders A, B, A and feeOrderNo A leave the two
                        // A entries. If none match, an empty list still reaches
                        // loadTreatBillSummary.
                        while (iterator.hasNext())
                        {
                            TreatmentBillResponseEntity.Param param = iterator.next();
                            if (!feeOrderNo.equals(param.getFeeOrderNo()))
                            {
                                // Removal goes through the iterator so the list can shrink while
                                // it is walked, since removing from the list directly inside the
                                // loop could throw ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                        return treatmentBillResponseEntity;
                    }
                }).subscribe(new io.reactivex.functions.Consumer<TreatmentBillResponseEntity>()
                {
                    @Override
                    public void accept(TreatmentBillResponseEntity treatmentBillResponseEntity) throws Exception
                    {
                        getView().loadTreatBillSummary(treatmentBillResponseEntity.getParam());
                    }
                }, new io.reactivex.functions.Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Exceptions from filter, map or loadTreatBillSummary also end here with
                        // this fixed message.
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
