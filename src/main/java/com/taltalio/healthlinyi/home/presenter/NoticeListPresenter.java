/*
 * Requests one page of system notices of a given type for a MineNoticeView, ten per page, and adds
 * the logged-in user's id when a session exists. Only a response with code "000000" and a non-null
 * param reaches afterGetNoticeList. A rejected response or a thrown error goes to
 * afterGetNoticeListError, and the subscription is bound to the view's lifecycle. The caller keeps
 * track of the page number and passes it as text.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.taltalio.healthlinyi.home.api.SystemNoticeApi;
import com.taltalio.healthlinyi.home.bean.NoticeEntity;
import com.taltalio.healthlinyi.home.view.MineNoticeView;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class NoticeListPresenter extends BasePresenter<MineNoticeView> {

    /**
     * 获取系统消息列表
     */
    public void loadNoticeList(String noticeType, String currentRequestPage) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", noticeType);
        params.put("pageSize", "10");
        params.put("pageNo", currentRequestPage);
        // Both the login info and its user record must exist; otherwise the userId key is omitted
        // and the request is sent without it.
        if (UserSession.getInstance().getLoginInfo() != null && UserSession.getInstance().getLoginInfo().getUserDTO() != null) {
            params.put("userId", String.valueOf(UserSession.getInstance().getLoginInfo().getUserDTO().getId()));
        }
        Disposable disposable = new SystemNoticeApi().getSystemInfoList(params).filter(new Predicate<NoticeEntity>() {
            @Override
            public boolean test(NoticeEntity noticeEntity) throws Exception {
                if ("000000".equals(noticeEntity.getRespCode())) {
                    if (noticeEntity.getParam() != null) {
                        return true;
                    }
                }
                // Also reached for a success code with a null param, in which case the server
                // message is shown.
                getView().afterGetNoticeListError(noticeEntity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<NoticeEntity>() {
            @Override
            public void accept(NoticeEntity noticeEntity) throws Exception {
                MineNoticeView view = getView();
                view.afterGetNoticeList(noticeEntity.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The exception message is passed as is and may be null.
                getView().afterGetNoticeListError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
