/*
 * Shows treatment records in a recycler list with the visit date, visit type, hospital, department
 * and voucher number. The visit date arrives as yyyyMMdd text. Each bind parses it and formats it
 * again as yyyy年MM月dd日, using two formatters created once for the adapter. Patient type "2" marks
 * a record as an inpatient visit. That label then sets the enabled state of both the tip view and
 * the type view.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.ylz.ehui.utils.DateUtils;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TreatSummaryAdapter extends RecyclerBaseAdapter<TreatSummaryResponseEntity.Param> {
    /**
     * Both formatters are built once in the constructor and shared by every bind, rather than
     * created for each row.
     */
    private SimpleDateFormat inputFormat; // 输入日期格式
    private SimpleDateFormat outputFormat; // 输出日期格式


    public TreatSummaryAdapter(Context context, int layoutId, List<TreatSummaryResponseEntity.Param> datas) {
        super(context, layoutId, datas);
        inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA); // 初始化输入格式
        outputFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA); // 初始化输出格式
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, TreatSummaryResponseEntity.Param param, int position) {
        // 根据实际需求设置控件的状态以及数据
        boolean hospitalized= "2".equals(param.getPatientType());
        // The inpatient flag is carried by the enabled state of the views. Any patient type other
        // than exactly "2", including null, counts as an outpatient visit and disables the tip and
        // type views.
        viewHolder.getView(R.id.v_item_medical_record_tip).setEnabled(hospitalized);
        String treatTime = param.getTreatTime();
        // Parsing uses the yyyyMMdd input format, so the treatment time must be eight digits in
        // year, month, day order to match.
        Date date = DateUtils.parseDate(treatTime, inputFormat);

        String stringDate = DateUtils.formatDate(date, outputFormat);

        viewHolder.setText(R.id.tv_item_medical_record_date,stringDate);
        TextView textView = (TextView)viewHolder.getView(R.id.tv_item_medical_record_type);
        textView.setEnabled(hospitalized);
        // The type view gets both its text and its enabled state from the same flag: 住院 when
        // enabled, 门诊 when disabled.
        textView.setText(hospitalized?"住院":"门诊");
        viewHolder.setText(R.id.tv_hospital_name,param.getHospName());

        viewHolder.setText(R.id.tv_hospital_department,param.getDepartName());
        viewHolder.setText(R.id.tv_document_no,param.getVoucherNo());
    }
}
