/*
 * Fetches FAQ data in two requests, a list and the categories. Each is posted to the shared path
 * with its own basis.app method name and parsed into its own response entity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.FaqSummaryResponseEntity;
import com.taltalio.healthlinyi.home.bean.FaqTableResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class FaqApi extends BaseApi<FaqApi.FaqService> {


    public Observable<FaqSummaryResponseEntity> getFaqList(Map maps){
        return transform(getService().postFaqList(buildRequest(maps, "basis.app.faqList")));
    }
    public Observable<FaqTableResponseEntity> getFaqCategory(Map maps){
        // The category and list calls keep no shared state, and neither reads the other's result,
        // so callers may issue them in any order.
        return transform(getService().postFaqCategory(buildRequest(maps,"basis.app.faqCategory")));
    }

    interface FaqService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FaqSummaryResponseEntity> postFaqList(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FaqTableResponseEntity> postFaqCategory(@Body Map headers);
    }
}
