/*
 * Takes the charge number, and optionally extras, a callback URL and a platform type, from the
 * intent that newIntent builds. onCreate wires the back and pay buttons, then loadOrder fetches
 * the charge. Its answer either fills in the screen and enables paying, or ends the screen through
 * close with an error code. pay hands the charge and the chosen channel to PayManager and passes
 * the result on to the callback held in PayResultReporter, while close reports failures and order
 * errors through PayResultReporter.
 */
package com.taltalio.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltalio.paysdk.R;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.OrderCharge;
import com.taltalio.paysdk.callback.PayCallback;
import com.taltalio.paysdk.callback.PayResponse;
import com.taltalio.paysdk.callback.PayResultReporter;
import com.taltalio.paysdk.core.PayManager;
import com.taltalio.paysdk.net.ApiClient;
import com.taltalio.paysdk.net.ApiConfig;
import com.taltalio.paysdk.net.ResponseCallback;

import org.json.JSONObject;

/**
 * The hosted cashier: looks the charge up (/cashier/info), shows what is paid for and how much,
 * and pays it through the channel the user picks (PayManager.payByChannel). The caller's callback
 * gets the channel's outcome, or 6001 when the user closes the cashier, or the order's error.
 */
public class CashierActivity extends BaseActivity {

    private String chargeNo;
    private TextView titleView;
    private TextView nameView;
    private TextView amountView;
    private RadioGroup channelGroup;
    private Button payButton;

    public static Intent newIntent(Activity activity, String chargeNo, String extras, String callbackUrl, String platType) {
        Intent intent = new Intent(activity, CashierActivity.class);
        intent.putExtra("chargeNo", chargeNo);
        intent.putExtra("extras", extras);
        intent.putExtra("callbackUrl", callbackUrl);
        intent.putExtra("platType", platType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onepay_activity_cashier);
        chargeNo = getIntent().getStringExtra("chargeNo");
        titleView = (TextView) findViewById(R.id.tv_title);
        nameView = (TextView) findViewById(R.id.tv_charge_name);
        amountView = (TextView) findViewById(R.id.tv_amount);
        channelGroup = (RadioGroup) findViewById(R.id.rg_channel);
        payButton = (Button) findViewById(R.id.btn_submit);
        // Paying stays off until loadOrder has shown a charge that can be paid.
        payButton.setEnabled(false);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // An empty charge number ends the screen at once with code 6005, and no request is sent.
        if (TextUtils.isEmpty(chargeNo)) {
            close(6005, "订单信息chargeNo不能为空");
            return;
        }
        loadOrder();
    }

    private void loadOrder() {
        String platType = getIntent().getStringExtra("platType");
        // Each value is URL-encoded. platType falls back to "app", and extras and callbackUrl are
        // sent only when present.
        StringBuilder url = new StringBuilder(ApiConfig.baseUrl).append("/cashier/info?chargeNo=").append(encode(chargeNo))
                .append("&platType=").append(TextUtils.isEmpty(platType) ? "app" : encode(platType));
        String extras = getIntent().getStringExtra("extras");
        if (!TextUtils.isEmpty(extras)) {
            url.append("&extras=").append(encode(extras));
        }
        String callbackUrl = getIntent().getStringExtra("callbackUrl");
        if (!TextUtils.isEmpty(callbackUrl)) {
            url.append("&callbackUrl=").append(encode(callbackUrl));
        }
        showLoading();
        ApiClient.get(url.toString(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String url, String msg, String resultJson) {
                hideLoading();
                // The user may have closed the cashier while the request was running. In that case
                // the answer is dropped, and close is not called a second time.
                if (isFinishing()) {
                    return;
                }
                Order order = new Order();
                order.parse(resultJson);
                // An ERROR status carries the server's message in its result field. With text,
                // close uses 6006 and that text; with no text, it uses 6008 and the generic
                // message.
                if ("ERROR".equals(order.getStatus())) {
                    String message = errorMessage(resultJson);
                    close(TextUtils.isEmpty(message) ? 6008 : 6006, TextUtils.isEmpty(message) ? "订单异常。" : message);
                    return;
                }
                OrderCharge charge = order.getResult() == null ? null : order.getResult().getCharge();
                if (!"SUCCESS".equals(order.getStatus()) || charge == null) {
                    close(6008, "订单异常。");
                    return;
                }
                // chargeStat "0" means the charge is already paid (6010), and "1" means it can be
                // paid. Any other value closes with 6008, as does a non-SUCCESS status or a
                // missing charge.
                if ("0".equals(charge.getChargeStat())) {
                    close(6010, "订单已经支付。");
                    return;
                }
                if (!"1".equals(charge.getChargeStat())) {
                    close(6008, "订单异常。");
                    return;
                }
                if (!TextUtils.isEmpty(charge.getAppName())) {
                    titleView.setText(charge.getAppName());
                }
                nameView.setText(charge.getChargeName());
                amountView.setText("¥" + charge.getChargeAmt());
                payButton.setEnabled(true);
            }

            @Override
            public void onError(String url, String msg) {
                hideLoading();
                if (!isFinishing()) {
                    // Follows the same rule as an ERROR answer: a message gives 6006 with that
                    // message, and an empty one gives 6008.
                    close(TextUtils.isEmpty(msg) ? 6008 : 6006, TextUtils.isEmpty(msg) ? "订单异常。" : msg);
                }
            }
        });
    }

    /** The channel picked: WeChat and UnionPay pay on their pages (wap), Alipay in its app. */
    private String channelId() {
        // When no button is checked, or any button other than these two, the channel is "ali".
        int checked = channelGroup.getCheckedRadioButtonId();
        if (checked == R.id.rb_channel_wx) {
            return "wx";
        } else if (checked == R.id.rb_channel_up) {
            return "UP";
        }
        return "ali";
    }

    private void pay() {
        // The caller's callback is read once, when paying starts, and only that callback receives
        // the channel's answer.
        final PayCallback caller = PayResultReporter.callback;
        PayManager.getInstance().payByChannel(this, chargeNo, channelId(), new PayCallback() {
            @Override
            public void payResp(PayResponse resp) {
                // The cashier's part ends with the channel's answer; the caller gets it.
                finish();
                if (caller != null) {
                    caller.payResp(resp);
                }
            }
        });
    }

    private void cancel() {
        close(6001, "用户取消");
    }

    private void close(int code, String message) {
        finish();
        // A cancel (6001) and an empty charge number (6005) are reported as failures. The order
        // errors 6006, 6008 and 6010 go through reportOrderError. finish runs first, so the screen
        // is already closing when the caller is told.
        if (code == 6001 || code == 6005) {
            PayResultReporter.reportFailure(code, message, "收银台");
        } else {
            PayResultReporter.reportOrderError(code, message, "收银台");
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * Reads the result field as the error text. JSON that fails to parse gives an empty string,
     * and the caller then falls back to 6008.
     */
    private static String errorMessage(String json) {
        try {
            return new JSONObject(json).optString("result", "");
        } catch (Exception e) {
            return "";
        }
    }

    private static String encode(String value) {
        try {
            // Form encoding: spaces become "+" and reserved characters become %XX sequences of
            // their UTF-8 bytes.
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
