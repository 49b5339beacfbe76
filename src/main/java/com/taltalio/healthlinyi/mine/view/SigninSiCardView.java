/*
 * Card sign-in view on the local BaseView that loads the default bank card, confirms bind and
 * unbind, and flags required identity verification.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.home.bean.IdCertificationVO;

public interface SigninSiCardView extends BaseView {
    void loadDefaultBankCard(IdCertificationVO.AddDefaultBankCardVO bankCard);

    void showBindSuccess();

    void showUnbindSuccess();

    //需先实名认证（050048）
    void onNeedIdentityVerify();
}
