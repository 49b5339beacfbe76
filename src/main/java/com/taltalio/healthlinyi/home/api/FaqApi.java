package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.FaqSummaryResponseEntity;
import com.taltalio.healthlinyi.home.bean.FaqTableResponseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Two FAQ reads on the shared unifyapi path: "basis.app.faqList" typed as FaqSummaryResponseEntity
 * and "basis.app.faqCategory" typed as FaqTableResponseEntity.
 */
public class FaqApi extends BaseRequest<FaqApi.FaqService> {


    public z<FaqSummaryResponseEntity> getFaqList(Map maps){
        return transform(getService().postFaqList(buildRequest(maps, "basis.app.faqList")));
    }
    public z<FaqTableResponseEntity> getFaqCategory(Map maps){
        return transform(getService().postFaqCategory(buildRequest(maps,"basis.app.faqCategory")));
    }

    interface FaqService {
        @o("/ehc-portal-app/app/unifyapi")
        z<FaqSummaryResponseEntity> postFaqList(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<FaqTableResponseEntity> postFaqCategory(@a_2 Map headers);
    }
}
