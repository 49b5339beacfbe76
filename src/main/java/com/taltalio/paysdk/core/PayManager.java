/*
 * Starts payments in four ways: it opens the cashier screen for a charge number, routes a built
 * payment bean to a channel-specific PayRouter method, asks the backend to confirm a chosen
 * channel and then pays with the bean it returns, or checks an order's state before a wallet
 * payment. Each path first hands the caller's callback to PayResultReporter, which receives every
 * failure reported here. A shared busy flag, cleared by a timer one second after it is set, makes
 * the guarded entry points ignore a second call that arrives within that second. The two network
 * paths answer through ResponseCallback and feed their results back into payByBean or payByWallet.
 */
package com.taltalio.paysdk.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.taltalio.paysdk.activity.CashierActivity;
import com.taltalio.paysdk.callback.PayCallback;
import com.taltalio.paysdk.callback.PayResultReporter;
import com.taltalio.paysdk.bean.IcbcWalletInfo;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.PayBean;
import com.taltalio.paysdk.bean.PayBeanPro;
import com.google.gson.Gson;
import com.taltalio.paysdk.net.ApiClient;
import com.taltalio.paysdk.net.ApiConfig;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.paysdk.net.ResponseCallback;
import com.ylz.ehui.http.manager.BaseUrlManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayManager
 *
 * @描述: 统一接口管理
 */
public class PayManager {
    /**
     * Built on the first getInstance call and then reused, so the busy flag, the loader and the
     * settings below are shared by every caller.
     */
    private static PayManager instance;

    /**
     * One loading indicator for all calls. payByChannel shows it before its request and dismisses
     * it in both response branches.
     */
    LoadingHelper loader = new LoadingHelper();

    private boolean debug;

    /**
     * The default cashier colour is parsed from a hex string. The field is public, so it can be
     * changed directly as well as through setThemeColor.
     */
    public int themeColor = Color.parseColor("#2fa1f2");

    private boolean sandbox;

    private PayManager() {

    }

    /**
     * Builds the instance on the first call. Every later call returns that same object.
     */
    public static PayManager getInstance() {
        if(instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 获取客户端外网IP
     */
    private String fetchClientIp() {
        // Plain HTTP endpoint whose body is expected to wrap a JSON object holding a "cip" field.
        // The URL is passed through BaseUrlManager.applyOverride before use.
        String strUrl = "http://pv.sohu.com/cityjson?ie=utf-8";
        // Returned unchanged when the status isn't 200 or getResponseCode throws, so callers can
        // get an empty string as well as null.
        String result = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(BaseUrlManager.applyOverride(strUrl));
            conn = (HttpURLConnection) url.openConnection();
            // This is a blocking call. payByChannel invokes this method from its worker thread.
            int status = conn.getResponseCode();
            if(status == 200) {
                InputStream inStream = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder sb = new StringBuilder();
                // readLine leaves result null when the loop ends, so the value is rebuilt from the
                // buffer below.
                while((result = reader.readLine()) != null) {
                    sb.append(result + "\n");
                }
                inStream.close();
                // Only the span from the first "{" to the first "}" is kept. For the body 'var x =
                // {"cip":"v"};' start is 8 and end is 18, so substring(8, 19) gives '{"cip":"v"}'.
                // A nested object ends the span early, and the parse below then fails.
                int start = sb.indexOf("{");
                int end = sb.indexOf("}");
                result = (start >= 0 && end > start) ? sb.substring(start, end + 1) : null;
                if(result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString yields an empty string when "cip" is absent. A body without
                        // braces, or with invalid JSON, gives null instead.
                        result = jsonObject.optString("cip");
                    } catch(JSONException e) {
                        e.printStackTrace();
                        result = null;
                    }
                }
            }
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if(conn != null) {
                // The connection is released on every path, including the caught exceptions.
                conn.disconnect();
            }
        }
        return result;
    }

    public boolean getDebug() {
        return debug;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public boolean getSandbox() {
        return this.sandbox;
    }

    /**
     * Set by each guarded entry point. It is cleared by a one-second timer, or in payByChannel
     * just before a confirmed bean is handed to payByBean.
     */
    boolean busy;

    /**
     * 启动收银台
     *
     * @param activity 当前应用的Activity
     * @param chargeNo 计费id,聚合支付后台唯一订单号
     */
    public void startCashier(final Activity activity, final String chargeNo,
                             final PayCallback callback) {
        // The callback is registered before the busy check, so it is handed over even when the
        // call then returns early.
        PayResultReporter.setCallback(callback);
        if(busy) return;
        busy = true;
        // Each call creates its own Timer, which clears the flag after 1000 ms. A second call
        // inside that window returns without opening anything and without reporting.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
            }
        }, 1000);
        PayLog.log("发起支付 chargeNo:" + chargeNo);

        Intent intent = new Intent(activity, CashierActivity.class);
        // The charge number travels to CashierActivity as the "chargeNo" extra.
        intent.putExtra("chargeNo", chargeNo);
        activity.startActivity(intent);
    }

    /**
     * 跳转收银台并传递产品、应用、机构等信息
     */
    public void startCashierWithParams(final Activity activity, final String chargeNo,
                                       final PayCallback callback, final String productOrgNo,
                                       final String appId, final String orgId) {

        // The cashier parameters are saved before the busy check, so a call dropped as busy still
        // overwrites the values kept by ApiConfig.
        ApiConfig.saveCashierParams(orgId, productOrgNo, appId);

        PayResultReporter.setCallback(callback);
        if(busy) return;
        busy = true;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
            }
        }, 1000);
        PayLog.log("发起支付 chargeNo:" + chargeNo);

        Intent intent = new Intent(activity, CashierActivity.class);
        intent.putExtra("chargeNo", chargeNo);
        activity.startActivity(intent);
    }

    /**
     * 根据PayBean发起支付请求
     *
     * @param activity 当前应用的Activity
     * @param bean     支付信息
     */
    public void payByBean(Activity activity, PayBean bean, PayCallback callback) {
        // Here the callback is set through the field rather than setCallback, still ahead of the
        // guard.
        PayResultReporter.callback = callback;

        if(busy) return;
        busy = true;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
            }
        }, 1000);
        // The null check comes after the guard is taken. A null bean therefore reports 6005 and
        // still blocks other guarded calls for the rest of the second.
        if(bean == null) {
            PayResultReporter.reportFailure(6005, "订单信息为空", "");
            return;
        }
        String channel = bean.getChannel();
        if(channel != null) {
            // Both WAP channels share payByWap. UP_WEB, UP_WAP, any unlisted channel and a null
            // channel all fall back to payByWeb, and JKT_APP is routed without the bean.
            switch(channel) {
                case "WX_APP":
                    PayRouter.payByWeixinApp(activity, bean);
                    break;
                case "WX_WAP":
                    PayRouter.payByWap(activity, bean);
                    break;
                case "ALI_APP":
                    PayRouter.payByAli(activity, bean);
                    break;
                case "ALI_WAP":
                    PayRouter.payByWap(activity, bean);
                    break;
                case "UP_APP":
                    PayRouter.payByUnionApp(activity, bean);
                    break;
                case "UP_WEB":
                case "UP_WAP":
                    PayRouter.payByWeb(activity, bean);
                    break;
                case "JKT_APP":
                    PayRouter.payByJkt(activity);
                    break;
                default:
                    PayRouter.payByWeb(activity, bean);
                    break;
            }
        } else {
            PayRouter.payByWeb(activity, bean);
        }
    }

    /**
     * 根据订单信息json发起支付请求
     *
     * @param activity    当前应用的Activity
     * @param resultJson  订单信息json
     */
    public void payByJson(Activity activity, String resultJson,
                          PayCallback callback) {
        // The callback is registered first so this failure reaches it; payByBean sets it again.
        PayResultReporter.callback = callback;
        // An empty string is rejected before parsing and without touching the busy flag. Otherwise
        // the parsed bean decides the channel that payByBean routes on.
        if(StringUtils2.isEmpty(resultJson)) {
            PayResultReporter.reportFailure(6005, "订单信息为空", "");
            return;
        }
        PayBean bean = new PayBean();
        bean.parseFromJson(resultJson);
        payByBean(activity, bean, callback);
    }

    /**
     * 指定支付渠道通道支付
     */
    public void payByChannel(final Activity activity, final String chargeNo, final String channelId,
                             final PayCallback callback) {
        PayResultReporter.callback = callback;
        if(busy) return;
        busy = true;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
            }
        }, 1000);
        PayLog.log("发起支付:" + channelId);

        // channelId is checked only after the guard is taken but before the loader appears, so
        // this failure needs no dismiss.
        if(StringUtils2.isEmpty(channelId)) {
            PayResultReporter.reportFailure(6005, "channelId不能为空", "");
            return;
        }
        // The loader stays up until onSuccess or onError dismisses it.
        loader.show(activity);
        loader.showWithMessage(activity, "正在跳转");

        // Work moves to a new thread because the IP lookup below blocks on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only "wx" and "UP", matched without regard to case, map to "wap"; any other
                // channelId becomes "app". For channelId "wx" and chargeNo "C1" the query becomes
                // chargeNo=C1&channelType=wap&channelId=wx&createIp= followed by the fetched
                // address.
                String channelType = "";
                if("wx".equalsIgnoreCase(channelId)) {
                    channelType = "wap";
                }
                if("UP".equalsIgnoreCase(channelId)) {
                    channelType = "wap";
                }
                if(StringUtils2.isEmpty(channelType)) {
                    channelType = "app";
                }

                // The client address is looked up only for wap, so app requests send createIp
                // empty. A null lookup result is appended as the text "null".
                String clientIp = "";
                if(channelType.equals("wap")) {
                    clientIp = fetchClientIp();
                }

                String apiPath = ApiConfig.baseUrl + "/cashier/payConfirm";
                String params = "chargeNo=" + chargeNo + "&channelType=" + channelType + "&channelId=" + channelId + "&createIp=" + clientIp;
                ApiClient.get(apiPath + "?" + params, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String url, String msg, String resultJson) {
                        loader.dismiss();
                        PayBeanPro bean = new PayBeanPro();
                        bean.parseFromJson(resultJson);
                        // SUCCESS with a result bean continues into payByBean. SUCCESS without
                        // one, an unknown status and onError all report 4000 with the same retry
                        // message.
                        if("SUCCESS".equals(bean.getStatus())) {
                            if(bean.getResult() != null) {
                                // The flag set by this call is cleared first. Otherwise payByBean
                                // would see busy within the same second and return without paying.
                                busy = false;
                                PayManager.getInstance().payByBean(activity, bean.getResult(), callback);
                            } else {
                                PayResultReporter.reportFailure(4000, "下单失败，请尝试重新支付", "");
                            }
                        } else if("ERROR".equals(bean.getStatus())) {
                            // For ERROR, the raw JSON is read again as a map and its "result"
                            // entry, converted with toString, becomes the message. An absent or
                            // empty entry falls back to the retry message.
                            Gson util = new Gson();
                            Map<String, Object> result = util.fromJson(resultJson, Map.class);
                            Object rawMessage = result.get("result");
                            String message = rawMessage == null ? "" : rawMessage.toString();
                            if(StringUtils2.isEmpty(message)) {
                                message = "下单失败，请尝试重新支付";
                            }
                            PayResultReporter.reportFailure(4000, message, "");
                        } else {
                            PayResultReporter.reportFailure(4000, "下单失败，请尝试重新支付", "");
                        }
                    }

                    @Override
                    public void onError(String msg, String resultJson) {
                        loader.dismiss();
                        PayResultReporter.reportFailure(4000, "下单失败，请尝试重新支付", "");
                    }
                });
            }
        }).start();
    }

    /**
     * 钱包支付
     */
    public void payByWallet(Activity activity, Order order, IcbcWalletInfo walletInfo, final PayCallback callback) {
        // Same guard as the other entry points. The checks below run only after it is taken, so a
        // missing order or wallet reports 6005 and still holds the flag.
        PayResultReporter.callback = callback;
        
        if(busy) {
            return;
        }
        busy = true;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
            }
        }, 1000);
        PayLog.log("发起钱包支付");

        if(order == null) {
            PayResultReporter.reportFailure(6005, "订单信息不能为空", "");
            return;
        }

        if(walletInfo == null) {
            PayResultReporter.reportFailure(6005, "工钱钱包信息不能为空", "");
            return;
        }

        // Both objects are non-null here, and PayRouter.payByWallet carries the payment on from
        // this point.
        PayRouter.payByWallet(activity, order, walletInfo);
    }

    /**
     * 查询订单信息并拉起钱包支付
     */
    public void queryOrderAndPay(final Activity activity, final String chargeNo,
                                 String walletInfo, final PayCallback callback) {
        // The callback is registered first. Both inputs are checked before any request is sent.
        PayResultReporter.callback = callback;
        if(StringUtils2.isEmpty(chargeNo)) {
            PayResultReporter.reportFailure(6005, "订单信息chargeNo不能为空", "");
            return;
        }
        if(StringUtils2.isEmpty(walletInfo)) {
            PayResultReporter.reportFailure(6005, "工钱钱包信息不能为空", "");
            return;
        }
        final String tWalletInfo = walletInfo;

        // 钱包支付前查询订单状态，异常订单不做处理
        String apiPath = ApiConfig.baseUrl + "/cashier/info?chargeNo=" + chargeNo + "&platType=" + "app";
        // Only a chargeStat of "1" leads to payment. "0" reports 6010; "2", any other value, or a
        // missing result, charge or chargeStat reports 6008.
        ApiClient.get(apiPath, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String url, String msg, String resultJson) {
                Order order = new Order();
                order.parse(resultJson);
                if("SUCCESS".equals(order.getStatus())) {
                    // Each link of result, charge and chargeStat is checked so that the switch
                    // below never receives null.
                    if(order.getResult() == null || order.getResult().getCharge() == null || order.getResult().getCharge().getChargeStat() == null) {
                        PayResultReporter.reportOrderError(6008, "订单异常。", "收银台");
                        return;
                    }
                    switch(order.getResult().getCharge().getChargeStat()) {
                        case "1":
                            // 订单待支付
                            IcbcWalletInfo walletInfo = null;
                            // The wallet string is parsed only once the order is known to be
                            // payable, so a malformed wallet is reported after the query. Any
                            // parse exception or a null result gives 6005.
                            try {
                                Gson util = new Gson();
                                walletInfo = util.fromJson(tWalletInfo, IcbcWalletInfo.class);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                            if(walletInfo == null) {
                                PayResultReporter.reportFailure(6005, "工钱钱包信息错误", "");
                                return;
                            }
                            // queryOrderAndPay never sets busy itself, but payByWallet does check
                            // it. This call returns silently if another guarded call started
                            // within the last second.
                            payByWallet(activity, order, walletInfo, callback);
                            break;

                        case "0":
                            PayResultReporter.reportOrderError(6010, "订单已经支付。", "收银台");
                            break;

                        case "2":
                        default:
                            PayResultReporter.reportOrderError(6008, "订单异常。", "收银台");
                            break;
                    }
                } else if("ERROR".equals(order.getStatus())) {
                    // A non-empty "result" entry in an ERROR body is passed on as the message with
                    // code 6006. An empty or absent one gives 6008.
                    Gson util = new Gson();
                    Map<String, Object> result = util.fromJson(resultJson, Map.class);
                    Object rawMessage = result.get("result");
                    String message = rawMessage == null ? "" : rawMessage.toString();
                    if(!StringUtils2.isEmpty(message)) {
                        // 有错误信息，返回错误码给调起方
                        PayResultReporter.reportOrderError(6006, message, "收银台");
                    } else {
                        // 订单异常
                        PayResultReporter.reportOrderError(6008, "订单异常。", "收银台");
                    }
                } else {
                    // 订单异常
                    PayResultReporter.reportOrderError(6008, "订单异常。", "收银台");
                }
            }

            @Override
            public void onError(String url, String msg) {
                // Transport failures follow the same split as an ERROR body: a non-empty message
                // gives 6006, otherwise 6008.
                if(StringUtils2.isEmpty(msg)) {
                    // 订单异常
                    PayResultReporter.reportOrderError(6008, "订单异常。", "收银台");
                } else {
                    // 有错误信息，返回错误码给调起方
                    PayResultReporter.reportOrderError(6006, msg, "收银台");
                }
            }
        });
    }

    /**
     * 根据聚合支付后台订单号 chargeNo 拉起收银台并传递参数
     *
     * @param activity 当前应用的Activity
     * @param chargeNo 计费id,聚合支付后台唯一订单号
     */
    public void startCashierWithExtras(final Activity activity, final String chargeNo,
                                       final PayCallback callback, final String productOrgNo,
                                       final String appId, final String orgId, final String extras, final String callbackUrl, final String platType) {

        // As in startCashierWithParams, the parameters are saved before the guard, so a dropped
        // call still stores them.
        ApiConfig.saveCashierParams(orgId, productOrgNo, appId);

        PayResultReporter.setCallback(callback);
        if(busy) return;
        busy = true;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                busy = false;
            }
        }, 1000);
        PayLog.log("发起支付 chargeNo:" + chargeNo);

        // Unlike the other cashier entry points, here CashierActivity.newIntent builds the intent
        // from the charge number, extras, callback URL and platform type.
        Intent intent = CashierActivity.newIntent(activity, chargeNo, extras, callbackUrl, platType);
        activity.startActivity(intent);
    }

    /**
     * 设置是否开启调试模式
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Only stored here. Code that reads getSandbox decides what the flag changes.
     */
    public void setSandbox(boolean enabled) {
        this.sandbox = enabled;
    }
}
