package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;

import com.valterio.plugin.medicineRemind.R;

import java.util.List;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

/**
 * <p>描述：用药时间提醒Adapter</p>
 */
public class RemindTimeAdapter extends b_2<String> {
    public RemindTimeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Each item is already a display string and is bound as is to tv_create_remind_times, with no
     * formatting here.
     */
    @Override
    protected void n(c_2 holder, String s, int position) {
        holder.x(R.id.tv_create_remind_times, s);
    }
}
