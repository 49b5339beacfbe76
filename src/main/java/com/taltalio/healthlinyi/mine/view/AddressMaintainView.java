/*
 * View callbacks for address maintenance. One delivers the server's medical card record, two
 * report fetch or save failure messages, and one confirms a save.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;

public interface AddressMaintainView extends com.ylz.ehui.ui.mvp.view.BaseView {

    //服务端地址维护信息
    void requestEhcInfo(MedicalCardDTO medicalCardDTO);

    //地址维护信息获取失败
    void requestEhcInfoError(String message);

    //地址维护信息保存失败
    void saveEhcInfoError(String message);

    //地址维护信息保存成功
    void saveEhcInfoSuccess();
}
