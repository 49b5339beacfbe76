/*
 * Shows the cost breakdown of one settlement record passed in the launching Intent, loads the
 * payment channels from the server, places a settlement order on the chosen channel and checks how
 * the payment ended. checkChannel fills mChannelDatas and picks a default mChannel. sendOrder
 * posts the order, stores settleRecordId from the response and either queries the result at once
 * or hands the payload to PayManager first. checkPayOrder reads settleRecordId and mChannel, opens
 * SuccessActivity with the outcome and closes this screen with RESULT_OK. isUnionPay is set for
 * one channel so that onResume runs the same query when the screen comes back after that order.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppInfoUtils;
import com.ylz.ehui.utils.CryptoUtils;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.guide.bean.MisEntity;
import com.taltalio.healthlinyi.home.adapter.ChannelAdapter;
import com.taltalio.healthlinyi.home.activity.SuccessActivity;
import com.taltalio.healthlinyi.home.bean.Channel;
import com.taltalio.healthlinyi.home.bean.PayInsuranceOrderResult;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.home.bean.SuccessItem;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.paysdk.callback.PayCallback;
import com.taltalio.paysdk.callback.PayResponse;
import com.taltalio.paysdk.core.PayManager;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started through getInstance, because onInitialization reads the "mis" extra and calls
 * its getters with no null check.
 */
public class MisCountActivity extends BaseActivity {

    CommonFlexibleSpaceTitleManager mCommonFlexibleSpaceTitleManager;

    TextView mTotal;

    TextView mSelf;

    TextView mInsurance;

    TextView mHospCard;

    TextView mService;

    Button mSubmit;

    RecyclerView mChannels;

    ChannelAdapter mChannelAdapter;

    /**
     * The adapter keeps this same list object, so checkChannel refreshes it in place with clear
     * and addAll rather than replacing it.
     */
    List<Channel> mChannelDatas = new ArrayList<>();

    /**
     * Written by sendOrder from the order response and read by checkPayOrder. Null or empty means
     * the payment result cannot be queried.
     */
    String settleRecordId;

    MisEntity.Mis mis;
    /**
     * The channel used for the order. It starts null, takes the first loaded channel by default,
     * and changes on each row click.
     */
    private Channel mChannel;

    /**
     * The extra is read back with getSerializableExtra under the same "mis" key, so both sides
     * must keep that key.
     */
    public static Intent getInstance(Activity activity, MisEntity.Mis mis) {
        Intent intent = new Intent(activity, MisCountActivity.class);
        intent.putExtra("mis", mis);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        mis = (MisEntity.Mis) getIntent().getSerializableExtra("mis");

        // "01".equals(...) picks the outpatient title. Any other account type, null included,
        // picks the inpatient title.
        mCommonFlexibleSpaceTitleManager = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showBack()
                .showTitleBar()
                .setBackIcon(R.drawable.arrow_white_left)
                .setContentBackground(R.drawable.bg_content)
                .setTitleBarColor(R.color.theme)
                .setHeaderColor(R.color.theme)
                .setTitle("01".equals(mis.getAccountType())?"门诊结算":"住院结算", R.color.white)
                .setContentView(ViewUtils.inflate(R.layout.activity_mis_count_child))
                .build();

        // Found on the activity's own view tree, while the other views are looked up through the
        // title manager's content view.
        mSubmit = findViewById(R.id.submit);
        mInsurance = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_count_insurance);
        mSelf = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_count_self);
        mHospCard = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_count_card);
        mTotal = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_count_total);
        mChannels = (RecyclerView) mCommonFlexibleSpaceTitleManager.findView(R.id.channel_list);
        View recharge_service = mCommonFlexibleSpaceTitleManager.findView(R.id.recharge_service);
        // Opens the agreement page in ShareWebViewActivity, passing the full URL built from the
        // relative path under the "url" key.
        recharge_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                values.put("url", ApiEndpoints.resolveApiUrl("/appointAgreement"));
                ActivityUtils2.startActivityWithParams(MisCountActivity.this, ShareWebViewActivity.class, values);
            }
        });

        // Amounts are shown as raw values with the yuan suffix and no formatting, so a value that
        // prints as 30 shows as "30元".
        mInsurance.setText(mis.getInsurancePayAmt()+"元");
        mTotal.setText(mis.getFee()+"元");
        mHospCard.setText(mis.getHosBalancePayAmt()+"元");
        mSelf.setText(mis.getPersonalPayAmt()+"元");

        mChannelAdapter = new ChannelAdapter(MisCountActivity.this, mChannelDatas);
        mChannels.setAdapter(mChannelAdapter);
        mChannels.setLayoutManager(new LinearLayoutManager(this));
        // A click marks the row as selected, redraws every row so only one shows as selected, and
        // records that row's channel for sendOrder.
        mChannelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                mChannelAdapter.setSelectedPosition(position);
                mChannelAdapter.notifyDataSetChanged();
                mChannel = mChannelDatas.get(position);
                checkEnable();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOrder();
            }
        });

        // Runs last, so the adapter and the listeners exist before the channel data can arrive.
        checkChannel();
    }

    /**
     * 检查支付渠道
     */
    public void checkChannel() {
        // The loading dialog shown here is dismissed in both callbacks, before any other work.
        showDialog();
        ApiClient.request("portal.app.chargeChannel", null, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();

                ToastUtils2.show(MisCountActivity.this, "获取支付渠道失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();

                if (isFinishing()) return;

                // Only respCode "000000" counts as success. A null response is treated the same as
                // a failure code.
                if (null==response || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show(MisCountActivity.this, "获取支付渠道失败");
                } else {
                    ArrayList<Channel> list = ResponseParser.parseList(response, Channel.class);
                    // A null parse result changes nothing. An empty list clears the displayed
                    // channels but leaves mChannel with whatever it held before.
                    if (null != list) {

                        mChannelDatas.clear();
                        mChannelDatas.addAll(list);

                        if (0 < mChannelDatas.size()) {
                            mChannel = mChannelDatas.get(0);
                        }

                        mChannelAdapter.notifyDataSetChanged();

                        checkEnable();
                    }
                }
            }
        });
    }

    /**
     * Enables submit whenever the button exists. The null guard covers calls made before
     * onInitialization has found the button.
     */
    public void checkEnable() {
        if (null==mSubmit) return;
        mSubmit.setEnabled(true);
    }

    /**
     * Set for "UP_WAP" orders before the request and cleared on every order failure. The next
     * onResume uses it to trigger the result query.
     */
    boolean isUnionPay;

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mis_count;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before querying, so each such order triggers at most one query from
        // onResume.
        if (isUnionPay) {
            isUnionPay = false;
            dismissDialog();
            checkPayOrder();
        }
    }

    /**
     * 下单
     */
    public void sendOrder() {
        if (null==mChannel) {
            showToast("请选择支付渠道");
            return;
        }

        // A channel whose id contains "WX_APP" needs the checked app package on the device.
        // Otherwise the order is not sent.
        if (mChannel.getChannelId().contains("WX_APP")
                && !AppUtils2.isAppInstalled(this, "com.tencent.mm")) {
            showToast("请安装微信");
            return;
        }

        // An exact match only. Any other channel id sets the flag back to false.
        isUnionPay = mChannel.getChannelId().equals("UP_WAP");

        showDialog();
        // The order is identified by the record's voucherNo and cfxhhj plus the chosen channel id.
        Map<String, Object> params = new HashMap<>();
        params.put("voucherNo", mis.getVoucherNo());
        params.put("cfxhhj", mis.getCfxhhj());
        params.put("channel", mChannel.getChannelId());
        ApiClient.request("portal.app.settleRecharge", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();

                dismissDialog();
                isUnionPay = false;
                ToastUtils2.show(MisCountActivity.this, "下单失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing() || null==response) return;

                dismissDialog();

                // A non-success code shows the server's own respMsg as the toast.
                if (!"000000".equals(response.getRespCode())) {
                    isUnionPay = false;
                    ToastUtils2.show(MisCountActivity.this, response.getRespMsg());
                } else {
                    // If decryption throws, the order ends here with a message. A payload that
                    // does not parse leaves settleRecordId null.
                    String resultStr = "";
                    // resultStr is the order payload as JSON text. It is decrypted from
                    // encryptData when encryption is on, or else serialized from the plain param
                    // object. It feeds both the settleRecordId lookup and PayManager.
                    if (AppInfoUtils.encryptEnabled) {
                        try {
                            resultStr = CryptoUtils.decrypt(response.getEncryptType(),
                                    response.getEncryptData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            isUnionPay = false;
                            ToastUtils2.show(MisCountActivity.this, "下单失败");
                            return;
                        }
                    } else {
                        resultStr = JSON.toJSONString(response.getParam());
                    }

                    // Cleared before parsing, so an id left from an earlier order in this screen
                    // is never queried for this one.
                    settleRecordId = null;
                    try {
                        JSONObject json = new JSONObject(resultStr);
                        // getString throws when the key is absent, which also leaves
                        // settleRecordId null.
                        settleRecordId = json.getString("settleRecordId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // With nothing for the user to pay, for example when insurance and hospital
                    // balance cover the whole fee, the pay SDK is skipped and the result is
                    // queried directly.
                    if (mis.getPersonalPayAmt() == 0) {
                        checkPayOrder();
                    } else {
                        showDialog();
                        PayManager iPayManager = PayManager.getInstance();
                        iPayManager.payByJson(MisCountActivity.this, resultStr, new PayCallback() {

                            @Override
                            public void payResp(PayResponse respBean) {
                                if (isFinishing()) return;

                                dismissDialog();

                                if (null != respBean) {
                                    // Only code 9000 goes on to the result query. Any other code
                                    // shows the SDK message, or "result unknown" when that message
                                    // is empty, and stays on this screen.
                                    if (9000 != respBean.getCode()) {
                                        if (!StringUtils2.isEmpty(respBean.getMessage())) {
                                            showToast(respBean.getMessage());
                                        } else {
                                            showToast("充值结果未知");
                                        }
                                    } else {
                                        checkPayOrder();
                                    }
                                } else {
                                    // Without a response object the outcome is unknown, so the
                                    // screen closes without querying.
                                    ToastUtils2.show(MisCountActivity.this, "充值结果未知");
                                    doBack();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 检查支付结果
     */
    public void checkPayOrder() {
        // Without an id there is nothing to query, so only a toast is shown and the screen stays
        // open.
        if (StringUtils2.isEmpty(settleRecordId)) {
            ToastUtils2.show(MisCountActivity.this, "支付结果未知，请前往账单查询");
            return;
        }

        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("settleRecordId", settleRecordId);
        ApiClient.request("portal.app.settleOnepayQuery", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show(MisCountActivity.this, "检查失败，支付结果未知，请前往账单查询");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();

                if (isFinishing()) return;

                Success success = new Success();
                // The outcome screen is filled from payStatus only when the query succeeded and
                // parsed with a status. A status not listed below leaves the title bar, title and
                // icon unset.
                if (null != response && "000000".equals(response.getRespCode())) {
                    PayInsuranceOrderResult item = ResponseParser.parse(response, PayInsuranceOrderResult.class);
                    if (null!=item && null!=item.getPayStatus()) {
                        String payStatus = item.getPayStatus();

                        //succ:支付成功,closed：订单已关闭，exp：异常，fail:支付失败
                        switch (payStatus) {
                            case "succ":
                                success.setTitleBar("支付成功");
                                success.setTitle("支付成功");
                                success.setIcon(R.drawable.icon_success);
                                break;
                            case "closed":
                                success.setTitleBar("订单已关闭");
                                success.setTitle("订单已关闭，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                            case "exp":
                                success.setTitleBar("支付异常");
                                success.setTitle("支付异常，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                            case "fail":
                                success.setTitleBar("支付失败");
                                success.setTitle("支付失败");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                            case "ing":
                                success.setTitleBar("支付中");
                                success.setTitle("支付中，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_doing);
                                break;
                            case "init":
                                success.setTitleBar("支付失败");
                                success.setTitle("支付失败，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                            case "notfound":
                                success.setTitleBar("未找到该订单");
                                success.setTitle("未找到该订单，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                        }
                    } else {
                        success.setTitleBar("检查失败");
                        success.setTitle("支付结果未知，请前往账单查询");
                        success.setIcon(R.drawable.icon_failure);
                    }
                } else {
                    success.setTitleBar("检查失败");
                    success.setTitle("检查失败，支付结果未知，请前往账单查询");
                    success.setIcon(R.drawable.icon_failure);
                }
                // The summary rows always list the personal amount, the channel name, the user
                // name and the device's current time when the query returns, whatever the status.
                List<SuccessItem> messages = new ArrayList<SuccessItem>();
                messages.add(new SuccessItem("支付金额", mis.getPersonalPayAmt()+"元", true));
                messages.add(new SuccessItem("支付渠道", mChannel.getChannelName(), false));
                messages.add(new SuccessItem("充值账户", mis.getUserName(), false));
                messages.add(new SuccessItem("交易时间", DateUtils.getCurrentTime(), false));
                success.setMessage(messages);
                ActivityUtils2.startActivityWithIntent(MisCountActivity.this, SuccessActivity.getIntent(success));

                // RESULT_OK is returned for every outcome that reaches here. MisDetailActivity
                // reads it to close itself as well.
                setResult(Activity.RESULT_OK);
                doBack();
            }
        });
    }
}
