package com.taltalio.paysdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.paysdk.callback.PayResponse;
import com.taltalio.paysdk.core.PayManager;

import org.junit.Test;

/**
 * J82: a charge number paid through a cashier channel id: the cashier confirms it
 * (/cashier/payConfirm) and the order goes on to its channel: "ali" to the Alipay app (cancelled
 * here, 6001), "wx" to WeChat's H5 pay (the client IP looked up first), which gives no page to
 * pay on here (4000); an unknown charge is refused with the cashier's message.
 */
public class J82_PayByChannelTest extends PayTestBase {

    @Test
    public void aChargeGoesThroughTheCashierToItsChannel() {
        JSONObject order = newCharge("ALI_APP");
        Activity host = host();

        afterTheLastLaunch();
        Result ali = new Result();
        PayManager.getInstance().payByChannel(host, order.getString("chargeNo"), "ali", ali);
        answerAfterTheLaunch();
        PayResponse cancelled = ali.await();
        assertEquals(6001, cancelled.getCode());
        assertEquals("用户取消", cancelled.getMessage());

        // the cashier answering within the second of the launch
        afterTheLastLaunch();
        Result quick = new Result();
        PayManager.getInstance().payByChannel(host, order.getString("chargeNo"), "ali", quick);
        assertEquals(6001, quick.await().getCode());

        afterTheLastLaunch();
        Result wx = new Result();
        PayManager.getInstance().payByChannel(host, order.getString("chargeNo"), "wx", wx);
        answerAfterTheLaunch();
        assertEquals(4000, wx.await().getCode());

        afterTheLastLaunch();
        Result unknown = new Result();
        PayManager.getInstance().payByChannel(host, "PO-NONE", "ali", unknown);
        PayResponse refused = unknown.await();
        assertEquals(4000, refused.getCode());
        assertEquals("订单不存在", refused.getMessage());
        assertEquals(1, unknown.calls);
    }
}
