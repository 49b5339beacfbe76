/*
 * Shows a payment code as formatted text, a barcode and a QR code carrying the launcher logo.
 * onInitialization builds the title bar, links the income label to MyQrcodeActivity and renders a
 * fixed code, and the refresh click renders a different fixed code. The scan entry asks for camera
 * permission through EasyPermissions and opens SesActivity once it is granted.
 */
package com.taltalio.healthlinyi.home.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.xys.libzxing.zxing.utils.CodeUtils;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PayCodeActivity extends BaseActivity {

    @BindView(R.id.pay_code_barcode)
    public ImageView mBarCode;

    @BindView(R.id.pay_code_code)
    public TextView mCode;

    @BindView(R.id.pay_code_qrcode)
    public ImageView mQrCode;

    @BindView(R.id.pay_code_income)
    public TextView mPayCodeIncome;

    public boolean mGetOrder = false;

    private static final int RC_CAMERA = 101;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .setTitleView(TextViewFactory.createText("向商家付款", R.color.white))
                .setDarkStyle()
                .build();

        mPayCodeIncome.setOnClickListener(new com.taltalio.healthlinyi.weight.listview.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtils2.startActivityByClass(PayCodeActivity.this, MyQrcodeActivity.class);
            }
        });

        setCode("3879872346581923");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_code;
    }

    @OnClick({R.id.pay_code_refresh})
    public void refreshCode() {
        setCode("0989378342345892");
    }

    @OnClick({R.id.pay_code_ses_layout})
    public void goSesClick() {
        readySes();
    }

    /**
     * One string drives all three views. The text goes through StringUtils2.formatCode, the
     * barcode image is built with the 600 and 160 size arguments, and the QR code overlays the
     * decoded logo bitmap.
     */
    public void setCode(String barCode) {
        mCode.setText(StringUtils2.formatCode(barCode));
        Bitmap bar = CodeUtils.createBarCode(this, barCode, 600, 160, false);
        mBarCode.setImageBitmap(bar);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_launcher);
        mQrCode.setImageBitmap(CodeUtils.createQRCode(barCode, icon));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result lets EasyPermissions call the @AfterPermissionGranted method for
        // RC_CAMERA once every requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(RC_CAMERA)
    public void readySes() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        // When camera access is already granted, SesActivity opens at once. Otherwise the request
        // shows the rationale text, and a later grant calls readySes again, which then takes this
        // branch.
        if (EasyPermissions.hasPermissions(this, perms)) {
            ActivityUtils2.startActivityByClass(this, SesActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "使用扫一扫需要打开相机，请允许授权。", RC_CAMERA, perms);
        }
    }
}
