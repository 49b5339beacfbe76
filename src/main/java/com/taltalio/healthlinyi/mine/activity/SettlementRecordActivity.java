/*
 * Lists settlement records for a month and opens the detail screen for a tapped record.
 * onInitialization sets up the list and a month picker opened from the title bar's right icon,
 * then loads with a null month. Picking a month reloads the list with that date. The presenter
 * replies through loadSettlementRecordSummary, which shows the empty state for an empty result and
 * otherwise a new adapter, or through onError. Item taps come back through
 * onChildItemClickListener, which passes the record's bill serial and hospital name to
 * SettlementDetailActivity.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.SettlementRecordEntity;
import com.taltalio.healthlinyi.home.presenter.SettlementRecordPresenter;
import com.taltalio.healthlinyi.home.view.SettlementRecordView;
import com.taltalio.healthlinyi.mine.adapter.SettlementRecordAdapter;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.MonthPickerDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.Date;

public class SettlementRecordActivity extends BaseActivity<SettlementRecordPresenter> implements SettlementRecordView, SettlementRecordAdapter.SettlementItemClickListener {

    private RecyclerView mRv;
    private MonthPickerDialog mMonthSelect;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settlement_record;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("结算记录", R.color.topbar_text_color_black))
                .showDivider()
                .setRightIcon(R.drawable.date_select_blue)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mMonthSelect != null && !mMonthSelect.isShowing()) {
                            mMonthSelect.show();
                        }
                    }
                })
                .build();

        mRv = (RecyclerView) findViewById(R.id.rv_settlement_summary);
        mRv.setLayoutManager(new LinearLayoutManager(this));

        mMonthSelect = new MonthPickerDialog(this);
        mMonthSelect.setListener(new MonthPickerDialog.OnMonthSelectListener() {
            @Override
            public void onSelece(Date monthDate) {
                showDialog();
                getPresenter().loadSettlementRecord(monthDate);
            }
        });

        showDialog();
        // The first load passes null, which leaves the choice of month to the presenter.
        getPresenter().loadSettlementRecord(null);
    }

    @Override
    public void loadSettlementRecordSummary(SettlementRecordEntity entity) {
        dismissDialog();
        // getParam's result is used without a null check. An empty list shows the empty state and
        // returns before an adapter is built.
        if (entity.getParam().size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        }
        mLoadService.showSuccess();
        SettlementRecordAdapter settlementRecordAdapter = new SettlementRecordAdapter(SettlementRecordActivity.this, R.layout.item_settlement_record_summary, entity.getParam());
        // The activity is the item-click listener, so taps arrive at onChildItemClickListener.
        settlementRecordAdapter.setChildItemClickListener(this);
        mRv.setAdapter(settlementRecordAdapter);

    }

    @Override
    public void onError(String msg) {
        // Ends in the same state as an empty result, with a toast of the message added.
        dismissDialog();
        mLoadService.showCallback(EmptyDataCallback.class);
        ToastUtils2.show(msg);
    }


    @Override
    protected Object registerTarget() {
        return mRv;
    }

    /**
     * Both values come from the tapped record and are read back by SettlementDetailActivity's
     * onInitialization.
     */
    @Override
    public void onChildItemClickListener(SettlementRecordEntity.Settlement item) {
        ActivityUtils2.startActivityWithIntent(SettlementRecordActivity.this, SettlementDetailActivity.getIntent(item.getBillSn(), item.getHospitalName())); // 跳转结算记录详情
    }
}
