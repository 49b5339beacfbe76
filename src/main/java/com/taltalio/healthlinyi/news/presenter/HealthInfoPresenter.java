/*
 * Loads the home health info on each loadHealthInfo call and pushes it to the attached view. The
 * request goes through HealthInfoApi with null params. A filter passes only successful replies to
 * showHealthInfo and sends the others' message to onError. Any error signalled by the stream
 * reaches onError with a fixed message. The subscription is handed to the view's lifecycle
 * binding.
 */
package com.taltalio.healthlinyi.news.presenter;

import com.taltalio.healthlinyi.home.bean.HealthInfoResponseEntity;
import com.taltalio.healthlinyi.news.api.HealthInfoApi;
import com.taltalio.healthlinyi.news.view.HealthInfoView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class HealthInfoPresenter extends BasePresenter<HealthInfoView> {

    public void loadHealthInfo() {
        Disposable disposable = new HealthInfoApi()
                .fetchHealthInfo(null)
                .filter(new Predicate<HealthInfoResponseEntity>() {
                    @Override
                    public boolean test(HealthInfoResponseEntity response) throws Exception {
                        // A reply passes only when its code equals "000000" and param is non-null,
                        // so a successful code with a null param also goes to onError.
                        if ("000000".equals(response.getRespCode())
                                && response.getParam() != null) {
                            return true;
                        }
                        getView().onError(response.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<HealthInfoResponseEntity>() {
                    @Override
                    public void accept(HealthInfoResponseEntity response) throws Exception {
                        getView().showHealthInfo(response.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("获取首页数据失败");
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

}
