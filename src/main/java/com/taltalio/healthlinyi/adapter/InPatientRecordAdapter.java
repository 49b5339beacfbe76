/*
 * Binds inpatient stay records to rows showing admission time, department, doctor, total incurred
 * cost with the yuan unit, and a status label. The status arrives as a code string and is turned
 * into a fixed description for codes 0 to 8.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.guide.bean.InRecord;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.GenderUtils;

import java.util.List;

public class InPatientRecordAdapter extends BaseRecyclerAdapter<InRecord> {

    public InPatientRecordAdapter(Context context, List<InRecord> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_in_patient_record;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, InRecord item, int position) {
        // Admission time uses DateUtils' default formatting, and the cost is passed through
        // GenderUtils.formatAmount before the unit is appended.
        holder.setText(R.id.item_in_patient_record_date, DateUtils.formatDate(item.getComeHospTime()))
        .setText(R.id.item_in_patient_record_depart, item.getDepartName())
        .setText(R.id.item_in_patient_record_doctor, item.getInTreatDoctorName())
        .setText(R.id.item_in_patient_record_amount, GenderUtils.formatAmount(item.getCostIncurredTotalAmount()) + "元");


        // A null or empty status clears the type view.
        if (!StringUtils2.isEmpty(item.getStatus())) {
            // Codes 0 to 8 map to fixed stage labels in order, for example 3 to the
            // discharge-settled text and 8 to the data-moved-out text.
            switch(item.getStatus()) {
                case "0":
                    holder.setText(R.id.item_in_patient_record_type, "入院登记");
                    break;
                case "1":
                    holder.setText(R.id.item_in_patient_record_type, "病区分床");
                    break;
                case "2":
                    holder.setText(R.id.item_in_patient_record_type, "病区已办理出院手续");
                    break;
                case "3":
                    holder.setText(R.id.item_in_patient_record_type, "病人已办理出院结算");
                    break;
                case "4":
                    holder.setText(R.id.item_in_patient_record_type, "取消出院结算");
                    break;
                case "5":
                    holder.setText(R.id.item_in_patient_record_type, "进入 ICU");
                    break;
                case "6":
                    holder.setText(R.id.item_in_patient_record_type, "进入产房");
                    break;
                case "7":
                    holder.setText(R.id.item_in_patient_record_type, "转科状态");
                    break;
                case "8":
                    holder.setText(R.id.item_in_patient_record_type, "数据转出(费用等相关数据无法查询)");
                    break;
                // An unknown code, for example 9 or 12, is shown as its raw text rather than
                // hidden.
                default:
                    holder.setText(R.id.item_in_patient_record_type, item.getStatus());
                    break;
            }
        } else {
            holder.setText(R.id.item_in_patient_record_type, "");
        }

    }

}
