/*
 * Shows an electronic health card's holder name, sex, card number and a male or female portrait,
 * all read from the certification passed in the launch intent, and lets the user tap a receive
 * row. A tap shows a dialog. One second later it dismisses the dialog, disables the row, shows the
 * tip icon and success text, then opens MainActivity after another 1400 ms. The back action also
 * goes to MainActivity. onInitialization expects the extra, its medical card DTO and its ehc info
 * all to be present, so the screen should be opened through getIntent.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.IdCertificationVONew;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

public class ReceiveEhCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * getIntent writes the extra under this exact spelling and onInitialization reads it back the
     * same way, so renaming it in only one place would leave the certification unread.
     */
    private static final String KEY_ID_CERTIFICATION = "ceritification";

    private TextView mCardName, mCardSex, mCardNo, receiveStatus;
    private RelativeLayout mReceive;
    private ImageView userIcon, tipLeftIcon;

    /**
     * The certification travels as a Serializable extra because onInitialization reads it back
     * with getSerializableExtra.
     */
    public static Intent getIntent(IdCertificationVONew certification) {
        Intent intent = new Intent(AppContextHolder.getContext(), ReceiveEhCardActivity.class);
        intent.putExtra(KEY_ID_CERTIFICATION, certification);
        return intent;
    }

    /**
     * Back does not simply finish; it sends the user to MainActivity through the ActivityUtils2
     * delay helper, the same path used after a successful receive.
     */
    @Override
    protected void doBack() {
        ActivityUtils2.startActivityThenFinishAfterDelay(this, MainActivity.class);
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the id is checked; the delayed task below is what dismisses
        // it.
        showDialog();
        // Only the receive row is registered with this listener, in onInitialization.
        if (v.getId() == R.id.rl_receive) {
            // 延迟操作
            userIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // postDelayed on userIcon runs this task on the main thread after 1000 ms, so
                    // the view updates below are made on the UI thread.
                    dismissDialog();

                    // Disabling the row stops a second tap from posting another delayed success
                    // run while the screen waits to close.
                    mReceive.setClickable(false);
                    tipLeftIcon.setVisibility(View.VISIBLE);
                    receiveStatus.setText("领取成功");
                    mReceive.setBackgroundResource(R.drawable.shape_top_tip_success);
                    //领取成功跳转首页
                    ActivityUtils2.startActivityThenFinishDelayed(ReceiveEhCardActivity.this, MainActivity.class, 1400);
                }
            }, 1 * 1000);
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        final IdCertificationVONew certification = (IdCertificationVONew) getIntent().getSerializableExtra(KEY_ID_CERTIFICATION);
        // The manager inflates the child layout as its content, so every view below is looked up
        // through titleBar.findView rather than the activity's own findViewById.
        CommonFlexibleSpaceTitleManager titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar()
                .withoutDivider()
                .setBackIcon(R.drawable.arrow_white_left)
                .setHeaderColor(R.color.theme)
                .setTitleBarColor(R.color.theme)
                .setContentView(ViewUtils.inflate(R.layout.activity_receive_eh_card_child))
                .setTitle("领取电子健康卡", R.color.white)
                .setBackClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();
        mReceive = (RelativeLayout) titleBar.findView(R.id.rl_receive);
        mReceive.setOnClickListener(this);
        mCardName = (TextView) titleBar.findView(R.id.tv_eh_card_name);
        mCardSex = (TextView) titleBar.findView(R.id.tv_eh_card_sex);
        mCardNo = (TextView) titleBar.findView(R.id.tv_eh_card_no);
        userIcon = (ImageView) titleBar.findView(R.id.iv_eh_card_icon);
        tipLeftIcon = (ImageView) titleBar.findView(R.id.iv_tip_left_icon);
        receiveStatus = (TextView) titleBar.findView(R.id.tv_receive_status);
        // The sex is decided once and drives both the label and the portrait, so the two always
        // agree.
        boolean isMan = isMan(certification.getMedicalCardDTO().getSex());
        mCardName.setText(String.format("姓名：%s", certification.getMedicalCardDTO().getName()));
        mCardSex.setText(String.format("性别：%s", isMan ? "男" : "女"));
        mCardNo.setText(certification.getEhcInfo().getCardNo());
        userIcon.setImageResource(isMan ? R.drawable.ehc_image_man : R.drawable.ehc_image_woman);
    }

    /**
     * Returns false only for "2" or "女". Any other value, including null, "1" or an empty string,
     * counts as male. For example, "2" gives false, so the label reads "女" and the woman image is
     * shown.
     */
    private boolean isMan(String sex) {
        return !"2".equals(sex) && !"女".equals(sex);
    }


}
