package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.BalanceWalletResponseEntity;
import com.taltalio.healthlinyi.home.bean.HomeDataResponseEntity;
import com.taltalio.healthlinyi.home.bean.IsOpenWalletResponseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Wallet state and balance reads plus the medical-index home call, all posting to the shared
 * unifyapi path.
 */
public class WalletApi extends BaseRequest<WalletApi.WalletService> {

    //查询电子钱包卡折合总金额
    public z<BalanceWalletResponseEntity> getBalanceWalletSum(Map maps) {
        return transform(getService().postWalletBankCardSum(buildRequest(maps, "portal.app.queryWalletBankCardSum")));
    }

    //查询用户是否开通了健康钱包
    public z<IsOpenWalletResponseEntity> getUserHealthWalletState(Map maps) {
        return transform(getService().postHealthWalletState(buildRequest(maps, "portal.app.queryUserHealthWalletState")));
    }

    //医保看病首页
    public z<HomeDataResponseEntity> getMedicalIndex(Map maps){
        // Uses "portal.app.getMedicalIndexApp", not the "app.getMedicalIndexListApp" sent by
        // HealthInfoApi.getMedicalIndexList, though both methods carry the same Chinese label.
        return transform(getService().postMedicalIndex(buildRequest(maps,"portal.app.getMedicalIndexApp")));
    }

    interface WalletService {
        @o("/ehc-portal-app/app/unifyapi")
        z<BalanceWalletResponseEntity> postWalletBankCardSum(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<IsOpenWalletResponseEntity> postHealthWalletState(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<HomeDataResponseEntity>  postMedicalIndex(@a_2 Map headers);

    }
}
