/*
 * Binds each Integer of the list, in list order, as a drawable resource id into the row's
 * ImageView. The layout passed as layoutId must contain item_bank_support_icon, because convert
 * looks the view up by that id.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;

import java.util.List;

/**
 * Logos (drawable ids) of the banks that bank-card verification supports, one per row.
 */
public class BankIconAdapter extends RecyclerBaseAdapter<Integer> {

    public BankIconAdapter(Context context, int layoutId, List<Integer> drawableIds) {
        super(context, layoutId, drawableIds);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Integer drawableId, int position) {
        ((ImageView) holder.getView(R.id.item_bank_support_icon)).setImageResource(drawableId);
    }
}
