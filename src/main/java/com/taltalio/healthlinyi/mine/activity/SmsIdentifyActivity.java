/*
 * SMS verification screen. It takes the title from the intent's "title" extra, falling back to the
 * sms_identify string when that extra is missing or empty. It prefills the phone field from the
 * "phone" extra and loads the button label strings. It also creates a countdown timer lasting 60
 * seconds with a tick every second, which onDestroy cancels along with clearing the view fields.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

public class SmsIdentifyActivity extends BaseActivity{
    private static final int HANDLER_MESSAGE_SEND_CODE_TIOM_PP = 100;
    private static final int HANDLER_MESSAGE_SEND_CODE_TIOMOUT = 101;
    private static final int HANDLER_MESSAGE_IDENTIFY_CODE_SUCCESS = 102;
    private static final int HANDLER_MESSAGE_IDENTIFY_CODE_FAILURE = 103;
    private EditText mPhoneText;
    private EditText mCodeText;
    private Button mSendCodeBtn;
    private Button mSubmit;

    private String mPhone;
    private String verificaText;
    private String countDownText;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further timer callbacks after the activity is gone.
        if (mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mPhoneText = null;
        mCodeText = null;
        mSendCodeBtn = null;
        mSubmit = null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sms_identify;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        String title = "";
        Intent intent = getIntent();
        // Guards against a null intent before reading the title extra.
        if (intent != null){
            title = intent.getStringExtra("title");
        }
        // A missing or empty title extra falls back to the sms_identify string resource.
        title = TextUtils.isEmpty(title)?getResources().getString(R.string.sms_identify):title;
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText(title, R.color.topbar_text_color_black))
                .build();

        mPhoneText = (EditText) findViewById(R.id.sms_identify_phone);
        mCodeText = (EditText) findViewById(R.id.sms_identify_code);
        mSendCodeBtn = (Button) findViewById(R.id.sms_identify_send_code);
        mSubmit = (Button) findViewById(R.id.sms_identify_submit);

        mPhone = getIntent().getStringExtra("phone");
        // The phone field is left empty when no "phone" extra was given.
        if (!TextUtils.isEmpty(mPhone)){
            mPhoneText.setText(mPhone);
        }

        verificaText = getResources().getString(R.string.get_verification_code);
        countDownText = getResources().getString(R.string.count_down_verification_code);

        // Total 60000 ms with a 1000 ms interval, so about 60 ticks before onFinish.
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        };
        mSendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
