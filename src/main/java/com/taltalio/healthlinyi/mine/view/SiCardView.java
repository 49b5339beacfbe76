/*
 * Social security card view: loadSiCard delivers the card data, and three callbacks confirm
 * binding, unbinding and unbinding of the electronic health card.
 */
package com.taltalio.healthlinyi.mine.view;

import com.taltalio.healthlinyi.mine.bean.SiCardBean;

public interface SiCardView extends com.ylz.ehui.ui.mvp.view.BaseView {
    //加载社保卡据
    void loadSiCard(SiCardBean siCardBean);

    //绑定社保卡
    void bindSiCardSuccess();

    //解绑社保卡
    void unBindSiCardSuccess();

    //解绑电子健康卡
    void unBindEhcSuccess();
}
