/*
 * Loads the user's preference list for the Android terminal type and hands it to a
 * PreferSettingView. The reply is filtered on code "000000" and a non-null param list, then each
 * entry's check flag is derived from its string value before the list reaches loadPreferSetting.
 * Filter rejections show the server message; network errors show a fixed message.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.taltalio.healthlinyi.mine.api.PreferenceApi;
import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;
import com.taltalio.healthlinyi.mine.view.PreferSettingView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class PreferenceListPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<PreferSettingView> {


    public PreferenceListPresenter() {
    }

    public void loadPreferenceSettings() {
        Map<String, Object> params = new ArrayMap<>();
        // The terminal type is always sent as "ANDROID".
        params.put("termTypeInner", "ANDROID");

        Disposable disposable = new PreferenceApi().listUserPreference(params)
                .filter(new Predicate<PreferSettingResponseEntity>() {

                    @Override
                    public boolean test(PreferSettingResponseEntity entity) throws Exception {
                        // Rejecting a null param list here is what lets the map step iterate
                        // getParam without a null check.
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<PreferSettingResponseEntity, PreferSettingResponseEntity>() {

                    @Override
                    public PreferSettingResponseEntity apply(PreferSettingResponseEntity preferSettingResponseEntity) throws Exception {
                        for (PreferSettingResponseEntity.Param param : preferSettingResponseEntity.getParam()) {
                            try {
                                // Boolean.parseBoolean returns true only for "true" in any letter
                                // case; null, empty or any other text gives false, so "TRUE" sets
                                // check to true and "1" does not.
                                param.setCheck(Boolean.parseBoolean(param.getPreferenceValue()));
                            } catch (Exception e) {
                                param.setCheck(false);
                            }
                        }
                        return preferSettingResponseEntity;
                    }
                })
                .subscribe(new Consumer<PreferSettingResponseEntity>() {

                    @Override
                    public void accept(PreferSettingResponseEntity preferSettingResponseEntity) throws Exception {
                        getView().loadPreferSetting(preferSettingResponseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("偏好获取失败，请稍后重试");
                    }
                });

        // The Disposable from subscribe goes to the view right away, before any reply arrives.
        getView().bind2Lifecycle(disposable);

    }


}
