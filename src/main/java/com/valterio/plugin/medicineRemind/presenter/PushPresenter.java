/*
 * Loads reminder push messages and updates a message's status through ReminderService, reporting
 * to a DrugPushView. Both calls send the current user ID, report failures through onError and hand
 * their Disposable to the view's bind2Lifecycle.
 */
package com.valterio.plugin.medicineRemind.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;
import com.valterio.plugin.medicineRemind.api.ReminderService;
import com.valterio.plugin.medicineRemind.view.DrugPushView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class PushPresenter extends BasePresenter<DrugPushView> {

    /**
     * Sends the given status and message ID. Success is judged by respCode "000000" and then calls
     * showNoMessages, with no response data passed on.
     */
    public void updateStatus(String status, String msgId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("status", status);
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        params.put("messageId", msgId);
        Disposable disposable = new ReminderService().processMsg(params)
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
                        getView().showNoMessages();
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
     * Unlike loadPlans, success is judged only by param and list being present, so an empty list
     * still reaches showPushMessages.
     */
    public void loadPushes() {
        Map<String, String> params = new ArrayMap<>();
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        Disposable disposable = new ReminderService().loadMsg(params)
                .filter(new Predicate<DrugPushEntity>() {
                    @Override
                    public boolean test(DrugPushEntity entity) throws Exception {
                        if (entity.getParam() == null || entity.getParam().getList() == null) {
                            // When the server sends no message text, a fixed no-plan-data message
                            // is shown instead.
                            getView().onError(StringUtils2.isEmpty(entity.getRespMsg()) ? "暂无用药计划数据" : entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<DrugPushEntity>() {
                    @Override
                    public void accept(DrugPushEntity entity) throws Exception {
                        // The list is passed on as received, without sorting or flattening.
                        getView().showPushMessages(entity.getParam().getList());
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
