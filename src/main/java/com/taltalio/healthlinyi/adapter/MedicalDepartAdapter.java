/*
 * Shows department categories in a recycler list, binding each entry's department name into the
 * title view of the item_medical_depart row layout.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.guide.bean.MedicalDepartDTO;

import java.util.List;

/**
 * 科室分类列表
 *
 */

public class MedicalDepartAdapter extends BaseRecyclerAdapter<MedicalDepartDTO> {
	public MedicalDepartAdapter(Context context, List<MedicalDepartDTO> datas) {
		super(context, datas);
	}

	@Override
	protected void convert(RecyclerViewHolder holder, MedicalDepartDTO medicalDepartDTO, int position) {
		// Only the name is bound per item; the rest of the row keeps whatever its layout defines.
		holder.setText(R.id.item_medical_depart_title,medicalDepartDTO.getDepartName());

	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_medical_depart;
	}
}
