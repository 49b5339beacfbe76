/*
 * Fills each expense row of a list view with the entry's date and three fee values, using the
 * shared list view holder.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.guide.bean.Expance;

import java.util.List;

public class ExpanceAdapter extends BaseListAdapter<Expance> {
    public ExpanceAdapter(Context context, List<Expance> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder viewHolder, Expance item, int position) {
        // Four text views are set from getData, getFee, getoFee and getcFee in that order; each
        // setText2 returns the holder so the calls chain.
        viewHolder
                .setText2(R.id.item_expance_date, item.getData())
                .setText2(R.id.item_expance_gua_fee, item.getFee())
                .setText2(R.id.item_expance_orig_fee, item.getoFee())
                .setText2(R.id.item_expance_check_fee, item.getcFee())
        ;
    }
}
