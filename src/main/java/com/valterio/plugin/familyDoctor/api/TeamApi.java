/*
 * Fetches team summaries: getTeam builds the request from the caller's map under the method name
 * portal.app.findTeam, posts it to the shared unifyapi path, and returns the Observable after
 * transform.
 */
package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 团队接口
 */
public class TeamApi extends BaseApi<TeamApi.TeamService> {

    interface TeamService {
        @POST("portal-app/app/unifyapi")
        Observable<TeamSummaryEntity> fetchTeam(@Body Map map);
    }

    public Observable<TeamSummaryEntity> getTeam(Map map) {
        return transform(getService().fetchTeam(buildRequest(map, "portal.app.findTeam")));
    }
}
