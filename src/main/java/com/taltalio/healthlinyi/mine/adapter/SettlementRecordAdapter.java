/*
 * Lists monthly settlement records: each month row shows the month title and total cost, and under
 * it one child view per settlement with hospital, department and date. Child views are rebuilt on
 * every bind in bindSettlements, and a tap on a child is passed to the listener set through
 * setChildItemClickListener, if any.
 */
package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.SettlementRecordEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SettlementRecordAdapter extends RecyclerBaseAdapter<SettlementRecordEntity.Param> {

    /**
     * The month key from the server is parsed with the yyyyMM pattern and shown again as a
     * year年month月 title; transaction days are read as dashed dates and shown with slashes.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
    private SimpleDateFormat monthTitleFormat = new SimpleDateFormat("yyyy年MM月"); // 账单月标题
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat slashDayFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Prefixes the total with the cost label and yuan sign, e.g. 35.20 shows as 费用总额 ￥35.20.
     */
    private String totalFeeFormat = "费用总额 ￥%s"; // 费用总额
    /**
     * Joins department name and slashed date with a middle dot, e.g. 内科 · followed by the date.
     */
    private String deptDateFormat = "%1$s · %2$s";

    /**
     * Callback for a tap on a single settlement child row; it receives the record behind that row.
     */
    public interface SettlementItemClickListener {
        void onChildItemClickListener(SettlementRecordEntity.Settlement settlement);
    }

    /**
     * May stay null; the click handler checks it when the tap happens, so it can also be set after
     * rows are bound.
     */
    private SettlementItemClickListener listener;

    public SettlementRecordAdapter(Context context, int layoutId, List<SettlementRecordEntity.Param> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, SettlementRecordEntity.Param param, int i) {
        Date dateObj = DateUtils.parseDate(param.getMonth(), monthFormat);
        viewHolder.setText(R.id.tv_settlement_date, DateUtils.formatDate(dateObj, monthTitleFormat));
        viewHolder.setText(R.id.tv_settlement_total_fee, String.format(totalFeeFormat, param.getTotalAmount()));

        // 构建月结算记录
        bindSettlements(viewHolder, param);
    }

    /**
     * Clears the container first so a recycled month row does not keep the children of its earlier
     * month, then inflates one child per settlement; param.getList() must not be null, since the
     * loop reads it directly.
     */
    private void bindSettlements(RecyclerViewHolder holder, SettlementRecordEntity.Param param) {
        LinearLayout containerLayout = (LinearLayout) holder.getView(R.id.ll_settlement_record_child_layout);
        containerLayout.removeAllViews();
        for(final SettlementRecordEntity.Settlement settlement : param.getList()) {
            View childView = View.inflate(this.mContext, R.layout.item_settlement_record_child, null);
            TextView hospNameTv = (TextView) childView.findViewById(R.id.tv_settlement_hosp_name);
            hospNameTv.setText(settlement.getHospitalName());
            ((TextView)childView.findViewById(R.id.tv_settlement_department_date)).setText(String.format(deptDateFormat, settlement.getDeptName(), DateUtils.formatDate(DateUtils.parseDate(settlement.getTransTime(), dayFormat), slashDayFormat)));
            containerLayout.addView(childView);
            // Each click handler captures its own final settlement, so a tap reports the record of
            // that very child, not the last one in the loop.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onChildItemClickListener(settlement);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null turns child taps off.
     */
    public void setChildItemClickListener(SettlementItemClickListener listener) {
        this.listener = listener;
    }

}
