/*
 * Sends the user's chosen menu set to the server and reports the outcome to a MenuEditView. A
 * filter turns a non-success response code into afterAddMyMenusError with the server's message, so
 * only a success reaches afterAddMyMenus. A thrown error goes to the same error callback with its
 * exception message, and the subscription is handed to the view's bind2Lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.home.api.MedicalIndexLinkApi;
import com.taltalio.healthlinyi.home.view.MenuEditView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class AddMyMenusPresenter extends BasePresenter<MenuEditView> {
    /**
     * 保存我的菜单
     */
    public void addMyMenus(Map paramsMap) {
        Disposable disposable = new MedicalIndexLinkApi().saveMedicalIndexUserLink(paramsMap).filter(new Predicate<BaseEntity>() {
            @Override
            public boolean test(BaseEntity entity) throws Exception {
                // "000000" is the success code checked by every presenter in these files. Because
                // equals is called on the literal, a null respCode simply fails the test instead
                // of throwing.
                if (!"000000".equals(entity.getRespCode())) {
                    getView().afterAddMyMenusError(entity.getRespMsg());
                    return false;
                }

                return true;
            }
        }).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity entity) throws Exception {
                getView().afterAddMyMenus();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().afterAddMyMenusError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
