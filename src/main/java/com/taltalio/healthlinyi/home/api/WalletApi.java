/*
 * Reads wallet and home-screen data: the summed wallet card balance, whether the user's health
 * wallet is open, and the medical index. Each public method tags the caller's map with its own
 * method name through buildRequest and posts it to the shared path, and each call has its own
 * response entity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.BalanceWalletResponseEntity;
import com.taltalio.healthlinyi.home.bean.HomeDataResponseEntity;
import com.taltalio.healthlinyi.home.bean.IsOpenWalletResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class WalletApi extends BaseApi<WalletApi.WalletService> {

    //查询电子钱包卡折合总金额
    public Observable<BalanceWalletResponseEntity> getBalanceWalletSum(Map maps) {
        return transform(getService().postWalletBankCardSum(buildRequest(maps, "portal.app.queryWalletBankCardSum")));
    }

    //查询用户是否开通了健康钱包
    public Observable<IsOpenWalletResponseEntity> getUserHealthWalletState(Map maps) {
        return transform(getService().postHealthWalletState(buildRequest(maps, "portal.app.queryUserHealthWalletState")));
    }

    //医保看病首页
    public Observable<HomeDataResponseEntity> getMedicalIndex(Map maps){
        // Sends portal.app.getMedicalIndexApp. This is close to app.getMedicalIndexListApp in
        // HealthInfoApi, but the two strings name different server actions with different reply
        // types.
        return transform(getService().postMedicalIndex(buildRequest(maps,"portal.app.getMedicalIndexApp")));
    }

    interface WalletService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BalanceWalletResponseEntity> postWalletBankCardSum(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<IsOpenWalletResponseEntity> postHealthWalletState(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HomeDataResponseEntity>  postMedicalIndex(@Body Map headers);

    }
}
