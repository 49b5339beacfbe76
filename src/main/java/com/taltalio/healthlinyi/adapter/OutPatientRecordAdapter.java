/*
 * Binds outpatient registration records to list rows. The base adapter takes the row layout from
 * getItemLayoutId and calls convert once per record. convert fills in the date, department, doctor
 * and registration number, then picks the fee label and amount text based on whether a total
 * payment is present.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.guide.bean.OutRecord;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.GenderUtils;

import java.util.List;

public class OutPatientRecordAdapter extends BaseRecyclerAdapter<OutRecord> {
    public OutPatientRecordAdapter(Context context, List<OutRecord> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_out_patient_record;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, OutRecord s, int position) {
        // The registration time is formatted through DateUtils, while the other three fields are
        // shown exactly as the record holds them.
        holder.setText(R.id.item_out_patient_record_date, DateUtils.formatDate(s.getRegTime()))
                .setText(R.id.item_out_patient_record_depart, s.getDepartName())
                .setText(R.id.item_out_patient_record_doctor, s.getDoctorName())
                .setText(R.id.item_out_patient_record_no, s.getRegNo());
        // Both branches write the label and the amount, so a recycled row never keeps an earlier
        // record's fee. With a total payment, the label is 总费用 and the amount gets 元 appended;
        // otherwise the label is 费用 and the amount is blank.
        if(!StringUtils2.isEmpty(s.getTotalPay())) {
            holder.setText(R.id.item_out_patient_record_amount_title, "总费用")
                    .setText(R.id.item_out_patient_record_amount, GenderUtils.formatAmount(s.getTotalPay()) + "元");
        }else {
            holder.setText(R.id.item_out_patient_record_amount_title, "费用")
                    .setText(R.id.item_out_patient_record_amount, "");
        }
    }
}
