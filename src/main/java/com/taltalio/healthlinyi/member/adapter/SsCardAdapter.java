/*
 * Shows one row per QuerySSCardEntity: the name as given and the card number passed through
 * StringUtils2.formatSsCard. The ID number is carried but not shown.
 */
package com.taltalio.healthlinyi.member.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.home.bean.QuerySSCardEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.List;

/** Rows of accounts found by name and ID number: the holder's name and social security card. */
public class SsCardAdapter extends BaseListAdapter<QuerySSCardEntity> {

    public SsCardAdapter(Context context, List<QuerySSCardEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder, QuerySSCardEntity item, int position) {
        holder.setText2(R.id.tv_user_info_name, item.getUserName());
        // The card is displayed formatted, not raw. What happens with a null card number depends
        // on formatSsCard.
        holder.setText2(R.id.tv_user_info_card, StringUtils2.formatSsCard(item.getSsCard()));
    }
}
