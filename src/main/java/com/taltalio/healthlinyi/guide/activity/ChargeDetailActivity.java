/*
 * Shows one treatment record's bill. On start the activity picks outpatient or in-hospital from
 * the patient type, sets the title and fires two presenter requests together, one for the bill
 * summary and one for the bill detail. The presenter answers through the TreatBillView callbacks.
 * Whichever answer arrives first creates the list adapter, and the second inserts its rows into
 * the same data list. Two flags record which answers came back empty, and after every answer or
 * error the page shows the empty state only if both are set.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.BillDetailAdapter;
import com.taltalio.healthlinyi.guide.bean.BaseBillDetailEntity;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailHeadEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillResponseEntity;
import com.taltalio.healthlinyi.guide.presenter.TreatmentBillPresenter;
import com.taltalio.healthlinyi.guide.view.TreatBillView;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账单详情
 */
public class ChargeDetailActivity extends BaseActivity<TreatmentBillPresenter> implements TreatBillView {

	private static final String EXTRA_PARAM = "param";

	/**
	 * A static overload, separate from the inherited no-argument getIntent() that onInitialization
	 * uses to read the same extra back. The intent is built on the context held by
	 * AppContextHolder.
	 */
	public static Intent getIntent(TreatSummaryResponseEntity.Param param) {
		Intent intent = new Intent(AppContextHolder.getContext(), ChargeDetailActivity.class);
		intent.putExtra(EXTRA_PARAM, param);
		return intent;
	}

	@BindView(R.id.rv_charge_detail)
	RecyclerView mBillContent;
	private BillDetailAdapter mChargeDetailAdapter;
	private TreatSummaryResponseEntity.Param treatSummaryParam;
	/**
	 * Set by the callbacks below when their answer has no rows; in the code shown they are only
	 * ever set to true.
	 */
	private boolean isTreatBillSummaryNull = false;
	private boolean isTreatBillDetailSummaryNull = false;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_charge_detail;
	}

	@Override
	protected void onInitialization(Bundle savedInstanceState) {
		treatSummaryParam = (TreatSummaryResponseEntity.Param) getIntent().getSerializableExtra(EXTRA_PARAM);
		// Patient type "1" selects the outpatient title and requests; any other value, null
		// included, selects the in-hospital ones.
		boolean mIsOutpatientRecord = "1".equals(treatSummaryParam.getPatientType());
		new TitleBarManager.TitleBarBuilder(getRootView())
				.setLeftIcon(R.drawable.arrow_gray_back)
				.setBackgroundColor(R.color.white)
				.setTitleView(TextViewFactory.createText(mIsOutpatientRecord ? "门诊记录详情" : "住院记录详情", R.color.topbar_text_color_black))
				.build();

		mBillContent.setLayoutManager(new LinearLayoutManager(this));
		// One loading dialog covers both requests, and the first callback to arrive dismisses it.
		showDialog();
		//请求门诊or住院账单概要
		if (mIsOutpatientRecord) {
			requestOutpatientBill();
			requestOutpatientBillDetail();
		} else {
			requestInHospitalBill();
			requestInHospitalBillDetail();
		}
	}

	/**
	 * 住院账单
	 */
	private void requestInHospitalBill() {
		Map<String, String> map = new ArrayMap<>();
		map.put("merchId", treatSummaryParam.getMerchId());
		map.put("medicalCardId", treatSummaryParam.getMedicalCardId());
		map.put("inTreatNo", treatSummaryParam.getInTreatNo());

		// The single treatment time fills the fee time and both ends of the range, so the query
		// covers just that time. The voucher number is passed both as the first argument and as
		// the fee order number.
		map.put("feeTime", treatSummaryParam.getTreatTime());
		map.put("startTime", treatSummaryParam.getTreatTime());
		map.put("endTime", treatSummaryParam.getTreatTime());
		map.put("feeOrderNo", treatSummaryParam.getVoucherNo());
		map.put("billType", "inHospital");

		getPresenter().loadTreatBillSummary2(treatSummaryParam.getVoucherNo(), map);
	}

	/**
	 * 住院账单详情
	 */
	private void requestInHospitalBillDetail() {
		Map<String, String> map = new ArrayMap<>();
		map.put("inTreatNo", treatSummaryParam.getInTreatNo());
		map.put("patientName", treatSummaryParam.getPatientName());
		map.put("merchId", treatSummaryParam.getMerchId());

		map.put("startTime", treatSummaryParam.getTreatTime());
		map.put("endTime", treatSummaryParam.getTreatTime());
		map.put("billType", "inHospital");

		getPresenter().loadTreatBillDetail(map);
	}

	/**
	 * 门诊账单
	 */
	private void requestOutpatientBill() {
		Map<String, String> map = new ArrayMap<>();
		map.put("cardNo", treatSummaryParam.getCardNo());
		map.put("merchId", treatSummaryParam.getMerchId());
		map.put("patientName", treatSummaryParam.getPatientName());

		map.put("startTime", treatSummaryParam.getTreatTime());
		map.put("endTime", treatSummaryParam.getTreatTime());
		map.put("billType", "outpatient");

		getPresenter().loadTreatBillSummary2(treatSummaryParam.getVoucherNo(), map);
	}

	/**
	 * 门诊账单详情
	 */
	private void requestOutpatientBillDetail() {
		Map<String, String> map = new ArrayMap<>();
		// Unlike the in-hospital detail, this query sends no time range and identifies the bill by
		// its voucher number as the fee order number.
		map.put("feeOrderNo", treatSummaryParam.getVoucherNo());
		map.put("medicalCardId", treatSummaryParam.getMedicalCardId());
		map.put("patientName", treatSummaryParam.getPatientName());
		map.put("merchId", treatSummaryParam.getMerchId());
		map.put("billType", "outpatient");

		getPresenter().loadTreatBillDetail(map);
	}

	/**
	 * 账单概要
	 */
	@Override
	public void loadTreatBillSummary(List<TreatmentBillResponseEntity.Param> param) {
		dismissDialog();
		if (param == null || param.size() <= 0) {
			setTreatBillSummaryNull(true);
		}

		// If the detail answer arrived first, the adapter already exists, so the summary rows are
		// put in front of the detail rows. With one summary row S and detail rows H, D1, D2 this
		// yields S, H, D1, D2, the same order as when the summary arrives first.
		if (mChargeDetailAdapter == null) {
			List<BaseBillDetailEntity> list = new ArrayList<>();
			list.addAll(param);
			mChargeDetailAdapter = new BillDetailAdapter(this, list, treatSummaryParam);
			mBillContent.setAdapter(mChargeDetailAdapter);
		} else {
			mChargeDetailAdapter.getData().addAll(0, param);
			mChargeDetailAdapter.notifyDataSetChanged();
		}
		showEmptyOrSuccessView();
	}

	/**
	 * 账单详情
	 */
	@Override
	public void loadTreatBillDetailSummary(List<TreatmentBillDetailResponseEntity.Param> param) {
		dismissDialog();

		List<BaseBillDetailEntity> list = new ArrayList<>();
		// A non-empty detail answer is preceded by one TreatmentBillDetailHeadEntity row. An empty
		// answer adds nothing and only sets its flag.
		if (param.size() > 0) {
			list.add(new TreatmentBillDetailHeadEntity());
			list.addAll(param);
		} else {
			setTreatBillDetailSummaryNull(true);
		}
		if (mChargeDetailAdapter == null) {
			mChargeDetailAdapter = new BillDetailAdapter(this, list, treatSummaryParam);
			mBillContent.setAdapter(mChargeDetailAdapter);
		} else {
			// The detail block goes in at index 1, right after the first summary row (at 0 when
			// the summary came back empty).
			mChargeDetailAdapter.getData().addAll(Math.min(1, mChargeDetailAdapter.getData().size()), list);
			mChargeDetailAdapter.notifyDataSetChanged();
		}
		showEmptyOrSuccessView();
	}

	/**
	 * 设置账单概要为空
	 */
	@Override
	public void setTreatBillSummaryNull(boolean isNull) {
		this.isTreatBillSummaryNull = isNull;
	}

	/**
	 * 设置账单详情概要为空
	 */
	@Override
	public void setTreatBillDetailSummaryNull(boolean isNull) {
		this.isTreatBillDetailSummaryNull = isNull;
	}

	/**
	 * Errors leave both empty flags as they are, so the page shows the success view unless both
	 * answers had already come back empty.
	 */
	@Override
	public void onError(String message) {
		dismissDialog();
		if (!StringUtils2.isEmpty(message)) {
			ToastUtils2.show(message);
		}
		showEmptyOrSuccessView();
	}

	@Override
	protected Object registerTarget() {
		return mBillContent;
	}

	//显示空页面或加载成功
	public void showEmptyOrSuccessView() {
		// Both flags must be set before the empty state appears: with an empty summary and three
		// detail rows, only the summary flag is true and the list is shown.
		if (isTreatBillSummaryNull && isTreatBillDetailSummaryNull) {
			mLoadService.showCallback(EmptyDataCallback.class);
		} else {
			mLoadService.showSuccess();
		}
	}
}
