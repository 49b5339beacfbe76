package com.taltalio.healthlinyi.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.adapter.FamilyInlineAdapter;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.home.presenter.FamilyBatchPresenter;
import com.taltalio.healthlinyi.home.view.AddFamilyBatchView;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.ArrayList;

/**
 * Lets the user pick which suggested relatives to link, then adds the checked ones in one batch
 * request.
 */
public class FamilyInlineActivity extends BaseActivity<FamilyBatchPresenter> implements BaseRecyclerAdapter.OnItemClickListener<FamilyInlineEntity.Param>, View.OnClickListener, AddFamilyBatchView {

    private FamilyInlineAdapter mFamilyInlineAdapter;
    private ArrayList<FamilyInlineEntity.Param> familyInlineSummary;
    private RecyclerView mRv;
    private ToggleButton mSelectedAll;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_inline;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createTitleView("亲情账户关联", R.color.topbar_text_color_black))
                .build();

        // The list arrives under "family_inline" from FamilyGuideActivity. The same objects back
        // the adapter, so the check flags set here are what familyInlineNext reads.
        familyInlineSummary = getIntent().getParcelableArrayListExtra("family_inline");
        mRv = (RecyclerView) findViewById(R.id.rv_family_inline_summary);
        mSelectedAll = (ToggleButton) findViewById(R.id.tb_family_inline_select_all);
        mSelectedAll.setOnClickListener(this);

        mFamilyInlineAdapter = new FamilyInlineAdapter(this, R.layout.item_family_inline, familyInlineSummary, (byte) 2);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mFamilyInlineAdapter);

        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mFamilyInlineAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, FamilyInlineEntity.Param param, int position) {

        param.setChecked(!param.isChecked());
        mFamilyInlineAdapter.notifyItemChanged(position);

        // Select-all mirrors the rows: it is checked only when every row is checked, and an empty
        // list counts as all checked.
        boolean isAllChecked = true;
        for (FamilyInlineEntity.Param summary : familyInlineSummary) {
            if (!summary.isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        mSelectedAll.setChecked(isAllChecked);
    }

    @Override
    public void onClick(View v) {
        // The toggle has already flipped by the time this runs, so its new state is copied to
        // every row.
        for (FamilyInlineEntity.Param summary : familyInlineSummary) {
            summary.setChecked(mSelectedAll.isChecked());
        }
        mFamilyInlineAdapter.notifyDataSetChanged();

    }

    /**
     * Builds one entry per checked row. With nothing checked, the user goes to add a member by
     * hand and no batch request is sent.
     */
    public void familyInlineNext(View view) {
        ArrayList<FamilyInlineEntity.SimplyInfo> simplys = new ArrayList<>();
        FamilyInlineEntity.SimplyInfo simply;
        for (FamilyInlineEntity.Param param : familyInlineSummary) {
            if (param.isChecked()) {
                simply = new FamilyInlineEntity.SimplyInfo();
                simply.setName(param.getName());
                // Card type "08" sends the number as cszh; every other type sends it as idNo.
                if ("08".equals(param.getCardType())) {
                    simply.setCszh(param.getCardNo());
                } else {
                    simply.setIdNo(param.getCardNo());
                }
                simplys.add(simply);
            }
        }

        if (simplys.size() > 0) {
            showDialog();
            getPresenter().addFamilyByBatch(simplys);
        } else {
            ActivityUtils2.startActivityThenFinishAfterDelay(this, AddMemberActivity.class);
        }

    }

    @Override
    public void addFamilyByBatchSuccess() {
        dismissDialog();
        ToastUtils2.showSuccess("添加成功");
        ActivityUtils2.startIntentThenFinishAfterDelay(this,FamilyListActivity.getIntent(false));
    }

    @Override
    public void onError(String errorMsg) {
        dismissDialog();
        ToastUtils2.show(errorMsg);
    }
}
