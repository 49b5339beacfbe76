/*
 * Shows the signed-in user's electronic health card: name, sex, card number, a QR code built from
 * a server string, and a payment row whose state depends on the user's social security card. The
 * presenter answers each request through the view callbacks here, such as loadEhcQrCode,
 * loadFamilySummary and loadSicard, and those callbacks update the views and the cached state. A
 * one-second RxJava interval, started only when the certification level is at least 1, reloads the
 * code every 40 ticks and polls card use on other ticks divisible by 3; it is disposed in onPause
 * and restarted in onResume. Tags on views carry small pieces of state between clicks and
 * responses, and window brightness is raised to full while the fragment is visible.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.module.appointment.callback.OnSelectedListener;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.utils.CodeUtils;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.family.activity.AddMemberActivity;
import com.taltalio.healthlinyi.home.activity.CardRecordActivity;
import com.taltalio.healthlinyi.home.bean.CardRecordEntity;
import com.taltalio.healthlinyi.home.bean.EhcEntity;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.presenter.MedicalCardPresenter;
import com.taltalio.healthlinyi.home.view.EhcFamilyView;
import com.taltalio.healthlinyi.mine.bean.SiCardBean;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.LogUtils;
import com.taltalio.healthlinyi.weight.dialog.WheelChoiceDialog;
import com.taltalio.healthlinyi.weight.dialog.WheelPickerDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 描述 电子健康卡的页面
 */
public class EhcFragment extends BaseFragment<MedicalCardPresenter> implements View.OnClickListener, EhcFamilyView, OnSelectedListener, WheelPickerDialog.OnSelectListener {

    /**
     * 二维码加载过程中显示的图标
     */
    @BindView(R.id.ehc_loading)
    View mLoading;
    /**
     * 二维码加载失败时显示的布局
     */
    @BindView(R.id.ll_ehc_qr_code_error)
    View qrCodeError;
    /**
     * 二维码图片
     */
    @BindView(R.id.ech_qrcode)
    ImageView mQrcodeImage;
    /**
     * 患者姓名
     */
    @BindView(R.id.ehc_name)
    TextView mName;
    /**
     * 性别
     */
    @BindView(R.id.ehc_sex)
    TextView mSex;
    /**
     * 卡号
     */
    @BindView(R.id.ehc_cardno)
    TextView mCardNo;
    /**
     * 二维码刷新提示信息
     */
    @BindView(R.id.tv_ehc_card_update_tip)
    TextView mUpdateTip;
    /**
     * 按性别显示的头像
     */
    @BindView(R.id.ehc_image_logo)
    ImageView mImgLogin;
    /**
     * 使用记录
     */
    @BindView(R.id.iv_ehc_use)
    ImageView ivEhcUse;
    /**
     * 支付方式布局
     */
    @BindView(R.id.rl_payment)
    RelativeLayout mPaymentLayout;
    /**
     * 支付方式提示
     */
    @BindView(R.id.tv_ehc_pay_type_tip)
    TextView payTypeTip;
    /**
     * 支付方式
     */
    @BindView(R.id.tv_ehc_pay_type)
    TextView payType;
    /**
     * 管理家人按钮
     */
    @BindView(R.id.tv_ehc_edit_family)
    TextView editFamily;
    /**
     * 管理家人按钮布局
     */
    @BindView(R.id.ll_ech_edit_family)
    LinearLayout mEditFamilyLayout;
    /**
     * 电子社保卡点击
     */
    @BindView(R.id.llyt_electric_social_code)
    LinearLayout llytElectricSocialCode;
    /**
     * 重新加载二维码
     */
    @BindView(R.id.bt_reload_qrcode)
    Button mReloadQrcode;

    /**
     * 管理家人图标
     */
    @BindView(R.id.iv_ehc_edit_icon)
    ImageView ivEhcEditIcon;

    /**
     * Drives periodic QR reloads and card-use polling; disposed in onPause and onDestroy, and
     * onResume restarts it only when it exists and is already disposed.
     */
    Disposable qrRefreshTimer;

    /**
     * One-second timer that returns the update tip to its idle text after a tap-triggered refresh;
     * disposed in onPause.
     */
    Disposable tipResetTimer;

    /**
     * Text of the last QR code received, passed to queryCardRecord on polling ticks; null until
     * the first code arrives.
     */
    String qrCodeText;
    /**
     * 缓存的亲情账户列表
     */
    SparseArray<FamilyVO> familyMembers;

    /**
     * Maps the formatted card number shown in the wheel dialog to its card id, so onSelected can
     * turn the picked label back into the id for bindSicard; created lazily and refilled on each
     * multi-card response.
     */
    Map<String, String> sicardIdByCardNo;

    /**
     * Set when the user taps "my family"; tells the next loadFamilySummary to open the picker or
     * the add-member screen instead of only refreshing the button.
     */
    private boolean awaitingFamilyList = false;

    /**
     * System brightness setting read at init, 125 when the setting is absent.
     */
    private int originalBrightness = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ehc;
    }

    /**
     * Used by the reload button in the error layout: shows the spinner, hides the image and the
     * error layout, and asks the presenter for a new code, whose result arrives through
     * loadEhcQrCode or loadEhcQrCodeError.
     */
    private void reloadQrCode() {
        mLoading.setVisibility(View.VISIBLE);
        mQrcodeImage.setVisibility(View.GONE);
        qrCodeError.setVisibility(View.GONE);
        getPresenter().loadEhcQrCode2();
    }

    /**
     * Handles a tap on the code; the visibility changes are posted to the image's message queue
     * while the request goes out at once, and onClick sets the tap flag after this returns.
     */
    private void refreshQrCodeOnClick() {
        mQrcodeImage.post(new Runnable() {
            @Override
            public void run() {
                mLoading.setVisibility(View.VISIBLE);
                mPaymentLayout.setVisibility(View.VISIBLE);
                mQrcodeImage.setVisibility(View.GONE);
                qrCodeError.setVisibility(View.GONE);
            }
        });
        getPresenter().loadEhcQrCode2();
    }

    @Override
    protected void onInitView(Bundle bundle) {
        // Read before anything changes the window brightness.
        originalBrightness = getScreenBrightness();
        familyMembers = new SparseArray<>();
        mQrcodeImage.setOnClickListener(this);
        mReloadQrcode.setOnClickListener(this);
        // The image tag holds the Boolean "tapped" flag that loadEhcQrCode casts and unboxes, so
        // it must be set before the first response arrives.
        mQrcodeImage.setTag(false);
        mEditFamilyLayout.setOnClickListener(this);
        llytElectricSocialCode.setOnClickListener(this);
        ivEhcUse.setOnClickListener(this);
        mPaymentLayout.setOnClickListener(this);
        refreshUserInfo();
        // 定时刷新二维码并查询用卡记录
        if (UserSession.getInstance().getCertLevel2() >= 1) {
            startQrRefreshTimer();
        }
        // 加载管理家人按钮
        mEditFamilyLayout.setTag("addFamily");
        // Fetches the family list early so the button can switch to "my family";
        // awaitingFamilyList is false here, so no dialog opens.
        getPresenter().loadFamilySummary3();

        // With no current card, the payment row keeps its layout defaults and is tagged
        // "bindCard", so tapping it offers to bind a card.
        if (StringUtils2.isEmpty(UserSession.getInstance().getCurrentCardNo())) {
            mPaymentLayout.setTag("bindCard");
            return;
        }
        // 加载支付方式
        if (!StringUtils2.isEmpty(UserSession.getInstance().getCardStatus()) && !"1".equals(UserSession.getInstance().getCardStatus())) {
            // 社保卡异常的处理
            mPaymentLayout.setTag("cardError");
            // A non-empty status other than "1" counts as a card error: orange text, error arrow
            // and background, and the "cardError" tag makes a tap open the explanation dialog.
            payTypeTip.setTextColor(Color.parseColor("#FFB422"));
            payType.setTextColor(Color.parseColor("#FFB422"));
            payType.setText("自费(社保卡异常)");
            payType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ehc_more_right_error, 0);
            mPaymentLayout.setBackgroundResource(R.drawable.shape_ech_payment_error);
        } else {
            // Status empty or "1": shows medical insurance and disables clicks, so the row has no
            // tap action.
            payType.setText("医保");
            mPaymentLayout.setClickable(false);
            payType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Re-reads every field from UserSession, so it runs again on resume and after a family switch
     * to show the new holder; sex code "1" picks the male avatar, anything else the female one.
     */
    private void refreshUserInfo() {
        mName.setText("姓  名：" + UserSession.getInstance().getDisplayName());
        if ("1".equals(UserSession.getInstance().getCurrentSex())) {
            mImgLogin.setImageResource(R.drawable.ehc_image_man);
        } else {
            mImgLogin.setImageResource(R.drawable.ehc_image_woman);
        }
        mSex.setText("性  别：" + UserSession.getInstance().getSexText());
        mCardNo.setText(UserSession.getInstance().getEhcCardNo());
    }

    @Override
    public void onError(String msg) {
        // Dismisses any progress dialog and hides the spinner before showing the message, so a
        // failed request does not leave the screen loading.
        dismissDialog();
        super.onError(msg);
        mLoading.setVisibility(View.GONE);
        ToastUtils2.showError(msg);
    }

    @Override
    public void loadFamilySummary(List<FamilyVO> familyVOList) {
        dismissDialog();
        // Keys are appended as 0, 1, 2, ... in order, so the SparseArray index equals the picker
        // position used by showFamilySelectDialog and onSelece; the current card's entry is
        // skipped. Example: list [A (current), B, C] gives {0: B, 1: C}.
        familyMembers.clear();
        for (FamilyVO vo : familyVOList) {
            if (!UserSession.getInstance().isCurrentCard(vo.getMedicalCardDTO())) {
                familyMembers.append(familyMembers.size(), vo);
            }
        }

        // Once any other member exists the button becomes "my family"; this method never sets it
        // back to add-family, even if a later list is empty.
        if (familyMembers.size() > 0) {
            ivEhcEditIcon.setImageResource(R.drawable.ehc_switch_family);
            editFamily.setText("我的家人");
            mEditFamilyLayout.setTag("myFamily");
        }

        // Clearing the flag after handling means a later background refresh only updates the
        // button.
        if (awaitingFamilyList) {
            if (familyMembers.size() > 0) {
                showFamilySelectDialog();
            } else {
                ActivityUtils2.startActivityWithIntent(getActivity(), new Intent(getActivity(), AddMemberActivity.class));
            }
            awaitingFamilyList = false;
        }
    }

    @Override
    public void loadEhcQrCode(EhcEntity entity) {
        // Reads and resets the tap flag first, so only the response that follows a tap shows the
        // "refreshed" tip; a timer-driven reload sees false.
        boolean tapped = (Boolean) mQrcodeImage.getTag();
        mQrcodeImage.setTag(false);
        mLoading.setVisibility(View.GONE);
        mQrcodeImage.setVisibility(View.VISIBLE);
        qrCodeError.setVisibility(View.GONE);
        mUpdateTip.setVisibility(View.VISIBLE);
        mPaymentLayout.setVisibility(View.VISIBLE);
        LogUtils.logVerbose(JSON.toJSONString(entity));
        // Only a response code of "000000" with a non-null qrcode updates the image; any other
        // response leaves the previous bitmap, although the spinner is already hidden and the
        // image shown.
        if ("000000".equals(entity.getRespCode())) {
            if (entity.getParam() != null && entity.getParam().getQrcode() != null) {
                qrCodeText = entity.getParam().getQrcode();
                // Encodes the text as a 512-pixel QR bitmap, passing the card icon as the logo
                // bitmap; a null bitmap leaves the old image in place.
                Bitmap bitmap = CodeUtils.createQRCode(qrCodeText, 512, BitmapFactory.decodeResource(getResources(), R.drawable.icon_ehc));
                if (null != bitmap) {
                    mQrcodeImage.setImageBitmap(bitmap);
                    if (tapped) {
                        mUpdateTip.setText("已刷新");
                        mUpdateTip.setTextColor(Color.parseColor("#A1C61A"));
                        mUpdateTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ehc_update_tip_icon, 0, 0, 0);
                        // After one second, back on the main thread, the tip returns to its idle
                        // text and grey colour; errors from this timer are ignored.
                        tipResetTimer = Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                mUpdateTip.setText("点击刷新二维码");
                                mUpdateTip.setTextColor(Color.parseColor("#CCCCCC"));
                                mUpdateTip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ehc_before_update_tip_icon, 0, 0, 0);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }

                        });
                    }
                }
            }
        }
    }


    @Override
    public void loadEhcQrCodeError(String respMsg) {
        // Resets the tap flag so a later successful load does not show "refreshed"; hides the tip
        // and payment row and shows the error layout, whose button calls reloadQrCode.
        mQrcodeImage.setTag(false);
        mLoading.setVisibility(View.GONE);
        mUpdateTip.setVisibility(View.GONE);
        mPaymentLayout.setVisibility(View.GONE);
        mUpdateTip.setVisibility(View.GONE);
        qrCodeError.setVisibility(View.VISIBLE);
        ToastUtils2.showError(respMsg);
    }


    @Override
    public void loadCardRecord(CardRecordEntity entity) {
        // Acts only when the polled response holds a card record: an alert type of "01" adds a
        // toast with the server message, then a new QR code is requested with the spinner shown.
        if (entity != null && entity.getParam() != null) {
            if (entity.getParam().getCardRecord() != null) {
                if ("01".equals(entity.getParam().getAlertType())) {
                    ToastUtils2.show(entity.getParam().getMessage());
                }
                getPresenter().loadEhcQrCode2();
                mLoading.setVisibility(View.VISIBLE);
                mQrcodeImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Full brightness while the card is visible, making the code easier to scan. Leaving hands
     * brightness back to the system.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // setMaxBrightness returns quietly when the hint arrives before an activity is
            // attached; onActivityCreated applies it then.
            setMaxBrightness();
        } else {
            restoreBrightness();
        }
    }

    private void startQrRefreshTimer() {
        // interval(0, 1 s) emits 0, 1, 2, ... at once on RxJava's computation scheduler, so view
        // changes are posted to the main thread. Ticks 0, 40 and 80 reload the code; other
        // multiples of 3 such as 3, 39 and 42 query card use, while 120 only reloads because the
        // 40 test comes first.
        qrRefreshTimer = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (aLong % 40 == 0) {
                    //一段时间之后刷新二维码
                    mQrcodeImage.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoading.setVisibility(View.VISIBLE);
                            mQrcodeImage.setVisibility(View.INVISIBLE);
                        }
                    });
                    getPresenter().loadEhcQrCode2();
                } else if (aLong % 3 == 0) {
                    getPresenter().queryCardRecord(qrCodeText);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both timers stop while paused, so no polling or tip changes happen in the background.
        if (null != qrRefreshTimer) {
            qrRefreshTimer.dispose();
        }
        if (null != tipResetTimer) {
            tipResetTimer.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        // Restarts only a timer that ran before and was disposed, rechecking the certification
        // level; if none was started at init, resume does not start one.
        if (null != qrRefreshTimer) {
            if (qrRefreshTimer.isDisposed() && (UserSession.getInstance().getCertLevel2() >= 1)) {
                // The restarted timer starts again at tick 0 with the same QR reload and card-use
                // rules as the first one.
                startQrRefreshTimer();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after dispose makes the null check in onResume skip a restart.
        if (null != qrRefreshTimer && !qrRefreshTimer.isDisposed()) {
            qrRefreshTimer.dispose();
            qrRefreshTimer = null;
        }
    }

    /**
     * Confirming shows a progress dialog and requests the user's social security cards; the answer
     * goes to loadSicard.
     */
    private void showBindCardDialog() {
        new ConfirmDialog.Creater().setTitle("温馨提示").setMessage("您当前未绑定社保卡").setNegativeButton("取消", null).setPositiveButton("绑卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                getPresenter().loadSicard2();
            }
        }).create().show(getActivity());
    }

    @Override
    public void loadSicard(List<SiCardBean.Sscard> sscard) {
        // Zero cards shows a toast; one card is bound directly, keeping the progress dialog until
        // bindSicardSuccess or onError dismisses it; two or more open a wheel choice.
        if (sscard.size() == 0) {
            dismissDialog();
            ToastUtils2.show("暂无社保卡");
        } else if (sscard.size() == 1) {
            getPresenter().bindSicard(sscard.get(0).getCardId());
        } else {
            dismissDialog();
            if (null == sicardIdByCardNo) {
                sicardIdByCardNo = new ArrayMap<>();
            }
            sicardIdByCardNo.clear();
            for (SiCardBean.Sscard unBoundCard : sscard) {
                // Cards whose formatted numbers are equal collapse into one map entry, the later
                // id winning; wheel order follows the map's key set, not the server list.
                String displayCardNo = StringUtils2.formatCardNo(unBoundCard.getCardNo());
                sicardIdByCardNo.put(displayCardNo, unBoundCard.getCardId());
            }
            WheelChoiceDialog.newInstance(new ArrayList<>(sicardIdByCardNo.keySet()), "添加绑定").setSelectListener(this).show(getActivity());
        }
    }

    @Override
    public void bindSicardSuccess() {
        // Mirrors the insured branch of onInitView: shows medical insurance and disables taps on
        // the payment row.
        ToastUtils2.show("社保卡绑定成功");
        dismissDialog();
        payType.setText("医保");
        mPaymentLayout.setClickable(false);
    }

    @Override
    public void afterRequestElectricSocialCode(String code) {
        dismissDialog();
        // The returned code is passed under the "url" key to the web view screen.
        ContentValues values = new ContentValues();
        values.put("url", code);
        ActivityUtils2.startActivityWithTransitionAndParams(getActivity(), ShareWebViewActivity.class, true, values);
    }

    @Override
    public void switchFamilySuccess() {
        // The session now holds the chosen member, so the header is re-read and a code for that
        // member is requested.
        dismissDialog();
        refreshUserInfo();
        mLoading.setVisibility(View.VISIBLE);
        mQrcodeImage.setVisibility(View.INVISIBLE);
        getPresenter().loadEhcQrCode2();
    }

    private void showFamilySelectDialog() {
        List<String> items = new ArrayList<>();
        // familyMembers keys run densely from 0 to size-1, so get(i) returns each member in order.
        for (int i = 0; i < familyMembers.size(); i++) {
            items.add(familyMembers.get(i).getMedicalCardDTO().getName());
        }
        new WheelPickerDialog().setItems(items).setDialogTitle("选择亲情账户").setListener(this).show(getActivity());
    }

    /**
     * 显示社保卡异常消息提示框
     */
    private void showSicardErrorDialog() {
        StringBuilder tip = new StringBuilder("社保卡存在异常，可能原因如下：");
        tip.append("\n").append("1.您未在临沂市医保中心参保").append("\n").append("2.您的社保卡尚未激活，可前往相关银行激活").append("\n").append("3.您的社保卡参保状态异常(如挂失、冻结、停保等)");
        tip.append("\n").append("如有其它疑问，请联系工作人员");
        tip.append("\n").append("临沂市人力资源和社会保障局(政务区政务环路88号)");
        tip.append("\n").append("临沂市社会保障卡服务大厅(庐江路130号)");
        tip.append("\n").append("电话：0551-12333").append("\n").append("网站：http://www.ahhfld.gov.cn");
        new ConfirmDialog.Creater().setTitle("温馨提示").setMessage(tip.toString()).hidenNegativeButton(true).setPositiveButton("我知道了", null).create().show(getActivity());
    }

    @Override
    public void onSelece(int position) {
        // position indexes the same list shown by showFamilySelectDialog. If the chosen member
        // holds the master card, the current card id is sent as the first argument, otherwise the
        // master card id, together with the chosen member's id.
        showDialog();
        FamilyVO family = familyMembers.get(position);
        String cardId = UserSession.getInstance().isMasterCard(family.getMedicalCardDTO()) ? UserSession.getInstance().getCurrentCardIdText() : UserSession.getInstance().getMasterCardId();
        getPresenter().switchFamily(cardId, String.valueOf(family.getMedicalCardDTO().getId()));
    }

    @Override
    public void onSelected(String selectedValue) {
        // Maps the chosen display label back to its card id; the progress dialog stays until bind
        // success or error.
        showDialog();
        getPresenter().bindSicard(sicardIdByCardNo.get(selectedValue));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a visibility hint delivered before the activity existed, when setMaxBrightness
        // did nothing.
        if (getUserVisibleHint()) {
            setMaxBrightness();
        }
    }

    private int getScreenBrightness() {
        // Reads the system brightness setting on its 0 to 255 scale, 125 if the setting is
        // missing.
        return android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    private void setWindowBrightness(int brightness) {
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Window brightness is a float from 0 to 1, so 255 maps to 1.0 and 128 to about 0.5; only
        // this activity's window is affected.
        lp.screenBrightness = brightness / 255f;
        getActivity().getWindow().setAttributes(lp);
    }

    protected void setMaxBrightness() {
        if (getActivity() != null) {
            setWindowBrightness(255);
        }
    }

    protected void restoreBrightness() {
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE drops the window override so the system setting applies again,
        // rather than writing back a saved value.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ech_qrcode:
                refreshQrCodeOnClick();
                // Marks the pending response as tap-triggered so loadEhcQrCode shows the
                // "refreshed" tip.
                mQrcodeImage.setTag(true);
                break;
            case R.id.rl_payment:
                // String.valueOf turns a missing tag into "null", which matches neither branch, so
                // the row then does nothing.
                String paymentTag = String.valueOf(mPaymentLayout.getTag());
                if ("bindCard".equals(paymentTag)) {
                    showBindCardDialog();
                } else if ("cardError".equals(paymentTag)) {
                    showSicardErrorDialog();
                }
                break;
            case R.id.iv_ehc_use:
                MobclickAgent.onEvent(getActivity(), "eletronicHealthCard_cardUseRecord");
                // Opens the records screen only when requireBoundCard returns true for this
                // activity.
                if (UserSession.getInstance().requireBoundCard(getActivity())) {
                    ActivityUtils2.startActivityByClass(getActivity(), CardRecordActivity.class);
                }
                break;
            case R.id.ll_ech_edit_family:
                // "addFamily" opens the add-member screen directly; "myFamily" reloads the list
                // with a progress dialog and lets loadFamilySummary open the picker.
                String tag = String.valueOf(mEditFamilyLayout.getTag());
                if ("addFamily".equals(tag)) {
                    ActivityUtils2.startActivityWithIntent(getActivity(), new Intent(getActivity(), AddMemberActivity.class));
                } else if ("myFamily".equals(tag)) {
                    MobclickAgent.onEvent(getActivity(), "eletronicHealthCard_myFamily");
                    awaitingFamilyList = true;
                    showDialog();
                    getPresenter().loadFamilySummary3();
                }
                break;
            case R.id.bt_reload_qrcode:
                reloadQrCode();
                break;
            case R.id.llyt_electric_social_code:
                // 跳转到电子社保卡二维码
                showDialog();
                getPresenter().loadElectricSocialCode();
                break;
        }
    }
}
