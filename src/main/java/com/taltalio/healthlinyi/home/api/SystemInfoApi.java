/*
 * Fetches system info notices by posting the caller's map, tagged with
 * portal.app.getSystemInfoList, to the shared path and parsing the reply into NoticeEntity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.NoticeEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SystemInfoApi extends BaseApi<SystemInfoApi.SystemInfoService> {


    public Observable<NoticeEntity> getSystemInfoList(Map maps){
        // SystemNoticeApi and SystemNoticeListApi send this same method name.
        return transform(getService().postSystemInfoList(buildRequest(maps, "portal.app.getSystemInfoList")));
    }

    interface SystemInfoService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<NoticeEntity> postSystemInfoList(@Body Map headers);

    }
}
