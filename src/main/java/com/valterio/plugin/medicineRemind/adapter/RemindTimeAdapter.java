/*
 * Binds a list of remind time strings, placing each one as-is into a single text view of the given
 * row layout.
 */
package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;

import com.valterio.plugin.medicineRemind.R;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

/**
 * <p>描述：用药时间提醒Adapter</p>
 */
public class RemindTimeAdapter extends RecyclerBaseAdapter<String> {
    public RemindTimeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The string is shown exactly as given; no time formatting happens here.
     */
    @Override
    protected void convert(RecyclerViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_create_remind_times, s);
    }
}
