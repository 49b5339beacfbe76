/*
 * Drives the electronic health card screen. It shows the current user's details and a QR code,
 * keeps the code fresh through a one-second polling loop, lets the user switch to a family
 * member's card, and binds a social security card for the payment row. MedicalCardPresenter issues
 * each request, and its results come back through the EhcFamilyView callbacks below, which mostly
 * toggle the loading, QR and error views. View tags carry state between callbacks: a Boolean on
 * the QR image marks a manual refresh, and Strings on the family and payment rows choose what a
 * click does. The loop starts in onInitialization, is disposed in onPause and restarts in
 * onResume.
 */
package com.taltalio.healthlinyi.home.activity;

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

import com.alibaba.fastjson.JSON;
import com.module.appointment.callback.OnSelectedListener;
import com.xys.libzxing.zxing.utils.CodeUtils;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.family.activity.AddMemberActivity;
import com.taltalio.healthlinyi.home.bean.CardRecordEntity;
import com.taltalio.healthlinyi.home.bean.EhcEntity;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.home.presenter.MedicalCardPresenter;
import com.taltalio.healthlinyi.home.view.EhcFamilyView;
import com.taltalio.healthlinyi.mine.bean.SiCardBean;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.LogUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.WheelChoiceDialog;
import com.taltalio.healthlinyi.weight.dialog.WheelPickerDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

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
 * 电子健康卡
 */
public class EhcActivity extends BaseActivity<MedicalCardPresenter> implements
    EhcFamilyView, View.OnClickListener, OnSelectedListener, WheelPickerDialog.OnSelectListener {

    private ImageView mQrcodeImage;
    /**
     * Handle of the polling loop from startStatusLoop. onPause disposes it, and onResume checks
     * isDisposed to decide whether to start a new one.
     */
    private Disposable statusLoopSubscribe;
    private ImageView mImgLogin;
    private View mLoading;
    /**
     * Handle of the one-second timer that turns the refreshed tip back into the tap-to-refresh
     * hint; onPause disposes it.
     */
    private Disposable updateDisposable;
    /**
     * Last QR content accepted by loadEhcQrCode. The loop passes it to queryCardRecord, so it is
     * null until the first code arrives.
     */
    private String mQrcode;
    private TextView mName;
    private TextView mSex;
    private TextView mCardNo;
    /**
     * Family members other than the current card, keyed 0 to size-1 in the order loadFamilySummary
     * appends them.
     */
    private SparseArray<FamilyVO> enableSwitchFamily;
    private TextView payTypeTip;
    private TextView payType;
    private RelativeLayout mPaymentLayout;
    private TextView editFamily;
    private LinearLayout mEditFamilyLayout;
    private TextView mUpdateTip;
    private LinearLayout llytElectricSocialCode;
    /**
     * Set when the user taps the family row in myFamily mode, so the next loadFamilySummary opens
     * the picker or the add-member screen. That call clears it again.
     */
    private boolean isToSwitchFamily = false;
    /**
     * Maps a formatted social security card number to its card id and is filled when several cards
     * come back. The wheel dialog shows the keys, and onSelected maps the chosen key back. Two
     * cards with the same formatted number would share one entry.
     */
    private Map<String, String> siCardNoInfos;
    private View qrCodeError;
    private Button mReloadQrcode;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ehc_child;
    }

    @Override
    protected boolean openScreenSecure() {
        return true;
    }

    @Override
    protected int initStatusBarColor() {
        return getResources().getColor(R.color.ehc_green);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // 设置全屏亮度
        setAllLight();

        // The right icon opens CardRecordActivity only when requireBoundCard returns true for this
        // activity.
        View rootView = getRootView();
        new TitleBarManager.TitleBarBuilder(rootView)
            .setLeftIcon(R.drawable.arrow_white_left)
            .setBackgroundColor(R.color.ehc_green)
            .setTitleView(TextViewFactory.createText("", R.color.white))
            .hideDivider()
            .setRightIcon(R.drawable.icon_ehc_use)
            .setRightClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                    if (UserSession.getInstance().requireBoundCard(EhcActivity.this)) {
                        ActivityUtils2.startActivityByClass(EhcActivity.this, CardRecordActivity.class);
                    }
                }
            })
            .build();
        findViewById(R.id.splite).setVisibility(View.GONE);
        mQrcodeImage = (ImageView) findViewById(R.id.ech_qrcode);
        mImgLogin = (ImageView) findViewById(R.id.ehc_image_logo);


        enableSwitchFamily = new SparseArray<>();
        payTypeTip = (TextView) findViewById(R.id.tv_ehc_pay_type_tip);
        payType = (TextView) findViewById(R.id.tv_ehc_pay_type);
        editFamily = (TextView) findViewById(R.id.tv_ehc_edit_family);
        mEditFamilyLayout = (LinearLayout) findViewById(R.id.ll_ech_edit_family);
        llytElectricSocialCode = (LinearLayout) findViewById(R.id.llyt_electric_social_code);

        qrCodeError = findViewById(R.id.ll_ehc_qr_code_error);
        mReloadQrcode = (Button) findViewById(R.id.bt_reload_qrcode);
        mQrcodeImage.setOnClickListener(this);
        mReloadQrcode.setOnClickListener(this);
        // loadEhcQrCode casts this tag to boolean, so it must hold a Boolean before the first code
        // arrives. False means the next load is not a manual refresh.
        mQrcodeImage.setTag(false);
        mUpdateTip = ((TextView) findViewById(R.id.tv_ehc_card_update_tip));
        mEditFamilyLayout.setOnClickListener(this);
        llytElectricSocialCode.setOnClickListener(this);
        mPaymentLayout = (RelativeLayout) findViewById(R.id.rl_payment);
        mPaymentLayout.setOnClickListener(this);
        mLoading = findViewById(R.id.ehc_loading);
        mName = (TextView) findViewById(R.id.ehc_name);
        mSex = (TextView) findViewById(R.id.ehc_sex);
        mCardNo = (TextView) findViewById(R.id.ehc_cardno);
        // All views are looked up before the loop starts, because its first tick fires at once and
        // touches mLoading and mQrcodeImage.
        refreshUserInfo();

        startStatusLoop();

        // The family row starts in add-member mode. loadFamilySummary switches the tag to myFamily
        // when at least one other member can be chosen.
        mEditFamilyLayout.setTag("addFamily");
        getPresenter().loadFamilySummary3();
        String  SiCardId = UserSession.getInstance().getCurrentCardNo();
        // There are three states. With no card number, the payment row keeps its layout defaults
        // and is tagged "bindCard". A non-empty status other than "1" marks the card as abnormal. Otherwise
        // the row shows 医保 and ignores clicks.
        if(StringUtils2.isEmpty(SiCardId)){
            // 没有绑定社保卡
            mPaymentLayout.setTag("bindCard");
        }else if(!StringUtils2.isEmpty(UserSession.getInstance().getCardStatus()) && !"1".equals(UserSession.getInstance().getCardStatus())){
            // The cardError tag makes a click on the row open showCardErrorTipDialog.
            mPaymentLayout.setTag("cardError");
            payTypeTip.setTextColor(Color.parseColor("#FFB422"));
            payType.setTextColor(Color.parseColor("#FFB422"));
            payType.setText("自费(社保卡异常)");
            payType.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ehc_more_right_error, 0);
            mPaymentLayout.setBackgroundResource(R.drawable.shape_ech_payment_error);
        }else{
            payType.setText("医保");
            mPaymentLayout.setClickable(false);
            payType.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                0, 0);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both loops stop while the screen is paused. onResume restarts only the status loop; the
        // tip timer is started again only by the next manual refresh.
        if (statusLoopSubscribe != null) statusLoopSubscribe.dispose();

        if (updateDisposable != null) updateDisposable.dispose();
    }

    /**
     * Ticks once per second from zero on RxJava's computation scheduler, so view changes go
     * through mQrcodeImage.post. A tick that is a multiple of 40 reloads the QR code; any other
     * tick that is a multiple of 3 queries the card record with the current code.
     */
    private void startStatusLoop() {
        statusLoopSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // 每40秒刷新一遍二维码
                        boolean reloadQrCode = aLong % (20 * 2) == 0;
                        // 每3秒查询一次卡记录
                        boolean queryCardRecord = aLong % 3 == 0;
                        // Tick 0 reloads at once, and ticks 3, 6 … 39 query. Tick 120 is a
                        // multiple of both, but it only reloads because of the else-if.
                        if (reloadQrCode) {
                            mQrcodeImage.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoading.setVisibility(View.VISIBLE);
                                        mQrcodeImage.setVisibility(View.INVISIBLE);
                                    }
                                });
                            getPresenter().loadEhcQrCode2();
                        } else if (queryCardRecord) {
                            getPresenter().queryCardRecord(mQrcode);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();

        // The first onResume after initialisation finds the loop still running and skips this
        // step. After a pause, the new loop restarts at tick 0 with the same QR reload and card
        // record rules.
        if (statusLoopSubscribe != null && statusLoopSubscribe.isDisposed())
            startStatusLoop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (statusLoopSubscribe != null) statusLoopSubscribe = null;
    }

    /**
     * 获取二维码 success
     */
    @Override
    public void loadEhcQrCode(EhcEntity entity) {
        // The spinner, error block and tip are reset before the response is checked. A response
        // without a code still hides the spinner but leaves the previous image in place.
        mLoading.setVisibility(View.GONE);
        mQrcodeImage.setVisibility(View.VISIBLE);
        qrCodeError.setVisibility(View.GONE);
        mUpdateTip.setVisibility(View.VISIBLE);
        mPaymentLayout.setVisibility(View.VISIBLE);
        LogUtils.logVerbose(JSON.toJSONString(entity));
        // Nothing more happens unless the code is 000000 and the payload carries a QR string; in
        // that case mQrcode keeps its previous value.
        if (!"000000".equals(entity.getRespCode())
            || entity.getParam() == null
            || entity.getParam().getQrcode() == null) {
            return;
        }

        mQrcode = entity.getParam().getQrcode();
        Bitmap logo =
            BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_ehc);
        // The code is drawn with the icon_ehc drawable as its logo. If createQRCode returns null,
        // the old image stays.
        Bitmap bitmap = CodeUtils.createQRCode(mQrcode, 512, logo);

        if (bitmap != null) {
            mQrcodeImage.setImageBitmap(bitmap);
            // The tag is true only when the load followed a tap on the image. It is reset first so
            // later automatic reloads skip this branch. The tip reads 已刷新 for one second, and then
            // the timer switches it back to the tap hint on the main thread.
            boolean isUpdate = (boolean) mQrcodeImage.getTag();
            if (isUpdate) {
                mQrcodeImage.setTag(false);
                mUpdateTip.setText("已刷新");
                mUpdateTip.setTextColor(Color.parseColor("#A1C61A"));
                mUpdateTip.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ehc_update_tip_icon, 0, 0, 0);
                updateDisposable = Observable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                mUpdateTip.setText("点击刷新二维码");
                                mUpdateTip.setTextColor(Color.parseColor("#CCCCCC"));
                                mUpdateTip.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ehc_before_update_tip_icon, 0, 0, 0);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        }
    }

    /**
     * 获取二维码 失败
     */
    @Override
    public void loadEhcQrCodeError(String respMsg) {
        // Resetting the tag stops a failed manual tap from marking a later automatic load as a
        // refresh. The QR area is replaced by the error block, whose button leads to reloadQrCode.
        mQrcodeImage.setTag(false);
        mLoading.setVisibility(View.GONE);
        mUpdateTip.setVisibility(View.GONE);
        mPaymentLayout.setVisibility(View.GONE);
        mUpdateTip.setVisibility(View.GONE);
        qrCodeError.setVisibility(View.VISIBLE);
        ToastUtils2.show(respMsg);
    }

    @Override
    public void bindSicardSuccess() {
        // The payment row switches to 医保 and stops taking clicks, so its bindCard tag no longer
        // leads anywhere.
        ToastUtils2.show("社保卡绑定成功");
        dismissDialog();
        payType.setText("医保");
        mPaymentLayout.setClickable(false);
    }

    @Override
    public void loadFamilySummary(List<FamilyVO> familyVOList) {
        dismissDialog();
        // The list is rebuilt on every summary, and the card now shown is skipped so that only
        // switch targets remain. Example: members A (current), B and C give keys 0→B and 1→C.
        enableSwitchFamily.clear();
        for (FamilyVO vo : familyVOList) {
            if (UserSession.getInstance().isCurrentCard(vo.getMedicalCardDTO())) {
                continue;
            }
            enableSwitchFamily.append(enableSwitchFamily.size(), vo);
        }
        // With no other member, the row's tag is left as it was, so it stays in add-member mode at
        // first.
        if (enableSwitchFamily.size() > 0) {
            ImageView iconBtn = (ImageView) findViewById(R.id.iv_ehc_edit_icon);
            iconBtn.setImageResource(R.drawable.ehc_switch_family);
            editFamily.setText("我的家人");
            mEditFamilyLayout.setTag("myFamily");
        }
        // Only a summary requested from the family row acts on the result. The picker opens when
        // there is someone to switch to, and otherwise the add-member screen opens. The flag is
        // cleared either way.
        if (isToSwitchFamily) {
            if (enableSwitchFamily.size() > 0) {
                showMyFamilyDialog();
            } else {
                ActivityUtils2.startActivityWithIntent(this,  new Intent(this, AddMemberActivity.class));
            }
            isToSwitchFamily = false;
        }
    }

    @Override
    public void switchFamilySuccess() {
        // After a switch, the header is refreshed from UserSession and a new QR code is requested
        // for the new card.
        dismissDialog();
        refreshUserInfo();
        mLoading.setVisibility(View.VISIBLE);
        mQrcodeImage.setVisibility(View.INVISIBLE);
        getPresenter().loadEhcQrCode2();
    }

    @Override
    public void loadSicard(List<SiCardBean.Sscard> sscard) {
        // With zero cards the method ends on a toast. One card is bound straight away, and several
        // are offered in a wheel dialog whose choice comes back through onSelected.
        if (sscard.size() == 0) {
            dismissDialog();
            ToastUtils2.show("暂无社保卡");
        } else if (sscard.size() == 1) {
            getPresenter().bindSicard(sscard.get(0).getCardId());
        } else {
            dismissDialog();
            if (siCardNoInfos == null) {
                siCardNoInfos = new ArrayMap<>();
            }
            siCardNoInfos.clear();
            for (SiCardBean.Sscard card : sscard) {
                String vCardNo = StringUtils2.formatCardNo(card.getCardNo());
                siCardNoInfos.put(vCardNo, card.getCardId());
            }

            WheelChoiceDialog.newInstance(new ArrayList(siCardNoInfos.keySet()), "添加绑定")
                .setSelectListener(this)
                .show(this);
        }
    }

    @Override
    public void onSelece(int which) {
        showDialog();
        // which is the picker row index, used directly as a key in enableSwitchFamily.
        FamilyVO familyVO = enableSwitchFamily.get(which);
        // When the chosen member holds the master card, the current card's id is the requestor;
        // otherwise the master card's id is. The target is always the chosen member's card id.
        String requestor = UserSession.getInstance().isMasterCard(familyVO.getMedicalCardDTO()) ? UserSession.getInstance().getCurrentCardIdText() : UserSession.getInstance().getMasterCardId();
        getPresenter().switchFamily(requestor, String.valueOf(familyVO.getMedicalCardDTO().getId()));
    }

    @Override
    public void loadCardRecord(CardRecordEntity entity) {
        // If any level of the response is missing, there is nothing to act on and the QR code is
        // left alone.
        if (entity == null || entity.getParam() == null || entity.getParam().getCardRecord() == null) {
            return;
        }

        String alertType = entity.getParam().getAlertType();
        // Only alert type 01 shows the server message, but every record that passes the check
        // above triggers a fresh QR code.
        if ("01".equals(alertType)) {
            ToastUtils2.show(entity.getParam().getMessage());
        }

        getPresenter().loadEhcQrCode2();
        mLoading.setVisibility(View.VISIBLE);
        mQrcodeImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterRequestElectricSocialCode(String linkUrlInfo) {
        dismissDialog();
        ContentValues contentValues = new ContentValues();
        // The link is handed to ShareWebViewActivity under the url key.
        contentValues.put("url", linkUrlInfo);
        ActivityUtils2.startActivityWithTransitionAndParams(EhcActivity.this, ShareWebViewActivity.class, true, contentValues);
    }

    @Override
    public void onError(String message) {
        dismissDialog();
        super.onError(message);
        // Hiding the spinner here stops a failed request from leaving the loading view over the QR
        // area.
        mLoading.setVisibility(View.GONE);
        ToastUtils2.show(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_reload_qrcode: // 重新加载二维码图片
                reloadQrCode();
                break;
            case R.id.ech_qrcode: // 更新二维码图片
                updateQrCode();
                // The tag is set after the request is issued. loadEhcQrCode reads it when the
                // response arrives to decide whether to show the refreshed tip.
                mQrcodeImage.setTag(true);
                break;
            case R.id.ll_ech_edit_family: // 编辑&添加家人
                String isEnable = String.valueOf(mEditFamilyLayout.getTag());
                if ("addFamily".equals(isEnable)) {
                    ActivityUtils2.startActivityWithIntent(this, new Intent(this, AddMemberActivity.class));
                } else if ("myFamily".equals(isEnable)) {
                    // The summary is requested again instead of reusing enableSwitchFamily, and
                    // the flag tells loadFamilySummary to open the picker when it arrives.
                    isToSwitchFamily = true;

                    showDialog();
                    getPresenter().loadFamilySummary3();
                }
                break;

            case R.id.llyt_electric_social_code:
                showDialog();
                getPresenter().loadElectricSocialCode();
                break;
            case R.id.rl_payment: //添加、查询社保卡

                // In the 医保 state the tag is null, and String.valueOf turns it into "null", which
                // matches neither branch.
                boolean checkBindSiCard = String.valueOf(mPaymentLayout.getTag()).equals("bindCard");
                if (checkBindSiCard) {
                    showBindCardDialog();// 是否绑定
                } else if (String.valueOf(mPaymentLayout.getTag()).equals("cardError")) {
                    showCardErrorTipDialog();// 社保卡异常
                }
                break;
            default:
                break;
        }
    }

    /**
     * 我的家人
     */
    private void showMyFamilyDialog() {
        // Names are added by key from 0 to size-1, so the row index the picker returns to onSelece
        // is a key in enableSwitchFamily.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enableSwitchFamily.size(); i++) {
            list.add(enableSwitchFamily.get(i).getMedicalCardDTO().getName());
        }

        new WheelPickerDialog()
            .setItems(list)
            .setDialogTitle("选择亲情账户")
            .setListener(this)
            .show(this);
    }

    private void reloadQrCode() {
        // Used from the error block: it hides the block and the image and shows the spinner until
        // loadEhcQrCode or loadEhcQrCodeError answers.
        mLoading.setVisibility(View.VISIBLE);
        mQrcodeImage.setVisibility(View.GONE);
        qrCodeError.setVisibility(View.GONE);
        getPresenter().loadEhcQrCode2();
    }

    /**
     * 手动更新
     */
    private void updateQrCode() {
        // The view changes are posted to the image's message queue, so they run after this method
        // returns, once the request below has been issued.
        mQrcodeImage.post(
            new Runnable() {
                @Override
                public void run() {
                    mLoading.setVisibility(View.VISIBLE);
                    // 设置底部付款可见
                    mPaymentLayout.setVisibility(View.VISIBLE);
                    // 隐藏二维码
                    mQrcodeImage.setVisibility(View.GONE);
                    // 隐藏重新加载
                    qrCodeError.setVisibility(View.GONE);
                }
            });

        getPresenter().loadEhcQrCode2();
    }

    /**
     * 绑定电子健康卡和社保卡
     */
    private void showBindCardDialog() {
        // The positive button fetches the user's social security cards, and the result arrives in
        // loadSicard.
        ConfirmDialog.Creater creater = new ConfirmDialog.Creater()
            .setTitle("温馨提示")
            .setMessage("您当前未绑定社保卡")
            .setNegativeButton("取消", null)
            .setPositiveButton(
                "绑卡",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        getPresenter().loadSicard2();
                    }
                });
        creater.create().show(this);
    }

    /**
     * 社保卡状态异常提示
     */
    private void showCardErrorTipDialog() {
        StringBuilder message = new StringBuilder()
            .append("社保卡存在异常，可能原因如下：")
            .append("\n").append("1.您未在临沂市医保中心参保")
            .append("\n").append("2.您的社保卡尚未激活，可前往相关银行激活")
            .append("\n").append("3.您的社保卡参保状态异常(如挂失、冻结、停保等)")
            .append("\n").append("如有其它疑问，请联系工作人员")
            .append("\n").append("临沂市人力资源和社会保障局(政务区政务环路88号)")
            .append("\n").append("临沂市社会保障卡服务大厅(庐江路130号)")
            .append("\n").append("电话：0551-12333")
            .append("\n").append("网站：http://www.ahhfld.gov.cn");
        // The dialog hides its cancel button and sets no action on the confirm button.
        ConfirmDialog.Creater creater = new ConfirmDialog.Creater()
            .setTitle("温馨提示")
            .setMessage(message.toString())
            .hidenNegativeButton(true)
            .setPositiveButton("我知道了", null);
        creater.create().show(this);
    }

    /**
     * 将屏幕亮度设为最大
     */
    private void setAllLight() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1.0 is the maximum screenBrightness, and the window attribute applies only while this
        // window is shown.
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Called at start, on every resume and after a family switch, so the header follows whichever
     * card UserSession holds. Any sex value other than 1, including an empty one, shows the woman
     * image.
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
    public void onSelected(String cardNo) {
        showDialog();
        // cardNo is the formatted label the dialog showed, and siCardNoInfos turns it back into
        // the card id sent to bindSicard.
        String certificateNo = siCardNoInfos.get(cardNo);
        getPresenter().bindSicard(certificateNo);
    }
}
