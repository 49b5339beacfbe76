/*
 * Fetches the user's full service-menu list and hands it to a MenuView, sending failures to the
 * same view's error callback. The request observable is filtered on the response before the
 * success consumer runs. Its Disposable is then handed to the view's bind2Lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.taltalio.healthlinyi.home.api.ServiceMenuApi;
import com.taltalio.healthlinyi.home.bean.AllServiceEntity;
import com.taltalio.healthlinyi.home.view.MenuView;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class AllServicePresenter extends BasePresenter<MenuView> {

    /**
     * 获取全部的数据
     */
    public void requestAllMenu(Map parames) {
        // The caller's map is passed straight to the API, and its keys are not checked here.
        Disposable subscribe = new ServiceMenuApi().getEditPageMenusByUser(parames)
                .filter(new Predicate<AllServiceEntity>() {
                    @Override
                    public boolean test(AllServiceEntity allServiceEntity) throws Exception {
                        // A response whose code is not "000000", or whose param is null, is
                        // dropped at this point. The view then gets the server message through
                        // afterRequestAllMenuError, so each emitted response leads to exactly one
                        // of the two view callbacks.
                        if (!"000000".equals(allServiceEntity.getRespCode()) || allServiceEntity.getParam() == null) {
                            getView().afterRequestAllMenuError(allServiceEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<AllServiceEntity>() {
                    @Override
                    public void accept(AllServiceEntity allServiceEntity) throws Exception {
                        getView().afterRequestAllMenu(allServiceEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parsing failures reach the view only as the throwable's
                        // message, which can be null.
                        getView().afterRequestAllMenuError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

}
