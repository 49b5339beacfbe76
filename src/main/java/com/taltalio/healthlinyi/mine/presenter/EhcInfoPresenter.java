/*
 * Loads and saves the address in the user's card record for an AddressMaintainView. Both methods
 * follow one pattern: call EhcInfoApi, let filter pass only responses with code "000000", report
 * other codes with the server message or a fixed fallback, and bind the disposable to the view's
 * lifecycle. Load results go to requestEhcInfo or requestEhcInfoError, and save results go to
 * saveEhcInfoSuccess or saveEhcInfoError.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.home.bean.MedicalCardEntity;
import com.taltalio.healthlinyi.mine.api.EhcInfoApi;
import com.taltalio.healthlinyi.mine.view.AddressMaintainView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class EhcInfoPresenter extends BasePresenter<AddressMaintainView> {

    public void loadEhcInfo() {
        Disposable disposable = new EhcInfoApi()
                .getEhcInfo(null)
                .filter(new Predicate<MedicalCardEntity>() {
                    @Override
                    public boolean test(MedicalCardEntity entity) throws Exception {
                        // A success code with a null param counts as a failure. An empty respMsg
                        // is swapped for the fixed fallback, so code "000000" with no param and a
                        // blank message reports the fallback text.
                        if (("000000").equals(entity.getRespCode()) && entity.getParam() != null) {
                            return true;
                        } else {
                            getView().requestEhcInfoError((!StringUtils2
                                    .isEmpty(entity.getRespMsg()) ? entity.getRespMsg() : "获取家庭地址失败，请稍后重试"));
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<MedicalCardEntity>() {
                    @Override
                    public void accept(MedicalCardEntity entity) throws Exception {
                        getView().requestEhcInfo(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestEhcInfoError("获取家庭地址失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }


    public void saveEhcInfo(String address) {
        Map<String, Object> params = new ArrayMap<>();
        // Only the address key is sent. Success is judged by respCode alone, since nothing else in
        // the reply is read.
        params.put("address", address);
        Disposable disposable = new EhcInfoApi()
                .editEhcInfo(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (("000000").equals(baseEntity.getRespCode())) {
                            return true;
                        } else {
                            getView().saveEhcInfoError((!StringUtils2
                                    .isEmpty(baseEntity.getRespMsg()) ? baseEntity.getRespMsg() : "保存失败，请稍后重试"));
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        getView().saveEhcInfoSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport failures and exceptions in the chain always get the fixed
                        // fallback, never a server message.
                        getView().saveEhcInfoError("保存失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
