/*
 * Shows the details of one settlement record from the launching Intent: patient name, card,
 * department, time, the fee split and the itemised bill in a list. Submit opens MisCountActivity
 * for a result with request code 101. When that screen finishes with RESULT_OK, this one passes
 * RESULT_OK on to its own caller and closes, so a finished payment clears both screens.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.MisBillAdapter;
import com.taltalio.healthlinyi.guide.bean.MisEntity;

import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MisDetailActivity extends BaseActivity {

    CommonFlexibleSpaceTitleManager mCommonFlexibleSpaceTitleManager;

    RecyclerView mRecycler;

    TextView mName;

    TextView mCard;

    TextView mDepart;

    TextView mDate;

    TextView mFee;

    TextView mInsurance;

    TextView mSelf;

    TextView mHosp;

    Button mSubmit;

    /**
     * Filled once in onInitialization from the record's detail list and handed to MisBillAdapter.
     */
    List<MisEntity.DetailDto> mData = new ArrayList<>();

    MisBillAdapter mAdapter;

    MisEntity.Mis mis;

    public static Intent getInstance(Activity activity, MisEntity.Mis mis) {
        Intent intent = new Intent(activity, MisDetailActivity.class);
        intent.putExtra("mis", mis);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Callers must use getInstance so the "mis" extra is set. The title and every field below
        // read it with no null check.
        mis = (MisEntity.Mis) getIntent().getSerializableExtra("mis");

        mCommonFlexibleSpaceTitleManager = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showBack()
                .showTitleBar()
                .setBackIcon(R.drawable.arrow_white_left)
                .setContentBackground(R.drawable.bg_content)
                .setTitleBarColor(R.color.theme)
                .setHeaderColor(R.color.theme)
                .setTitle("01".equals(mis.getAccountType())?"门诊结算详情":"住院结算详情", R.color.white)
                .setContentView(ViewUtils.inflate(R.layout.activity_mis_detail_child))
                .build();

        mSubmit = findViewById(R.id.submit);
        mRecycler = (RecyclerView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_list);
        mName = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_name);
        mCard = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_card);
        mDepart = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_depart);
        mDate = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_date);
        mFee = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_fei);
        mInsurance = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_insurance);
        mSelf = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_self);
        mHosp = (TextView) mCommonFlexibleSpaceTitleManager.findView(R.id.mis_detail_hosp);

        // Null text fields show as empty strings. The amount fields are joined with the yuan
        // suffix without that substitution.
        mName.setText(null==mis.getUserName()?"":mis.getUserName());
        mCard.setText(null==mis.getCardNo()?"":mis.getCardNo());
        mDepart.setText(null==mis.getDepaName()?"":mis.getDepaName());
        mDate.setText(null==mis.getRecipeTime()?"":mis.getRecipeTime());
        mFee.setText(mis.getFee()+"元");
        mInsurance.setText(mis.getInsurancePayAmt()+"元");
        mSelf.setText(mis.getPersonalPayAmt()+"元");
        mHosp.setText(mis.getHosBalancePayAmt()+"元");

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is the value onActivityResult matches to chain the result.
                ActivityNavigator.getInstance().startForResult(MisDetailActivity.this, MisCountActivity.getInstance(MisDetailActivity.this, mis), 101);
            }
        });

        // A null detail list leaves the bill list empty instead of failing.
        if (null!=mis.getDetailDTOList()) {
            mData.addAll(mis.getDetailDTOList());
        }
        mAdapter = new MisBillAdapter(MisDetailActivity.this, mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mis_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from request 101 closes this screen. Backing out of MisCountActivity
        // leaves it open.
        if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            doBack();
        }
    }
}
