/*
 * Loads the family members linked to the current resident and gives them to the view with every
 * entry already marked as checked. A missing or empty list is dropped by the filter, so the view
 * is called only when there is at least one entry. The subscription is bound to the view's
 * lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.taltalio.healthlinyi.home.api.FamilyByResidentApi;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.home.view.FamilyGuideView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class FamilyGuidePresenter extends BasePresenter<FamilyGuideView> {

    public void loadFamilyGuide() {
        // The API gets null as its parameter map, so the request carries no parameters of its own.
        Disposable subscribe = new FamilyByResidentApi().getFamilyByResident(null)
                .filter(new Predicate<FamilyInlineEntity>() {
                    @Override public boolean test(FamilyInlineEntity familyInlineEntity) throws Exception {
                        // A null or empty list ends the chain without calling the view, so the
                        // view keeps whatever it already shows.
                        if (familyInlineEntity.getParam() == null || familyInlineEntity.getParam().size() == 0) {
                            return false;
                        }
                        for (FamilyInlineEntity.Param inline : familyInlineEntity.getParam()) {
                            // setChecked changes the response objects before the view receives
                            // them, so every member starts out selected.
                            inline.setChecked(true);
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<FamilyInlineEntity>() {
                    @Override public void accept(FamilyInlineEntity familyInlineEntity) throws Exception {
                        getView().loadFamilyGuideSuccess(familyInlineEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {

                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
}
