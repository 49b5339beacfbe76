/*
 * Card lookup by name and ID number: it receives either the verified auth info or a request to
 * show a dialog with both values.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;

/**
 * <p>
 * 通过姓名和身份证号找就诊卡
 */
public interface FindCardView extends BaseView {

    void verifyByNameAndIdSuccess(SyncAuthInfoResponseEntity.Param data);

    void showFindMyCardDialog(String userName, String idNo);
}
