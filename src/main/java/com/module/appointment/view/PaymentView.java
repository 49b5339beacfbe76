/*
 * Callbacks for payment: the created pay entity, the pay result as a plain BaseEntity, and the
 * available pay channels.
 */
package com.module.appointment.view;

import com.module.appointment.entity.PayChannelEntity;
import com.module.appointment.entity.PayEntity;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

public interface PaymentView extends BaseView {
    void showPay(PayEntity entity);

    void showPayResult(BaseEntity entity);

    void showPayChannel(PayChannelEntity entity);
}
