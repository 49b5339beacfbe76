/*
 * Lists the outpatient fee bills for one visit and opens a bill's details on tap. onInitialization
 * reads the hospital, visit record and medical card from the intent, binds the adapter to mDatas,
 * turns off pull-to-refresh and load-more, and calls getBillList once. getBillList posts the
 * request, and its callbacks refill mDatas in place and refresh the adapter. A tapped row passes
 * the same three extras plus the chosen bill to OutPatientBillDetailActivity, under the keys that
 * activity reads back.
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
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.OutPatientBill;
import com.taltalio.healthlinyi.guide.bean.OutRecord;
import com.taltalio.healthlinyi.adapter.OutPatientBillAdapter;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.api.ApiClient;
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

/**
 * 门诊费用清单
 */
public class OutPatientBillActivity extends BaseActivity {

  @BindView(R.id.out_patient_patient_bill_list)
  RecyclerViewWithRefresh mRecyclerView;

  OutPatientBillAdapter mAdapter;
  List<OutPatientBill> mDatas = new ArrayList<>();
  OutRecord outRecord;
  MedicalGuideDTO medicalGuideDTO;
  MedicalCardDTO medicalCardDTO;

  /**
   * Needs all three intent extras. It checks the card, then the hospital, then the record, and if
   * any is null it shows a toast and returns before the progress dialog opens.
   */
  public void getBillList() {
    if (medicalCardDTO == null) {
      showToast("没有找到要查询的用户");
      return;
    }
    if (medicalGuideDTO == null) {
      showToast("没有找到该医院");
      return;
    }
    if (outRecord == null) {
      showToast("没有找到记录");
      return;
    }
    showDialog();
    Map params = new HashMap();
    params.put("merchId", medicalGuideDTO.getMerchId());
    params.put("medicalCardId", medicalCardDTO.getId() + "");
    params.put("regNo", outRecord.getRegNo());
    params.put("settleStatus", "");
    params.put("patientName", "");
    // The time keys are sent only when regTime has at least 8 characters, and all three get its
    // first 8. A 14-character regTime keeps its first 8, while a 6-character one sends none, which
    // also keeps substring from throwing.
    if (outRecord.getRegTime() != null && outRecord.getRegTime().length() >= 8) {
      params.put("startTime", outRecord.getRegTime().substring(0, 8));
      params.put("endTime", outRecord.getRegTime().substring(0, 8));
      params.put("settleTime", outRecord.getRegTime().substring(0, 8));
    }
    // Both callbacks return at once if the activity is destroyed, so no dialog or adapter work
    // reaches a screen that is gone.
    ApiClient.request("portal.app.getOutTreatFeeList", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
      @Override
      public void onError(Call call, Exception e, int id) {
        if (isDestroyed()) {
          return;
        }
        e.printStackTrace();
        dismissDialog();
        ToastUtils2.show("获取费用清单失败");
        // The list is emptied on failure so rows from an earlier load are not left under the error
        // toast.
        mDatas.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
      }

      @Override
      public void onResponse(XBaseResponse xBaseResponse, int id) {
        if (isDestroyed()) {
          return;
        }
        dismissDialog();
        // Cleared before the check, so a non-success reply, or a success whose parsed list is
        // null, leaves the list empty; only a respCode equal to "000000" adds rows.
        mDatas.clear();
        if (xBaseResponse != null && "000000".equals(xBaseResponse.getRespCode())) {
          ArrayList<OutPatientBill> mBills = ResponseParser.parseList(xBaseResponse, OutPatientBill.class);
          if (mBills != null) {
            mDatas.addAll(mBills);
          }
        } else {
          ToastUtils2.show("获取费用清单失败");
        }
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  protected void onInitialization(Bundle savedInstanceState) {
    TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView());
    builder.setLeftIcon(R.drawable.arrow_gray_back)
        .setBackgroundColor(R.color.white)
        .setTitleView(TextViewFactory.createText("费用清单", R.color.topbar_text_color_black))
        .build();
    medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
    outRecord = (OutRecord) getIntent().getSerializableExtra("record");
    medicalCardDTO = (MedicalCardDTO) getIntent().getSerializableExtra("medicalCardDTO");
    mAdapter = new OutPatientBillAdapter(this, mDatas);
    mAdapter.setOnItemClickListener(new OutPatientBillAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Guards against a position outside mDatas, such as -1 or an index left over after the
        // list was cleared.
        if (position >= 0 && position < mDatas.size()) {
          Intent intent = new Intent(OutPatientBillActivity.this,OutPatientBillDetailActivity.class);
          intent.putExtra("record", outRecord);
          intent.putExtra("medicalGuideDTO", medicalGuideDTO);
          intent.putExtra("medicalCardDTO",medicalCardDTO);
          intent.putExtra("bill", mDatas.get(position));
          ActivityUtils2.startActivityWithIntent(OutPatientBillActivity.this, intent);
        }
      }
    });
    mRecyclerView.setAdapter(mAdapter);
    // Refresh and load-more are both off, so the list is filled only by the single getBillList
    // call below.
    mRecyclerView.setEnableRefresh(false);
    mRecyclerView.setEnableLoadMore(false);
    // Must come after the extras are read and the adapter is set, since getBillList checks those
    // fields and its callbacks notify mAdapter.
    getBillList();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_out_patient_bill;
  }
}
