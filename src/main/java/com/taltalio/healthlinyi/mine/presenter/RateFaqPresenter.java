/*
 * Submits a user's score for a FAQ entry through RateFaqApi and reports nothing back. Both
 * subscribe consumers are empty, so the view is never told about success, failure or a server
 * error code.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.mine.api.RateFaqApi;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.mine.view.AnswerView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class RateFaqPresenter extends BasePresenter<AnswerView> {

    public void submitRateFaq(String faqId, String score) {
        Map<String, Object> params = new ArrayMap<>();
        // userId is filled from the session's current card id text, while faqId and score are sent
        // as the strings given.
        params.put("userId", UserSession.getInstance().getCurrentCardIdText());
        params.put("faqId", faqId);
        params.put("score", score);
        Disposable disposable = new RateFaqApi()
                .getRateFaqDetail(params)
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
