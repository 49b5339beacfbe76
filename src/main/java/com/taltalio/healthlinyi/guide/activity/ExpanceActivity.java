/*
 * Offers two entries on the expense page, outpatient records and in-hospital records. Each click
 * opens the matching record activity and passes along the MedicalGuideDTO this page was started
 * with, under the same "medicalGuideDTO" key. The page itself loads no data.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

public class ExpanceActivity extends BaseActivity {
    @BindView(R.id.expance_out_record)
    View mOutRecord;
    @BindView(R.id.expance_in_record)
    View mInRecord;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_expance;
    }
    /**
     * Read once in onInitialization and forwarded unchanged by both click handlers. If the
     * launching intent had no such extra, it stays null and null is forwarded.
     */
    MedicalGuideDTO medicalGuideDTO;
    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("费用清单", R.color.topbar_text_color_black))
                .build();
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        // Both handlers build an explicit intent from this activity and start it through
        // ActivityUtils2.
        mOutRecord.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ExpanceActivity.this,OutPatientRecordActivity.class);
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                ActivityUtils2.startActivityWithIntent(ExpanceActivity.this,intent);
            }
        });
        mInRecord.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ExpanceActivity.this,InPatientRecordActivity.class);
                intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                ActivityUtils2.startActivityWithIntent(ExpanceActivity.this,intent);
            }
        });
    }
}
