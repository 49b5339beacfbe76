/*
 * Payment screen for one booked source number. onInitialization reads the SourceNumEntity extra,
 * builds the title bar and the protocol link, then asks the presenter for the order budget and the
 * pay channels. The presenter answers through showPay, showPayChannel, showPayResult or onError.
 * showPay keeps the budget in param and fills the fee rows, and showPayChannel adds one radio
 * button per channel, recording each button id's channel id in channelIds. The pay button submits
 * sourceNum, param and the checked channel id. showPayResult then either opens the success page at
 * once or hands the returned parameters to PayManager, whose callback leads to the success page, a
 * toast, or a registration cancel.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.module.appointment.R;
import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.PayChannelEntity;
import com.module.appointment.entity.PayEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.presenter.PaymentPresenter;
import com.module.appointment.util.DepartmentTypeUtils;
import com.module.appointment.util.IconUrlUtils;
import com.module.appointment.view.PaymentView;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.AppInstallChecker;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.paysdk.callback.PayCallback;
import com.taltalio.paysdk.callback.PayResponse;
import com.taltalio.paysdk.core.PayManager;

/**
 * @Description: 支付界面
 */
public class PayActivity extends com.ylz.ehui.ui.mvp.view.BaseActivity<PaymentPresenter> implements View.OnClickListener, PaymentView, CompoundButton.OnCheckedChangeListener {

    /**
     * Keys are radio button view ids and values are the channel ids sent to submitPayment. Every
     * channel other than WX_APP and ALI_APP shares R.id.unknow_channel and maps to an empty
     * string.
     */
    private SparseArray<String> channelIds;      //支付方式Map
    private SourceNumEntity sourceNum;
    private ScrollView infoScrollView;
    private Button payButton;
    /**
     * Null until showPay runs. onClick and onCheckedChanged both test it, so paying is blocked
     * until a budget has arrived.
     */
    private PayEntity.Param param;
    private CheckBox protocolCheckBox;
    private RadioGroup channelGroup;
    private boolean isStateMatched;

    /**
     * create RadioButton by params
     */
    private RadioButton createChannelButton(PayChannelEntity.Param param) {
        RadioButton button = new RadioButton(this);
        // The selector drawable ends up on the right of the text and, with the default radio
        // circle removed below, it serves as the checked indicator.
        Drawable drawable = getResources().getDrawable(R.drawable.appointment_selector_pay_channel);
        button.setButtonDrawable(null);
        button.setText(param.getChannelName());
        button.setCompoundDrawablePadding(DensityUtils.dp2px(14f));
        button.setTextSize(16f);
        button.setTextColor(Color.parseColor("#606060"));
        button.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        button.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each known channel gets a fixed view id, so channelIds can turn the RadioGroup's checked
        // id back into a channel id string in onClick.
        if ("WX_APP".equals(param.getChannelId())) {
            button.setId(R.id.rb_pay_wechat);
            channelIds.put(R.id.rb_pay_wechat, param.getChannelId());
        } else if ("ALI_APP".equals(param.getChannelId())) {
            button.setId(R.id.rb_pay_ali);
            channelIds.put(R.id.rb_pay_ali, param.getChannelId());
        } else {
            button.setId(R.id.unknow_channel);
            channelIds.put(R.id.unknow_channel, "");
        }

        // The icon loads asynchronously at a 28dp square. Until it arrives the button has no
        // compound drawables, so the selector only appears together with the icon.
        RequestOptions requestOptions = new RequestOptions().override(DensityUtils.dp2px(28f), DensityUtils.dp2px(28f));
        Glide.with(this).load(IconUrlUtils.resolveIconUrl(param.getChannelIcon())).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Left is the channel icon and right is the checked-state selector.
                button.setCompoundDrawablesWithIntrinsicBounds(resource,null,drawable,null);
            }
        });

        return button;
    }

    /**
     * The extra key must match the one onInitialization reads with getSerializableExtra.
     */
    public static Intent createIntent(SourceNumEntity parcelable) {
        Intent intent = new Intent(AppContextHolder.getContext(), PayActivity.class);
        intent.putExtra("SourceNumEntity", parcelable);
        return intent;
    }

    //是否是0元预约
    private boolean isZeroAmount(String o) {
        // This is a plain string comparison, so only "0", "0.0" and "0.00" count as zero. "0.000"
        // or null return false.
        return "0".equals(o) || "0.00".equals(o) || "0.0".equals(o);
    }

    //显示费用明细
    @Override
    public void showPay(PayEntity obj) {
        dismissDialog();
        param = obj.getParam();
        ((TextView) findViewById(R.id.tv_pay_total_fee)).setText(DepartmentTypeUtils.formatAmount(param.getTotalAmount()) + "元");
        // The self, derate and insurance-plan rows appear only when their amount is non-empty and
        // not zero. Rows are only ever made visible here, never hidden again.
        if (!StringUtils2.isEmpty(param.getSelfAmount()) && !isZeroAmount(param.getSelfAmount())) {
            findViewById(R.id.rl_selfAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_selfAmount)).setText(DepartmentTypeUtils.formatAmount(param.getSelfAmount()) + "元");
        }
        if (!StringUtils2.isEmpty(param.getDerateAmount()) && !isZeroAmount(param.getDerateAmount())) {
            findViewById(R.id.rl_derateAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_derateAmount)).setText(DepartmentTypeUtils.formatAmount(param.getDerateAmount()) + "元");
        }

        if (!StringUtils2.isEmpty(param.getInsurancePlanAmount()) && !isZeroAmount(param.getInsurancePlanAmount())) {
            findViewById(R.id.rl_insurancePlanAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_insurancePlanAmount)).setText(DepartmentTypeUtils.formatAmount(param.getInsurancePlanAmount()) + "元");
        }

        // Unlike the rows above, the insurance and hospital-account rows appear for any non-empty
        // value, including "0".
        if (!StringUtils2.isEmpty(param.getInsuranceAmount())) {
            findViewById(R.id.rl_insuranceAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_insuranceAmount)).setText(DepartmentTypeUtils.formatAmount(param.getInsuranceAmount()) + "元");
        }

        if (!StringUtils2.isEmpty(param.getHosAccountAmount())) {
            findViewById(R.id.rl_hosAccountAmount).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pay_hosAccountAmount)).setText(DepartmentTypeUtils.formatAmount(param.getHosAccountAmount()) + "元");
        }
        ((TextView) findViewById(R.id.tv_pay_self)).setText(DepartmentTypeUtils.formatAmount(obj.getParam().getPayableAmount()) + "元");
    }


    /**
     * @Desc 生成订单成功
     */
    @Override
    public void showPayResult(BaseEntity obj) {
        // Requires param from showPay. A zero payable amount skips the pay SDK and goes
        // straight to the success page, leaving the dialog open.
        if (isZeroAmount(param.getPayableAmount())) {
            // BOOK_VALUE is set to ACTION_REGISTER before the success page opens, the same as on a
            // successful SDK payment below.
            AppointmentConstants.BOOK_VALUE = AppointmentConstants.ACTION_REGISTER;
            // The 200 ms delay posts the navigation to the main looper instead of starting the
            // activity inside this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppointmentSuccessActivity.newIntent(sourceNum);
                    ActivityNavigator.getInstance().startActivity(PayActivity.this, intent);
                }
            }, 200);
            return;
        }
        dismissDialog();

        // The order parameters returned by submitPayment are serialized with fastjson and handed
        // unchanged to the pay SDK.
        PayManager.getInstance().payByJson(this, JSON.toJSONString(obj.getParam()), new PayCallback() {
            @Override
            public void payResp(PayResponse resp) {
                if (resp == null) {
                    ToastUtils2.show("支付结果未知");
                    return;
                }
                // 9000 is the only code handled as success. Any other non-null response shows the
                // SDK message, or a generic unknown-result toast when the message is empty.
                if (9000 != resp.getCode()) {
                    //支付失败
                    ToastUtils2.show(StringUtils2.isEmpty(resp.getMessage()) ? "支付结果未知" : resp.getMessage());

                    //挂号操作且返回码为6001时，取消挂号
                    if (AppointmentConstants.BOOK_VALUE.equals(AppointmentConstants.ACTION_REGISTER) && 6001 == resp.getCode()) {
                        // This runs only when the code is 6001 and BOOK_VALUE equals
                        // ACTION_REGISTER, and it cancels by the regId from the budget.
                        getPresenter().cancelRegistration(param.getRegId());
                    }
                } else {
                    AppointmentConstants.BOOK_VALUE = AppointmentConstants.ACTION_REGISTER;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = AppointmentSuccessActivity.newIntent(sourceNum);
                            ActivityNavigator.getInstance().startActivity(PayActivity.this, intent);
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // sourceNum must be present, because its doctor params are read a few lines below to show
        // the hospital name.
        sourceNum = (SourceNumEntity) getIntent().getSerializableExtra("SourceNumEntity");
        channelIds = new SparseArray<>();
        isStateMatched = AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE);

        new TitleBarManager.TitleBarBuilder(getRootView())
                .showLeft().showTitle()
                .setLeftIcon(R.drawable.appointment_arrow_white_left)
                .setTitleView(TextViewFactory.createTextWithRule("付款给", R.color.white, 14))
                .build();

        protocolCheckBox = findViewById(R.id.cb_protocol_tip);
        protocolCheckBox.setOnCheckedChangeListener(this);
        infoScrollView = findViewById(R.id.sv_pay_infos);
        TextView protocolTipView = findViewById(R.id.tv_protocol_tip);
        ((TextView) findViewById(R.id.tv_pay_hospital_name)).setText(sourceNum.getDoctorParams().getHospName());
        payButton = findViewById(R.id.btn_go_pay_next);
        payButton.setOnClickListener(this);
        channelGroup = findViewById(R.id.rg_pay_channels);
        // The clickable span covers the tip text from character 7 to its end. A tip shorter than 7
        // characters would make setSpan throw.
        SpannableStringBuilder searchBuilder = new SpannableStringBuilder(protocolTipView.getText());
        searchBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The highlight is made transparent so that tapping the link leaves no coloured
                // background behind.
                protocolTipView.setHighlightColor(getResources().getColor(R.color.color_transparent));
                // This opens the shared web view through ARouter, passing the pay agreement
                // address as the "url" extra.
                ARouter.getInstance().build("/hfehc/ShareWebViewActivity").withString("url", AppointmentConstants.PAY_AGREEMENT_URL).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        }, 7, protocolTipView.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        protocolTipView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTipView.setText(searchBuilder);
        // One dialog covers both requests. showPay, showPayResult and onError dismiss it.
        showDialog();
        getPresenter().createOrder(sourceNum);
        getPresenter().loadPayChannels();
    }

    @Override
    public void showPayChannel(PayChannelEntity obj) {
        // With an empty channel list the pay button keeps its layout state and no radio buttons
        // are added.
        if (obj.getParam().size() == 0) {
            return;
        }
        // Enabled once channels exist, only while the protocol checkbox is checked.
        payButton.setEnabled(protocolCheckBox.isChecked());
        for (int i = 0; i < obj.getParam().size(); i++) {
            RadioButton radioButton = createChannelButton(obj.getParam().get(i));
            // The first channel starts checked, so a channel id is selected as soon as any channel
            // exists.
            radioButton.setChecked(i == 0);
            // The cast holds because createChannelButton always sets RadioGroup.LayoutParams.
            // Every button after the first gets a 29dp top gap.
            if (i > 0) {
                ((RadioGroup.LayoutParams) radioButton.getLayoutParams()).setMargins(0, DensityUtils.dp2px(29f), 0, 0);
            }
            channelGroup.addView(radioButton);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Paying needs both the protocol accepted and the budget from showPay loaded.
        payButton.setEnabled(isChecked && param != null);
    }

    @Override
    public void onClick(View v) {
        if (param == null) {
            ToastUtils2.show("暂无预算信息，请重试");
            return;
        }

        // If no button is checked, the RadioGroup returns -1, and channelIds.get yields null,
        // which is then submitted.
        String channelId = channelIds.get(channelGroup.getCheckedRadioButtonId());
        if ("WX_APP".equals(channelId)) {
            // A WeChat payment is only started when the WeChat package is installed on the device.
            if (!AppInstallChecker.isAppInstalled("com.tencent.mm")) {
                ToastUtils2.showWarning("请先安装微信");
                return;
            }
        }

        // The dialog stays up until showPayResult or onError dismisses it.
        showDialog();
        getPresenter().submitPayment(sourceNum, param, channelId);
    }

    @Override
    public void onError(String msg) {
        // Every presenter failure ends the loading dialog before the warning is shown.
        dismissDialog();
        ToastUtils2.showWarning(msg);
    }
}
