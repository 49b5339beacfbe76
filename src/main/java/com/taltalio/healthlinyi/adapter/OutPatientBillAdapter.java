/*
 * Shows outpatient bill summaries in a recycler list. Five amount fields each get the amount with
 * 元 appended, or empty text when the amount is null. Taps on a row's detail view go to a listener
 * that the host registers through setOnItemClickListener. The listener receives the holder's
 * position. If no listener is registered, those taps do nothing.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import android.view.View;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.guide.bean.OutPatientBill;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.List;

/**
 * 门诊账单adapter
 */
public class OutPatientBillAdapter extends BaseRecyclerAdapter<OutPatientBill> {
    /**
     * Set only through setOnItemClickListener and null until then. It is read when a tap happens,
     * not when the row is bound.
     */
    OnItemClickListener clickListener ;
    public OutPatientBillAdapter(Context context, List<OutPatientBill> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_out_patient_bill;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final OutPatientBill o, int position) {
        // A null amount still sets empty text rather than skipping the view, so no figure from an
        // earlier binding stays on screen. The other four amounts follow the same pattern.
        if (o.getInsuranceAmount() != null) {
            holder.setText(R.id.out_patient_bill_insurance,o.getInsuranceAmount()+"元");
        }else {
            holder.setText(R.id.out_patient_bill_insurance,"");
        }
        if (o.getTransAmount()!=null){
            holder.setText(R.id.out_patient_bill_trans,o.getTransAmount()+"元");
        }else {
            holder.setText(R.id.out_patient_bill_trans,"");
        }
        if (o.getChargeAmount()!=null){
            holder.setText(R.id.out_patient_bill_charge,o.getChargeAmount()+"元");
        }else {
            holder.setText(R.id.out_patient_bill_charge,"");
        }
        if (o.getSelfAmount()!=null){
            holder.setText(R.id.out_patient_bill_self,o.getSelfAmount()+"元");
        }else {
            holder.setText(R.id.out_patient_bill_self,"");
        }
        if (o.getInsurancePlanAmount()!=null){
            holder.setText(R.id.out_patient_bill_insurance_plan,o.getInsurancePlanAmount()+"元");
        }else {
            holder.setText(R.id.out_patient_bill_insurance_plan,"");
        }
        // 详情
        holder.getView(R.id.item_out_patient_bill_detail).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Because the listener is checked at tap time, one registered after binding still
                // receives taps. The position is read from holder.getPosition() when tapped, not
                // taken from the position argument of convert.
                if(clickListener!=null){
                    clickListener.onItemClick(holder.getPosition());
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    /**
     * Callback for taps on a row's detail view. It receives only the position, so the host must
     * look up the bill in its own list.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
}
