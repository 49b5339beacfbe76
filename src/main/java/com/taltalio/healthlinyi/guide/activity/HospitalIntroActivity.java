/*
 * Shows one hospital's details. Name, grade, phone and address come from the MedicalGuideDTO
 * passed in the intent, while the HTML introduction is fetched from
 * "portal.app.medicalIntroService" using the "medicalId" extra. onInitialization reads both
 * extras, loads the photo and starts the request. onLoadRefresh then fills the views from
 * whichever data is present, and is called when a "000000" response arrives. Tapping the phone
 * number passes through a CALL_PHONE permission check before the dialer opens.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalIntroDTO;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HospitalIntroActivity extends BaseActivity {

    @BindView(R.id.hospital_intro_img)
    ImageView mIntroImg;
    @BindView(R.id.hospital_intro_name)
    TextView mIntroName;
    @BindView(R.id.hospital_intro_grade)
    TextView mIntroGrade;
    @BindView(R.id.hospital_intro_tel)
    TextView mIntroTel;
    @BindView(R.id.hospital_intro_address)
    TextView mIntroAddress;
    @BindView(R.id.hospital_intro_intro)
    TextView mIntroIntro;

    String mMedicalId;
    /**
     * The first item of the service response. It stays null until a non-empty list arrives, and
     * while it is null onLoadRefresh leaves the introduction text as it is.
     */
    MedicalIntroDTO mMedicalIntroDTO;

    /**
     * Read from the "medicalGuideDTO" intent extra; both call and onLoadRefresh take the phone
     * number and the header fields from it.
     */
    public MedicalGuideDTO medicalGuideDTO;

    private void checkPermission() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            EasyPermissions.requestPermissions(this, "需要获取权限才能拨打电话",
                    110, Manifest.permission.CALL_PHONE);
        } else {
            call();
        }
    }

    @AfterPermissionGranted(110)
    public void call() {
        // ACTION_DIAL opens the dialer with the number filled in from the guide's tel field; the
        // user still places the call.
        Uri mUri = Uri.parse("tel:" + medicalGuideDTO.getTel());
        Intent mIntent = new Intent(Intent.ACTION_DIAL, mUri);
        startActivity(mIntent);
    }

    public void getHospitalDetail() {
        // With an empty id, no request is sent and onLoadRefresh is not reached, so the views keep
        // their layout contents.
        if (StringUtils2.isEmpty(mMedicalId)) {
            ToastUtils2.show("医院ID为空");
            return;
        }

        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("medicalId", mMedicalId);
        ApiClient.request("portal.app.medicalIntroService", params, true, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(final Call call, final Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }

                e.printStackTrace();
                ToastUtils2.show("获取医院信息失败");
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                // Any other response code only closes the dialog; no toast appears and the views
                // are not filled.
                if("000000".equals(response.getRespCode())) {
                    List<MedicalIntroDTO> beans = ResponseParser.parseList(response, MedicalIntroDTO.class);
                    if (beans != null && beans.size() > 0) {
                        mMedicalIntroDTO = beans.get(0);
                    } else {
                        ToastUtils2.show("获取医院信息失败");
                    }
                    // Runs even when the list is empty, so the fields taken from the guide object
                    // are still shown.
                    onLoadRefresh();
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hospital_intro;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(this.getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("医院介绍", R.color.topbar_text_color_black))
                .build();

        mMedicalId = getIntent().getStringExtra("medicalId");
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        // 加载医院图片
        ImageLoader2.getInstance().loadImage(mIntroImg, ApiEndpoints.resolveAppUrl(medicalGuideDTO.getMedicalPhoto()), false, R.drawable.hospital_intro_image);

        // The request is sent after medicalGuideDTO is set, because onLoadRefresh reads it when
        // the reply arrives.
        getHospitalDetail();
    }

    @Override
    public void onLoadRefresh() {

        // Each field is set only when its value is non-empty, so empty values leave the layout's
        // text in place.
        if (medicalGuideDTO != null) {
            if (!StringUtils2.isEmpty(medicalGuideDTO.getFullName())) {
                mIntroName.setText(medicalGuideDTO.getFullName());
            }
            if (!StringUtils2.isEmpty(medicalGuideDTO.getHospLevel())) {
                mIntroGrade.setText(medicalGuideDTO.getHospLevel());
            }
            if (!StringUtils2.isEmpty(medicalGuideDTO.getTel())) {
                mIntroTel.setText(medicalGuideDTO.getTel());
                // The click listener is attached only when a number exists, so an empty tel leaves
                // the field without a tap action.
                mIntroTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPermission();
                    }
                });
            }
            if (!StringUtils2.isEmpty(medicalGuideDTO.getAddress())) {
                mIntroAddress.setText(medicalGuideDTO.getAddress());
            }
        }

        if (mMedicalIntroDTO != null) {
            if (!StringUtils2.isEmpty(mMedicalIntroDTO.getMedicalIntro())) {
                // Html.fromHtml turns the introduction's markup into styled text for the TextView.
                mIntroIntro.setText(Html.fromHtml(mMedicalIntroDTO.getMedicalIntro()));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
