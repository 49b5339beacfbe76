package com.valterio.plugin.medicineRemind.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseService;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.w.k;
import retrofit2.w.l;
import retrofit2.w.o;
import retrofit2.w.q;

public class DrugSettingService extends BaseService<DrugSettingService.DrugSettingApi> {

    public z<BaseEntity> deleteSetting(Map params){
        return observe(getApi().deleteSetting(buildRequest(params, "app.ma.service.controller.deleteSetting")));
    }

    /**
     * Only this call skips buildRequest. The parts go as they are to the separate saveFiles path,
     * while every other call here uses the shared service path.
     */
    public z<UploadDrugImgEntity> uploadImages(List<MultipartBody.Part> infoList){
        return observe(getApi().uploadFiles(infoList));
    }

    /**
     * The response comes back as a DrugDetailEntity.
     */
    public z<DrugDetailEntity> saveSettingRPD(Map params){
        return observe(getApi().saveSettingRPD(buildRequest(params, "app.ma.service.controller.saveSettingRPD")));
    }

    interface DrugSettingApi {

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<BaseEntity> deleteSetting(@retrofit2.w.a_2 Map params);

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @l
        @o("ma-app/api/v1.0/saveFiles")
        z<UploadDrugImgEntity> uploadFiles(@q List<MultipartBody.Part> infoList);

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<DrugDetailEntity> saveSettingRPD(@retrofit2.w.a_2 Map params);
    }
}
