package com.taltalio.healthlinyi.mine.view;

import com.ylz.ehui.ui.mvp.view.MvpView;
import com.taltalio.healthlinyi.mine.bean.PictureImageUrl;

import java.util.List;

/**
 * Feedback screen callbacks for the image upload outcome and the loaded feedback detail text.
 */
public interface FeedbackView extends MvpView {

    void afterUploadImageError(String errorMsg);

    void uploadSuccessor(List<PictureImageUrl.ImageUrl> imageUrlList);

    void afterRequestFeedbackDetail(String detailContent);
}
