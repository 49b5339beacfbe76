/*
 * Posts a medicine-state change through DrugStateService after putting the current user ID into
 * the caller's map, which is changed in place. The outcome is discarded: the filter keeps only
 * responses with a non-null param, both consumers are empty, and the Disposable is neither stored
 * nor bound to a view.
 */
package com.valterio.plugin.medicineRemind.presenter;

import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.http.base.BaseEntity;
import com.valterio.plugin.medicineRemind.api.DrugStateService;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class ParamPresenter extends BasePresenter {
    public void submitParams(Map<String, String> params) {
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        new DrugStateService().changeMedicineState(params).filter(new Predicate<BaseEntity>() {
            @Override
            public boolean test(BaseEntity entity) throws Exception {
                return entity.getParam() != null;
            }
        }).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
