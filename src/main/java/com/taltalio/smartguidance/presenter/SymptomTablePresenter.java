/*
 * Runs the symptom table's three lookups, each as its own request: the top parts, the parts under
 * a chosen top part, and one page of a part's symptoms. Every reply goes through
 * GuidanceReplies.list, so each show method gets a list, an empty list, or null on failure. No
 * state is kept between calls, so the caller supplies all parameters, such as pageNum for the next
 * page, each time.
 */
package com.taltalio.smartguidance.presenter;

import com.taltalio.smartguidance.api.BodyPartApi;
import com.taltalio.smartguidance.entity.DeepBodyPartEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;
import com.taltalio.smartguidance.view.SymptomTableView;
import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The symptom table's requests (BodyPartApi): top body parts by sex, the parts under one, and a
 * page of a part's symptoms.
 */
public class SymptomTablePresenter extends BasePresenter<SymptomTableView> {

    /** params: peopleSex. */
    public void requestTopBodyParts(Map<String, String> params) {
        Disposable disposable = new BodyPartApi().fetchTopBodyParts(params)
                .subscribe(new Consumer<TopBodyPartEntity>() {
                    @Override
                    public void accept(TopBodyPartEntity entity) throws Exception {
                        if (getView() != null) {
                            getView().showTopBodyParts(GuidanceReplies.list(entity));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().showTopBodyParts(null);
                        }
                    }
                });
        // Each request hands its Disposable to the view's bind2Lifecycle, so the view, not this
        // presenter, holds the subscription.
        getView().bind2Lifecycle(disposable);
    }

    /** params: id of the top part; answers with the parts under it (showDeepBodyParts). */
    public void requestSymptomsByPart(Map<String, String> params) {
        Disposable disposable = new BodyPartApi().fetchDeepBodyParts(params)
                .subscribe(new Consumer<DeepBodyPartEntity>() {
                    @Override
                    public void accept(DeepBodyPartEntity entity) throws Exception {
                        if (getView() != null) {
                            // showEmpty is not called by this presenter; the view gets an empty
                            // list instead and decides for itself.
                            getView().showDeepBodyParts(GuidanceReplies.list(entity));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().showDeepBodyParts(null);
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /** params: partId, peopleSex, ageRange, pageNum, pageSize; ends the view's loading dialog. */
    public void requestSymptoms(Map<String, String> params) {
        Disposable disposable = new BodyPartApi().fetchSymptomsByPart(params)
                .subscribe(new Consumer<SymptomEntity>() {
                    @Override
                    public void accept(SymptomEntity entity) throws Exception {
                        if (getView() != null) {
                            // The dialog is closed before the list is shown, on success and on
                            // failure alike, so a failed page does not leave it open.
                            getView().dismissDialog();
                            // Each call brings one page only and nothing here merges pages, so
                            // adding them to earlier pages is the view's job.
                            getView().showSymptoms(GuidanceReplies.list(entity));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().dismissDialog();
                            // A failure passes null, which the view must tell apart from an empty
                            // page.
                            getView().showSymptoms(null);
                        }
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
