/*
 * Shows one department's name and introduction from a MedicalDepartDTO passed in the intent, then
 * fetches the owning hospital's name, level and photo for the header. onInitialization fills the
 * department fields directly from the extra and then calls requestHospitalInfo. Its response fills
 * the hospital views from the first entry returned.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalDepartDTO;
import com.taltalio.healthlinyi.home.bean.IndexHospitalEntity;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MedicalDepartDetailActivity extends BaseActivity {
    @BindView(R.id.iv_hospital_icon)
    ImageView ivHospitalIcon;
    @BindView(R.id.medical_depart_title)
    TextView mDepartTitle;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_hospital_level)
    TextView tvHospitalLevel;
    @BindView(R.id.medical_depart_intro)
    TextView mDepartIntro;
    MedicalDepartDTO medicalDepartDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_depart_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("科室详情", R.color.topbar_text_color_black))
                .build();

        // The extra is put under the same key by the department list screen; if it is absent, the
        // department views keep their layout defaults.
        medicalDepartDTO = (MedicalDepartDTO) getIntent().getSerializableExtra("medicalDepartDTO");
        if (medicalDepartDTO != null) {
            // The introduction is passed through Html.fromHtml, so markup in it becomes styled
            // text.
            if (!StringUtils2.isEmpty(medicalDepartDTO.getIntroduction()))
                mDepartIntro.setText(Html.fromHtml(medicalDepartDTO.getIntroduction()));
            // An empty name leaves the title view as laid out rather than blanking it.
            if (!StringUtils2.isEmpty(medicalDepartDTO.getDepartName()))
                mDepartTitle.setText(medicalDepartDTO.getDepartName());
        }
        requestHospitalInfo();
    }

    public void requestHospitalInfo() {
        showDialog();
        Map<String, String> p = new HashMap<>();
        // The department's medicalId is sent in its string form.
        p.put("medicalId", String.valueOf(medicalDepartDTO.getMedicalId()));
        ApiClient.request("portal.app.getMedicalGuide", p, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        if (isFinishing())
                            return;
                        List<IndexHospitalEntity.Param> list = ResponseParser.parseList(response,IndexHospitalEntity.Param.class);
                        // Only the first entry is used; an empty or missing list leaves the header
                        // unchanged.
                        if (list != null && list.size() > 0) {
                            IndexHospitalEntity.Param param = list.get(0);

                            if (!StringUtils2.isEmpty(param.getMerchName()))
                                tvHospitalName.setText(param.getMerchName());
                            // The level view is hidden when the level is empty, so it takes no
                            // space; a non-empty level makes it visible again.
                            if (!StringUtils2.isEmpty(param.getHospLevel())) {
                                tvHospitalLevel.setText(param.getHospLevel());
                                tvHospitalLevel.setVisibility(View.VISIBLE);
                            } else
                                tvHospitalLevel.setVisibility(View.GONE);

                            // The photo path goes through ApiEndpoints.resolveAppUrl before
                            // loading, and the corner radius is 8 dp converted to pixels for the
                            // current screen density.
                            ImageLoader2.getInstance().loadRoundImage(ivHospitalIcon, ApiEndpoints.resolveAppUrl(param.getMedicalPhoto()),
                                    DensityUtils.dp2px(8.0F), R.drawable.index_page_top);
                        }
                    }
                }
        );
    }
}
