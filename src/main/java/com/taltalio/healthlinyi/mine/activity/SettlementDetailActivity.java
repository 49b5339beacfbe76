/*
 * Shows the details of one settlement bill as a list of typed sections. A caller builds the
 * launching intent with getIntent, passing a bill serial and a hospital name. onInitialization
 * reads both back, shows a loading dialog and asks the presenter for the details. The presenter
 * answers through loadSettlementDetail, which turns the response into section entities with
 * inflateParams and gives them to a new adapter. It can instead answer through onError, which
 * shows the empty-data state. The hospital name is kept in a field because inflateParams reads it
 * rather than taking it from the response.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.SettlementDetailEntity;
import com.taltalio.healthlinyi.home.bean.SettlementItemBaseEntity;
import com.taltalio.healthlinyi.home.bean.SettlementItemFeeDetailEntity;
import com.taltalio.healthlinyi.home.bean.SettlementItemStatusEntity;
import com.taltalio.healthlinyi.home.bean.SettlementItemTotalFeeEntity;
import com.taltalio.healthlinyi.home.bean.SettlementItemTreatmentEntity;
import com.taltalio.healthlinyi.home.presenter.SettlementDetailPresenter;
import com.taltalio.healthlinyi.home.view.SettlementDetailView;
import com.taltalio.healthlinyi.mine.adapter.SettlementItemAdapter;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.ArrayList;
import java.util.List;

public class SettlementDetailActivity extends BaseActivity<SettlementDetailPresenter> implements SettlementDetailView{

    /**
     * These extra keys are shared by getIntent and onInitialization. If one side changes without
     * the other, the extras are read back as null.
     */
    private static final String BILL_SN = "billSn";
    private static final String HOSP_NAME = "hospName";

    private RecyclerView mRv;
    private SettlementItemAdapter mSettlementDetailAdapter;

    private String hospName;

    /**
     * Uses the application context from AppContextHolder, so callers need no Context of their own.
     * The intent only names the target class and carries the two extras.
     */
    public static Intent getIntent(String billSn, String hospName){
        Intent intent = new Intent(AppContextHolder.getContext(), SettlementDetailActivity.class);
        intent.putExtra(BILL_SN, billSn);
        intent.putExtra(HOSP_NAME, hospName);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settlement_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("结算详情", R.color.topbar_text_color_black))
                .showDivider()
                .build();

        // Either extra is null if the intent lacks it. billSn is passed to the presenter without a
        // check.
        String billSn = getIntent().getStringExtra(BILL_SN);
        hospName = getIntent().getStringExtra(HOSP_NAME);

        mRv = (RecyclerView) findViewById(R.id.rv_settlement_detail);
        mRv.setLayoutManager(new LinearLayoutManager(this));

        // The dialog is closed by loadSettlementDetail or by onError, whichever the presenter
        // calls.
        showDialog();
        getPresenter().loadSettlementDetail2(billSn);

    }

    /**
     * Flattens the response into list rows in a fixed order: status, treatment, total fee, and
     * then one fee-detail row only when there are pending items. For example, three pending items
     * give four entries, and the last entry holds three Detail objects. A null or empty pending
     * list gives three entries. entity and its param are used without null checks.
     */
    private List<SettlementItemBaseEntity> inflateParams(SettlementDetailEntity entity){
        List<SettlementItemBaseEntity> result = new ArrayList<>();
        SettlementDetailEntity.Param param = entity.getParam();

        // The status row carries no data from the response.
        SettlementItemStatusEntity itemStatusEntity = new SettlementItemStatusEntity();
        result.add(itemStatusEntity);

        SettlementItemTreatmentEntity itemTreatmentEntity = new SettlementItemTreatmentEntity();
        itemTreatmentEntity.setCardNo(param.getCardNo());
        itemTreatmentEntity.setUserName(param.getUserName());
        // The hospital name comes from the launching intent, not from the response.
        itemTreatmentEntity.setHospName(hospName);
        itemTreatmentEntity.setDeptName(param.getDeptName());
        itemTreatmentEntity.setTransTime(param.getTransTime());
        itemTreatmentEntity.setVoucherNo(param.getVoucherNo());
        itemTreatmentEntity.setYbzhye(param.getYbzhye());
        itemTreatmentEntity.setJkzhye(param.getJkzhye());
        result.add(itemTreatmentEntity);

        SettlementItemTotalFeeEntity itemTotalFeeEntity = new SettlementItemTotalFeeEntity();
        itemTotalFeeEntity.setBcbxze(param.getBcbxze());
        itemTotalFeeEntity.setZhzfe0(param.getZhzfe0());
        itemTotalFeeEntity.setGrzfe0(param.getGrzfe0());
        itemTotalFeeEntity.setJjzfe0(param.getJjzfe0());
        itemTotalFeeEntity.setBjjjzf(param.getBjjjzf());
        itemTotalFeeEntity.setSybxzf(param.getSybxzf());
        itemTotalFeeEntity.setJkzhzf(param.getJkzhzf());
        itemTotalFeeEntity.setGjzhzf(param.getGjzhzf());
        result.add(itemTotalFeeEntity);

        // Null and empty are both treated as having no pending items, so the fee-detail row is
        // left out.
        if (param.getWaitPayDetailVOs() != null && param.getWaitPayDetailVOs().size() > 0){
            SettlementItemFeeDetailEntity itemFeeDetailEntity = new SettlementItemFeeDetailEntity();
            List<SettlementItemFeeDetailEntity.Detail> details = new ArrayList<>();
            // Each response item is copied field by field into the adapter's own Detail type,
            // keeping the list order.
            for (SettlementDetailEntity.SettleResultDetailVO detailVO : param.getWaitPayDetailVOs()){
                SettlementItemFeeDetailEntity.Detail detail = new SettlementItemFeeDetailEntity.Detail();
                detail.setFee(detailVO.getFee());
                detail.setItemName(detailVO.getItemName());
                detail.setItemSpec(detailVO.getItemSpec());
                detail.setItemForm(detailVO.getItemForm());
                detail.setItemDose(detailVO.getItemDose());
                detail.setItemUnit(detailVO.getItemUnit());
                detail.setItemUsage(detailVO.getItemUsage());
                detail.setNote(detailVO.getNote());
                detail.setNum(detailVO.getNum());
                details.add(detail);
            }
            itemFeeDetailEntity.setDetails(details);
            result.add(itemFeeDetailEntity);
        }
        return result;
    }

    @Override
    public void loadSettlementDetail(SettlementDetailEntity entity) {
        dismissDialog();
        // Switches to the content state before the adapter is set.
        mLoadService.showSuccess();
       // A new adapter is built for each response rather than updating an existing one.
       mSettlementDetailAdapter = new SettlementItemAdapter(this, inflateParams(entity));
       mRv.setAdapter(mSettlementDetailAdapter);
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.show(msg);
        dismissDialog();
        // On error the screen shows a toast and the empty-data state.
        mLoadService.showCallback(EmptyDataCallback.class);
    }


    @Override
    protected Object registerTarget() {
        return mRv;
    }

}
