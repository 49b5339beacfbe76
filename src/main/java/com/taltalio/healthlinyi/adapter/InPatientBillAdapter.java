/*
 * Lists inpatient bills, showing settle date, fee order number and one fee line, and reports taps
 * on each row's detail view to a listener by position. The listener lives in a field set through
 * setOnItemClickListener and is read only when a tap happens, so it may be set before or after
 * rows are bound.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import android.view.View;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.guide.bean.InPatientBill;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.List;

public class InPatientBillAdapter extends BaseRecyclerAdapter<InPatientBill> {
    /**
     * Package-visible and null until set; taps made while it is null do nothing.
     */
    OnItemClickListener listener;

    public InPatientBillAdapter(Context context, List<InPatientBill> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_in_patient_bill;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, InPatientBill item, final int position) {
        // Settle time goes through DateUtils.formatDate's single-argument form, so that library
        // sets the display format.
        holder.setText(R.id.item_in_patient_bill_date, DateUtils.formatDate(item.getSettleTime())).setText(R.id.item_in_patient_bill_no, item.getFeeOrderNo());

        // The fee falls back in order: transaction amount if present, else self-pay amount, else a
        // generic title with empty text. For example, an empty transaction amount with a self
        // amount of 30 shows 自费金额 and 30元.
        if (!StringUtils2.isEmpty(item.getTransAmount())) {
            holder.setText(R.id.item_in_patient_bill_fee_title, "交易金额").setText(R.id.item_in_patient_bill_fee, item.getTransAmount() + "元");
        } else if (!StringUtils2.isEmpty(item.getSelfAmount())) {
            holder.setText(R.id.item_in_patient_bill_fee_title, "自费金额").setText(R.id.item_in_patient_bill_fee, item.getSelfAmount() + "元");
        } else {
            holder.setText(R.id.item_in_patient_bill_fee_title, "费用").setText(R.id.item_in_patient_bill_fee, "");
        }

        View detail = holder.getView(R.id.item_in_patient_bill_detail);
        // A new listener is attached on every bind and replaces the one a recycled view had, so
        // each tap reports the position from this bind call.
        detail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
