/*
 * Shows one bank card passed in through the launching Intent under the key "BankCard". The card
 * panel gets the bank's colour, name, holder name, formatted number and logo, and two buttons are
 * wired: one dials the bank, the other opens a map chooser. The title bar's right icon opens a
 * DeleteDialog. Its delete callback opens a confirmation CommonDialog, and confirming calls
 * deleteBankCard, which sends the card id to the removeBankCard operation. On the success code the
 * activity sets RESULT_OK and goes back; any other outcome only shows a toast. Both dialogs are
 * kept in fields and reused on later taps.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.bean.BankCard;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.utils.map.MapNavigator;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.DeleteDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.textview.FormatTextView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CardDetailActivity extends BaseActivity {

    /**
     * The view fields below are filled by CardDetailActivity_ViewBinding, so they are null before
     * binding runs and after unbind.
     */
    @BindView(R.id.card_detail_cardlayout)
    FrameLayout mCardLayout;//卡片框
    @BindView(R.id.card_detail_icon)
    ImageView mCardIcon;//卡图标

    /**
     * Confirmation dialog, built on first use by showDeleteComfirmDialog and reused afterwards.
     */
    CommonDialog mDeleteComfirmDialog;
    /**
     * Menu dialog opened from the title bar's right icon; its delete callback leads to the
     * confirmation dialog.
     */
    DeleteDialog mDeleteSometionDialog;

    /**
     * Builds the confirmation dialog the first time it is needed and shows it unless it is already
     * on screen; its confirm button runs deleteBankCard.
     */
    private void showDeleteComfirmDialog(){
        // A finishing activity can no longer show a dialog window, so nothing is built or shown in
        // that state.
        if(isFinishing()){
            return;
        }

        if(null == mDeleteComfirmDialog){
            mDeleteComfirmDialog = new CommonDialog.CommonDialogBuilder(CardDetailActivity.this)
                    .setContentText("\u60a8\u7684\u8d26\u6237\u5df2\u88ab\u6302\u5931\uff0c\u662f\u5426\u89e3\u9664\uff1f")
                    .setCancelText("\u53d6\u6d88")
                    .setConfirmText("\u786e\u5b9a")
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            deleteBankCard();
                        }
                    }).create();
            // The card-specific text replaces the builder's text only when a card was received,
            // and only at creation, so the dialog keeps the text of the card present at first use.
            if(null != mBankCard) {
                mDeleteComfirmDialog.setContentText("\u662f\u5426\u5220\u9664\u94f6\u884c\u5361(" + mBankCard.getAccountNo() + ")");
            }
        }

        // The isShowing check avoids calling show again on a dialog that is already visible.
        if (!mDeleteComfirmDialog.isShowing()) {
            mDeleteComfirmDialog.show();
        }
    }

    @BindView(R.id.card_detail_cardno)
    FormatTextView mCardNo;//卡号
    @BindView(R.id.card_detail_title)
    TextView mCardTitle;//银行名称
    @BindView(R.id.card_detail_name)
    TextView mCardName;//户名

    @BindView(R.id.card_detail_call)
    LinearLayout mCardCall;//呼叫银行
    @BindView(R.id.card_detail_navigation)
    LinearLayout mCardNavigation;//地图导航

    @BindView(R.id.card_detail_quota)
    TextView mCardQuota;

    /**
     * Card read from the Intent in onInitialization. It stays null when the extra is missing or of
     * another type; then no card views are filled and deleteBankCard returns at once.
     */
    BankCard mBankCard;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_card_detail;
    }

    /**
     * Shows a progress dialog and sends the card id to the removeBankCard operation. Each callback
     * hides the dialog and reports the outcome with a toast.
     */
    public void deleteBankCard(){

        if(null == mBankCard){
            return;
        }

        Map params = new HashMap<>();
        params.put("bankCardId", mBankCard.getId());
        showDialog();
        ApiClient.request("portal.app.removeBankCard",params,new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The request can finish after the activity is destroyed, so UI work is skipped in
                // that case.
                if(isDestroyed()){
                    return;
                }

                dismissDialog();
                ToastUtils2.show("\u5220\u9664\u5931\u8d25");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isFinishing()){
                    return;
                }

                dismissDialog();
                if(null != response){
                    // Only the response code "000000" counts as success; any other code, or a null
                    // response, is reported as a failure.
                    if("000000".equals(response.getRespCode())){
                        ToastUtils2.show("\u5220\u9664\u6210\u529f");
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // card was removed, before doBack leaves.
                        setResult(RESULT_OK);
                        doBack();
                    }else{
                        ToastUtils2.show("\u5220\u9664\u5931\u8d25");
                    }
                }else{
                    ToastUtils2.show("\u5220\u9664\u5931\u8d25");
                }
            }
        });
    }

    /**
     * Builds the title bar, reads the card from the Intent and, when a card is present, fills the
     * views and wires the call and navigation buttons.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        //---------------------- btn bar --------------------
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setRightIcon(R.drawable.icon_more_black)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Reuses the menu dialog if it exists; otherwise creates it with the same
                        // delete callback used in onInitialization.
                        if(null != mDeleteSometionDialog){
                            mDeleteSometionDialog.show();
                        }else{
                            mDeleteSometionDialog = new DeleteDialog(CardDetailActivity.this);
                            mDeleteSometionDialog.setListener(new DeleteDialog.OnDeleteListener() {
                                @Override
                                public void onDelete() {
                                    showDeleteComfirmDialog();
                                }
                            });
                            mDeleteSometionDialog.show();
                        }
                    }
                })
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("\u94f6\u884c\u5361\u8be6\u60c5", R.color.topbar_text_color_black))
                .build();

        Intent intent = getIntent();
        // getSerializableExtra returns null when the key is absent; the instanceof check rejects
        // both null and objects of other types, leaving mBankCard null.
        Object object = intent.getSerializableExtra("BankCard");
        if(object instanceof BankCard){
            mBankCard = (BankCard)object;
        }

        // The menu dialog is created here, before any tap, so the title bar click normally only
        // has to show it.
        mDeleteSometionDialog = new DeleteDialog(CardDetailActivity.this);
        mDeleteSometionDialog.setListener(new DeleteDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                showDeleteComfirmDialog();
            }
        });

        if(null != mBankCard) {

            final BankCard.BankInfoDTO bankInfoDTO = mBankCard.getBankInfoDTO();

            // The stored colour has no leading "#", so one is added before Color.parseColor; for
            // example "1A2B3C" becomes "#1A2B3C". Color.parseColor throws IllegalArgumentException
            // on a string it cannot parse.
            if(null != bankInfoDTO && null != bankInfoDTO.getBankColor()) {
                mCardLayout.setBackgroundColor(Color.parseColor("#" + bankInfoDTO.getBankColor()));
            }

            mCardTitle.setText(bankInfoDTO.getBankName());
            mCardName.setText(mBankCard.getAccountName());
            mCardNo.setFormatText(mBankCard.getAccountNo());

            // The logo path is resolved to a full address by ApiEndpoints.resolveAppUrl before
            // loading. If loading fails or is cancelled, the icon falls back to the default circle
            // drawable; start and completion need no extra work.
            ImageLoaderHelper.getDefaultLoader().displayImage(ApiEndpoints.resolveAppUrl(bankInfoDTO.getLogo()), mCardIcon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    mCardIcon.setImageResource(R.drawable.default_img_circle);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    mCardIcon.setImageResource(R.drawable.default_img_circle);
                }
            });



            mCardCall.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // ACTION_DIAL opens the dialer with the bank's number filled in but does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bankInfoDTO.getBankPhone()));
                    startActivity(intent);

                }
            });

            mCardNavigation.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Only the bank name is passed to the map chooser; the other two string
                    // arguments are empty.
                    MapNavigator.showMapChooser(getRootView(),CardDetailActivity.this, "", "", bankInfoDTO.getBankName());
                }
            });
        }

    }

    /**
     * onPause and onResume only delegate to BaseActivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
