/*
 * Runs the wallet payment screen for one order. onCreate reads the Order and IcbcWalletInfo extras
 * that createIntent packs, and it closes with a failure report when the order has no charge. When
 * wallet info supplies both mobile and card, it fills and locks those fields and asks for an SMS
 * code at once. requestSmsCode posts op.send.sendsms and keeps the reply in smsResponse.
 * submitPayment then posts op.trade.charge with that reply's SMS number and the typed code, and
 * status "0" opens SuccessActivity with the same order.
 */
package com.taltalio.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.paysdk.R;
import com.taltalio.paysdk.callback.PayResultReporter;
import com.taltalio.paysdk.bean.ChargeResponse;
import com.taltalio.paysdk.bean.IcbcWalletInfo;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.SmsSendResponse;
import com.taltalio.paysdk.net.ApiClient;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.paysdk.net.ResponseCallback;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;
import com.ylz.ehui.utils.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TreeMap;

/**
 * 工行钱包支付页
 */
public class IcbcWalletActivity extends BaseActivity {
    ImageView backButton;
    TextView titleView;
    TextView amountView;
    /**
     * Enabled only while the code field holds at least four characters, through the TextWatcher
     * set up in onCreate.
     */
    Button submitButton;
    IdentifyCode smsButton;
    EditText cardEdit;
    EditText mobileEdit;
    EditText codeEdit;

    /**
     * Read from the intent in onCreate, which checks that result and charge are non-null before
     * any listener is attached, so the request methods dereference the charge directly.
     */
    private Order order;
    /**
     * May be null; used only for the auto-fill at the end of onCreate.
     */
    IcbcWalletInfo walletInfo;

    /**短信发送请求响应*/
    SmsSendResponse smsResponse;


    /**
     * 发起支付
     */
    private void submitPayment() {
        showLoading();

        // TreeMap keeps the request keys in alphabetical order, and "extra" nests a second sorted
        // map.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("channel", "ICBC_WALLET");
        // The same charge number is sent as outChargeNo by both the SMS request and this charge
        // request.
        map.put("outChargeNo", order.getResult().getCharge().getChargeNo());
        // 14 digits, from year down to second, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("outChargeTime", sdf.format(System.currentTimeMillis()));
        map.put("chargeAmt", "1");
        map.put("subject", "工行钱包支付");

        Map<String, String> extraMap = new TreeMap<>();
        extraMap.put("cardNo", cardEdit.getText().toString());
        extraMap.put("mobileNo", mobileEdit.getText().toString());
        // Needs smsResponse from a successful requestSmsCode, because it reads the SMS number the
        // server returned.
        extraMap.put("smsNo", smsResponse.getSmsNo());
        extraMap.put("vcode", codeEdit.getText().toString());
        map.put("extra", extraMap);

        ApiClient.post("op.trade.charge", map, new ResponseCallback<ChargeResponse>() {
            @Override
            public void onSuccess(String code, String message, ChargeResponse data) {
                hideLoading();
                // Status "0" opens the success page, while "1" and "2" only show a toast and leave
                // this screen open. Any other non-null status passes through the switch with no
                // message. A null body or status shows the failure toast.
                if (data!=null && data.getStatus()!=null){
                    switch (data.getStatus()) {
                        case "0":
                            // SuccessActivity reads the "method" and "order" extras to fill its
                            // labels. finish() takes this page off the back stack after success.
                            Intent intent = new Intent(IcbcWalletActivity.this, SuccessActivity.class);
                            intent.putExtra("method", "工行钱包支付");
                            intent.putExtra("order", order);
                            startActivity(intent);
                            finish();

                            break;
                        case "1":
                            ToastUtils2.show(IcbcWalletActivity.this, "支付中");
                            break;
                        case "2":
                            ToastUtils2.show(IcbcWalletActivity.this, "支付失败");
                            break;
                    }

                }else {
                    ToastUtils2.show(IcbcWalletActivity.this, "支付失败");
                }
            }

            @Override
            public void onError(String code, String message) {
                // Both callback paths call hideLoading to clear the spinner that showLoading
                // started.
                hideLoading();
                ToastUtils2.show(IcbcWalletActivity.this, message);
            }
        });
    }

    /**
     * Uses the same extra keys that onCreate reads back as Serializable, "order" and
     * "icbcWalletInfo".
     */
    public static Intent createIntent(Activity context, Order order, IcbcWalletInfo ubestWalletInfo) {
        Intent intent = new Intent(context, IcbcWalletActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("icbcWalletInfo", ubestWalletInfo);
        return intent;
    }

    /**
     * 发送短信请求
     */
    private void requestSmsCode() {
        showLoading();

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("outChargeNo", order.getResult().getCharge().getChargeNo());
        // The order's amount text is parsed and sent multiplied by 100 through String.valueOf, so
        // "12.5" is sent as "1250.0".
        double amount = Double.parseDouble(order.getResult().getCharge().getChargeAmt());
        map.put("chargeAmt", String.valueOf(amount * 100));
        map.put("cardNo", cardEdit.getText().toString());
        map.put("mobileNo", mobileEdit.getText().toString());
        map.put("channelId", "ICBC_WALLET");

        ApiClient.post("op.send.sendsms", map, new ResponseCallback<SmsSendResponse>() {
            @Override
            public void onSuccess(String code, String message, SmsSendResponse data) {
                hideLoading();
                // Keeps the reply for submitPayment and starts the button countdown; an error
                // leaves any earlier smsResponse in place.
                smsResponse=data;
                smsButton.startCountDown();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                ToastUtils2.show(IcbcWalletActivity.this, message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Reports 8888, the same code that onCreate sends for a bad order, while the close button
        // reports 6001.
        super.onBackPressed();
        PayResultReporter.reportFailure(8888, "订单错误", "ICBC_WALLET");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onepay_activity_icbc_wallet);
        order = (Order) getIntent().getSerializableExtra("order");
        walletInfo = (IcbcWalletInfo) getIntent().getSerializableExtra("icbcWalletInfo");

        // If order, result or charge is missing, the screen finishes before any view is bound, so
        // later code can dereference the charge.
        if (order == null || order.getResult()==null || order.getResult().getCharge()==null) {
            PayResultReporter.reportFailure(8888, "订单错误", "ICBC_WALLET");
            finish();
            return;
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        amountView = (TextView) findViewById(R.id.tv_amount);

        if (order.getResult().getCharge().getAppName() != null) {
            titleView.setText(order.getResult().getCharge().getAppName());
        }

        if (order.getResult().getCharge().getChargeAmt() != null) {
            amountView.setText("¥" + order.getResult().getCharge().getChargeAmt());
        }

        backButton = (ImageView) findViewById(R.id.iv_back);
        cardEdit = (EditText) findViewById(R.id.et_card);
        // Both fields start disabled, and the auto-fill below sets text and disables them again
        // only when wallet info has a value.
        cardEdit.setEnabled(false);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        mobileEdit.setEnabled(false);
        codeEdit = (EditText) findViewById(R.id.et_code);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit unlocks at four or more characters, so "123" keeps it disabled and "1234"
                // enables it.
                if (editable!=null && editable.length()>=4){
                    submitButton.setEnabled(true);
                }else {
                    submitButton.setEnabled(false);
                }
            }
        });

        smsButton = (IdentifyCode) findViewById(R.id.btn_sms);
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSmsCode();
            }
        });

        smsButton.setEnabled(true);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });

        //关闭按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This user-cancel path reports 6001 and then closes the screen.
                PayResultReporter.reportFailure(6001, "用户取消", "ICBC_WALLET");
                finish();
            }
        });

        //自动填入
        if (walletInfo != null) {
            if (!StringUtils2.isEmpty(walletInfo.getAac067())) {
                mobileEdit.setText(walletInfo.getAac067());
                mobileEdit.setEnabled(false);
            }

            if (!StringUtils2.isEmpty(walletInfo.getAae054())) {
                cardEdit.setText(walletInfo.getAae054());
                cardEdit.setEnabled(false);
            }

            // Only when both the mobile and the card values are present is the SMS requested right
            // away, without a tap on the button.
            if (!StringUtils2.isEmpty(walletInfo.getAac067()) &&
                    !StringUtils2.isEmpty(walletInfo.getAae054())) {
                requestSmsCode();
            }
        }
    }
}
