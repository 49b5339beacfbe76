/*
 * Lists MedicalCardDTO records in a recycler view. The adapter supplies its own fixed
 * item_transfer_list layout through getItemLayoutId, so the caller passes no layout id.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;

import java.util.List;

public class MedicalCardAdapter extends BaseRecyclerAdapter<MedicalCardDTO> {

    public MedicalCardAdapter(Context context, List<MedicalCardDTO> datas) {
        super(context, datas);

    }

    @Override
    protected void convert(RecyclerViewHolder holder, MedicalCardDTO t, int position) {
        // The label has the form name(card), where the card number is first run through
        // MaskUtil.maskDottedId. The avatar drawable is chosen by GenderUtils.isFemale on the
        // record's sex field.
        holder.setText(R.id.item_transfer_list_name, t.getName() + "(" + MaskUtil.maskDottedId(t.getCardNo()) + ")")
                .setImageCircle(R.id.item_transfer_list_icon, GenderUtils.isFemale(t.getSex()) ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow, true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_transfer_list;
    }
}
