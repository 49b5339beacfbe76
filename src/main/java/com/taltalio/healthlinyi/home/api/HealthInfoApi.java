package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexResponseEntity;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentResponseEntity;
import com.taltalio.healthlinyi.home.bean.HealthInfoResponseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Health home, recent visits and medical-index list, all posting to the shared unifyapi path.
 */
public class HealthInfoApi extends BaseRequest<HealthInfoApi.HealthInfoService> {


    public z<HealthInfoResponseEntity> getHealthInfoHome(Map maps){
        return transform(getService().postHealthInfoHome(buildRequest(maps, "portal.app.getHealthInfoHome")));
    }


    //就诊记录
    public z<MedicalRecentResponseEntity> getRecentHosp(Map maps){
        return  transform(getService().postRecentHosp(buildRequest(maps,"portal.app.getRecentHosp")));
    }


    //医保看病首页
    public z<MedicalIndexResponseEntity> getMedicalIndexList(Map maps){
        // This operation name has no "portal." prefix, unlike most here; it follows the same
        // "app." form as MedicalGuideApi.findMedicalGuide.
        return transform(getService().postMedicalIndexList(buildRequest(maps,"app.getMedicalIndexListApp")));
    }

    interface HealthInfoService {
        @o("/ehc-portal-app/app/unifyapi")
        z<HealthInfoResponseEntity> postHealthInfoHome(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<MedicalRecentResponseEntity> postRecentHosp(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<MedicalIndexResponseEntity> postMedicalIndexList(@a_2 Map headers);
    }
}
