/*
 * Binds report summaries to list rows, each showing an icon, a title and a report time. The icon
 * depends on a category string set on the adapter, not on the individual report.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.guide.bean.ReportRes;
import com.ylz.ehui.utils.DateUtils;

import java.util.List;

public class ReportListAdapter extends BaseRecyclerAdapter<ReportRes> {

    /**
     * Category code shared by every row. It stays null until setType is called, and while it is
     * null the icon is left untouched.
     */
    private String type;

    public ReportListAdapter(Context context, List<ReportRes> datas) {
        super(context, datas);
    }

    /**
     * Stores the category only; it does not trigger a rebind. It must be set before rows are bound
     * for the icon to match.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_report_list;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ReportRes report, int position) {
        // Codes "1" and "3" both use the check icon, while "2" uses the report icon. Any other
        // value leaves the row's existing image in place.
        if (type != null) {
            switch (type) {
                case "1":
                    holder.setImageCircle(R.id.item_report_icon, R.drawable.icon_report_check, false);
                    break;
                case "2":
                    holder.setImageCircle(R.id.item_report_icon, R.drawable.icon_report_report, false);
                    break;
                case "3":
                    holder.setImageCircle(R.id.item_report_icon, R.drawable.icon_report_check, false);
                    break;

            }
        }
        holder.setText(R. id.item_report_title, report.getTitle());
        // The report time is shown as both date and time through DateUtils.formatDateTime.
        holder.setText(R.id.item_report_time, DateUtils.formatDateTime(report.getReportTime()));
    }
}
