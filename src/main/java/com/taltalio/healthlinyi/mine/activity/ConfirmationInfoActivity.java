/*
 * Shows the identity record the user has bound for one channel: phone, social security card, ID
 * card or electronic health card. It also offers to change or unbind that record. The channel
 * comes from the "channel" extra that getIntent sets. Changing a social security card goes through
 * the presenter: querySiCard returns in loadSiCard, which fills a wheel picker, and the pick
 * returns through onSelected to bindSiCard. Other channels open IdentifyPwdActivity. Each success
 * callback ends in stepNext, and onError closes the progress dialog and shows the message.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.module.appointment.callback.OnSelectedListener;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.bean.SiCardBean;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.mine.presenter.SiCardPresenter;
import com.taltalio.healthlinyi.mine.view.SiCardView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.WheelChoiceDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfirmationInfoActivity extends BaseActivity<SiCardPresenter> implements OnSelectedListener, SiCardView {

    /**
     * NAME and NUM index the two-element array from getChannelInfos: slot 0 holds the label and
     * slot 1 the number shown.
     */
    private static final int NAME = 0;
    private static final int NUM = 1;

    @BindView(R.id.tv_info_channel)
    TextView mInfoChannel;
    @BindView(R.id.tv_info_num)
    TextView mInfoNum;
    @BindView(R.id.bt_do_modify)
    Button mDoModify;
    @BindView(R.id.bt_unbind_si_card)
    Button mUnBindCard;

    /**
     * Maps each picker label to the card id that bindSiCard needs; it stays null until the first
     * loadSiCard.
     */
    private Map<String, String> siCardNoInfos;

    /**
     * Read once in onInitialization; it selects the texts, the buttons shown and the branch
     * doModify takes.
     */
    private int mChannel;

    /**
     * The "channel" key must match the one read in onInitialization, or the screen falls back to
     * channel 0.
     */
    public static Intent getIntent(Context context, int channel) {
        Intent intent = new Intent(context, ConfirmationInfoActivity.class);
        intent.putExtra("channel", channel);
        return intent;
    }

    /**
     * Channels 1 to 3 show the phone, current card number or ID number in masked form. Channel 4
     * shows the health card number unmasked. Any other value, including the default 0, fills both
     * slots with the placeholder text.
     */
    private String[] getChannelInfos(int channel) {
        String[] infos = new String[2];
        switch (channel) {
            case 1:
                infos[NAME] = "手机号";
                infos[NUM] = StringUtils2.maskPhone(UserSession.getInstance().getPhone2());
                break;
            case 2:
                infos[NAME] = "社保卡";
                infos[NUM] = StringUtils2.maskCardNo(UserSession.getInstance().getCurrentCardNo());
                break;
            case 3:
                infos[NAME] = "身份证";
                infos[NUM] = StringUtils2.maskIdNo(UserSession.getInstance().getIdNo());
                break;
            case 4:
                infos[NAME] = "电子健康卡";
                infos[NUM] = UserSession.getInstance().getEhcCardNo();
                break;
            default:
                infos[NAME] = "暂无信息";
                infos[NUM] = "暂无信息";
                break;
        }
        return infos;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_confirmation_infos;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // A missing extra gives 0, so the title reads the placeholder followed by "信息" and the
        // texts below show the placeholder too.
        mChannel = getIntent().getIntExtra("channel", 0);
        String[] infos = getChannelInfos(mChannel);
        // 标题
        new TitleBarManager
                .TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText(infos[NAME] + "信息", R.color.topbar_text_color_black))
                .build();
        // Only channels 2 and 4 make the unbind button visible and give it a click handler. For
        // other channels it keeps the visibility the layout gives it.
        if (mChannel == 2) {
            mUnBindCard.setVisibility(View.VISIBLE);
            mUnBindCard.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The message is built at click time, so it masks whichever card number the
                    // session holds at that moment.
                    String message = String.format("解除与社保卡%s绑定关系之后将无法在线医保结算，是否确定解绑？", StringUtils2.maskCardNo(UserSession.getInstance().getCurrentCardNo()));
                    new ConfirmDialog.Creater()
                            .setTitle("温馨提示")
                            .setTitleColor(R.color.theme)
                            .setMessage(message)
                            .setNegativeButton("解除", new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    // The progress dialog stays up until unBindSiCardSuccess or
                                    // onError dismisses it.
                                    showDialog();
                                    getPresenter().unbindSiCard();
                                }
                            })
                            .setPositiveButton("取消", null)
                            .create().show(ConfirmationInfoActivity.this);
                }
            });
        } else if (mChannel == 4) {
            mUnBindCard.setVisibility(View.VISIBLE);
            mUnBindCard.setText("解绑电子健康卡");
            // For the health card the change button is hidden, so unbinding is the only action
            // offered.
            mDoModify.setVisibility(View.GONE);
            mUnBindCard.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    new ConfirmDialog.Creater()
                            .setTitle("温馨提示")
                            .setTitleColor(R.color.theme)
                            .setMessage("解除与电子健康卡（" + UserSession.getInstance().getEhcCardNo() + "）绑定关系之后将返回未实名状态，是否确定解绑？")
                            .setNegativeButton("解除", new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    showDialog();
                                    // Completes in unBindEhcSuccess or onError.
                                    getPresenter().unbindEhc();
                                }
                            })
                            .setPositiveButton("取消", null)
                            .create().show(ConfirmationInfoActivity.this);
                }
            });
        }

        mDoModify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                doModify();
            }
        });
        // These texts are set for every channel, including the placeholder case.
        mInfoChannel.setText("您已绑定" + infos[NAME]);
        mInfoNum.setText(infos[NUM]);
        mDoModify.setText("更换" + infos[NAME]);
    }

    /**
     * For channel 2 the card list is fetched and the flow continues in loadSiCard. Every other
     * channel, including 0, opens IdentifyPwdActivity with the channel.
     */
    private void doModify() {
        if (mChannel == 2) {// 社保卡
            showDialog();
            getPresenter().querySiCard();
        } else {
            ActivityUtils2.startActivityWithIntent(this, IdentifyPwdActivity.getIntent(this, mChannel));
        }
    }

    @Override
    public void loadSiCard(SiCardBean siCardBean) {
        dismissDialog();
        List<String> cardNos = new ArrayList<>();

        // The map is reused and cleared on each load, so a later pick resolves only against the
        // latest card list. Keys are masked numbers; a repeated masked form gets a numbered
        // suffix so each card keeps its own entry.
        if (siCardNoInfos == null) {
            siCardNoInfos = new ArrayMap<>();
        }
        siCardNoInfos.clear();
        for (SiCardBean.Sscard sscard : siCardBean.getSscard()) {
            String card = StringUtils2.maskCardNo(sscard.getCardNo());
            String label = card;
            // Example: if two cards both mask to the same string S, the first is listed as S and
            // the second as "S (2)". A third would become "S (3)", since the loop counts up until
            // the label is free.
            for (int i = 2; siCardNoInfos.containsKey(label); i++) {
                label = card + " (" + i + ")";
            }
            cardNos.add(label);
            siCardNoInfos.put(label, sscard.getCardId());
        }
        // The picker lists labels in the order the server returned the cards, and reports the
        // chosen label to onSelected.
        WheelChoiceDialog.newInstance(cardNos, "更换卡号")
                .setSelectListener(this)
                .show(this);
    }

    @Override
    public void onSelected(String cardNo) {
        showDialog();
        // The label is turned back into its card id. A label missing from the map would pass null
        // to bindSiCard.
        getPresenter().bindSiCard(siCardNoInfos.get(cardNo));
    }

    @Override
    public void bindSiCardSuccess() {
        stepNext("社保卡绑定成功");
    }

    @Override
    public void unBindSiCardSuccess() {
        stepNext("解绑成功");
    }

    @Override
    public void unBindEhcSuccess() {
        stepNext("电子健康卡解绑成功");
    }

    /**
     * Closes the progress dialog and shows the tip, then posts Message2(116) on the default
     * EventBus for any subscribers. It then opens AccountInfoActivity.
     */
    private void stepNext(String tip) {
        dismissDialog();
        showToast(tip);
        EventBus.getDefault().post(new Message2(116));
        ActivityUtils2.startActivityByClass(this, AccountInfoActivity.class);
    }

    @Override
    public void onError(String msg) {
        // Clears the progress dialog left by any of the presenter requests before showing the
        // error.
        dismissDialog();
        ToastUtils2.showError(msg);
    }
}
