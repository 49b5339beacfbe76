/*
 * Fetches notices with one POST to the shared path. The method name portal.app.getSystemInfoList
 * and the NoticeEntity reply match SystemInfoApi and SystemNoticeApi, so all three build the same
 * request from the same map.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.NoticeEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SystemNoticeListApi extends BaseApi<SystemNoticeListApi.SystemNoticeListService> {


    public Observable<NoticeEntity> getSystemInfoList(Map maps) {
        return transform(getService().postSystemInfoList(buildRequest(maps, "portal.app.getSystemInfoList")));
    }

    interface SystemNoticeListService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<NoticeEntity> postSystemInfoList(@Body Map maps);

    }
}
