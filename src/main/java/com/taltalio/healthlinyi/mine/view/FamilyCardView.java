/*
 * Family card view with callbacks for an upload in progress, upload success or failure keyed by
 * name and ID card number, OCR verification results, a recovered account, and creation by birth.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.home.bean.IdCertificationVONew;

public interface FamilyCardView extends com.ylz.ehui.ui.mvp.view.BaseView {
    void inProgress(String idCard, String realName);
    void uploadSuccess(String userName, String idCardNo);
    void uploadError(String userName, String idCardNo);
    void ocrVerifySuccess(IdCertificationVONew data);
    void findBackAccound(IdCertificationVONew backAccound);
    void ocrVerifyByFamilySuccess();
    void createFamilyByBirthSuccess();
}
