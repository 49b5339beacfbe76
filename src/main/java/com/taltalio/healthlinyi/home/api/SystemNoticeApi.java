package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.NoticeEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Same operation and reply type as SystemNoticeListApi and SystemInfoApi, so the three classes
 * send identical requests.
 */
public class SystemNoticeApi extends BaseRequest<SystemNoticeApi.SystemNoticeService> {


    public z<NoticeEntity> getSystemInfoList(Map maps) {
        return transform(getService().postSystemInfoList(buildRequest(maps, "portal.app.getSystemInfoList")));
    }

    interface SystemNoticeService {
        @o("/ehc-portal-app/app/unifyapi")
        z<NoticeEntity> postSystemInfoList(@a_2 Map maps);

    }
}
