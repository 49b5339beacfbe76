/*
 * Binds AppoDepart records to recycler rows. The base adapter builds each row from the layout that
 * getItemLayoutId returns, then calls convert with that row's record.
 */
package com.taltalio.healthlinyi.appo.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoDepart;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import java.util.List;

/** Department rows of the old booking chain: the department name. */
public class AppoDepartAdapter extends BaseRecyclerAdapter<AppoDepart> {

    public AppoDepartAdapter(Context context, List<AppoDepart> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_appo_depart;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AppoDepart item, int position) {
        // Only the name is shown; the department id stays in the item for whoever handles the tap.
        holder.setText(R.id.tv_appo_depart_name, item.getName());
    }
}
