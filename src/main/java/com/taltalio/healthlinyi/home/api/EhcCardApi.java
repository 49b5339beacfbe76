package com.taltalio.healthlinyi.home.api;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.CardRecordEntity;
import com.taltalio.healthlinyi.home.bean.EhcEntity;
import com.taltalio.healthlinyi.home.bean.ElectricSocialCodeEntity;
import com.taltalio.healthlinyi.home.bean.VerifyEhcEntity;
import com.taltalio.healthlinyi.mine.bean.SiCardResponseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Card and QR-code calls, all posting to the shared unifyapi path; each public method pairs one
 * operation name with one service entry.
 */
public class EhcCardApi extends BaseRequest<EhcCardApi.EhcCardService> {

    //绑定电子社保卡
    public z<BaseEntity> bindSicard(Map maps){
        return transform(getService().postBindSicard(buildRequest(maps, "portal.app.bindSicard")));
    }

    /**
     * Unlike most calls here, this one and bindEhcByQrcode take Map<String, String> and type the
     * reply as XBaseResponse rather than BaseEntity.
     */
    public z<XBaseResponse> addFamilyFromEhc(Map<String, String> maps) {
        return transform(getService().postAddFamilyFromEhc(buildRequest(maps, "portal.family.addFamilyFromEhc")));
    }

    public z<XBaseResponse> bindEhcByQrcode(Map<String, String> maps) {
        return transform(getService().postBindEhcByQrcode(buildRequest(maps, "portal.app.bindEhcByQrcode")));
    }

    public z<EhcEntity> getEhcQrcode(Map maps){
        return transform(getService().postEhcQrcode(buildRequest(maps, "portal.app.ehcQrcode")));
    }

    public z<CardRecordEntity> getCardRecordByCode(Map maps){
        return transform(getService().postCardRecordByCode(buildRequest(maps, "portal.app.getCardRecordByCode")));
    }
    /**
     * The method name ends in Info, but the operation sent is
     * "portal.app.electronicSocialCardInfoSplit".
     */
    public z<ElectricSocialCodeEntity> getElectronicSocialCardInfo(Map maps){
        return transform(getService().postElectronicSocialCardInfo(buildRequest(maps, "portal.app.electronicSocialCardInfoSplit")));
    }

    public z<SiCardResponseEntity> getSicardByIdNoAndName(Map maps){
        return transform(getService().postSicardByIdNoAndName(buildRequest(maps, "portal.app.getSicardByIdNoAndName")));
    }

    //校验二维码
    public z<VerifyEhcEntity> verifyEhcQrcode(Map maps){
        return transform(getService().postVerifyEhcQrcode(buildRequest(maps, "portal.app.verifyEhcQrcode")));
    }


    /**
     * The return types here set how each reply is typed, so changing one means changing the
     * matching public method too.
     */
    interface EhcCardService {
        @o("/ehc-portal-app/app/unifyapi")
        z<BaseEntity> postBindSicard(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<XBaseResponse> postAddFamilyFromEhc(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<XBaseResponse> postBindEhcByQrcode(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<EhcEntity> postEhcQrcode(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<CardRecordEntity> postCardRecordByCode(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<ElectricSocialCodeEntity> postElectronicSocialCardInfo(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<SiCardResponseEntity> postSicardByIdNoAndName(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<VerifyEhcEntity> postVerifyEhcQrcode(@a_2 Map headers);

    }
}
