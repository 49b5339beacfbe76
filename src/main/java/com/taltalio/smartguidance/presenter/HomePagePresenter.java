/*
 * Fetches the age ranges with an empty parameter map and passes the result to the home page view
 * through GuidanceReplies.list. The view gets the list, an empty list when a good reply carries no
 * payload, or null when respCode is not "000000" or the request fails.
 */
package com.taltalio.smartguidance.presenter;

import com.taltalio.smartguidance.api.AgeRangeApi;
import com.taltalio.smartguidance.entity.AgeRangeEntity;
import com.taltalio.smartguidance.view.HomePageView;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the age ranges of the guidance (AgeRangeApi) for the home page.
 */
public class HomePagePresenter extends BasePresenter<HomePageView> {

    public void requestAgeRanges() {
        Disposable disposable = new AgeRangeApi().fetchAgeRanges(new HashMap<String, String>())
                .subscribe(new Consumer<AgeRangeEntity>() {
                    @Override
                    public void accept(AgeRangeEntity entity) throws Exception {
                        if (getView() != null) {
                            // For example, respCode "000000" with param null gives an empty list,
                            // not null, so the page can tell "none" from "failed".
                            getView().showAgeRanges(GuidanceReplies.list(entity));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().showAgeRanges(null);
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
