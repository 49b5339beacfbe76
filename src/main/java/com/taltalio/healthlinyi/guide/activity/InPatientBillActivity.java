/*
 * Lists the fee items of one inpatient stay and opens a detail screen for the item tapped.
 * onInitialization reads the hospital, the stay record and the medical card from intent extras,
 * attaches the adapter to mDatas with refresh and load-more turned off, and then calls getBillList
 * once. getBillList checks all three extras, sends their identifiers and date bounds to
 * "portal.app.getInTreatFeeList", and replaces mDatas with the parsed result. A tap forwards the
 * same three objects together with the chosen bill.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.guide.bean.InPatientBill;
import com.taltalio.healthlinyi.guide.bean.InRecord;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.adapter.InPatientBillAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class InPatientBillActivity extends BaseActivity {

    @BindView(R.id.in_patient_patient_bill_list)
    RecyclerViewWithRefresh mRecyclerView;

    InPatientBillAdapter mAdapter;

    /**
     * Shared with the adapter; each request callback empties it and then refills it in place.
     */
    List<InPatientBill> mDatas = new ArrayList<InPatientBill>();

    MedicalGuideDTO medicalGuideDTO;

    InRecord inRecord;

    MedicalCardDTO medicalCardDTO;

    public void getBillList() {
        // Checks run in the order card, hospital, record; the first missing one shows its own
        // toast and returns before the dialog is shown.
        if (medicalCardDTO == null) {
            showToast("没有找到要查询的用户");
            return;
        }

        if (medicalGuideDTO == null) {
            showToast("没有找到该医院");
            return;
        }

        if (inRecord == null) {
            showToast("没有找到记录");
            return;
        }

        showDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("merchId", medicalGuideDTO.getMerchId());
        params.put("medicalCardId", "" + medicalCardDTO.getId());
        // The record id is sent twice, once under "inTreatId" and once under "id".
        params.put("inTreatId", inRecord.getId());
        params.put("id", inRecord.getId());
        params.put("inTreatNo", inRecord.getInTreatNo());
        // Each time field is cut to its first 8 characters and sent only when it has at least 8. A
        // 14-character value is sent as its first 8, and a 6-character value is not sent at all.
        if(inRecord.getFeeTime() != null && inRecord.getFeeTime().length() >= 8) params.put("feeTime", inRecord.getFeeTime().substring(0,8));
        if(inRecord.getCheckStartTime() != null && inRecord.getCheckStartTime().length() >= 8) params.put("startTime", inRecord.getCheckStartTime().substring(0,8));
        if(inRecord.getCheckEndTime() != null && inRecord.getCheckEndTime().length() >= 8) params.put("endTime", inRecord.getCheckEndTime().substring(0,8));
        // "settleStatus" is always sent as an empty string.
        params.put("settleStatus", "");
        ApiClient.request("portal.app.getInTreatFeeList", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(final Call call, final Exception e, int id) {
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("获取费用明细失败");
                // On failure the list is emptied, so no items from an earlier result stay on
                // screen.
                mDatas.clear();
                if (null != mAdapter) mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();

                // The dialog is dismissed before this check, so it closes even when the activity
                // is finishing and the list is left untouched.
                if (InPatientBillActivity.this.isFinishing()) {
                    return;
                }

                mDatas.clear();
                // A null response or any code other than "000000" leaves the list empty and shows
                // the failure toast.
                if (response != null && "000000".equals(response.getRespCode())) {
                    ArrayList<InPatientBill> beans = ResponseParser.parseList(response, InPatientBill.class);
                    if (beans != null) {
                        mDatas.addAll(beans);
                    }
                } else {
                    ToastUtils2.show("获取费用明细失败");
                }
                if (null != mAdapter) mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_in_patient_bill;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(this.getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("费用清单", R.color.topbar_text_color_black))
                .build();

        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        inRecord = (InRecord) getIntent().getSerializableExtra("record");
        medicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra("medicalCardDTO");

        mAdapter = new InPatientBillAdapter(this, mDatas);
        mAdapter.setOnItemClickListener(new InPatientBillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside the current list, such as a stale index reported after
                // the list was cleared.
                if (position >= 0 && position < mDatas.size()) {
                    Intent intent = new Intent(InPatientBillActivity.this, InPatientBillDetailActivity.class);
                    intent.putExtra("record", inRecord);
                    intent.putExtra("bill", mDatas.get(position));
                    intent.putExtra("medicalCardDTO", medicalCardDTO);
                    intent.putExtra("medicalGuideDTO", medicalGuideDTO);
                    ActivityUtils2.startActivityWithIntent(InPatientBillActivity.this, intent);
                }
            }
        });
        // Both gestures are off, so getBillList runs only once, from onInitialization.
        mRecyclerView.setEnableRefresh(false);
        mRecyclerView.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);

        // Called after the extras and the adapter are set, because its checks and callbacks depend
        // on both.
        getBillList();
    }
}
