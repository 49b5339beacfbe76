/*
 * Results from EhcCardPresenter: the two success callbacks run only after a "000000" code, while
 * verifyEhc receives every verification result unchecked.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.home.bean.VerifyEhcEntity;

/**
 * <p>
 * 就诊卡
 */
public interface EhcCardView extends BaseView {
    void addFamilyFromEhcSuccess();

    void bingEHCCardSuccess(LoginVO data);

    void verifyEhc(VerifyEhcEntity data);
}
