package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 团队接口
 */
public class TeamApi extends BaseApi<TeamApi.TeamService> {

    interface TeamService {
        @o("portal-app/app/unifyapi")
        z<TeamSummaryEntity> fetchTeam(@a_2 Map map);
    }

    /**
     * The path is shared with the other services; the operation name is what selects the team
     * lookup.
     */
    public z<TeamSummaryEntity> getTeam(Map map) {
        return wrapRequest(getService().fetchTeam(buildParams(map, "portal.app.findTeam")));
    }
}
