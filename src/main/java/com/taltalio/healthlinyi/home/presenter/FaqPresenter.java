/*
 * Fetches the FAQ categories, and the FAQ entries for one category, then gives them to the view.
 * Both requests ask for status "01". Each method builds its parameter map and calls FaqApi. A
 * response whose code is not "000000", or whose param is null, is rejected with onError. An
 * accepted response is reshaped in a map step and passed to the view. Both methods bind their
 * subscriptions to the view's lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.taltalio.healthlinyi.home.api.FaqApi;
import com.taltalio.healthlinyi.home.bean.FaqSummaryResponseEntity;
import com.taltalio.healthlinyi.home.bean.FaqTableResponseEntity;
import com.taltalio.healthlinyi.home.view.FaqView;

import java.util.List;
import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class FaqPresenter extends BasePresenter<FaqView> {

    public void loadFaqSummary2(final String cateId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("detailStatus", "01");
        // The value "redian" sends no cateId, so that request carries only detailStatus. Any other
        // value is sent as cateId.
        if (!"redian".equals(cateId)) {
            params.put("cateId", cateId);
        }
        Disposable subscribe = new FaqApi().getFaqList(params)
                .filter(new Predicate<FaqSummaryResponseEntity>() {
                    @Override public boolean test(FaqSummaryResponseEntity faqSummaryResponseEntity) throws Exception {
                        // A response is rejected for either a bad code or a null param, and both
                        // cases go to onError with the server's message.
                        if (!"000000".equals(faqSummaryResponseEntity.getRespCode()) ||
                                faqSummaryResponseEntity.getParam() == null) {
                            getView().onError(faqSummaryResponseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<FaqSummaryResponseEntity, FaqSummaryResponseEntity>() {
                    @Override public FaqSummaryResponseEntity apply(FaqSummaryResponseEntity faqSummaryResponseEntity) throws Exception {
                        // Stamps the requested cateId onto the response before the view gets it.
                        // For example, "redian" comes back as the parent cateId even though it was
                        // never sent to the server.
                        faqSummaryResponseEntity.setParentCateId(cateId);
                        return faqSummaryResponseEntity;
                    }
                })
                .subscribe(new Consumer<FaqSummaryResponseEntity>() {
                    @Override public void accept(FaqSummaryResponseEntity faqSummaryResponseEntity) throws Exception {
                        getView().loadFaqSummary(faqSummaryResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    public void loadFaqTable2() {
        Map<String, String> params = new ArrayMap<>();
        // Only categories with status "01" are requested.
        params.put("cateStatus", "01");
        Disposable subscribe = new FaqApi().getFaqCategory(params)
                .filter(new Predicate<FaqTableResponseEntity>() {
                    @Override public boolean test(FaqTableResponseEntity faqTableResponseEntity) throws Exception {
                        if (!"000000".equals(faqTableResponseEntity.getRespCode()) ||
                                faqTableResponseEntity.getParam() == null) {
                            getView().onError(faqTableResponseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<FaqTableResponseEntity, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(FaqTableResponseEntity faqTableResponseEntity) throws Exception {
                        // This local params holds the response's category list, not the request
                        // map built above.
                        List<FaqTableResponseEntity.Param> params = faqTableResponseEntity.getParam();
                        Map<String, String> returnMap = new ArrayMap<>();
                        for (FaqTableResponseEntity.Param param : params) {
                            // The category name is the key and its id is the value. If two
                            // categories share a name, only the later id is kept:
                            // [("A","1"),("A","2")] gives {"A":"2"}. ArrayMap stores its entries
                            // by key hash, so iterating the result does not follow the server's
                            // order.
                            returnMap.put(param.getCateName(), param.getId());
                        }
                        return returnMap;
                    }
                })
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override public void accept(Map<String, String> faqTable) throws Exception {
                        getView().loadFaqTable(faqTable);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures reach the view through the same onError as
                        // rejected responses.
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
}
