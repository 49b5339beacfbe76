/*
 * Fills each FAQ row of a RecyclerView with just the question text of the matching summary entry;
 * layout and list come from the constructor.
 */
package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.FaqSummaryResponseEntity;

import java.util.List;

public class FaqSummaryAdapter extends RecyclerBaseAdapter<FaqSummaryResponseEntity.Param> {

    public FaqSummaryAdapter(Context context, int layoutId, List<FaqSummaryResponseEntity.Param> mData) {
        super(context, layoutId, mData);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, FaqSummaryResponseEntity.Param param, int i) {
        // Only the question is shown; any other fields of Param are not bound.
        viewHolder.setText(R.id.tv_faq_summary_title, param.getQuestion());
    }
}
