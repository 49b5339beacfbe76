/*
 * Fills each item_notice_info row with the entry's title and its createTime formatted by
 * DateUtils.formatDate. Unlike HealthInfoAdapter's rows, the date has no prefix.
 */
package com.taltalio.healthlinyi.news.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.ylz.ehui.utils.DateUtils;

import java.util.List;

public class NoticeInfoAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {

  public NoticeInfoAdapter(Context context, List<HealthInfoDTO> data) {
    super(context, data);
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_notice_info;
  }

  @Override
  protected void convert(RecyclerViewHolder holder, HealthInfoDTO item, int position) {
    holder.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_date, DateUtils.formatDate(item.getCreateTime()));
  }

}
