/*
 * Registers the device for push reminders and loads the user's medication plans through
 * ReminderService, reporting to a DrugPlanListView. Loaded plan groups are sorted with
 * PlanGroupComparator and then flattened by flattenGroups into one list where each group is
 * followed by its children, which is the shape showPlans receives. Flattening also marks each
 * group's last child and points every child back at its group, a link that
 * DrugItemPresenter.saveDrugChild later reads. Both requests hand their Disposable to the view's
 * bind2Lifecycle.
 */
package com.valterio.plugin.medicineRemind.presenter;

import android.util.ArrayMap;

import com.umeng.message.PushAgent;
import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.utils.AppContextHolder;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanEntity;
import com.valterio.plugin.medicineRemind.api.ReminderService;
import com.valterio.plugin.medicineRemind.view.DrugPlanListView;
import com.valterio.plugin.medicineRemind.widget.PlanGroupComparator;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PlanListPresenter extends BasePresenter<DrugPlanListView> {

    /**
     * Sends the user ID, the phone and the push SDK's registration ID as deviceToken, with fixed
     * deviceType and opType codes. A success response calls showEmptyPlans.
     */
    public void registerPush() {
        Map<String, String> params = new ArrayMap<>();
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        params.put("userPhone", CommonUserInfos.getInstance().getPhone());
        params.put("deviceToken", PushAgent.getInstance(AppContextHolder.getContext()).getRegistrationId());
        params.put("deviceType", "02");
        params.put("opType", "01");
        Disposable disposable = new ReminderService()
                .deviceOn(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                        getView().showEmptyPlans();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors show a fixed retry message here instead of the
                        // exception text that loadPlans uses.
                        getView().onError("数据加载失败，请稍后重试");
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    public void loadPlans() {
        Map<String, String> params = new ArrayMap<>();
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        Disposable disposable = new ReminderService().loadPlans(params)
                .filter(new Predicate<DrugPlanEntity>() {
                    @Override
                    public boolean test(DrugPlanEntity entity) throws Exception {
                        // Three outcomes: a missing param or list reports the server message, an
                        // empty list reports a fixed no-plans message, and only a non-empty list
                        // reaches the subscriber.
                        if (entity.getParam() == null || entity.getParam().getList() == null) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        if (entity.getParam().getList().size() == 0) {
                            getView().onError("暂无用药计划数据");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<DrugPlanEntity>() {
                    @Override
                    public void accept(DrugPlanEntity entity) throws Exception {
                        // Sorting happens in place on the response's own list before flattening,
                        // so the flattened order follows the comparator.
                        List<DrugDetailEntity.PlanDetailGroup> data = entity.getParam().getList();
                        //排序
                        Collections.sort(data, new PlanGroupComparator());
                        //扁平化数据
                        List<DrugPlanBaseEntity> groups = flattenGroups(data);
                        getView().showPlans(groups);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 扁平化，将二级数据变为单列表数据
     */
    private List<DrugPlanBaseEntity> flattenGroups(List<DrugDetailEntity.PlanDetailGroup> srcData) {
        // Example: groups A with children a1 and a2, and B with none, give [A, a1, a2, B]; a2 is
        // marked last and a1 is not.
        List<DrugPlanBaseEntity> dstData = new ArrayList<>();
        for (DrugDetailEntity.PlanDetailGroup planDetailGroup : srcData) {
            dstData.add(planDetailGroup);
            List<DrugDetailEntity.PlanDetailChild> childs = planDetailGroup.getChilds();
            // A group without children still appears in the output, just with nothing after it.
            if (childs == null || childs.size() == 0) {
                continue;
            }
            for (int i = 0; i < childs.size(); i++) {
                DrugDetailEntity.PlanDetailChild child = childs.get(i);
                // Every child gets an explicit true or false, so a flag left from an earlier
                // flatten of the same objects is overwritten.
                if (i == childs.size() - 1) {
                    child.setLastItem(true);
                } else {
                    child.setLastItem(false);
                }
                // Sets the back-reference that saveDrugChild reads for the start date, cycles and
                // plan ID.
                childs.get(i).setGroup(planDetailGroup);
            }
            // Children are appended in their existing order; only the groups were sorted.
            dstData.addAll(childs);
        }
        return dstData;
    }

}
