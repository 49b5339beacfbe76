/*
 * Covers card binding, QR code fetching and checking, and card lookups. Every public method pairs
 * with one service method, tags the caller's map with its own method name through buildRequest,
 * and posts to the same path. The method string alone decides which server action runs. Reply
 * types differ per call: BaseEntity or XBaseResponse for some, and a dedicated entity for the
 * lookups.
 */
package com.taltalio.healthlinyi.home.api;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.CardRecordEntity;
import com.taltalio.healthlinyi.home.bean.EhcEntity;
import com.taltalio.healthlinyi.home.bean.ElectricSocialCodeEntity;
import com.taltalio.healthlinyi.home.bean.VerifyEhcEntity;
import com.taltalio.healthlinyi.mine.bean.SiCardResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class EhcCardApi extends BaseApi<EhcCardApi.EhcCardService> {

    //绑定电子社保卡
    public Observable<BaseEntity> bindSicard(Map maps){
        return transform(getService().postBindSicard(buildRequest(maps, "portal.app.bindSicard")));
    }

    /**
     * Unlike the raw maps elsewhere in this class, this takes Map<String, String>, so callers can
     * put only string values in it.
     */
    public Observable<XBaseResponse> addFamilyFromEhc(Map<String, String> maps) {
        return transform(getService().postAddFamilyFromEhc(buildRequest(maps, "portal.family.addFamilyFromEhc")));
    }

    /**
     * Also takes a typed map. The reply is the generic XBaseResponse rather than a dedicated
     * entity.
     */
    public Observable<XBaseResponse> bindEhcByQrcode(Map<String, String> maps) {
        return transform(getService().postBindEhcByQrcode(buildRequest(maps, "portal.app.bindEhcByQrcode")));
    }

    public Observable<EhcEntity> getEhcQrcode(Map maps){
        return transform(getService().postEhcQrcode(buildRequest(maps, "portal.app.ehcQrcode")));
    }

    public Observable<CardRecordEntity> getCardRecordByCode(Map maps){
        return transform(getService().postCardRecordByCode(buildRequest(maps, "portal.app.getCardRecordByCode")));
    }
    /**
     * The method string sent, portal.app.electronicSocialCardInfoSplit, does not match the Java
     * method name, so look it up by the string.
     */
    public Observable<ElectricSocialCodeEntity> getElectronicSocialCardInfo(Map maps){
        return transform(getService().postElectronicSocialCardInfo(buildRequest(maps, "portal.app.electronicSocialCardInfoSplit")));
    }

    public Observable<SiCardResponseEntity> getSicardByIdNoAndName(Map maps){
        return transform(getService().postSicardByIdNoAndName(buildRequest(maps, "portal.app.getSicardByIdNoAndName")));
    }

    //校验二维码
    public Observable<VerifyEhcEntity> verifyEhcQrcode(Map maps){
        return transform(getService().postVerifyEhcQrcode(buildRequest(maps, "portal.app.verifyEhcQrcode")));
    }


    interface EhcCardService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postBindSicard(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<XBaseResponse> postAddFamilyFromEhc(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<XBaseResponse> postBindEhcByQrcode(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<EhcEntity> postEhcQrcode(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<CardRecordEntity> postCardRecordByCode(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<ElectricSocialCodeEntity> postElectronicSocialCardInfo(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<SiCardResponseEntity> postSicardByIdNoAndName(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<VerifyEhcEntity> postVerifyEhcQrcode(@Body Map headers);

    }
}
