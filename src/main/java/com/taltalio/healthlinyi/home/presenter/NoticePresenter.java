/*
 * Fetches one page of notices of a given type and passes the payload to afterGetNoticeList. Every
 * failure, whether a server rejection or a transport error, goes to afterGetNoticeListError
 * instead of onError.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import com.taltalio.healthlinyi.home.api.SystemInfoApi;
import com.taltalio.healthlinyi.home.bean.NoticeEntity;
import com.taltalio.healthlinyi.home.view.NoticeListView;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

/**
 * @Description: 获取通知列表
 */

public class NoticePresenter extends BasePresenter<NoticeListView> {

    /**
     * Page size is fixed at ten, and the page number is sent as the caller's string, so the caller
     * keeps track of the next page. userId is added only when a login info and its user DTO both
     * exist, so a logged-out request omits the key rather than sending an empty value.
     */
    public void loadNoticeList(String noticeType, String mNextRequestPage) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", noticeType);
        params.put("pageSize", "10");
        params.put("pageNo", mNextRequestPage);
        if (UserSession.getInstance().getLoginInfo() != null
                && UserSession.getInstance().getLoginInfo().getUserDTO() != null) {
            params.put("userId", String.valueOf(UserSession.getInstance().getLoginInfo().getUserDTO().getId()));
        }
        Disposable disposable = new SystemInfoApi().getSystemInfoList(params)
                .filter(new Predicate<NoticeEntity>() {
                    @Override
                    public boolean test(NoticeEntity baseResponse) throws Exception {
                        if ("000000".equals(baseResponse.getRespCode()) && baseResponse.getParam() != null) {
                            return true;
                        } else {
                            getView().afterGetNoticeListError(baseResponse.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<NoticeEntity>() {
                    @Override
                    public void accept(NoticeEntity noticeEntity) throws Exception {
                        getView().afterGetNoticeList(noticeEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().afterGetNoticeListError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
