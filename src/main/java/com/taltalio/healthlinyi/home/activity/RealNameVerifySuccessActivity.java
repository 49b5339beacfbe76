/*
 * Success page after Alipay real-name verification. It takes a MedicalCardDTO from its Intent,
 * shows the holder's name and a gender icon, and runs a breathing animation from onResume until
 * onStop. Both back paths go to MainActivity.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.weight.BreatheView;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

/**
 * 支付宝实名认证成功
 */
public class RealNameVerifySuccessActivity extends BaseActivity {

    /**
     * Shared by getIntent and onInitialization to store and read the DTO.
     */
    private static String EXTRA_KEY = "param";

    @BindView(R.id.breathe_view)
    BreatheView breatheView;
    @BindView(R.id.iv_real_name_success_icon)
    ImageView mUserIcon;
    @BindView(R.id.tv_real_name_success_name)
    TextView mUserName;

    private MedicalCardDTO mMedicalCardDTO;

    public static Intent getIntent(MedicalCardDTO medicalCardDTO) {
        Intent intent = new Intent(AppContextHolder.getContext(), RealNameVerifySuccessActivity.class);
        intent.putExtra(EXTRA_KEY, medicalCardDTO);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_verify_success;
    }

    @Override
    protected void doBack() {
        // Returns to MainActivity instead of the verification page underneath.
        com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().backTo(this, MainActivity.class);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .setImmersive()
                .showLeft()
                .build();

        // Expects a non-null DTO; if the extra is missing, the next line throws when it calls
        // getSex.
        mMedicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra(EXTRA_KEY);
        // GenderUtils.isFemale chooses between the girl and boy icons.
        mUserIcon.setImageResource(GenderUtils.isFemale(mMedicalCardDTO.getSex()) ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow);
        mUserName.setText(mMedicalCardDTO.getName());
        // Breathing ring with a 2000 ms cycle, radius 140 growing to twice that, colour #196FFA.
        breatheView.setDuration(2000).setPulseWidth(140).setRadius(140).setCoreColor(Color.parseColor("#196FFA")).setOuterColor(Color.parseColor("#196FFA"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the view being cleared by the binding.
        if (breatheView != null) {
            breatheView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (breatheView != null) {
            breatheView.stop();
        }
    }
}
