/*
 * Single callback receiving the result of a payment order status check.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.PayOrderResult;

public interface PayOrderView extends BaseView {
    void loadCheckOrderStatus(PayOrderResult data);
}
