/*
 * Builds the current session's receive-money screen: a default avatar and a QR code whose text is
 * transferTo= followed by the session's card id, encrypted with QR_CODE_KEY. Everything is set up
 * once in onInitialization, after the portrait and code views are bound.
 */
package com.taltalio.healthlinyi.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.xys.libzxing.zxing.utils.CodeUtils;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.image.AvatarLoader;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.paysdk.net.CryptoUtils;

public class MyQrcodeActivity extends BaseActivity {

    @BindView(R.id.my_qrcode_portrait)
    ImageView mPortrait;
    @BindView(R.id.my_qrcode_qrcode)
    ImageView mQrcode;

    /**
     * Key of the receive-money code, shared with TransferPersonActivity, which decrypts the card id
     * of a scanned code. The real key is not in the sources: this is a placeholder.
     */
    static final String QR_CODE_KEY = "YOUR_QR_CODE_KEY";

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_white_left).setBackgroundColor(R.color.theme).setTitleView(TextViewFactory.createText("", R.color.white)).setDarkStyle().build();
        AvatarLoader.loadDefaultAvatar(mPortrait, null, true);
        String transferValue = null;
        try {
             // If encryption throws, only the stack trace is printed and transferValue stays null,
             // so the concatenation below encodes the literal text transferTo=null.
             transferValue = CryptoUtils.encrypt(QR_CODE_KEY, UserSession.getInstance().getCurrentCardIdStr());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 600 is the size argument given to CodeUtils, and the launcher logo is decoded from
        // resources each time the screen starts and passed as the code's logo bitmap.
        Bitmap bitmap = CodeUtils.createQRCode("transferTo=" + transferValue, 600,
                BitmapFactory.decodeResource(getResources(), R.mipmap.logo_launcher));
        mQrcode.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_qrcode;
    }

}
