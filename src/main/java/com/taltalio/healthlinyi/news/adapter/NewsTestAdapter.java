/*
 * Shows only an image in each item_news_test row, with no text. imgUrl is resolved through
 * ApiEndpoints.resolveAppUrl and loaded with default_img_rect as the fallback drawable.
 */
package com.taltalio.healthlinyi.news.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;

import java.util.List;

public class NewsTestAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {

  public NewsTestAdapter(Context context, List<HealthInfoDTO> data) {
    super(context, data);
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_news_test;
  }

  @Override
  protected void convert(RecyclerViewHolder holder, HealthInfoDTO item, int position) {
    holder.setImageUrl(R.id.item_news_test_img, ApiEndpoints.resolveAppUrl(item.getImgUrl()), false, R.drawable.default_img_rect);
  }
}
