package com.taltalio.healthlinyi.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import core.ui.widget.bar.title.TitleBarManager;

import com.xys.libzxing.zxing.utils.c_2;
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

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_white_left).setBackgroundColorRes(R.color.theme).setTitle(TextViewFactory.createText("", R.color.white)).setDarkStyle().build();
        AvatarLoader.loadDefaultAvatar(mPortrait, null, true);
        String transferValue = null;
        try {
             transferValue = CryptoUtils.encrypt("", UserSession.getInstance().getCurrentCardIdStr());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = c_2.e("transferTo=" + transferValue, 600,
                BitmapFactory.decodeResource(getResources(), R.mipmap.logo_launcher));
        mQrcode.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_qrcode;
    }

}
