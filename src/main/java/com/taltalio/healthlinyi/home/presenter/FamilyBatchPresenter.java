/*
 * Sends a list of selected family members to the server in one request and tells the view whether
 * it worked. The list is turned into one JSON string under the "familys" key. The response then
 * passes a filter on its respCode, and the view gets either addFamilyByBatchSuccess or onError.
 * The subscription is passed to the view's bind2Lifecycle so that it follows the view's lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.home.api.AddFamilyFromResidentApi;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.home.view.AddFamilyBatchView;

import java.util.ArrayList;
import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class FamilyBatchPresenter extends BasePresenter<AddFamilyBatchView> {

    public void addFamilyByBatch(ArrayList<FamilyInlineEntity.SimplyInfo> check) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Map<String, Object> params = new ArrayMap<>();
        // The whole list is sent as a single JSON string value, not as separate map entries. An
        // empty list is sent as "[]".
        params.put("familys", gson.toJson(check));
        Disposable subscribe = new AddFamilyFromResidentApi().addFamilyFromResident(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override public boolean test(BaseEntity baseEntity) throws Exception {
                        // Any respCode other than "000000" stops the chain here. The view gets the
                        // server's message, or a fixed fallback text when that message is empty,
                        // and success is never reported.
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            getView().onError(StringUtils2.isEmpty(baseEntity.getRespMsg()) ? "\u6dfb\u52a0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : baseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override public void accept(BaseEntity baseEntity) throws Exception {
                        getView().addFamilyByBatchSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // Network and parsing errors reach the view as the throwable's own message
                        // text.
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
}
