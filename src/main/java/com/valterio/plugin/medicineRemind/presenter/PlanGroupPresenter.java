/*
 * Saves and deletes medication plan groups through PlanService and reports the results to a
 * DrugDetailView. Both methods send the current user ID with the group's fields, report failures
 * through the view's onError, and hand their Disposable to the view's bind2Lifecycle. Saving
 * writes the server-assigned ID back into the caller's group object before the view sees it, so
 * later saves of that same object carry the ID.
 */
package com.valterio.plugin.medicineRemind.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.valterio.plugin.medicineRemind.entity.AddPlanEntity;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.api.PlanService;
import com.valterio.plugin.medicineRemind.view.DrugDetailView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.TreeMap;

public class PlanGroupPresenter extends BasePresenter<DrugDetailView> {

    /**
     * Unlike saveDrugChild, the start date is sent exactly as stored, hyphens included. An empty
     * or missing ID leaves the id key out.
     */
    public void savePlanGroup(DrugDetailEntity.PlanDetailGroup group) {
        Map<String, String> params = new TreeMap<>();
        if (!StringUtils2.isEmpty(group.getId())) {
            params.put("id", group.getId());
        }
        params.put("name", group.getName());
        params.put("startDate", group.getStartDate());
        params.put("cycles", String.valueOf(group.getCycles()));
        params.put("ringFlag", group.getRingFlag());
        params.put("status", group.getStatus());
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        Disposable disposable = new PlanService().savePlan(params)
                .filter(new Predicate<AddPlanEntity>() {
                    @Override
                    public boolean test(AddPlanEntity entity) throws Exception {
                        // Success here is judged by a non-null param rather than by respCode,
                        // because the map step below dereferences param to read the new ID.
                        if (entity.getParam() != null) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .map(new Function<AddPlanEntity, DrugDetailEntity.PlanDetailGroup>() {
                    @Override
                    public DrugDetailEntity.PlanDetailGroup apply(AddPlanEntity entity) {
                        // Mutates the group passed in rather than a copy, so the caller's object
                        // and the one shown by the view are the same instance with the new ID set.
                        group.setId(entity.getParam().getId());
                        return group;
                    }
                })
                .subscribe(new Consumer<DrugDetailEntity.PlanDetailGroup>() {
                    @Override
                    public void accept(DrugDetailEntity.PlanDetailGroup group) {
                        getView().showPlanDetail(group);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Deletes by the group's ID, sent as planId. Success is judged by respCode "000000" and only
     * triggers showDeleteSuccess, with no response data passed on.
     */
    public void deletePlanGroup(final DrugDetailEntity.PlanDetailGroup group) {
        Map<String, String> params = new ArrayMap<>();
        params.put("planId", group.getId());
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        Disposable disposable = new PlanService().deletePlan(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode())) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                        getView().showDeleteSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
