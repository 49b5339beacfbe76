package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.ylz.ehui.utils.StringUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.ReportResponseEntity;

import java.util.List;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

public class ReportItemAdapter extends b_2<ReportResponseEntity.ReportResList> {

	public ReportItemAdapter(Context context, int layoutId, List<ReportResponseEntity.ReportResList> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void n(c_2 viewHolder, ReportResponseEntity.ReportResList reportResList, int position) {
		viewHolder.x(R.id.tv_report_test_index, reportResList.getItemName());
		// Result and unit are joined with no separator, so "5.6" and "mmol/L" become "5.6mmol/L".
		viewHolder.x(R.id.tv_report_test_result, reportResList.getCheckResult() + reportResList.getUnit());
		String referValue = reportResList.getReferValue();
		// The reference view gets false when referValue is empty, and gets true plus the text
		// otherwise.
		if(StringUtils2.isEmpty(referValue)) {
			viewHolder.B(R.id.tv_report_test_reference, false);
		}else {
			viewHolder.B(R.id.tv_report_test_reference, true);
			viewHolder.x(R.id.tv_report_test_reference, referValue);
		}

	}

}
