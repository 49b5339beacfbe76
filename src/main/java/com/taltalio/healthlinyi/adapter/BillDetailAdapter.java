/*
 * Renders a bill detail list that mixes row kinds, and each entity reports its own view type. Type
 * 1 is a bill header filled from both the bill and the visit summary given at construction. Type 2
 * is a single fee line. Type 3 gets a head layout, and convert binds no data to it.
 * getItemViewType and onCreateViewHolder pick the layout by that type, and convert casts the
 * entity to the matching bill class before filling its views.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.BaseBillDetailEntity;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillResponseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class BillDetailAdapter extends BaseRecyclerAdapter<BaseBillDetailEntity> {

    /**
     * Visit summary shared by every type-1 row. It supplies patient name, card number, department
     * and visit time, so it must be non-null whenever such a row is bound.
     */
    private TreatSummaryResponseEntity.Param summary;

    /**
     * Two patterns for the visit time: compact yyyyMMdd text is parsed with compactDateFormat and
     * shown with dateFormat in slash form.
     */
    private SimpleDateFormat dateFormat, compactDateFormat;

    public BillDetailAdapter(Context context, List<BaseBillDetailEntity> data, TreatSummaryResponseEntity.Param summaryParam) {
        super(context, data);
        this.summary = summaryParam;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    }

    /**
     * Appends the yuan unit to the amount text. If the text parses as a number above zero, the
     * whole string including the unit is tinted with a fixed colour; otherwise plain text is
     * returned. For example, "12.5" gives a coloured 12.5元, while "0", "-3" or unparsable text
     * come back uncoloured, and a null amount yields the plain text null元.
     */
    private CharSequence formatAmount(String amount) {
        String format = String.format("%s%s", amount, "元");
        try {
            double money = Double.parseDouble(amount);
            if (money > 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(format);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF196FFA")), 0, format.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                return style;
            }
        } catch (Exception e) {
            // do nothing..
        }
        return format;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entity itself, so header and fee rows can appear in any order in
        // the list.
        return mDatas.get(position).getViewType();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return RecyclerViewHolder.create(mContext, parent, R.layout.item_charge_prescription);
        } else if (viewType == 2) {
            return RecyclerViewHolder.create(mContext, parent, R.layout.item_charge_detail);
        } else if (viewType == 3) {
            return RecyclerViewHolder.create(mContext, parent, R.layout.item_charge_detail_head);
        }
        // Any other type falls back to the base adapter's own holder creation.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseBillDetailEntity baseBillDetailEntity) {
        if (baseBillDetailEntity.getViewType() == 1) {
            // The cast relies on type 1 being reported only by bill entities; any other class
            // reporting 1 would throw ClassCastException here.
            TreatmentBillResponseEntity.Param bill = (TreatmentBillResponseEntity.Param) baseBillDetailEntity;
            holder.setText(R.id.tv_treatment_name, summary.getPatientName());
            holder.setText(R.id.tv_card_id, summary.getCardNo());
            holder.setText(R.id.tv_department_name, summary.getDepartName());
            // The summary's treatment time is parsed in compact form and then reformatted with
            // slashes for display.
            Date date = DateUtils.parseDate(summary.getTreatTime(), compactDateFormat);
            String s = DateUtils.formatDate(date, dateFormat);
            holder.setText(R.id.tv_charge_date, s);
            holder.setText(R.id.tv_charge_ybgrzh, formatAmount(bill.getInsuranceAmount()));
            holder.setText(R.id.tv_charge_ybtczf, formatAmount(bill.getInsurancePlanAmount()));
            holder.setText(R.id.tv_charge_grxjzf, formatAmount(bill.getSelfAmount()));
            holder.setText(R.id.tv_charge_yhje, formatAmount(bill.getDerateAmount()));
            holder.setText(R.id.tv_charge_zje, formatAmount(bill.getTotalPay()));
            holder.setText(R.id.tv_charge_no, bill.getFeeOrderNo());
        } else if (baseBillDetailEntity.getViewType() == 2) {
            // As above, type 2 must only come from bill detail entities, or this cast fails.
            TreatmentBillDetailResponseEntity.Param detail = (TreatmentBillDetailResponseEntity.Param) baseBillDetailEntity;
            holder.setText(R.id.tv_bill_detail_fee_name, detail.getItemName());
            holder.setText(R.id.tv_bill_detail_fee, formatAmount(detail.getTotalPrice()));
        }
    }
}
