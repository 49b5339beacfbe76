/*
 * Fetches the system notice list: the caller's map is tagged with portal.app.getSystemInfoList and
 * posted to the shared path. For the same map this gives the same request and NoticeEntity reply
 * as SystemInfoApi.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.NoticeEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SystemNoticeApi extends BaseApi<SystemNoticeApi.SystemNoticeService> {


    public Observable<NoticeEntity> getSystemInfoList(Map maps) {
        return transform(getService().postSystemInfoList(buildRequest(maps, "portal.app.getSystemInfoList")));
    }

    interface SystemNoticeService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<NoticeEntity> postSystemInfoList(@Body Map maps);

    }
}
