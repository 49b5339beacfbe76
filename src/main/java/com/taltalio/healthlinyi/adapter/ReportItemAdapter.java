/*
 * Renders one line per test item of a report: the item name, its result with its unit, and the
 * reference value when there is one.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.ReportResponseEntity;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class ReportItemAdapter extends RecyclerBaseAdapter<ReportResponseEntity.ReportResList> {

	public ReportItemAdapter(Context context, int layoutId, List<ReportResponseEntity.ReportResList> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(RecyclerViewHolder viewHolder, ReportResponseEntity.ReportResList reportResList, int position) {
		viewHolder.setText(R.id.tv_report_test_index, reportResList.getItemName());
		// Result and unit are joined with no separator, so a result of 5.2 with unit mmol/L shows
		// as 5.2mmol/L.
		viewHolder.setText(R.id.tv_report_test_result, reportResList.getCheckResult() + reportResList.getUnit());
		String referValue = reportResList.getReferValue();
		// Visibility is set in both branches, so a recycled row hides or shows the reference view
		// according to the current item only.
		if(StringUtils2.isEmpty(referValue)) {
			viewHolder.setVisible(R.id.tv_report_test_reference, false);
		}else {
			viewHolder.setVisible(R.id.tv_report_test_reference, true);
			viewHolder.setText(R.id.tv_report_test_reference, referValue);
		}

	}

}
