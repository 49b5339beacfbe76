/*
 * Backs the family-card screens by sending ID-card OCR images, birth-certificate numbers and local
 * files to the server through ApiClient. Each method builds a parameter map, issues one request
 * and turns the reply into a FamilyCardView callback. Success goes to a method-specific view call,
 * while failures go to uploadError with a tag naming the operation. uploadFile returns a server
 * URL of the kind the two OCR methods send as picture paths. It passes the caller's tag through,
 * so the view can match progress and results to the upload that started them.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.home.bean.IdCertificationVONew;
import com.taltalio.healthlinyi.home.bean.UploadFileBean;
import com.taltalio.healthlinyi.mine.view.FamilyCardView;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import java.util.Map;

import okhttp3.Call;

public class FamilyCardPresenter extends BasePresenter<FamilyCardView> {

    /**
     * 上传ocr核身认证
     *
     * @param imgFaceUrl 人像面图片地址
     * @param emblemUrl  国徽面图片地址
     */
    public void uploadIdCardOcr(String imgFaceUrl, String emblemUrl) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("positivePicPath", imgFaceUrl);
        params.put("oppositePicPath", emblemUrl);
        ApiClient.request("portal.app.idCard", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors and server rejections share the "OCR_VERIFY" tag, so the view
                // tells them apart only by message.
                getView().uploadError(e.getMessage(), "OCR_VERIFY");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // The "050048" code is checked before the generic success test, so its payload is
                // parsed and sent to findBackAccound instead of being reported as an error.
                if (response != null && "050048".equals(response.getRespCode())) {
                    IdCertificationVONew idCertificationVONew = ResponseParser.parse(response, IdCertificationVONew.class);
                    getView().findBackAccound(idCertificationVONew);
                    return;
                }

                if (!"000000".equals(response.getRespCode())) {
                    getView().uploadError(response.getRespMsg(), "OCR_VERIFY");
                    return;
                }

                // A "000000" reply whose body does not parse into IdCertificationVONew is treated
                // as a failed upload.
                IdCertificationVONew idCertificationVONew = ResponseParser.parse(response, IdCertificationVONew.class);
                if (idCertificationVONew == null) {
                    getView().uploadError("上传失败，请重试", "OCR_VERIFY");
                    return;
                }

                getView().ocrVerifySuccess(idCertificationVONew);
            }
        });
    }

    /**
     * 上传ocr核身认证
     *
     * @param imgFaceUrl 人像面图片地址
     * @param emblemUrl  国徽面图片地址
     */
    public void uploadIdCardOcrByFamily(String imgFaceUrl, String emblemUrl, String relationId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("positivePicPath", imgFaceUrl);
        params.put("oppositePicPath", emblemUrl);
        params.put("relationId", relationId);
        // Unlike uploadIdCardOcr, this sends relationId and ignores the reply body, so success
        // carries no parsed data.
        ApiClient.request("portal.app.idCardByFamily", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                getView().uploadError(e.getMessage(), "OCR_VERIFY");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (!"000000".equals(response.getRespCode())) {
                    // An empty server message is replaced by a default retry text, so the view
                    // still gets readable error text.
                    getView().uploadError(StringUtils2.isEmpty(response.getRespMsg()) ? "上传失败，请重试" : response.getRespMsg(), "OCR_VERIFY");
                    return;
                }

                getView().ocrVerifyByFamilySuccess();
            }
        });
    }

    /**
     * 上传出生证号新建亲情账户
     *
     * @param cardNo 出生证号
     */

    public void addFamilyByBirth(String cardNo, String relationId) {
        // The number is checked locally with IdNoValidator first. A non-empty message means it was
        // rejected; the message is shown as a toast and the call ends without a request or any
        // view callback.
        String errorMessage = IdNoValidator.validate(cardNo);
        if (!StringUtils2.isEmpty(errorMessage)) {
            ToastUtils2.show(errorMessage);
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        // The server expects the birth-certificate number under the key "cszh".
        params.put("cszh", cardNo);
        params.put("relationId", relationId);
        ApiClient.request("portal.family.addFamilyFromCszh", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                getView().uploadError(e.getMessage(), "CREATE_FAMILY_BY_BIRTH");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (!"000000".equals(response.getRespCode())) {
                    getView().uploadError(StringUtils2.isEmpty(response.getRespMsg()) ? "创建失败，请重试" : response.getRespMsg(), "CREATE_FAMILY_BY_BIRTH");
                    return;
                }
                getView().createFamilyByBirthSuccess();
            }
        });
    }

    /**
     * 上传文件
     *
     * @param uri 本地文件路径
     */
    public void uploadFile(String uri, final String tag) {
        // The upload URL is a plain concatenation of baseHost and uploadPath, so any separating
        // slash has to come from one of those values.
        String uploadUrl = ApiEndpoints.baseHost + ApiEndpoints.uploadPath;
        ApiClient.upload(uploadUrl, uri, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction that is scaled and truncated to a whole percent. For
                // example, 0.375 becomes (int) 37.5 = 37 and is sent as "37%".
                getView().inProgress((int) (progress * 100) + "%", tag);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getView().uploadError(e.getMessage(), tag);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response != null && "000000".equals(response.getRespCode())) {

                    UploadFileBean uploadFileBean = ResponseParser.parse(response, UploadFileBean.class);
                    if (uploadFileBean != null) {
                        getView().uploadSuccess(uploadFileBean.getUrl(), tag);
                        return;
                    }
                }
                // A null response, a non-"000000" code and an unparsable body all fall through to
                // this one generic error.
                getView().uploadError("上传失败，请重试", tag);
            }
        });
    }
}
