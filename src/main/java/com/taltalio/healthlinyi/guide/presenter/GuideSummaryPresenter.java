/*
 * Loads the data behind the guide list screens through SummaryApi: treatment summaries, family
 * summaries, hospital filter titles and the hospital list. Each method builds one request and
 * keeps a response only when its respCode is "000000" and its param is non-null. It passes that
 * param to a matching view callback and sends rejected responses and stream errors to the view as
 * messages. The methods share no state and can be called in any order, and each hands its
 * Disposable to the view's bind2Lifecycle right after subscribing.
 */
package com.taltalio.healthlinyi.guide.presenter;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.module.appointment.entity.FilterItemEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.healthlinyi.home.bean.FamilySummaryResponseEntity;
import com.taltalio.healthlinyi.api.SummaryApi;
import com.taltalio.healthlinyi.guide.view.GuideListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class GuideSummaryPresenter extends BasePresenter<GuideListView>
{
    public GuideSummaryPresenter()
    {
    }

    /**
     * params go to fetchTreatList unchanged, so the caller chooses the keys.
     */
    public void loadTreatSummary2(Map<String, String> params)
    {
        SummaryApi api = new SummaryApi();
        Disposable disposable =
                api.fetchTreatList(params).filter(new Predicate<TreatSummaryResponseEntity>()
                {
                    @Override
                    public boolean test(TreatSummaryResponseEntity treatSummaryResponseEntity) throws Exception
                    {
                        // A rejected response is reported with the server's respMsg and dropped,
                        // so loadTreatSummary never receives a null param.
                        if ("000000".equals(treatSummaryResponseEntity.getRespCode())
                                && treatSummaryResponseEntity.getParam() != null)
                        {
                            return true;
                        } else
                        {
                            getView().onError(treatSummaryResponseEntity.getRespMsg());
                            return false;

                        }
                    }
                }).subscribe(new io.reactivex.functions.Consumer<TreatSummaryResponseEntity>()
                {
                    @Override
                    public void accept(TreatSummaryResponseEntity baseEntity) throws Exception
                    {
                        getView().loadTreatSummary(baseEntity.getParam());
                    }

                }, new io.reactivex.functions.Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Failed requests and any exception thrown in the callbacks above show
                        // this fixed message instead of the throwable's own text.
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void loadFamilySummary2()
    {
        SummaryApi api = new SummaryApi();
        Disposable disposable =
                api.fetchFamily(null).filter(new Predicate<FamilySummaryResponseEntity>()
                {
                    @Override
                    public boolean test(
                            FamilySummaryResponseEntity familySummaryResponseEntity) throws Exception
                    {
                        // This is the same code-and-param check as the treatment summary, and here
                        // it feeds loadFamilySummary.
                        if ("000000".equals(familySummaryResponseEntity.getRespCode())
                                && familySummaryResponseEntity.getParam() != null)
                        {
                            return true;
                        } else
                        {
                            getView().onError(familySummaryResponseEntity.getRespMsg());
                            return false;

                        }
                    }
                }).subscribe(new io.reactivex.functions.Consumer<FamilySummaryResponseEntity>()
                {
                    @Override
                    public void accept(FamilySummaryResponseEntity baseEntity) throws Exception
                    {
                        getView().loadFamilySummary(baseEntity.getParam());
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
     * showError only controls whether failures reach the view. With false, a rejected response or
     * a stream error is dropped silently, while on success the flag is still passed to
     * loadHospitalFilterParam.
     */
    public void loadHospitalFilter(final boolean showError)
    {
        SummaryApi api = new SummaryApi();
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
                // Example: with showError false and a response coded other than "000000", nothing
                // is shown and the success consumer is never called.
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
                    // Unlike the summary loaders, this reports the throwable's own message instead
                    // of a fixed text.
                    getView().onError(throwable.getMessage());
                }
            }
        });
        getView().bind2Lifecycle(disposable);
    }


    /**
     * Errors here go to loadHospitalListError instead of onError, and params is a raw Map passed
     * to fetchHospitalList unchanged.
     */
    public void loadHospitalList3(Map params)
    {
        SummaryApi api = new SummaryApi();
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
                // A failed request and an exception thrown in the callbacks both arrive here and
                // are reported with the throwable's message.
                getView().loadHospitalListError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
