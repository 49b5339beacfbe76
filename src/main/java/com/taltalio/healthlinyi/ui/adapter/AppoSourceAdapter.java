/*
 * Binds the slot cells of one schedule day and keeps one selected slot, which convert highlights
 * on each rebind by comparing every item against it.
 */
package com.taltalio.healthlinyi.ui.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.bean.AppoSource;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.List;

/**
 * Slot cells of one schedule day: the time and the queue number. setSelected(source, position)
 * highlights the tapped cell; (null, -1) clears it.
 */
public class AppoSourceAdapter extends BaseRecyclerAdapter<AppoSource> {

    /**
     * Compared by reference in convert, so an equal AppoSource taken from a reloaded list is not
     * highlighted; null highlights no cell.
     */
    private AppoSource selected;

    public AppoSourceAdapter(Context context, List<AppoSource> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_appo_source;
    }

    public void setSelected(AppoSource source, int position) {
        selected = source;
        // Rebinds every row, so the previously selected cell also loses its highlight, not only
        // the new one gaining it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AppoSource item, int position) {
        // A sequence of "5" shows as 第5号; an empty sequence leaves that cell blank.
        holder.setText(R.id.tv_appo_source_time, StringUtils2.nullToEmpty(item.getTime()))
                .setText(R.id.tv_appo_source_sequence, StringUtils2.isEmpty(item.getSequence()) ? "" : "第" + item.getSequence() + "号");
        holder.getConvertView().setSelected(item == selected);
    }
}
