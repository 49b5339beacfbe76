/*
 * Authorization callbacks: one receives the fetched card info, and the other two receive the order
 * number after a confirm or a cancel.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.AuthCardInfoEntity;

public interface AuthCardView extends BaseView {
    void afterGetAuthCardInfo(AuthCardInfoEntity data);

    void afterConfirmAuth(String orderNo);

    void afterCancelAuth(String orderNo);
}
