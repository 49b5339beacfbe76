/*
 * Loads and edits the user's Android preferences for a PreferSettingEditView.
 * loadPreferenceSettings fetches the list, keeps only replies with code "000000" and a non-null
 * param list, and derives each entry's check flag from its text value. updatePreference sends the
 * opposite of an entry's current check flag as the new value and, on success, returns the same
 * entry to the view. Rejections show the server message; network errors show a fixed message.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.mine.api.PreferenceApi;
import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;
import com.taltalio.healthlinyi.mine.view.PreferSettingEditView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class PreferenceSettingPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<PreferSettingEditView> {


    public PreferenceSettingPresenter() {
    }

    public void loadPreferenceSettings() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("termTypeInner", "ANDROID");

        Disposable disposable = new PreferenceApi().listUserPreference(params)
                .filter(new Predicate<PreferSettingResponseEntity>() {

                    @Override
                    public boolean test(PreferSettingResponseEntity entity) throws Exception {
                        // A null param list is rejected here so the following map step can loop
                        // over it without a null check.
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
                                // parseBoolean yields true only for "true" ignoring case; any
                                // other value, including null, yields false.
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

        getView().bind2Lifecycle(disposable);

    }

    public void updatePreference(final PreferSettingResponseEntity.Param preference) {

        Map<String, Object> params = new ArrayMap<>();
        params.put("termTypeInner", "ANDROID");
        params.put("preferenceKey", preference.getPreferenceKey());
        // The value sent is the inverse of isCheck, written as "true" or "false": an entry
        // currently checked is saved as "false". The entry itself is not modified here.
        params.put("preferenceValue", String.valueOf(!preference.isCheck()));
        Disposable disposable = new PreferenceApi().updateUserPreference(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        // Any code other than "000000" shows the server message and stops the
                        // chain, so updatePreferenceSuccess fires only for an accepted change.
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                        // The final parameter is captured so the callback passes the very entry
                        // the caller supplied; its check flag still holds the value from before
                        // the request.
                        getView().updatePreferenceSuccess(preference);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("偏好修改失败，请稍后重试");
                    }
                });
        // Binding happens per call, so each toggle gets its own subscription.
        getView().bind2Lifecycle(disposable);

    }
}
