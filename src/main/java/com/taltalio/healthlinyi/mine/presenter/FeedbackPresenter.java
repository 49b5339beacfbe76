/*
 * Sends a user's feedback text and uploads its attached pictures, reporting each outcome to a
 * FeedbackView. Both methods build a request, filter the reply on the response code "000000", pass
 * successful results to the view and route network failures to a fixed or thrown message. A reply
 * rejected by the filter is reported inside the filter itself and never reaches the success
 * consumer. Each subscription is handed to the view through bind2Lifecycle right after it is
 * created.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.mine.api.FeedbackApi;
import com.taltalio.healthlinyi.mine.bean.PictureImage;
import com.taltalio.healthlinyi.mine.bean.PictureImageUrl;
import com.taltalio.healthlinyi.mine.view.FeedbackView;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 意见反馈
 */
public class FeedbackPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<FeedbackView> {

    public void submitFeedback(String content, String tmpfileids) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("content", content);
        // The tmpfileids key is sent only when the string is non-empty, so feedback without
        // attachments carries just the content.
        if (!StringUtils2.isEmpty(tmpfileids)) {
            params.put("tmpfileids", tmpfileids);

        }

        Disposable disposable = new FeedbackApi().addFeedback(params)
                .filter(new Predicate<BaseEntity>() {

                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        // Any code other than "000000" counts as a business failure: the server's
                        // message is shown and returning false drops the item, so
                        // afterRequestFeedbackDetail is not called.
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<BaseEntity>() {

                    @Override
                    public void accept(BaseEntity myRedDetailsPageResponse) throws Exception {
                        getView().afterRequestFeedbackDetail(myRedDetailsPageResponse.getRespMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only transport or processing errors land here, and the user sees a fixed
                        // retry message rather than the exception text.
                        getView().onError("提交失败，请重试！");

                    }

                });
        getView().bind2Lifecycle(disposable);
    }

    public void uploadImages(List<PictureImage> imagePathList) {
        List<MultipartBody.Part> listImagePart = new ArrayList<>();
        // Entries with an empty path are skipped but the loop index still advances, so part names
        // follow list positions: paths [a, empty, c] produce parts name1 and name3.
        for (int i = 0; i < imagePathList.size(); i++) {
            if (StringUtils2.isEmpty(imagePathList.get(i).getImagePath())) {
                continue;
            }
            File file = new File(imagePathList.get(i).getImagePath());
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            listImagePart.add(MultipartBody.Part.createFormData("name" + (i + 1), file.getName(), fileRequestBody));
        }
        Disposable disposable = new FeedbackApi().uploadFiles(listImagePart)
                .filter(new Predicate<XBaseResponse>() {
                    @Override
                    public boolean test(XBaseResponse entity) throws Exception {
                        if (entity == null || !entity.getRespCode().equals("000000")) {
                            getView().afterUploadImageError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<XBaseResponse>() {
                    @Override
                    public void accept(XBaseResponse entity) throws Exception {
                        // The success payload is parsed into PictureImageUrl; a null result is
                        // reported as an upload error with an empty message, otherwise the element
                        // list goes to uploadSuccessor.
                        PictureImageUrl pictureImageUrl = ResponseParser.parse(entity, PictureImageUrl.class);
                        if (pictureImageUrl == null) {
                            getView().afterUploadImageError("");
                        } else {
                            getView().uploadSuccessor(pictureImageUrl.getLstElements());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().afterUploadImageError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
