/*
 * Shows TransferRecord entries with a name and a sex-dependent avatar in a list-style adapter.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.home.bean.TransferRecord;

import java.util.List;

public class TransferRecordAdapter extends BaseListAdapter<TransferRecord> {
    public TransferRecordAdapter(Context context, List<TransferRecord> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder, TransferRecord transfer, int position) {
        // The record's sex value is stored as the icon view's tag and is also passed to
        // setSexImageUrl together with a null URL.
        holder.getView(R.id.item_transfer_list_icon).setTag(transfer.getSex());
        holder.setText2(R.id.item_transfer_list_name, transfer.getName())
                .setSexImageUrl(R.id.item_transfer_list_icon,null,true,transfer.getSex());
    }
}
