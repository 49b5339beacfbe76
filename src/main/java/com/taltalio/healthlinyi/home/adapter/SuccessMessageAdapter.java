/*
 * Lists SuccessItem key/value pairs in a list-style adapter, with each row showing a key and its
 * value.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.home.bean.SuccessItem;

import java.util.List;

public class SuccessMessageAdapter extends BaseListAdapter<SuccessItem> {

    public SuccessMessageAdapter(Context context, List<SuccessItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    @Override
    protected void convert(AdapterViewHolder holder, SuccessItem successItem, int position) {
        holder.setText2(R.id.success_message_key, successItem.getKey())
                .setText2(R.id.success_message_value, successItem.getValue());
        // The value color is set in both branches, the theme color when isLight is true and
        // text_assist otherwise. This way a reused row view never keeps the previous item's
        // highlight.
        if(successItem.isLight()){
            holder.setTextColor2(R.id.success_message_value,context.getResources().getColor(R.color.theme));
        }else{
            holder.setTextColor2(R.id.success_message_value,context.getResources().getColor(R.color.text_assist));
        }
    }
}
