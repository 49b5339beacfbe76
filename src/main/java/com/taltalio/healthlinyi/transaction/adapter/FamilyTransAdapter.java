package com.taltalio.healthlinyi.transaction.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.family.bean.FamilyTransDTO;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.DateUtils;

import java.util.List;

/**
 * Transaction rows of a family member's account: what happened (orderResc), when, the other side,
 * and the amount, "-" when it left the member's card (isSelf) and "+" when it came in.
 */
public class FamilyTransAdapter extends BaseRecyclerAdapter<FamilyTransDTO> {

    public FamilyTransAdapter(Context context, List<FamilyTransDTO> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_family_trans;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, FamilyTransDTO item, int position) {
        String other = item.isSelf() ? item.getToCardName() : item.getFromCardName();
        holder.setText(R.id.tv_family_trans_title, StringUtils2.nullToEmpty(item.getOrderResc()))
                .setText(R.id.tv_family_trans_other, StringUtils2.nullToEmpty(other))
                .setText(R.id.tv_family_trans_time, DateUtils.formatDateTime(item.getOrderTime()))
                .setText(R.id.tv_family_trans_money, (item.isSelf() ? "-" : "+") + StringUtils2.nullToEmpty(item.getMoney()));
    }
}
