/*
 * Feedback view that reports image upload errors, delivers the uploaded image URL list, and
 * receives the text of a feedback detail.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.mine.bean.PictureImageUrl;

import java.util.List;

public interface FeedbackView extends com.ylz.ehui.ui.mvp.view.BaseView {

    void afterUploadImageError(String errorMsg);

    void uploadSuccessor(List<PictureImageUrl.ImageUrl> imageUrlList);

    void afterRequestFeedbackDetail(String detailContent);
}
