package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseRequest;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Single save call, "portal.app.saveMedicalIndexUserLink", on the shared unifyapi path, with the
 * reply typed only as BaseEntity.
 */
public class MedicalIndexLinkApi extends BaseRequest<MedicalIndexLinkApi.MedicalIndexLinkService>{


    public z<BaseEntity> saveMedicalIndexUserLink(Map maps){
        return transform(getService().postSaveMedicalIndexUserLink(buildRequest(maps,"portal.app.saveMedicalIndexUserLink")));
    }

    interface MedicalIndexLinkService{
        @o("/ehc-portal-app/app/unifyapi")
        z<BaseEntity> postSaveMedicalIndexUserLink(@a_2 Map headers);
    }
}
