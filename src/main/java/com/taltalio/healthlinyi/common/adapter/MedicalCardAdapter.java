package com.taltalio.healthlinyi.common.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;

import java.util.List;

/**
 * List rows of health cards to pick one from (OptionDialog): the holder's name and the masked card
 * number. Same row layout as SsCardAdapter.
 */
public class MedicalCardAdapter extends BaseListAdapter<MedicalCardDTO> {

    public MedicalCardAdapter(Context context, List<MedicalCardDTO> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder, MedicalCardDTO item, int position) {
        holder.setText2(R.id.tv_user_info_name, item.getName());
        holder.setText2(R.id.tv_user_info_card, MaskUtil.maskDottedId(item.getCardNo()));
    }
}
