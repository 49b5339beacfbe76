/*
 * Shows FAQ search results in a list, capped at three rows unless the adapter was built with
 * isShowAll, and opens an answer screen through ARouter when a row is tapped. Binding sets the
 * highlighted question text, hides the divider under the last shown row and picks an icon by
 * position. The adapter registers itself as its own item click listener while binding rows.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;
import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.module.appointment.R;
import com.module.appointment.entity.PolymerSearchResponseEntity;

import java.util.List;

public class FaqAdapter extends RecyclerBaseAdapter<PolymerSearchResponseEntity.FaqInfo> implements BaseRecyclerAdapter.OnItemClickListener<PolymerSearchResponseEntity.FaqInfo> {
    /**
     * Fixed at construction; every method reads it to decide whether to cap the list at three
     * rows.
     */
    private boolean showAll;

    public FaqAdapter(Context context, int layoutId, List<PolymerSearchResponseEntity.FaqInfo> datas, boolean isShowAll) {
        super(context, layoutId, datas);
        this.showAll = isShowAll;
    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return super.getItemCount();
        } else {
            // With 5 FAQs and showAll false this returns 3; with 2 FAQs it returns 2.
            return super.getItemCount() <= 3 ? super.getItemCount() : 3;
        }
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PolymerSearchResponseEntity.FaqInfo faqInfo, int position) {
        // Matches the three-row cap in getItemCount, so only rows that are counted get bound.
        if (showAll || position < 3) {
            setOnItemClickListener(this);

            boolean isFirst = position == 0;
            // Uses the capped count, so with 5 FAQs and no showAll the divider is hidden on
            // position 2, not on 4.
            boolean isLast = position == getItemCount() - 1;
            holder.setText(R.id.tv_search_faq_summary_title, faqInfo.getQuestion2Span());
            holder.setVisible(R.id.view_item_search_faq_bottom_split_line, !isLast);
            if (isFirst) {
                holder.setImageCircle(R.id.iv_search_faq_summary_icon, R.drawable.item_search_faq_summary_first, false);
            } else if (position == 1) {
                holder.setImageCircle(R.id.iv_search_faq_summary_icon, R.drawable.item_search_faq_summary_second, false);
            } else {
                holder.setImageCircle(R.id.iv_search_faq_summary_icon, R.drawable.item_search_faq_summary_third, false);
            }
        }
    }

    @Override
    public void onItemClick(View view, PolymerSearchResponseEntity.FaqInfo faqInfo, int position) {
        // The id, question and answer go to the answer screen as string extras, so that screen
        // gets the answer text without another lookup here.
        ARouter.getInstance()
                .build("/hfehc/AnswerActivity")
                .withString("faqId", faqInfo.getId())
                .withString("question", faqInfo.getQuestion())
                .withString("answer", faqInfo.getAnswer())
                .navigation();
    }
}
