package com.taltalio.healthlinyi.mine.adapter;

import android.content.Context;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.FaqSummaryResponseEntity;

import java.util.List;

/**
 * FAQ summary rows. Each row shows only the entry's question, in tv_faq_summary_title.
 */
public class FaqSummaryAdapter extends b_2<FaqSummaryResponseEntity.Param> {

    public FaqSummaryAdapter(Context context, int layoutId, List<FaqSummaryResponseEntity.Param> mData) {
        super(context, layoutId, mData);
    }

    @Override
    protected void n(c_2 viewHolder, FaqSummaryResponseEntity.Param param, int i) {
        viewHolder.x(R.id.tv_faq_summary_title, param.getQuestion());
    }
}
