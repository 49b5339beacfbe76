package com.taltalio.paysdk.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.taltalio.paysdk.activity.IcbcWalletActivity;
import com.taltalio.paysdk.activity.WebPayActivity;
import com.taltalio.paysdk.bean.IcbcWalletInfo;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.PayBean;
import com.taltalio.paysdk.callback.PayResultReporter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

import java.util.Map;

/**
 * Hands an order to its channel: the WeChat, Alipay, UnionPay or JKT app, a web pay page, or the
 * ICBC wallet page. Outcomes go to the caller through PayResultReporter.
 */
class PayRouter {

    /** The JKT app's pay entry (it shows the user's pending orders itself). */
    static final String JKT_PAY_URI = "jkt://pay";

    static void payByWeixinApp(Activity activity, PayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (!api.isWXAppInstalled()) {
            PayResultReporter.reportFailure(4000, "未安装微信客户端，请选择其他支付方式", "WX_APP");
            return;
        }
        PayReq req = weixinReq(bean.getPayInfo());
        if (req == null) {
            PayResultReporter.reportFailure(6005, "订单信息错误", "WX_APP");
            return;
        }
        api.registerApp(req.appId);
        // WeChat answers the app's wxapi.WXPayEntryActivity; here only a refused hand-over is known.
        if (!api.sendReq(req)) {
            PayResultReporter.reportFailure(4000, "调起微信支付失败", "WX_APP");
        }
    }

    /** The prepay order of WeChat's app pay (JSON with appid, partnerid, prepayid, ...), or null. */
    private static PayReq weixinReq(String payInfo) {
        try {
            JSONObject o = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = o.getString("appid");
            req.partnerId = o.getString("partnerid");
            req.prepayId = o.getString("prepayid");
            req.packageValue = o.optString("package", "Sign=WXPay");
            req.nonceStr = o.getString("noncestr");
            req.timeStamp = o.getString("timestamp");
            req.sign = o.getString("sign");
            return req;
        } catch (Exception e) {
            return null;
        }
    }

    /** Alipay's app pay; PayTask blocks, so it runs on a worker thread. */
    static void payByAli(final Activity activity, final PayBean bean) {
        if (TextUtils.isEmpty(bean.getPayInfo())) {
            PayResultReporter.reportFailure(6005, "订单信息错误", "ALI_APP");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(bean.getPayInfo(), true);
                String status = result == null ? null : result.get("resultStatus");
                String memo = result == null ? null : result.get("memo");
                if ("9000".equals(status)) {
                    PayResultReporter.reportSuccess("ALI_APP");
                } else if ("6001".equals(status)) {
                    PayResultReporter.reportFailure(6001, "用户取消", "ALI_APP");
                } else {
                    int code;
                    try {
                        code = Integer.parseInt(status);
                    } catch (NumberFormatException e) {
                        code = 4000;
                    }
                    PayResultReporter.reportFailure(code, TextUtils.isEmpty(memo) ? "支付失败" : memo, "ALI_APP");
                }
            }
        }).start();
    }

    /** UnionPay's payment app with the transaction number; mode "01" in the sandbox. */
    static void payByUnionApp(Activity activity, PayBean bean) {
        if (TextUtils.isEmpty(bean.getPayInfo())) {
            PayResultReporter.reportFailure(6005, "订单信息错误", "UP_APP");
            return;
        }
        String mode = PayManager.getInstance().getSandbox() ? "01" : "00";
        int started = UPPayAssistEx.startPay(activity, null, null, bean.getPayInfo(), mode);
        if (started == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            PayResultReporter.reportFailure(4000, "未安装银联支付控件，请选择其他支付方式", "UP_APP");
        }
    }

    /** WeChat and Alipay H5 pay: the channel's page in the pay web screen. */
    static void payByWap(Activity activity, PayBean bean) {
        openPayPage(activity, bean);
    }

    /** UnionPay web pay and channels the module does not know: the pay page in the web screen. */
    static void payByWeb(Activity activity, PayBean bean) {
        openPayPage(activity, bean);
    }

    private static void openPayPage(Activity activity, PayBean bean) {
        String channel = bean.getChannel() == null ? "" : bean.getChannel();
        if (TextUtils.isEmpty(bean.getPayUrl())) {
            PayResultReporter.reportFailure(4000, "下单失败，请尝试重新支付", channel);
            return;
        }
        activity.startActivity(WebPayActivity.newIntent(activity, bean.getPayUrl(), channel));
    }

    /** The JKT app, which pays the user's pending orders itself. */
    static void payByJkt(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(JKT_PAY_URI));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            PayResultReporter.reportFailure(4000, "未安装健康通客户端，请选择其他支付方式", "JKT_APP");
            return;
        }
        activity.startActivity(intent);
    }

    /** The ICBC wallet page for an order awaiting payment. */
    static void payByWallet(Activity activity, Order order, IcbcWalletInfo walletInfo) {
        activity.startActivity(IcbcWalletActivity.createIntent(activity, order, walletInfo));
    }
}
