package com.taltalio.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.paysdk.activity.CashierActivity;
import com.taltalio.paysdk.core.PayManager;
import com.taltalio.paysdk.net.CryptoUtils;

import org.junit.Test;

/**
 * The rules the pay module rests on: an order without content or without an app for its channel
 * is refused with a code (6005, 4000), a second launch within a second is dropped, the cashier
 * reports a closed page as cancelled and an unknown charge with the server's message, the wallet
 * pay refuses a bad wallet (told to the look-up's own callback, not to the last launch's), and the QR-code cipher is reversible only with its key.
 */
public class PayRulesTest extends PayTestBase {

    @Test
    public void ordersWithoutContentOrWithoutTheirAppAreRefused() {
        Activity host = host();
        afterTheLastLaunch();
        Result empty = new Result();
        PayManager.getInstance().payByJson(host, "{}", empty);
        // no channel: the web pay page, which the order does not give
        assertEquals(4000, empty.await().getCode());

        afterTheLastLaunch();
        Result wx = new Result();
        PayManager.getInstance().payByJson(host, "{\"channel\":\"WX_APP\",\"payInfo\":\"{}\"}", wx);
        assertEquals(4000, wx.await().getCode());
        assertTrue(wx.resp.get().getMessage().contains("微信"));

        // within a second of the last launch nothing happens
        Result dropped = new Result();
        PayManager.getInstance().payByJson(host, "{\"channel\":\"UP_APP\",\"payInfo\":\"TN1\"}", dropped);
        pause(300);
        assertEquals(0, dropped.calls);

        afterTheLastLaunch();
        Result up = new Result();
        PayManager.getInstance().payByJson(host, "{\"channel\":\"UP_APP\",\"payInfo\":\"TN1\"}", up);
        assertEquals(4000, up.await().getCode());

        afterTheLastLaunch();
        Result jkt = new Result();
        PayManager.getInstance().payByJson(host, "{\"channel\":\"JKT_APP\"}", jkt);
        assertEquals(4000, jkt.await().getCode());
    }

    @Test
    public void theCashierReportsAClosedPageAndAnUnknownCharge() {
        JSONObject order = newCharge("ALI_APP");
        Activity host = host();
        afterTheLastLaunch();
        Result closed = new Result();
        PayManager.getInstance().startCashierWithExtras(host, order.getString("chargeNo"), closed, "P01", "APP01", "ORG01",
                "{\"note\":\"x\"}", "https://callback.example/done", "app");
        CashierActivity cashier = launch(nextStarted(host));
        waitForText(cashier, "¥" + order.getString("chargeAmt"));
        cashier.onBackPressed();
        assertEquals(6001, closed.await().getCode());
        assertTrue(cashier.isFinishing());

        afterTheLastLaunch();
        Result unknown = new Result();
        PayManager.getInstance().startCashier(host, "PO-NONE", unknown);
        Intent intent = nextStarted(host);
        CashierActivity none = launch(intent);
        assertEquals(6006, unknown.await().getCode());
        assertEquals("订单不存在", unknown.resp.get().getMessage());
        assertTrue(none.isFinishing());
    }

    @Test
    public void theWalletPayRefusesABadWalletAndAnUnknownOrder() {
        JSONObject order = newCharge("ALI_APP");
        Activity host = host();
        afterTheLastLaunch();
        Result last = new Result();
        PayManager.getInstance().payByJson(host, "{\"channel\":\"JKT_APP\"}", last);
        assertEquals(4000, last.await().getCode());

        Result bad = new Result();
        PayManager.getInstance().queryOrderAndPay(host, order.getString("chargeNo"), "not json", bad);
        assertEquals(6005, bad.await().getCode());

        Result unknown = new Result();
        PayManager.getInstance().queryOrderAndPay(host, "PO-NONE", J84_IcbcWalletTest.WALLET, unknown);
        assertEquals(6006, unknown.await().getCode());
        assertEquals(1, last.calls);
    }

    @Test
    public void theQrCipherNeedsItsKey() throws Exception {
        String sealed = CryptoUtils.encrypt("key-1", "20001");
        assertEquals("20001", CryptoUtils.decrypt("key-1", sealed));
        // the same card id gives another code each time
        assertNotEquals(sealed, CryptoUtils.encrypt("key-1", "20001"));
        boolean refused;
        try {
            refused = !"20001".equals(CryptoUtils.decrypt("key-2", sealed));
        } catch (Exception e) {
            refused = true;
        }
        assertTrue(refused);
    }
}
