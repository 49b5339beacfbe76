/*
 * Shows one notice rule received as the "medicalGuideRuleDTO" Serializable extra: its rule name as
 * the title, its image, its HTML content in an X5 web view and its formatted creation time. Each
 * part is filled only when the matching field is non-empty according to StringUtils2.isEmpty, so
 * missing fields leave those views as the layout defines them. Tapping the image opens
 * ShowWebImageActivity with a bundle holding a one-element URL list and start index 0, using a
 * custom fade transition.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.tencent.smtt.sdk.WebSettings;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShowWebImageActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideRuleDTO;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;

/**
 * 就诊须知详情
 */
public class MedicalNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.medical_notice_detail_img)
    ImageView mImageView;            //图片
    @BindView(R.id.medical_notice_detail_content)
    CustomX5WebView mContent;       //内容
    @BindView(R.id.medical_notice_detail_time)
    TextView mTime;                 //就诊须知日期
    MedicalGuideRuleDTO medicalGuideRuleDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_notice_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        medicalGuideRuleDTO = (MedicalGuideRuleDTO)getIntent().getSerializableExtra("medicalGuideRuleDTO");
        // The title stays an empty string when the extra is missing or the rule name is empty, so
        // the title bar is still built.
        String title = "";
        if (medicalGuideRuleDTO != null && !StringUtils2.isEmpty(medicalGuideRuleDTO.getRuleName())) {
            title = medicalGuideRuleDTO.getRuleName();
        }
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText(title, R.color.topbar_text_color_black))
                .build();
        if (medicalGuideRuleDTO != null) {
            if (!StringUtils2.isEmpty(medicalGuideRuleDTO.getRuleUrl())) {
                ImageLoaderHelper.displayImageWithDefault(mImageView, medicalGuideRuleDTO.getRuleUrl(), false, R.drawable.default_img_rect);
            }
            if (!StringUtils2.isEmpty(medicalGuideRuleDTO.getRuleContent())) {
                // A wide viewport with overview mode fits the page to the screen width, zoom is
                // enabled so the reader can enlarge it, and a text zoom of 300 draws text at three
                // times its normal size.
                mContent.setVerticalScrollbarOverlay(true);
                WebSettings webSettings = mContent.getSettings();
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webSettings.setTextZoom(300);
                // The HTML string is loaded directly as UTF-8 data rather than fetched, with null
                // for both the base URL and the history URL.
                mContent.loadDataWithBaseURL(null, medicalGuideRuleDTO.getRuleContent(), "text/html", "utf-8", null);
            }
            if (!StringUtils2.isEmpty(medicalGuideRuleDTO.getCreateTime())) {
                mTime.setText(DateUtils.formatDate(medicalGuideRuleDTO.getCreateTime()));
            }
        }
        // The listener is attached even when there is no image URL; in that case the emptiness
        // check makes a tap do nothing.
        mImageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!StringUtils2.isEmpty(medicalGuideRuleDTO.getRuleUrl())) {
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    // The viewer gets the URL after ApiEndpoints.resolveAppUrl, as a one-item list.
                    imgUrlList.add(ApiEndpoints.resolveAppUrl(medicalGuideRuleDTO.getRuleUrl()));
                    Intent intent = new Intent(MedicalNoticeDetailActivity.this, ShowWebImageActivity.class);
                    Bundle bundle = new Bundle();
                    // The list and start index travel nested in a Bundle under the extra "bundle",
                    // so the keys "list_image", "index" and "bundle" form the contract with
                    // ShowWebImageActivity; index 0 selects the only entry.
                    bundle.putStringArrayList("list_image",imgUrlList);
                    bundle.putInt("index",0);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                    // Called right after startActivity so the alpht_in and alpht_out animations
                    // replace the default transition for this launch.
                    overridePendingTransition(R.anim.alpht_in,R.anim.alpht_out);
                }
            }
        });
    }


}
