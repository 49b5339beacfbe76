/*
 * Lists guide rules by binding each entry's rule name into the notice title view of the row. The
 * caller chooses the row layout through the constructor's layoutId. Nothing else in the row
 * changes per item.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideRuleDTO;

import java.util.List;

public class MedicalGuideRuleAdapter extends BaseListAdapter<MedicalGuideRuleDTO> {

    public MedicalGuideRuleAdapter(Context context, List<MedicalGuideRuleDTO> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder, MedicalGuideRuleDTO o, int position) {
        holder.setText2(R.id.medical_grid_notice_title,o.getRuleName());


    }
}
