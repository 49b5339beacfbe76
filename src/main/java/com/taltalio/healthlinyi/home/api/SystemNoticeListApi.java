package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.NoticeEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Identical to SystemNoticeApi and SystemInfoApi: "portal.app.getSystemInfoList" with the reply
 * typed as NoticeEntity.
 */
public class SystemNoticeListApi extends BaseRequest<SystemNoticeListApi.SystemNoticeListService> {


    public z<NoticeEntity> getSystemInfoList(Map maps) {
        return transform(getService().postSystemInfoList(buildRequest(maps, "portal.app.getSystemInfoList")));
    }

    interface SystemNoticeListService {
        @o("/ehc-portal-app/app/unifyapi")
        z<NoticeEntity> postSystemInfoList(@a_2 Map maps);

    }
}
