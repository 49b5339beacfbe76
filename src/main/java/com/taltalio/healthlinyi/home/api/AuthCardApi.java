package com.taltalio.healthlinyi.home.api;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.AuthCardInfoEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

public class AuthCardApi extends BaseRequest<AuthCardApi.AuthCardService> {

    public z<XBaseResponse> updateAuthCard(Map maps){
        // The operation name is "portal.app.updateAuthcard" with a lower-case "card", unlike
        // getAuthCardInfo; keep that exact spelling.
        return transform(getService().postUpdateAuthCard(buildRequest(maps, "portal.app.updateAuthcard")));
    }

    public z<AuthCardInfoEntity> getAuthCardInfo(Map maps){
        return transform(getService().postAuthCardInfo(buildRequest(maps,"portal.app.getAuthCardInfo")));
    }

    interface AuthCardService {
        @o("/ehc-portal-app/app/unifyapi")
        z<AuthCardInfoEntity> postAuthCardInfo(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<XBaseResponse> postUpdateAuthCard(@a_2 Map headers);

    }
}
