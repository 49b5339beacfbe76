/*
 * Loads three pieces of home data for a WalletView: the wallet balance, whether the wallet is
 * open, and the home data. Each method sends one request with no parameters and lets only a
 * response with code "000000" and a non-null param through a filter. A rejected response goes to
 * onError with the server message, and an accepted one has its param passed to the matching view
 * method. Transport or parsing errors show a fixed message for each request, and every
 * subscription is handed to the view's bind2Lifecycle. The three calls share no state and can run
 * in any order.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.taltalio.healthlinyi.home.api.WalletApi;
import com.taltalio.healthlinyi.home.bean.BalanceWalletResponseEntity;
import com.taltalio.healthlinyi.home.bean.HomeDataResponseEntity;
import com.taltalio.healthlinyi.home.bean.IsOpenWalletResponseEntity;
import com.taltalio.healthlinyi.home.view.WalletView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * 首页
 */
public class HomePresenter extends BasePresenter<WalletView> {

    /**
     * 加载钱包余额
     */
    public void loadWalletBalance() {
        Disposable dis = new WalletApi().getBalanceWalletSum(null).filter(new Predicate<BalanceWalletResponseEntity>() {
            @Override
            public boolean test(BalanceWalletResponseEntity entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    if (entity.getParam() != null) {
                        return true;
                    }
                }
                // Also reached when the code is a success but the param is null; in that case the
                // server's message is what the view shows.
                getView().onError(entity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<BalanceWalletResponseEntity>() {

            @Override
            public void accept(BalanceWalletResponseEntity entity) throws Exception {
                getView().loadWalletBalance(entity.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The exception is dropped, and only this fixed text reaches the view.
                getView().onError("获取健康钱包余额数据失败");
            }
        });
        getView().bind2Lifecycle(dis);
    }

    /**
     * 加载钱包开通状态
     */
    public void loadWalletOpenStatus() {
        Disposable dis = new WalletApi().getUserHealthWalletState(null).filter(new Predicate<IsOpenWalletResponseEntity>() {
            @Override
            public boolean test(IsOpenWalletResponseEntity entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    if (entity.getParam() != null) {
                        return true;
                    }
                }
                // Same rule as the balance filter: a null param with a success code still counts
                // as a failure.
                getView().onError(entity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<IsOpenWalletResponseEntity>() {
            @Override
            public void accept(IsOpenWalletResponseEntity entity) throws Exception {
                getView().loadWalletOpenStatus(entity.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Fixed text, so the cause of the failure is not shown.
                getView().onError("获取是否开通钱包数据失败");
            }
        });
        getView().bind2Lifecycle(dis);
    }

    /**
     * 加载首页数据
     */
    public void loadHomeData() {
        // This request comes from WalletApi but feeds loadHomeData, not a wallet method.
        Disposable dis = new WalletApi().getMedicalIndex(null).filter(new Predicate<HomeDataResponseEntity>() {
            @Override
            public boolean test(HomeDataResponseEntity entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    if (entity.getParam() != null) {
                        return true;
                    }
                }
                getView().onError(entity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<HomeDataResponseEntity>() {

            @Override
            public void accept(HomeDataResponseEntity entity) throws Exception {
                getView().loadHomeData(entity.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Same fixed message as the health-news failure in HomeMedicalPresenter.
                getView().onError("获取首页数据失败");
            }
        });
        getView().bind2Lifecycle(dis);
    }

}
