/*
 * Shows how to reach the hospital described by the guide item in the launching Intent: the bus
 * route text, a web map that navigates to its coordinates, and two entries for floor guidance and
 * a plan image. onInitialization reads the item, wires both click handlers, then calls setLocation
 * to fill in the route and the map. The two handlers and setLocation each check the item for null
 * first, so a missing extra leaves the screen with its layout defaults.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

public class MedicalLocationActivity extends BaseActivity {

    MedicalGuideDTO mMedicalGuideDTO;
    @BindView(R.id.medical_location_load)
    TextView mLocationLoad;
    @BindView(R.id.medical_location_floor)
    LinearLayout mLocationFloor;
    @BindView(R.id.medical_location_plant)
    LinearLayout mLocationPlant;
    @BindView(R.id.custom_web_view_map)
    CustomX5WebView customX5WebView;

    @Override
    protected void onInitialization(Bundle bundle) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("\u533b\u9662\u5bfc\u822a", R.color.topbar_text_color_black))
                .build();
        mMedicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        mLocationFloor.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mMedicalGuideDTO == null) return;
                Intent intent = new Intent(MedicalLocationActivity.this, MedicalBuildingActivity.class);
                // The id is turned into a String by concatenation, so the building screen must
                // read "medicalId" as a String extra.
                intent.putExtra("medicalId", ""+mMedicalGuideDTO.getId());
                ActivityUtils2.startActivityWithIntent(MedicalLocationActivity.this, intent);
            }
        });

        mLocationPlant.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mMedicalGuideDTO != null && !StringUtils2.isEmpty(mMedicalGuideDTO.getPlaneGraph())) {
                    Intent intent = new Intent(MedicalLocationActivity.this, ShareWebViewActivity.class);
                    // The stored plane graph path is resolved to a full app URL before it is
                    // handed to the shared web view screen; with no item or an empty path, a toast
                    // is shown instead.
                    intent.putExtra("url", ApiEndpoints.resolveAppUrl(mMedicalGuideDTO.getPlaneGraph()));
                    intent.putExtra("title", "\u5e73\u9762\u793a\u610f\u56fe");
                    ActivityUtils2.startActivityWithIntent(MedicalLocationActivity.this, intent);
                } else {
                    ToastUtils2.show(MedicalLocationActivity.this, "\u6ca1\u6709\u627e\u5230\u5e73\u9762\u793a\u610f\u56fe");
                }

            }
        });

        setLocation();

    }




    public void setLocation() {
        if (mMedicalGuideDTO == null) return;
        // Without a bus route, the text view keeps whatever its layout sets.
        if (!StringUtils2.isEmpty(mMedicalGuideDTO.getBusRoute()))
            mLocationLoad.setText(mMedicalGuideDTO.getBusRoute());
        String mLongitude = mMedicalGuideDTO.getLongitude();
        String latitude = mMedicalGuideDTO.getLatitude();
        // The map loads only when both coordinates are non-empty, and the query puts longitude
        // first, then latitude.
        if (!StringUtils2.isEmpty(mLongitude) && !StringUtils2.isEmpty(latitude)) {

            // URL-encoded so spaces and non-ASCII characters survive as a query parameter; a null
            // name becomes an empty parameter.
            String destinationName = mMedicalGuideDTO.getFullName() == null ? "" : Uri.encode(mMedicalGuideDTO.getFullName());
            customX5WebView.loadUrl("https://m.amap.com/navi/?dest=" + mLongitude + "," + latitude + "&destName=" + destinationName + "&hideRouteIcon=1&key=YOUR_AMAP_KEY");
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_location;
    }
}
