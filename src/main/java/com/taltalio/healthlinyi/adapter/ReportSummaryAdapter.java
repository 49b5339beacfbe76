/*
 * Fills report list rows, each labeled 检验单 or 检查单. A type of "2" marks the row as 检验单; this flag
 * drives the enabled state of the tip view and the type label. The same row also shows the
 * hospital name, the report title and a reformatted report time.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.LoginUtils;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

/**
 * 报告列表适配器（检验单/检查单）
 *
 */
public class ReportSummaryAdapter extends RecyclerBaseAdapter<ReportSummaryResponseEntity.Param> {

	public ReportSummaryAdapter(Context context, int layoutId, List<ReportSummaryResponseEntity.Param> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(RecyclerViewHolder viewHolder, ReportSummaryResponseEntity.Param t, int position) {
		// Only the exact string "2" counts as 检验单; null or any other type is shown as 检查单, with
		// its views disabled.
		boolean isExamine = "2".equals(t.getType());
		viewHolder.getView(R.id.v_item_report_tip).setEnabled(isExamine);
		if(!StringUtils2.isEmpty(t.getReportTime())) {
			// The time arrives as yyyyMMddHHmmss and is rewritten as yyyy年MM月dd日 HH:mm. An empty
			// time skips this call.
			viewHolder.setText(R.id.tv_item_report_date, LoginUtils.formatTime(t.getReportTime(),"yyyyMMddHHmmss", "yyyy年MM月dd日 HH:mm"));
		}
		TextView tv = viewHolder.getView(R.id.tv_item_repost_type);
		tv.setEnabled(isExamine);
		tv.setText(isExamine ? "检验单" : "检查单");
		viewHolder.setText(R.id.tv_report_hospital_name, t.getMerchName());
		viewHolder.setText(R.id.tv_report_name, t.getTitle());
	}

}
