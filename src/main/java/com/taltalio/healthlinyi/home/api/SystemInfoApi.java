package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.NoticeEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Third copy of the "portal.app.getSystemInfoList" call, matching SystemNoticeApi and
 * SystemNoticeListApi exactly.
 */
public class SystemInfoApi extends BaseRequest<SystemInfoApi.SystemInfoService> {


    public z<NoticeEntity> getSystemInfoList(Map maps){
        return transform(getService().postSystemInfoList(buildRequest(maps, "portal.app.getSystemInfoList")));
    }

    interface SystemInfoService {
        @o("/ehc-portal-app/app/unifyapi")
        z<NoticeEntity> postSystemInfoList(@a_2 Map headers);

    }
}
