/*
 * Face comparison callbacks: an upload result string, a progress string, and final success.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;

public interface FaceCompareView extends BaseView {
    void uploadSuccess(String s);

    void inProgress(String inprogress);

    void faceCompareSuccess();
}
