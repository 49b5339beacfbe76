package com.taltalio.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.paysdk.activity.CashierActivity;
import com.taltalio.paysdk.core.PayManager;

import org.junit.Test;

/**
 * J83: the hosted cashier for a charge number shows what is paid and how much (/cashier/info);
 * paying with Alipay there ends as cancelled on this device (6001), which closes the cashier and
 * reaches the caller.
 */
public class J83_CashierTest extends PayTestBase {

    @Test
    public void theCashierShowsTheChargeAndPaysThroughAlipay() {
        JSONObject order = newCharge("ALI_APP");
        Activity host = host();
        afterTheLastLaunch();
        Result result = new Result();
        PayManager.getInstance().startCashierWithParams(host, order.getString("chargeNo"), result, "P01", "APP01", "ORG01");
        Intent intent = nextStarted(host);
        assertEquals(CashierActivity.class.getName(), intent.getComponent().getClassName());
        CashierActivity cashier = launch(intent);

        waitForText(cashier, "¥" + order.getString("chargeAmt"));
        assertTrue(((TextView) cashier.findViewById(R.id.tv_charge_name)).getText().toString().startsWith("门诊充值"));
        waitForText(cashier, "健康临沂");

        afterTheLastLaunch();
        waitForText(cashier, "确认支付");
        cashier.findViewById(R.id.btn_submit).performClick();
        answerAfterTheLaunch();
        assertEquals(6001, result.await().getCode());
        assertTrue(cashier.isFinishing());
        assertEquals(1, result.calls);
    }
}
