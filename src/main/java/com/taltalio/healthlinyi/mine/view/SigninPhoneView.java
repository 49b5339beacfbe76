/*
 * Phone sign-in view covering success, a countdown that is shown, ticked and finished, button
 * reset, dialogs, a hospital summary and keyboard closing.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.guide.bean.LocalMedicalGuideDTO;

public interface SigninPhoneView extends com.ylz.ehui.ui.mvp.view.BaseView {
    void onSuccess();

    //恢复按钮状态
    void resetButtonState();

    void showCountDown();

    /**
     * 隐藏等待
     */
    void dismissCuontDown();

    //每一秒变更数字
    void updateOnTick(String secondMessage);

    //改变等待状态
    void updateOnFinish();

    //关闭弹出框
    void closeDialog();

    void loadHospitalSummary(LocalMedicalGuideDTO localMedicalGuideDTO);

    void showBeSigninDialog();

    //收起键盘
    void closeIME();
}
