/*
 * Loads the wait-pay response (MisEntity), the hospital filter titles and the hospital list, all
 * through WaitPayApi, and feeds each result to the HospitalMisView. Each method runs one request,
 * reports and drops responses that fail its check, and passes the kept response or its param to a
 * view callback. Stream errors go to onError or loadHospitalListError. Only loadMisWithCheck
 * null-checks getView in its consumers and before binding its Disposable.
 */
package com.taltalio.healthlinyi.guide.presenter;

import com.module.appointment.entity.FilterItemEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.guide.bean.MisEntity;
import com.taltalio.healthlinyi.api.WaitPayApi;
import com.taltalio.healthlinyi.guide.view.HospitalMisView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class HospitalFilterPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<HospitalMisView>
{
    public HospitalFilterPresenter()
    {
    }

    /**
     * Unlike MisPresenter.loadMis2, responses are filtered by respCode here. param is not checked,
     * so loadMis can receive a "000000" response whose param is null.
     */
    public void loadMisWithCheck(Map params)
    {
        Disposable disposable =
                new WaitPayApi().fetchWaitPay(params).filter(new Predicate<MisEntity>()
                {
                    @Override
                    public boolean test(MisEntity misEntity)
                    {
                        if (!"000000".equals(misEntity.getRespCode()))
                        {
                            getView().onError(misEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new io.reactivex.functions.Consumer<MisEntity>()
                        {
                            @Override
                            public void accept(MisEntity misEntity)
                            {
                                // When the view is null, the result is dropped instead of
                                // throwing.
                                if (getView() != null)
                                {
                                    getView().loadMis(misEntity);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>()
                        {
                            @Override
                            public void accept(Throwable throwable)
                            {
                                if (getView() != null)
                                {
                                    getView().onError(throwable.getMessage());
                                }
                            }
                        });
        // When no view is attached, the disposable is not bound anywhere.
        if(getView()!=null){
            getView().bind2Lifecycle(disposable);
        }
    }

    /**
     * Same flow as GuideSummaryPresenter.loadHospitalFilter, but through WaitPayApi. showError
     * only gates the error messages and is still forwarded on success.
     */
    public void loadHospitalFilter(final boolean showError)
    {
        WaitPayApi api = new WaitPayApi();
        Disposable disposable = api.fetchFilterTitles(null).filter(new Predicate<FilterItemEntity>()
        {
            @Override
            public boolean test(FilterItemEntity filterItemEntities) throws Exception
            {
                if ("000000".equals(filterItemEntities.getRespCode())
                        && filterItemEntities.getParam() != null)
                {
                    return true;
                }
                // Example: with showError false, a response lacking param is dropped with no
                // message and loadHospitalFilterParam is not called.
                if (showError)
                {
                    getView().onError(filterItemEntities.getRespMsg());
                }
                return false;
            }
        }).subscribe(new io.reactivex.functions.Consumer<FilterItemEntity>()
        {
            @Override
            public void accept(FilterItemEntity filterItemEntities) throws Exception
            {
                getView().loadHospitalFilterParam(filterItemEntities.getParam(), showError);
            }
        }, new io.reactivex.functions.Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                if (showError)
                {
                    getView().onError(throwable.getMessage());
                }
            }
        });
        getView().bind2Lifecycle(disposable);
    }
    /**
     * Failures reach the view through loadHospitalListError, with the server's respMsg for a
     * rejected response and the throwable's message for a stream error.
     */
    public void loadHospitalList4(Map params)
    {
        WaitPayApi api = new WaitPayApi();
        Disposable disposable = api.fetchHospitalList(params).filter(new Predicate<HospitalSummaryBean>()
        {
            @Override
            public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception
            {
                if (hospitalSummaryBean != null
                        && "000000".equals(hospitalSummaryBean.getRespCode())
                        && hospitalSummaryBean.getParam() != null)
                {
                    return true;
                } else
                {
                    getView().loadHospitalListError(hospitalSummaryBean.getRespMsg());
                    return false;
                }
            }
        }).subscribe(new io.reactivex.functions.Consumer<HospitalSummaryBean>()
        {
            @Override
            public void accept(HospitalSummaryBean hospitalSummaryBean) throws Exception
            {
                // The filter has already ensured param is non-null here.
                getView().loadHospitalList(hospitalSummaryBean.getParam());
            }
        }, new io.reactivex.functions.Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                getView().loadHospitalListError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
