/*
 * Wraps three medication-setting server calls as RxJava Observables: deleting a setting, saving a
 * setting, and uploading images. Each public method passes its result through transform. The two
 * JSON calls first build the body with buildRequest from the caller's map plus an operation name.
 * The upload sends the multipart parts as given.
 */
package com.valterio.plugin.medicineRemind.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class DrugSettingService extends BaseApi<DrugSettingService.DrugSettingApi> {

    /**
     * Posts to the shared service path. The operation string given to buildRequest is what sets
     * this call apart from the others on that path.
     */
    public Observable<BaseEntity> deleteSetting(Map params){
        return transform(getService().deleteSetting(buildRequest(params, "app.ma.service.controller.deleteSetting")));
    }

    /**
     * Unlike the other two calls, no buildRequest wrapping is applied here.
     */
    public Observable<UploadDrugImgEntity> uploadImages(List<MultipartBody.Part> infoList){
        return transform(getService().uploadFiles(infoList));
    }

    public Observable<DrugDetailEntity> saveSettingRPD(Map params){
        return transform(getService().saveSettingRPD(buildRequest(params, "app.ma.service.controller.saveSettingRPD")));
    }

    interface DrugSettingApi {

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> deleteSetting(@retrofit2.http.Body Map params);

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @Multipart
        @POST("ma-app/api/v1.0/saveFiles")
        Observable<UploadDrugImgEntity> uploadFiles(@Part List<MultipartBody.Part> infoList);

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<DrugDetailEntity> saveSettingRPD(@retrofit2.http.Body Map params);
    }
}
