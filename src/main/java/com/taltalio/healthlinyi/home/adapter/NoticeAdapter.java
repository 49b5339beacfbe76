/*
 * Shows Notice items in a recycler view using the fixed item_notice layout, filling in title,
 * creation date and content.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.home.bean.Notice;
import com.ylz.ehui.utils.DateUtils;

import java.util.List;

public class NoticeAdapter extends BaseRecyclerAdapter<Notice> {

    public NoticeAdapter(Context context, List<Notice> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_notice;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Notice item, int position) {
        // The raw createTime string is parsed by DateUtils.parseTime and then formatted again by
        // DateUtils.formatTime, so the date shown follows that formatter's pattern rather than the
        // text received.
        holder.setText(R.id.item_notice_title,item.getTitle())
                .setText(R.id.item_notice_date, DateUtils.formatTime(DateUtils.parseTime(item.getCreateTime())));
        holder.setText(R.id.item_notice_content,item.getContent());

    }
}
