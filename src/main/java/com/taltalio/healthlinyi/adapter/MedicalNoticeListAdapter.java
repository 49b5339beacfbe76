/*
 * Lists notices using the same rule entries as the guide rule list. It binds only each rule name
 * into this list's own title view, and the caller supplies the row layout id to the base list
 * adapter.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideRuleDTO;

import java.util.List;

public class MedicalNoticeListAdapter extends BaseListAdapter<MedicalGuideRuleDTO> {

    public MedicalNoticeListAdapter(Context context,  List<MedicalGuideRuleDTO> datas, int layoutId) {
        super(context, datas,layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder,  MedicalGuideRuleDTO o, int position) {
        holder.setText2(R.id.item_medical_notice_list_title,o.getRuleName());

    }
}
