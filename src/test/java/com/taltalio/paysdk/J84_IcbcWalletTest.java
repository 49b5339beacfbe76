package com.taltalio.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStub;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.paysdk.activity.IcbcWalletActivity;
import com.taltalio.paysdk.core.PayManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J84: an order looked up by its charge number (/cashier/info) and awaiting payment opens the
 * ICBC wallet page with the wallet's card and mobile; the SMS code is sent at once
 * (op.send.sendsms), and paying with it (op.trade.charge) is refused by the bank here (no wallet
 * opened for the card: "支付失败"); closing the page reports the payment cancelled (6001).
 */
public class J84_IcbcWalletTest extends PayTestBase {

    static final String WALLET = "{\"aae054\":\"6222021609001234567\",\"aac067\":\"13805390001\"}";

    @Test
    public void theWalletPageSendsTheCodeAndTheBankRefuses() {
        JSONObject order = newCharge("ALI_APP");
        Activity host = host();
        afterTheLastLaunch();
        Result result = new Result();
        PayManager.getInstance().queryOrderAndPay(host, order.getString("chargeNo"), WALLET, result);
        Intent intent = nextStarted(host);
        assertEquals(IcbcWalletActivity.class.getName(), intent.getComponent().getClassName());
        IcbcWalletActivity wallet = launch(intent);

        assertEquals("6222021609001234567", ((EditText) wallet.findViewById(R.id.et_card)).getText().toString());
        assertEquals("13805390001", ((EditText) wallet.findViewById(R.id.et_mobile)).getText().toString());
        assertEquals("¥" + order.getString("chargeAmt"), ((TextView) wallet.findViewById(R.id.tv_amount)).getText().toString());
        waitFor("the SMS code", () -> BackendStub.sentCode("13805390001") != null);
        final String code = BackendStub.sentCode("13805390001");
        waitFor("the countdown", () -> !((TextView) wallet.findViewById(R.id.btn_sms)).getText().toString().equals("获取验证码"));

        ((EditText) wallet.findViewById(R.id.et_code)).setText(code);
        assertTrue(wallet.findViewById(R.id.btn_submit).isEnabled());
        ShadowToast.reset();
        wallet.findViewById(R.id.btn_submit).performClick();
        waitFor("the bank's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!wallet.isFinishing());

        wallet.findViewById(R.id.iv_back).performClick();
        idle();
        assertEquals(6001, result.await().getCode());
        assertTrue(wallet.isFinishing());
    }
}
